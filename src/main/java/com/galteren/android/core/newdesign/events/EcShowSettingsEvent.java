/*
 * Empty class that extends only Object, not EcBaseEvent.
 */
package com.galteren.android.core.newdesign.events;

public class EcShowSettingsEvent {
}
