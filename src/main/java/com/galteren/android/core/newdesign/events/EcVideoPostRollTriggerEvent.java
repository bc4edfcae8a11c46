/*
 * Signals a post-roll trigger; its one flag, set by the only constructor, says whether the trigger
 * is delayed.
 */
package com.galteren.android.core.newdesign.events;

public class EcVideoPostRollTriggerEvent extends EcBaseEvent {

    private boolean isDelayTrigger = false;

    public EcVideoPostRollTriggerEvent(boolean isDelayTrigger) {
        this.isDelayTrigger = isDelayTrigger;
    }

    public boolean isDelayTrigger() {
        return isDelayTrigger;
    }
}
