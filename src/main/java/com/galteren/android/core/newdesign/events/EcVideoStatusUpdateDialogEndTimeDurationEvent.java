package com.galteren.android.core.newdesign.events;

/**
 * {@link EcBaseEvent} for use when a the end time duration of the current dialog needs
 * to be subtracted from its current time to trigger the end time (used for the studio clip)
 */
public class EcVideoStatusUpdateDialogEndTimeDurationEvent extends EcBaseEvent {

    private int duration;
    
    /**
     * Constructor
     * @param duration The duration to set
     */
    public EcVideoStatusUpdateDialogEndTimeDurationEvent(int duration) {
        this.duration = duration;
    }

    /**
     * @return The duration
     */
    public int getDuration() {
        return duration;
    }
    
}
