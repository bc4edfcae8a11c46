/*
 * Mutable holder for a single activity type, set at construction and replaceable through its
 * setter; it does not extend EcBaseEvent.
 */
package com.galteren.android.core.newdesign.events;

import com.galteren.android.core.util.EcConstants;

public class CreateCompleteActivityEvent {

    public EcConstants.ActivityType getActivityType() {
        return activityType;
    }

    public CreateCompleteActivityEvent(EcConstants.ActivityType activityType) {
        setActivityType(activityType);
    }

    public void setActivityType(EcConstants.ActivityType activityType) {
        this.activityType = activityType;
    }

    private EcConstants.ActivityType activityType;

}
