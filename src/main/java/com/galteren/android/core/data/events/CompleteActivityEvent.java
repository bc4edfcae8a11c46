package com.galteren.android.core.data.events;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is an event that is saved along with the regular events to let the
 * server know that a user has completed an activity like a Vocabulary
 * Quiz.
 */
public class CompleteActivityEvent extends Event {
	
	private String	type	=	"CompleteActivityVocabularyQuizCourse";
		
	public CompleteActivityEvent(
			String activitySessionID, int activityID, int activityTypeID, String eventTime, int correct, int total, String grade, long timeOnTask) throws JSONException {

		// The JSON is built eagerly in the constructor; any put failure surfaces as a
		// JSONException.
		theJSON = new JSONObject();
		theJSON.put("type", type);
		theJSON.put("activitySessionID", activitySessionID);
		theJSON.put("activityID", activityID);
		theJSON.put("activityTypeID", activityTypeID);
		theJSON.put("eventTime", eventTime);

		// The score fields are sent as given, with no check that correct is at most total.
		theJSON.put("correct", correct);
		theJSON.put("total", total);
		theJSON.put("grade", grade);
		theJSON.put("timeOnTask", timeOnTask);
	}
}
