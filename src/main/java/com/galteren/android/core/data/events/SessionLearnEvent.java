/*
 * Builds the JSON of a session-learn progress event: the session and dialog ids, whether learning
 * finished, the learn activity id, and the class and class-group ids.
 */
package com.galteren.android.core.data.events;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionLearnEvent extends ProgressEvent {

    private String type = "SESSION_LEARN";

    public SessionLearnEvent(String sessionTimeKey, int sessionTypeID, int accountID, int dialogID,
                            boolean learningComplete,int learnActivityID, int[] classIDs, int[] classGroupIDs) throws JSONException {
        theJSON = new JSONObject();
        theJSON.put("type", type);
        theJSON.put("sessionTimeKey", sessionTimeKey);
        theJSON.put("sessionTypeID", sessionTypeID);
        theJSON.put("accountID", accountID);
        theJSON.put("dialogID", dialogID);
        theJSON.put("learningComplete", learningComplete);
        theJSON.put("learnActivityID", learnActivityID);
        // Both int arrays go through helpers inherited from ProgressEvent, whose results are
        // stored under classIDs and classGroupIDs, the same keys the watch and speak events use.
        theJSON.put("classIDs", getClassIdsJsonArray(classIDs));
        theJSON.put("classGroupIDs", getClassGroupJsonArray(classGroupIDs));
    }

}
