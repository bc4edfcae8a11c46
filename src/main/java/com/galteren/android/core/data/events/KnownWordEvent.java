package com.galteren.android.core.data.events;

import com.galteren.android.core.data.models.InternalModels;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is an event that is saved along with the regular events to let the
 * server know that a user has marked a word as known or unknown.
 */
public class KnownWordEvent extends Event {
	
	private String	type	=	"KnownWord";
		
	/**
	 * No session id is sent, unlike the other word events.
	 */
	public KnownWordEvent( int activityID, int activityTypeID, String eventTime, InternalModels.BaseWord word, boolean markAs) throws JSONException {

		theJSON = new JSONObject();
		theJSON.put("type", type);
		theJSON.put("activityID", activityID);
		theJSON.put("activityTypeID", activityTypeID);
		theJSON.put("eventTime", eventTime);

		theJSON.put("word", getWordJSON( word ));
		// This markAs value is sent to the server; it is separate from the isKnownOrUnknown flag.
		theJSON.put("markAs", markAs );
	}
}
