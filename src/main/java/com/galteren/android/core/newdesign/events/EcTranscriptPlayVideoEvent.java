package com.galteren.android.core.newdesign.events;

/**
 * Event to communicate to Video Fragment to play its Video
 */
public class EcTranscriptPlayVideoEvent extends EcBaseEvent {

    /**
     * Carries no data; the event type itself is the play request.
     */
    public EcTranscriptPlayVideoEvent() {
    }
}
