package com.galteren.android.core.newdesign.events;

/**
 * {@link EcBaseEvent} for use when the aggregating video fragment(s) have given callback that they
 * are both ready.  This second callback of two is for any special processing that needs to occur after 
 * ready. In fact only the video fragment for each split screen responds to it
 */
public class EcVideoFragmentReadyCompleteEvent extends EcBaseEvent {
    
    /**
     * Defaults to false when the empty constructor is used.
     */
    private boolean fromTablet;
    
    /**
     * Empty Constructor
     */
    public EcVideoFragmentReadyCompleteEvent() {
    }
    
    /**
     * Constructor
     * @param fromTablet A flag to indicate that this was called from the tablet activity
     */
    public EcVideoFragmentReadyCompleteEvent(boolean fromTablet) {
        // Set only here; the event has no setter, so the flag is fixed once posted.
        this.fromTablet = fromTablet;
    }
    
    /**
     * @return Returns the fromTablet
     */
    public boolean isFromTablet() {
        return fromTablet;
    }

}
