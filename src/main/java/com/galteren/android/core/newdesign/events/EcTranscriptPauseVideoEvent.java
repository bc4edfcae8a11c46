package com.galteren.android.core.newdesign.events;

/**
 * Event to communicate to Video Fragment to Pause its Video
 */

public class EcTranscriptPauseVideoEvent extends EcBaseEvent {

    /**
     * Carries no data; subscribers react to the event type alone.
     */
    public EcTranscriptPauseVideoEvent() {
    }
}
