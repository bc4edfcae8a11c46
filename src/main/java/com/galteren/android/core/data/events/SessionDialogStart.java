/*
 * Builds the JSON body of a progress event for the start of a session dialog, holding the session
 * time key, account, session type, dialog and arrival id.
 */
package com.galteren.android.core.data.events;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionDialogStart extends ProgressEvent {

    private String type = "SESSION_DIALOG_START";

    public SessionDialogStart(String sessionTimeKey, int accountID, int sessionTypeID,
                            int dialogID, String arrivalID) throws JSONException {
        theJSON = new JSONObject();
        // The type field's initializer runs before this constructor body, so the tag is already
        // set when it is put here.
        theJSON.put("type", type);
        theJSON.put("sessionTimeKey", sessionTimeKey);
        theJSON.put("accountID", accountID);
        theJSON.put("sessionTypeID", sessionTypeID);
        theJSON.put("dialogID", dialogID);
        theJSON.put("arrivalID", arrivalID);
    }

}
