/*
 * Event carrying an activity type and a logic-based flag, both fixed at construction; the flag is
 * false when the one-argument constructor is used. Its fields match EcDialogStartPlayerEvent's,
 * except that it has no thumbnail flag.
 */
package com.galteren.android.core.newdesign.events;

import com.galteren.android.core.util.EcConstants;

public class EcDialogStartVideoPlayerTabletEvent extends EcBaseEvent {

    public EcDialogStartVideoPlayerTabletEvent(EcConstants.ActivityType activityType) {
        this.activityType = activityType;
    }

    public EcDialogStartVideoPlayerTabletEvent(EcConstants.ActivityType activityType, boolean useLogicBasedActivity) {
        this.activityType = activityType;
        this.useLogicBasedActivity = useLogicBasedActivity;
    }

    public EcConstants.ActivityType getActivityType() {
        return activityType;
    }

    public boolean isUseLogicBasedActivity() {
        return this.useLogicBasedActivity;
    }

    private EcConstants.ActivityType activityType;
    private boolean useLogicBasedActivity;
}
