/*
 * Builds the JSON of the event that starts a vocabulary-quiz activity, holding the activity
 * session id, the activity and activity-type ids, and the event time as a string.
 */
package com.galteren.android.core.data.events;

import org.json.JSONException;
import org.json.JSONObject;

public class StartActivityEvent extends Event {

    private String type = "StartActivityVocabularyQuizCourse";

    public StartActivityEvent(String activitySessionID, int activityID, int activityTypeID, String eventTime) throws JSONException {
        theJSON = new JSONObject();
        theJSON.put("type", type);
        theJSON.put("activitySessionID", activitySessionID);
        theJSON.put("activityID", activityID);
        theJSON.put("activityTypeID", activityTypeID);
        theJSON.put("eventTime", eventTime);
    }

}
