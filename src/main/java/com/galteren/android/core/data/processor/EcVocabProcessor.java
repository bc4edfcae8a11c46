/*
 * Fetches a vocabulary quiz for an activity from the bridge service as raw JSON. getVocabQuiz
 * builds fixed query parameters, adds an optional course id and an asset size chosen from screen
 * orientation, then delegates to the network call. The network call catches service errors and
 * returns null instead.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;
import android.support.annotation.Nullable;

import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.EcConstants.QueryParamKey;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Contains logic for processing queries and actions relating to vocabulary
 */
public class EcVocabProcessor extends EcBaseProcessor{
    /**
     * Kept so that building the parameters can check screen orientation.
     */
    private Context context;
    public EcVocabProcessor(Context context, EcBaseManager ecBaseManager) {
        super(context, ecBaseManager);
        this.context = context;
    }

    /**
     * gets vocab quizz.
     * @param activityId for which to get the vocab quiz
     */
    public JSONObject getVocabQuiz(Long activityId, @Nullable Long courseId) {

        // There is no caching, so every call goes to the network.
        Map<QueryParamKey, String> vocabQuizQueryParams = createVocabQuizQueryParameters(activityId, courseId);
        return getVocabQuizFromNetwork(vocabQuizQueryParams);
    }

    /**
     * Gets vocab quiz from the network.
     */
    public JSONObject getVocabQuizFromNetwork(Map<QueryParamKey, String> vocabQuizQueryParams) {
        // Stays null when the service throws EcException, so callers must treat null as a failed
        // fetch.
        JSONObject vocabQuizObj = null;
        try {
            vocabQuizObj = ecBridgeService.getVocabQuiz(vocabQuizQueryParams);
        } catch (EcException e) {
            // The error is only printed to the stack trace and is not rethrown.
            e.printStackTrace();
        }
        return vocabQuizObj;
    }


    /**
     * Create vocab quiz query parameters.
     */
    private Map<QueryParamKey, String> createVocabQuizQueryParameters(Long activityId, @Nullable Long courseId) {
        Map<QueryParamKey, String> paramsMap = new HashMap<QueryParamKey, String>();
        // activityId is a boxed Long, and String.valueOf turns a null value into the text "null",
        // which is then sent.
        paramsMap.put(QueryParamKey.ACTIVITY_ID, String.valueOf(activityId));

        // These values are the same on every request and do not depend on the caller's input.
        paramsMap.put(QueryParamKey.MAX_DISTRACTORS, String.valueOf(4));
        paramsMap.put(QueryParamKey.MAX_EXAMPLES, String.valueOf(1));

        paramsMap.put(QueryParamKey.PERSONALIZE, String.valueOf(false));
        paramsMap.put(QueryParamKey.INCLUDE_MASTERED_DORMANT, String.valueOf(true));
        paramsMap.put(QueryParamKey.USE_LARGE_ASSET, String.valueOf(false));

        // A null, zero or negative course id leaves the parameter out.
        if (courseId != null && courseId > 0) {
            paramsMap.put(QueryParamKey.COURSE_ID, Long.toString(courseId));
        }

        String assetSize = "small";
        // Any orientation other than portrait requests "medium" assets; portrait keeps "small".
        if (!Config.isOrientationPortrait(context)) {
            assetSize = "medium";
        }

        paramsMap.put(QueryParamKey.ASSET_SIZE, assetSize);


        return paramsMap;
    }
}
