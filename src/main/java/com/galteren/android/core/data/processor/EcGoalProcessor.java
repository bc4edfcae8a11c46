/*
 * Caches goal details from the bridge service into the content database, either for a given list
 * of goal ids or for all public goals of a site language sorted by title. Both network paths hand
 * the JSON array to PersistGoalsInTx inside one callInTx transaction. For each entry, a missing
 * goal is first inserted as a bare row keyed by goal id and language, then filled from the JSON
 * and updated. Stored goals absent from a response are not removed. The getters read only the
 * local database.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcGoal;
import com.galteren.android.core.util.EcConstants.QueryParamKey;
import com.galteren.android.core.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcGoalProcessor extends EcBaseProcessor {

    /**
     * Sent as the SORT_BY parameter by createParametersForGoals.
     */
    final static int SORT_BY_TITLE = 1;

    public EcGoalProcessor(Context context, EcBaseManager ecBaseManager) {
        super(context, ecBaseManager);
    }

    /**
     * Caches goal data for the specified list of goalIds and site language.
     */
    public void cacheGoalDataFromNetwork(List<Long> goalIds, String siteLanguage) throws EcException {
        // The goal ids are sent as one comma-joined GOAL_IDS value alongside the site language.
        Map<QueryParamKey, String> params = createParametersForGoalsInfo(goalIds, siteLanguage);
        JSONArray response = ecBridgeService.getGoalsInformation(params);
        // The list that the transaction returns is discarded; the goals are only stored.
        ecContentDb.callInTx(new PersistGoalsInTx(siteLanguage, response));
    }

    /**
     * Get the list of goals from the local database
     */
    public List<EcGoal> getGoalDataFromCache(List<Long> goalIds, String siteLanguage) {
        // Reads only local rows, so goals not yet cached through one of the network methods are
        // not returned.
        List<EcGoal> goals = ecContentDb.loadGoals(goalIds, siteLanguage);
        return goals;
    }

    private Map<QueryParamKey, String> createParametersForGoalsInfo(List<Long> goalIds, String siteLanguage) {
        StringBuilder goalIdsAtry = new StringBuilder();
        // Appends a comma after every id except the last, so [3, 7, 9] becomes "3,7,9"; an empty
        // list yields an empty string.
        for (int i = 0; i < goalIds.size(); i++) {
            if (i == goalIds.size() - 1) {
                goalIdsAtry.append(goalIds.get(i));
            } else {
                goalIdsAtry.append(goalIds.get(i) + ",");
            }
        }

        Map<QueryParamKey, String> params = new HashMap<QueryParamKey, String>();
        params.put(QueryParamKey.SITE_LANGUAGE, siteLanguage);
        params.put(QueryParamKey.GOAL_IDS, goalIdsAtry.toString());

        return params;
    }

    /**
     * Caches all goals from the network.
     */
    public void cacheGoals(String siteLanguage) throws EcException {
        JSONArray response = getGoalsFromNetwork(siteLanguage);
        ecContentDb.callInTx(new PersistGoalsInTx(siteLanguage, response));
    }

    /**
     * Get the goals json from the network for a site language tag.
     */
    private JSONArray getGoalsFromNetwork(String siteLanguage) throws EcException {
        Map<QueryParamKey, String> params = createParametersForGoals(siteLanguage);
        JSONArray response = ecBridgeService.getGoals(params);
        return response;
    }

    private Map<QueryParamKey, String> createParametersForGoals(String ietfTag) {
        Map<QueryParamKey, String> params = new HashMap<QueryParamKey, String>();
        params.put(QueryParamKey.SITE_LANGUAGE, ietfTag);
        params.put(QueryParamKey.SORT_BY, Integer.toString(SORT_BY_TITLE));
        params.put(QueryParamKey.IS_PRIVATE, Boolean.toString(false));
        return params;
    }

    /**
     * Persists the goals and returns the list of EcGoals as a result from
     * a transaction call.
     */
    class PersistGoalsInTx extends ContentPersistTx<List<EcGoal>> {
        private JSONArray jsonArray;
        private String siteLanguage;

        public PersistGoalsInTx(String siteLanguage, JSONArray jsonArray) {
            this.jsonArray = jsonArray;
            this.siteLanguage = siteLanguage;
        }

        @Override
        public List<EcGoal> call() throws Exception {
            List<EcGoal> ecGoalList = new ArrayList<EcGoal>();
            // A null or empty array stores nothing and returns an empty list.
            if (jsonArray != null && jsonArray.length() > 0) {
                int jsonArrayLength = jsonArray.length();
                for (int i = 0; i < jsonArrayLength; i++) {
                    JSONObject jsonGoalObject = jsonArray.getJSONObject(i);
                    // Each entry is written to the database during parsing, so an exception on a
                    // later entry surfaces through callInTx after earlier entries have been
                    // written.
                    EcGoal ecGoal = parseGoalFromJson(jsonGoalObject);
                    // add the current goal to the list of goals that
                    // are to be returned.
                    ecGoalList.add(ecGoal);
                }
            }
            return ecGoalList;
        }

        /**
         * Create or update an EcGoal object from its json
         */
        private EcGoal parseGoalFromJson(JSONObject jsonObject) throws EcException {
            try {
                // A missing goalID makes getLong throw, and the exception is rethrown as an
                // UNHANDLED EcException.
                long goalId = jsonObject.getLong("goalID");
                EcGoal ecGoal = getOrCreateGoal(goalId);
                ecGoal = updateGoal(ecGoal, jsonObject);
                return ecGoal;
            }
            catch (JSONException e) {
                throw new EcException(EcException.Code.UNHANDLED, "Unable to parse goal from json", e);
            }
        }

        /**
         * Inserting a bare row here lets updateGoal always issue an update, even for a goal seen
         * for the first time.
         */
        private EcGoal getOrCreateGoal(long goalId) {
            EcGoal ecGoal = ecContentDb.loadGoal(siteLanguage, goalId);
            if (ecGoal == null) {
                ecGoal = new EcGoal();
                ecGoal.setGoalId(goalId);
                ecGoal.setSiteLanguage(siteLanguage);
                ecContentDb.insertGoal(ecGoal);
            }
            return ecGoal;
        }

        private EcGoal updateGoal(EcGoal ecGoal, JSONObject jsonObject) throws EcException {
            try {
                // Absent fields fall back to empty strings or false, so a partial JSON object
                // overwrites earlier stored values with these defaults.
                ecGoal.setTitle(JsonUtil.optString(jsonObject, "title", ""));
                ecGoal.setSummary(JsonUtil.optString(jsonObject, "summary", ""));
                ecGoal.setDescription(JsonUtil.optString(jsonObject, "description", ""));
                ecGoal.setIsPrivate(JsonUtil.optBoolean(jsonObject, "isPrivate", false));
                ecGoal.setSkillGoal(JsonUtil.optBoolean(jsonObject, "skillGoal", false));
                ecGoal.setVideoEnabled(JsonUtil.optBoolean(jsonObject, "isVideoEnabled", false));
                // Set again so that a goal loaded by getOrCreateGoal carries the language of this
                // transaction.
                ecGoal.setSiteLanguage(siteLanguage);
                ecContentDb.updateGoal(ecGoal);
                return ecGoal;
            }
            catch (JSONException jex) {
                throw new EcException(EcException.Code.UNHANDLED, "Unable to properly parse EcGoal from json.", jex);
            }
        }
    }

    public EcGoal getGoalFromCache(String siteLanguage, long goalId) {
        return ecContentDb.loadGoal(siteLanguage, goalId);
    }
}
