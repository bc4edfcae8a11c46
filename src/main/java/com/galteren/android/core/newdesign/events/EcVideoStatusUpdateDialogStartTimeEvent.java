package com.galteren.android.core.newdesign.events;

/**
 * Event for use when the video fragment has loaded and its start time needs to be updated
 */
public class EcVideoStatusUpdateDialogStartTimeEvent {

    private int startTime;
    
    /**
     * Constructor
     * @param startTime The startTime to set
     */
    public EcVideoStatusUpdateDialogStartTimeEvent(int startTime) {
        this.startTime = startTime;
    }

    /**
     * @return The startTime
     */
    public int getStartTime() {
        return startTime;
    }
    
}
