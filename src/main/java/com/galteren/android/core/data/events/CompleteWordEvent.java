package com.galteren.android.core.data.events;

import com.galteren.android.core.data.models.InternalModels;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is an event that is saved along with the regular events to let the
 * server know that a user has completed a word.
 */
public class CompleteWordEvent extends Event {
	
	private String	type	=	"CompleteWord";
		
	public CompleteWordEvent(
			String activitySessionID, int activityID, int activityTypeID, String eventTime, InternalModels.BaseWord word) throws JSONException {

		// The key layout matches the other activity events; only the word payload differs.
		theJSON = new JSONObject();
		theJSON.put("type", type);
		theJSON.put("activitySessionID", activitySessionID);
		theJSON.put("activityID", activityID);
		theJSON.put("activityTypeID", activityTypeID);
		theJSON.put("eventTime", eventTime);

		// A null word throws inside getWordJSON before any event is stored.
		theJSON.put("word", getWordJSON( word ));
	}
}
