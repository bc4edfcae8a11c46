/*
 * Event carrying an activity type and two flags. useLogicBasedActivity is false unless the
 * two-argument constructor passes it, and it is fixed after that. fromThumbnailPlayButton starts
 * false and changes only through its setter.
 */
package com.galteren.android.core.newdesign.events;

import com.galteren.android.core.util.EcConstants;

public class EcDialogStartPlayerEvent extends EcBaseEvent {

	public EcDialogStartPlayerEvent(EcConstants.ActivityType activityType) {
		this.activityType = activityType;
	}

	public EcDialogStartPlayerEvent(EcConstants.ActivityType activityType, boolean useLogicBasedActivity) {
		this.activityType = activityType;
		this.useLogicBasedActivity = useLogicBasedActivity;
	}

	public EcConstants.ActivityType getActivityType() {
		return activityType;
	}

	public boolean isUseLogicBasedActivity() {
		return this.useLogicBasedActivity;
	}
	
	public boolean isFromThumbnailPlayButton() {
		return fromThumbnailPlayButton;
	}

	public void setFromThumbnailPlayButton(boolean fromThumbnailPlayButton) {
		this.fromThumbnailPlayButton = fromThumbnailPlayButton;
	}

	private EcConstants.ActivityType activityType;
	private boolean useLogicBasedActivity;
	/**
	 * Must be set after construction, since no constructor takes it.
	 */
	private boolean fromThumbnailPlayButton = false;
}
