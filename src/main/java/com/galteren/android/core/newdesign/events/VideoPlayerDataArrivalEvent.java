/*
 * Event that carries a dialog, an activity type and a course id to subscribers. Each value is
 * stored exactly as passed, with no null checks and no setters. Because courseId is a boxed Long,
 * it may be null and callers must handle that before unboxing.
 */
package com.galteren.android.core.newdesign.events;

import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.util.EcConstants;

public class VideoPlayerDataArrivalEvent extends EcBaseEvent {
    private EcDialog ecDialog;
    private EcConstants.ActivityType activityType;
    private Long courseId;

    public VideoPlayerDataArrivalEvent(EcDialog ecDialog, EcConstants.ActivityType activityType, Long courseId) {
        this.ecDialog = ecDialog;
        this.activityType = activityType;
        this.courseId = courseId;
    }

    public EcDialog getEcDialog() {
        return ecDialog;
    }

    public Long getCourseId() {
        return courseId;
    }

    public EcConstants.ActivityType getActivityType() {
        return activityType;
    }
}
