/*
 * Carries the activity type and a WLS-completed flag, both fixed at construction, to a listener
 * that updates the video player's button.
 */
package com.galteren.android.core.newdesign.events;

import com.galteren.android.core.util.EcConstants;

public class EcVideoPlayerUpdateButtonEvent extends EcBaseEvent {

    private EcConstants.ActivityType activityType;

    private boolean isWLSCompleted;

    public EcVideoPlayerUpdateButtonEvent(EcConstants.ActivityType activityType, boolean isWLSCompleted) {
        this.activityType = activityType;
        this.isWLSCompleted = isWLSCompleted;
    }

    public EcConstants.ActivityType getActivityType() {
        return activityType;
    }

    public boolean isWLSCompleted(){
        return isWLSCompleted;
    }

}
