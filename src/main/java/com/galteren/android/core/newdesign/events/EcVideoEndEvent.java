package com.galteren.android.core.newdesign.events;

/**
 * {@link EcBaseEvent} for notifying the deck that the video playback has finished
 * and is complete
 */
public class EcVideoEndEvent extends EcBaseEvent {

    /**
     * Empty Constructor
     */
    public EcVideoEndEvent() {
    }
}
