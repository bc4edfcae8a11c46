/*
 * No fields or methods; posting it signals by type only.
 */
package com.galteren.android.core.newdesign.events;

public class EcExperienceUpgradeEvent extends EcBaseEvent {
}
