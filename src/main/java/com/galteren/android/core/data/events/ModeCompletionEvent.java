/*
 * Builds a MODE_COMPLETION progress event. Its JSON records whether the mode was completed, the
 * session key, arrival and activity ids, points, action type, grade and account id.
 */
package com.galteren.android.core.data.events;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Event to log that a user attempted a learning mode.
 */
public class ModeCompletionEvent extends ProgressEvent {

	String type = "MODE_COMPLETION";
	
	
	public ModeCompletionEvent(	boolean completed,				String sessionTimeKey,
								String arrivalId, int activityID, 	int activityPoints,
								String actionType, String grade,	int accountID ) throws JSONException {

		// Assigning the inherited theJSON is what lets Event.toString serialize this event.
		theJSON = new JSONObject();
		theJSON.put("type", type);

		theJSON.put("completed", completed);
		theJSON.put("sessionTimeKey", sessionTimeKey);
		theJSON.put("arrivalID", arrivalId);
		theJSON.put("activityID", activityID);
		theJSON.put("activityPoints", activityPoints);
		theJSON.put("actionType", actionType);
		theJSON.put("grade", grade);
		theJSON.put("accountID", accountID);
	}
}
