/*
 * Carries one activity type, stored as passed and returned unchanged through getActivityType, so a
 * null argument reaches readers as null.
 */
package com.galteren.android.core.newdesign.events;

import com.galteren.android.core.util.EcConstants;

public class EcSendGaModeButtonClickedEvent extends EcBaseEvent {
    private EcConstants.ActivityType activityType;

    public EcSendGaModeButtonClickedEvent(EcConstants.ActivityType activityType) {
        this.activityType = activityType;
    }

    public EcConstants.ActivityType getActivityType() {
        return activityType;
    }

}
