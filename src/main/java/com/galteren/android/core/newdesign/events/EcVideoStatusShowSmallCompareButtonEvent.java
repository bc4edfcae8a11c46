package com.galteren.android.core.newdesign.events;

/**
 * {@link EcBaseEvent} for use when a particular activity has finished its state update
 * This currently only applies to {@link EcConstants.ActivityType#SPEAK} and triggers the animation for
 * the filmstrip to lower and the small compare button to appear in its place
 */
public class EcVideoStatusShowSmallCompareButtonEvent extends EcBaseEvent {
    
    /**
     * Empty Constructor
     */
    public EcVideoStatusShowSmallCompareButtonEvent() {
    }

}
