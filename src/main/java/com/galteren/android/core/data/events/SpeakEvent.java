/*
 * Builds the JSON of a speaking progress event from the scoring of one recorded line: score and
 * points, server names, warning, error and rejection codes, grade, class ids and response time.
 * The constructor puts each argument under the key of the same name, with the type tag first.
 */
package com.galteren.android.core.data.events;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeakEvent extends ProgressEvent {

    private String type = "SPEAK";

    public SpeakEvent(Double lineScore, String serverDomainName, int accountID,
                   String serverInstanceName, String sessionTimeKey, int recordingLineCount, Integer pointsLine,
                   boolean recordingComplete, int pointsTotal, String sessionLineTimeKey, String xmlURL, Integer pointsLineDelta,
                   int dialogID, int sessionTypeID, int dialogLineID, Integer pointsMax, int warningCode, int errorCode,
                   int rejectionCode, String grade, int[] classIDs, int[] classGroupIDs, long responseTime) throws JSONException {
    theJSON = new JSONObject();
        theJSON.put("type", type);
        // lineScore and the Integer points fields are boxed, so org.json's put(String, Object) is
        // chosen; a null value removes the key instead of storing a null, so readers of the JSON
        // must handle these keys being absent.
        theJSON.put("lineScore", lineScore);
        theJSON.put("serverDomainName", serverDomainName);
        theJSON.put("accountID", accountID);
        theJSON.put("serverInstanceName", serverInstanceName);
        theJSON.put("sessionTimeKey", sessionTimeKey);
        theJSON.put("recordingLineCount", recordingLineCount);
        theJSON.put("pointsLine", pointsLine);
        theJSON.put("recordingComplete", recordingComplete);
        theJSON.put("pointsTotal", pointsTotal);
        theJSON.put("sessionLineTimeKey", sessionLineTimeKey);
        theJSON.put("xmlURL", xmlURL);
        theJSON.put("pointsLineDelta", pointsLineDelta);
        theJSON.put("dialogID", dialogID);
        theJSON.put("sessionTypeID", sessionTypeID);
        theJSON.put("dialogLineID", dialogLineID);
        theJSON.put("pointsMax", pointsMax);
        theJSON.put("warningCode", warningCode);
        theJSON.put("errorCode", errorCode);
        theJSON.put("rejectionCode", rejectionCode);
        theJSON.put("grade", grade);
        // The class and class-group arrays use the same inherited helpers as the watch and learn
        // events.
        theJSON.put("classIDs", getClassIdsJsonArray(classIDs));
        theJSON.put("classGroupIDs", getClassGroupJsonArray(classGroupIDs));
        theJSON.put("responseTime", responseTime);
    }



}
