/*
 * Carries one activity type set at construction; nothing rejects null, so readers of
 * getActivityType may receive null.
 */
package com.galteren.android.core.newdesign.events;

import com.galteren.android.core.util.EcConstants;

public class EcRestartVideoPlayerEvent extends EcBaseEvent {
    private EcConstants.ActivityType activityType;

    public EcRestartVideoPlayerEvent(EcConstants.ActivityType activityType) {
        this.activityType = activityType;
    }

    public EcConstants.ActivityType getActivityType() {
        return activityType;
    }
}
