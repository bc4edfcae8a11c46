/*
 * Payload-free event that, unlike most of its siblings here, does not extend EcBaseEvent.
 */
package com.galteren.android.core.newdesign.events;

public class EcExperienceChangedEvent {
}
