/*
 * Collects ContextRunnable actions for a dialog. Three AbstractDialogAction subclasses start the
 * video player in WATCH, LEARN or SPEAK mode. QuizAction holds an activity id and a QUIZ mode
 * constant. OneTwoThreeFourAction opens the dialog detail screen and records whether that start
 * succeeded. The mode getters are final, so further subclasses cannot change the string passed to
 * the player.
 */
package com.galteren.android.core.data.models;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.galteren.android.core.activity.DialogDetailActivity;
import com.galteren.android.core.data.Content;
import com.galteren.android.core.util.ContextRunnable;

public class Actions {

	public static class WatchAction extends AbstractDialogAction {
		public final static String MODE = "WATCH"; 

		public WatchAction(int activityId) {
			super(activityId);
		}
		
		public final String getPlayerMode() {
			return MODE;
		}
	}
	
	public static class LearnAction extends AbstractDialogAction {
		public final static String MODE = "LEARN"; 

		public LearnAction(int activityId) {
			super(activityId);
		}
		
		public final String getPlayerMode() {
			return MODE;
		}
	}
	
	public static class SpeakAction extends AbstractDialogAction {
		public final static String MODE = "SPEAK"; 

		public SpeakAction(int activityId) {
			super(activityId);
		}

		public final String getPlayerMode() {
			return MODE;
		}
	}
	
	public static class QuizAction implements ContextRunnable {
		public final static String MODE = "QUIZ"; 

		private int activityId;
		
		public QuizAction(int activityId) {
			this.activityId = activityId;
		}
		
		public int getActivityId() {
			return activityId;
		}

		public void run(Context context) {
		}
	}
	
	public static class OneTwoThreeFourAction implements ContextRunnable {
		private boolean actionSuccessful;
		private int dialogId;
		
		public OneTwoThreeFourAction(int dialogId) {
			this.dialogId = dialogId;
		}
		
		public boolean isActionSuccessful() {
			return actionSuccessful;
		}

		/**
		 * Looks up the dialog by id; when none is found it shows a long toast and leaves
		 * actionSuccessful unchanged, false on a fresh instance.
		 */
		public void run(Context context) {
			Models.Dialog dialog = Content.getDialog(context, dialogId);
			if(dialog == null ){
				Toast toast = Toast.makeText(context, "Could not show Video Player at this time.", Toast.LENGTH_LONG );
				toast.show();
			} else {
				// Name, thumbnail path and id are passed under the keys dialogName,
				// dialogThumbnail and dialogID.
				Bundle bundle = new Bundle();
				bundle.putString("dialogName", dialog.getName());
				bundle.putString("dialogThumbnail", dialog.getThumbnailPath());
				bundle.putInt("dialogID", dialog.getId());
				// Stores the boolean returned by DialogDetailActivity.start so callers can check
				// isActionSuccessful after run.
				if(!DialogDetailActivity.start(bundle, context)){
					this.actionSuccessful = false;
				} else {
					this.actionSuccessful = true;
				}
			}
		}
	
	}
}
