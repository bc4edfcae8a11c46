/*
 * Bundles an activity type with an EcDialog, so one event tells listeners which mode is active and
 * which dialog's transcript and line indicator to refresh; both values are fixed by the
 * constructor.
 */
package com.galteren.android.core.newdesign.events;

import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.util.EcConstants;

public class EcUpdateTranscriptAndLineIndicatorEvent extends EcBaseEvent {

    private EcConstants.ActivityType activityType;
    private EcDialog ecDialog;

    public EcUpdateTranscriptAndLineIndicatorEvent(EcConstants.ActivityType activityType, EcDialog ecDialog) {
        this.activityType = activityType;
        this.ecDialog = ecDialog;
    }

    public EcConstants.ActivityType getActivityType() {
        return activityType;
    }

    public EcDialog getEcDialog() {
        return ecDialog;
    }


}
