/*
 * Builds the JSON of a watch progress event for one dialog line, holding its session time key,
 * session type, account, dialog and line ids, the viewed line count, whether viewing is complete,
 * and the class and class-group ids.
 */
package com.galteren.android.core.data.events;

import org.json.JSONException;
import org.json.JSONObject;

public class WatchEvent extends ProgressEvent {

    private String type = "WATCH";

    public WatchEvent(String sessionLineTimeKey, int sessionTypeID, int accountID, int dialogID,
                            int dialogLineID, int viewingLineCount, boolean viewingComplete, int[] classIDs, int[] classGroupIDs) throws JSONException {
        theJSON = new JSONObject();
        theJSON.put("type", type);
        theJSON.put("sessionLineTimeKey", sessionLineTimeKey);
        theJSON.put("sessionTypeID", sessionTypeID);
        theJSON.put("accountID", accountID);
        theJSON.put("dialogID", dialogID);
        theJSON.put("dialogLineID", dialogLineID);
        theJSON.put("viewingLineCount", viewingLineCount);
        theJSON.put("viewingComplete", viewingComplete);
        // These two keys are filled by helpers inherited from ProgressEvent, the same ones the
        // learn and speak events use.
        theJSON.put("classIDs", getClassIdsJsonArray(classIDs));
        theJSON.put("classGroupIDs", getClassGroupJsonArray(classGroupIDs));
    }

}
