/*
 * Base for runnable actions that start VideoPlayerActivity for one activity id, in a player mode
 * string that each subclass supplies through getPlayerMode.
 */
package com.galteren.android.core.data.models;

import android.content.Context;

import com.galteren.android.core.util.ContextRunnable;
import com.galteren.android.core.video.VideoPlayerActivity;

public abstract class AbstractDialogAction implements ContextRunnable {

	private int activityId;
	
	public AbstractDialogAction(int activityId) {
		this.activityId = activityId;
	}
	
	public int getActivityId() {
		return activityId;
	}

	public void run(Context context) {
		VideoPlayerActivity.start(context, activityId, getPlayerMode());
	}
	
	public abstract String getPlayerMode();
}
