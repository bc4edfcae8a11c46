/*
 * Fetches the goal list for a site language from the bridge service, ordered by rank, and stores
 * it in one content-database transaction. Each JSON entry is turned into an account-scoped
 * EcGoalId, whose sequence is its position in the response, and into an EcGoal row for that
 * language. Once the response has been stored, goal ids for the current account that it did not
 * contain are deleted. The cached list can then be read back with getGoalIdsFromCache.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcGoal;
import com.galteren.android.core.data.db.content.EcGoalId;
import com.galteren.android.core.util.EcConstants.QueryParamKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcGoalIdsProcessor extends EcBaseProcessor {

    // Encourage use of sequence for consistent ordering
    final static int SORT_BY_RANK = 0;

    public EcGoalIdsProcessor(Context context, EcBaseManager ecBaseManager) {
        super(context, ecBaseManager);
    }

    /**
     * Get goal ids from the network using parameters
     *
     * @param siteLanguage
     */
    public List<EcGoalId> getGoalIdsFromNetwork(String siteLanguage) throws EcException {
        // The parameters ask for rank ordering, which is why the array index later becomes each
        // goal id's sequence.
        Map<QueryParamKey, String> params = createParametersForGoals(siteLanguage);
        JSONArray response = ecBridgeService.getGoalIds(params);
        // Parsing and writes run inside callInTx, so the returned list is the one built by
        // PersistGoalIdsInTx.call.
        List<EcGoalId> goalIds = ecContentDb.callInTx(new PersistGoalIdsInTx(response, siteLanguage));
        return goalIds;
    }

    /**
     * Get goal ids from the database
     */
    public List<EcGoalId> getGoalIdsFromCache() {
        // Stays null when the current account id cannot be resolved; the EcException is only
        // printed, so callers must handle a null list.
        List<EcGoalId> ecGoalIds = null;
        try {
            ecGoalIds = ecContentDb.loadGoalIds(getCurrentUserAccountId());
        } catch (EcException e) {
            e.printStackTrace();
        }
        return ecGoalIds;
    }

    private Map<QueryParamKey, String> createParametersForGoalIds() {
        Map<QueryParamKey, String> params = new HashMap<QueryParamKey, String>();
        // If the account id lookup throws, the map is returned without ACCOUNT_ID.
        try {
            params.put(QueryParamKey.ACCOUNT_ID, Long.toString(getCurrentUserAccountId()));
        } catch (EcException e) {
            e.printStackTrace();
        }
        return params;
    }

    private Map<QueryParamKey, String> createParametersForGoals(String ietfTag) {
        Map<QueryParamKey, String> params = new HashMap<QueryParamKey, String>();
        params.put(QueryParamKey.SITE_LANGUAGE, ietfTag);
        params.put(QueryParamKey.SORT_BY, Integer.toString(SORT_BY_RANK));
        params.put(QueryParamKey.IS_PRIVATE, Boolean.toString(false));
        return params;
    }

    /**
     * Persists the goal ids and returns the list of EcGoalIds as a result from
     * a transaction call.
     */
    class PersistGoalIdsInTx extends ContentPersistTx<List<EcGoalId>> {
        private JSONArray jsonArray;
        private final String siteLanguage;

        public PersistGoalIdsInTx(JSONArray jsonArray, String siteLanguage) {
            this.jsonArray = jsonArray;
            this.siteLanguage = siteLanguage;
        }

        @Override
        public List<EcGoalId> call() throws Exception {
            List<EcGoalId> ecGoalIds = new ArrayList<EcGoalId>();
            try {
                // A null or empty response skips the whole block, including the delete, so stored
                // goal ids are left as they were.
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject topicJson = jsonArray.getJSONObject(i);
                        // A missing or non-numeric goalID throws JSONException, which is rethrown
                        // below as an UNHANDLED EcException.
                        long goalId = topicJson.getLong("goalID");
                        ecGoalIds.add(getOrCreateGoalId(goalId, i));
                        insertOrUpdateGoal(goalId, topicJson);
                    }
                    // Runs only after every entry has been stored, so the ids just inserted or
                    // updated are the ones kept.
                    ecContentDb.deleteGoalIdsNotIn(getCurrentUserAccountId(), ecGoalIds);
                }
                return ecGoalIds;
            } catch (JSONException jex) {
                throw new EcException(EcException.Code.UNHANDLED, "Unable to properly parse EcGoal from json.", jex);
            }
        }

        /**
         * Load locally by accountId and goalId. Update it if a goal id already exists.
         */
        private EcGoalId getOrCreateGoalId(long goalId, int sequence) throws EcException {
            // The lookup is keyed by account and goal, so a returning goal reuses its row and only
            // its sequence changes, for example from 4 to 0 when it moves to the top.
            EcGoalId ecGoalId = ecContentDb.loadGoalId(getCurrentUserAccountId(), goalId);
            if (ecGoalId == null) {
                ecGoalId = new EcGoalId();
                ecGoalId.setGoalId(goalId);
                ecGoalId.setSequence(sequence);
                ecGoalId.setAccountId(getCurrentUserAccountId());
                ecContentDb.insertGoalId(ecGoalId);
            } else {
                ecGoalId.setGoalId(goalId);
                ecGoalId.setSequence(sequence);
                ecContentDb.updateGoalId(ecGoalId);
            }
            return ecGoalId;
        }

        /**
         * Insert or update an EcGoal in the database given a site language and goalID.
         */
        private EcGoal insertOrUpdateGoal(long goalId, JSONObject topicJson) throws EcException, JSONException {
            EcGoal ecGoal = ecContentDb.loadGoal(siteLanguage, goalId);
            boolean created = ecGoal == null;
            // EcGoal.create receives the loaded goal, or null if none exists, and the
            // insert-or-update choice is made from that earlier null check.
            ecGoal = EcGoal.create(ecGoal, goalId, siteLanguage, topicJson);
            if (created) {
                ecContentDb.insertGoal(ecGoal);
            } else {
                ecContentDb.updateGoal(ecGoal);
            }
            return ecGoal;
        }

    }
}
