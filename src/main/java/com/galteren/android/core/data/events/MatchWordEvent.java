package com.galteren.android.core.data.events;

import com.galteren.android.core.data.models.InternalModels;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** This is an event that is saved along with the regular events to let the
 * server know that a user has attempted to match a word from a dialog.
 * It simply records what word was selected. */
public class MatchWordEvent extends Event {

    private String		type	=	"MatchWord";

    public MatchWordEvent(
            String activitySessionID, int activityID, int activityTypeID, String eventTime,
            InternalModels.BaseWord word, int exampleDialogLineID, List<InternalModels.QuizWord> choices, int selectedIndex,
            int correctIndex, long timeOnTask)
            throws JSONException
    {
        theJSON = new JSONObject();
        theJSON.put("type", type);
        theJSON.put("activitySessionID", activitySessionID);
        theJSON.put("activityID", activityID);
        theJSON.put("activityTypeID", activityTypeID);
        theJSON.put("eventTime", eventTime);

        theJSON.put("word", getWordJSON(word));
        theJSON.put("exampleDialogLineID", exampleDialogLineID);

        // Build up array of distractor word objects
        JSONArray jsonDistractors = new JSONArray();
        // Every choice except the one at correctIndex is listed as a distractor. With 4 choices
        // and correctIndex 2, indexes 0, 1 and 3 are sent.
        for (int x=0; x<choices.size(); x++) {
            if (x != correctIndex) {
                jsonDistractors.put(getWordJSON(choices.get(x)));
            }
        }

        theJSON.put("distractorWords", jsonDistractors);

        // The selected answer is sent even when it is the correct one. An out-of-range
        // selectedIndex throws.
        theJSON.put("answerWord", getWordJSON(choices.get( selectedIndex )));
        theJSON.put("userResponseTime", timeOnTask);
    }
}
