package com.galteren.android.core.newdesign.events;

/**
 * Signals that the speaker is done with speaking.
 */
public class SpeakCompletedAndDoneEvent extends EcBaseEvent {
}
