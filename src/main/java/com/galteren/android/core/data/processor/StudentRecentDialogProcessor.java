/*
 * Fetches a page of a student's recent dialogs from the tutor service and stores them locally.
 * getStudentRecentDialogs builds the query and hands the returned JSON array to
 * DialogRecommendationPersist. That class runs inside the content database's callInTx; for each
 * entry it creates and saves the dialog in the site language, then saves the dialog's topics. The
 * saved dialogs come back in the order the service listed them.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcTopic;
import com.galteren.android.core.util.EcConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentRecentDialogProcessor extends EcBaseProcessor {

    private Preferences preferences;

    public StudentRecentDialogProcessor(Context context, EcBaseManager ecBaseManager) {
        super(context, ecBaseManager);

        preferences = new Preferences(context);
    }

    /**
     * The query always asks for dialogs that are not completed, with "video" as the completion
     * criterion. page and pageSize pass through as text, so page 2 with size 10 sends "2" and
     * "10".
     */
    public List<EcDialog> getStudentRecentDialogs(EcConstants.SessionType sessionType, int page, int pageSize) throws EcException {
        Map<EcConstants.QueryParamKey, String> parameters = new HashMap<EcConstants.QueryParamKey, String>();
        parameters.put(EcConstants.QueryParamKey.SESSION_TYPE, sessionType.toString());
        parameters.put(EcConstants.QueryParamKey.PAGE, Integer.toString(page));
        parameters.put(EcConstants.QueryParamKey.PAGE_SIZE, Integer.toString(pageSize));
        parameters.put(EcConstants.QueryParamKey.COMPLETED, Boolean.toString(false));
        parameters.put(EcConstants.QueryParamKey.COMPLETION_CRITERIA, "video");

        JSONArray jsonArray = ecTutorService.getStudentRecentDialogs(context, parameters);

        // All entries are persisted in one callInTx call, which returns the list built by
        // DialogRecommendationPersist.call.
        List<EcDialog> dialogs = ecContentDb.callInTx(new DialogRecommendationPersist(jsonArray));

        return dialogs;
    }


    /**
     * Inner class, so it can use the processor's preferences and content database while
     * persisting.
     */
    class DialogRecommendationPersist extends ContentPersistTx<List<EcDialog>> {
        private long timeToLiveTimestamp;
        private long timeFetchTimestamp;
        private JSONArray jsonArray;

        public DialogRecommendationPersist(JSONArray jsonArray) {
            super();
            this.jsonArray = jsonArray;
        }

        @Override
        public List<EcDialog> call() throws Exception {
            List<EcDialog> ecDialogs = new ArrayList<EcDialog>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each array entry wraps the dialog under a "dialog" key. getJSONObject throws
                // JSONException if that key is absent, which ends call() with that exception.
                JSONObject dialogJson = jsonArray.getJSONObject(i).getJSONObject("dialog");

                // create and persist Dialog
                EcDialog ecDialog = createDialog(dialogJson, preferences.getSiteLanguage(), timeToLiveTimestamp,
                        timeFetchTimestamp);
                // The dialog returned by persistDialog is kept, and its dialog id is the one the
                // topics are linked to.
                ecDialog = persistDialog(ecDialog);

                ecDialogs.add(ecDialog);

                // create and persist Topics
                if (dialogJson.has("topics")) {
                    // Topics are optional: without a "topics" key the dialog is saved with none.
                    createAndPersistDialogTopics(dialogJson, ecDialog.getDialogId());
                }
            }
            return ecDialogs;
        }

        /**
         * Upserts each topic object as an EcTopic tied to dialogId.
         */
        private void createAndPersistDialogTopics(JSONObject dialogJson, long dialogId) throws JSONException, EcException {
            JSONArray topicsJson = dialogJson.getJSONArray("topics");
            for (int i = 0; i < topicsJson.length(); i++) {
                JSONObject topicJson = topicsJson.getJSONObject(i);
                EcTopic ecTopic = EcTopic.create(topicJson, dialogId);
                ecContentDb.upsertDialogTopic(ecTopic);
            }
        }
    }

}
