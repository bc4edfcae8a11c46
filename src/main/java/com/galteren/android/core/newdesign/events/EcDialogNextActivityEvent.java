/*
 * Event naming an activity type, with a completion flag that stays false unless the two-argument
 * constructor sets it; neither value can change after construction.
 */
package com.galteren.android.core.newdesign.events;

import com.galteren.android.core.util.EcConstants;

public class EcDialogNextActivityEvent extends EcBaseEvent {

	public EcDialogNextActivityEvent(EcConstants.ActivityType activityType) {
		this.activityType = activityType;
	}

	public EcDialogNextActivityEvent(EcConstants.ActivityType activityType, boolean activitiesCompleted) {
		this.activityType = activityType;
		this.activitiesCompleted = activitiesCompleted;
	}

	public EcConstants.ActivityType getActivityType() {
		return activityType;
	}

	public boolean getActivitiesCompleted() {
		return this.activitiesCompleted;
	}

	private EcConstants.ActivityType activityType;
	private boolean activitiesCompleted;
}
