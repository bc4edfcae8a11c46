/*
 * Builds the JSON of a word progress event, recording the source, action and result of one
 * interaction with a word, together with account, session, facet and difficulty fields.
 */
package com.galteren.android.core.data.events;

import com.galteren.android.core.data.models.InternalModels;

import org.json.JSONException;
import org.json.JSONObject;

public class WordEvent extends ProgressEvent {

    private String type = "WORD";

    public WordEvent(String source, String action, String result, int accountID, String eventTimeKey,
                 InternalModels.BaseWord word, int difficultyLevel, boolean isStudiable,
                 int sessionDialogID, int sessionFacetID) throws JSONException {

        theJSON = new JSONObject();
        theJSON.put("type", type);
        theJSON.put("result", result);
        theJSON.put("accountID", accountID);
        theJSON.put("sessionFacetID", sessionFacetID);
        // Only the word's head, root and instance ids are copied out, not the whole word, so a
        // null word throws a NullPointerException here, which the constructor's throws clause does
        // not declare.
        theJSON.put("wordHeadID", word.getWordHeadId());
        theJSON.put("wordRootID", word.getWordRootId());
        theJSON.put("wordInstanceID", word.getWordInstanceId());
        theJSON.put("source", source);
        theJSON.put("action", action);
        theJSON.put("isStudiable", isStudiable);
        theJSON.put("sessionDialogID", sessionDialogID);
        theJSON.put("eventTimeKey", eventTimeKey);
        theJSON.put("difficultyLevel", difficultyLevel);

    }

}
