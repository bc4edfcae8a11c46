package com.galteren.android.core.newdesign.events;

/**
 * {@link EcBaseEvent} for use when a phoneme video is queued to play
 */
public class EcWordStudyCardPlayPhonemesEvent extends EcBaseEvent {

    /**
     * Constructor
     */
    public EcWordStudyCardPlayPhonemesEvent() {
    }
    
}
