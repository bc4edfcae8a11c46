/*
 * Builds the JSON for one answered reverse-match word quiz item, writing the session and activity
 * ids, the word, every choice except the one at correctIndex as distractors, and the choice the
 * user picked.
 */
package com.galteren.android.core.data.events;

import com.galteren.android.core.data.models.InternalModels;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReverseMatchWordEvent extends Event {

    private String type = "ReverseMatchWord";

            /**
             * Splits choices by index: with four choices and correctIndex 2, the distractors are
             * choices 0, 1 and 3, and answerIndex 1 puts choice 1 in answerWord, so a wrong pick
             * also appears among the distractors. A correctIndex outside the list makes every
             * choice a distractor, while an answerIndex outside it throws from List.get.
             */
            public ReverseMatchWordEvent(String activitySessionID, int activityID,
                                     int activityTypeID, String eventTime,
                                     InternalModels.BaseWord word, int exampleDialogLineID,
                                     List<InternalModels.QuizWord> choices, int answerIndex,
                                     int correctIndex, long userResponseTime) throws JSONException{
        theJSON = new JSONObject();
        theJSON.put("type", type);
        theJSON.put("activitySessionID", activitySessionID);
        theJSON.put("activityID", activityID);
        theJSON.put("activityTypeID", activityTypeID);
        theJSON.put("eventTime", eventTime);
        theJSON.put("word", getWordJSON(word));
        theJSON.put("exampleDialogLineID", exampleDialogLineID);
        JSONArray distractorsJSON = new JSONArray();
        for (int i = 0; i < choices.size(); i++){
            if (i != correctIndex){
                distractorsJSON.put(getWordJSON(choices.get(i)));
            }
        }
        theJSON.put("distractorWords", distractorsJSON);
        theJSON.put("answerWord", getWordJSON(choices.get(answerIndex)));
        theJSON.put("userResponseTime", userResponseTime);
    }

}
