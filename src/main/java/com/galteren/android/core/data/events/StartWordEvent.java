/*
 * Builds the JSON of the event that starts one word within an activity session, holding the same
 * four activity fields as StartActivityEvent plus the word.
 */
package com.galteren.android.core.data.events;

import com.galteren.android.core.data.models.InternalModels;

import org.json.JSONException;
import org.json.JSONObject;

public class StartWordEvent extends Event {

    private String type = "StartWord";

    public StartWordEvent(String activitySessionID, int activityID,
                            int activityTypeID, String eventTime, InternalModels.BaseWord word) throws JSONException {
        theJSON = new JSONObject();
        theJSON.put("type", type);
        theJSON.put("activitySessionID", activitySessionID);
        theJSON.put("activityID", activityID);
        theJSON.put("activityTypeID", activityTypeID);
        theJSON.put("eventTime", eventTime);
        // The word is nested as a whole through Event's getWordJSON, not copied into separate id
        // keys as WordEvent does.
        theJSON.put("word", getWordJSON(word));
    }

}
