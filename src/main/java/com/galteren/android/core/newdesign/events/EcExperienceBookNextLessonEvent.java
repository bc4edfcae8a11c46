/*
 * Payload-free event; only its type tells subscribers what happened.
 */
package com.galteren.android.core.newdesign.events;

public class EcExperienceBookNextLessonEvent extends EcBaseEvent {
}
