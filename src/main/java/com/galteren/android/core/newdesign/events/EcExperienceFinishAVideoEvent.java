/*
 * Carries no data; subscribers distinguish it by class alone.
 */
package com.galteren.android.core.newdesign.events;

public class EcExperienceFinishAVideoEvent extends EcBaseEvent {
}
