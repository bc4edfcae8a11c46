/*
 * Looks up and refreshes paged dialog search results, keyed by a string built from the query
 * parameters. searchDialogsFromCache only reads the content database. searchDialogs uses a cached
 * search unless it is missing or stale; in that case it drops cached searches for the same query
 * in other native languages, fetches a JSON array from the bridge service and saves it through
 * EcDialogSearchPersistTx in one database transaction. That transaction stores the search row,
 * each dialog with its topics, and one ordered match row per dialog linking it to the search.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.R;
import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcDialogSearch;
import com.galteren.android.core.data.db.content.EcDialogSearchDialogMatch;
import com.galteren.android.core.data.db.content.EcTopic;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.EcLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcSearchDialogsProcessor extends EcBaseProcessor {

    public EcSearchDialogsProcessor(Context context, EcBaseManager ecBaseManager) {
        super(context, ecBaseManager);
    }

    /**
     * Never goes to the network, so it may return null; searchDialogs treats a null load as a
     * cache miss.
     */
    public EcDialogSearch searchDialogsFromCache(Long accountId,
                                                 Long goalId,
                                                 EcConstants.SortBy sortBy,
                                                 EcDialog.DifficultyLevel difficultyLevel,
                                                 String siteLanguage,
                                                 int page,
                                                 int pageSize,
                                                 boolean excludeCompleted) throws EcException {
        Map<EcConstants.QueryParamKey, String> parameters = createDialogSearchParameters(accountId, goalId,
                sortBy, difficultyLevel, siteLanguage, page, pageSize, excludeCompleted);
        // The key is built from the full parameter map, so any difference in account, goal, sort,
        // difficulty, language, page, page size or the completed flag gives a separate cache
        // entry.
        String dialogSearchKey = EcDialogSearch.createDialogSearchKey(parameters);
        EcDialogSearch ecDialogSearch = ecContentDb.loadDialogSearchByKey(dialogSearchKey);
        return ecDialogSearch;
    }

    public EcDialogSearch searchDialogs(Long accountId,
                                        Long goalId,
                                        EcConstants.SortBy sortBy,
                                        EcDialog.DifficultyLevel difficultyLevel,
                                        String siteLanguage,
                                        int page,
                                        int pageSize,
                                        boolean excludeCompleted) throws EcException {
        Map<EcConstants.QueryParamKey, String> parameters = createDialogSearchParameters(accountId, goalId,
                sortBy, difficultyLevel, siteLanguage, page, pageSize, excludeCompleted);
        String dialogSearchKey = EcDialogSearch.createDialogSearchKey(parameters);
        EcDialogSearch ecDialogSearch = ecContentDb.loadDialogSearchByKey(dialogSearchKey);
        // A network fetch happens on a cache miss or when the cached search reports itself stale;
        // otherwise the cached object is returned as is.
        if (ecDialogSearch == null || ecDialogSearch.isStale()) {
            // SERVICE_API is removed only after dialogSearchKey was derived. The cache key
            // therefore still includes it, but the request sent to the bridge service does not.
            parameters.remove(EcConstants.QueryParamKey.SERVICE_API);
            // A failure while deleting the other-language entries is only printed, and the fetch
            // still goes ahead.
            try {
                deleteOtherLangSearchKey(accountId, goalId,
                        sortBy, difficultyLevel, siteLanguage, page, pageSize, excludeCompleted);
            } catch (EcException e) {
                e.printStackTrace();
            }
            // The fetched search is stored under the same key that was just looked up, so the next
            // call with these arguments finds it.
            ecDialogSearch = loadDialogSearchFromNetwork(parameters, dialogSearchKey);
        }
        return ecDialogSearch;
    }

    /**
     * Deletes the cached searches that differ from the current query only in site language. For
     * example, with three values in native_language_values and currentLang equal to one of them,
     * two keys are built and deleted.
     */
    private void deleteOtherLangSearchKey(Long accountId, Long goalId, EcConstants.SortBy sortBy, EcDialog.DifficultyLevel difficultyLevel, String currentLang, int page, int pageSize, boolean excludeCompleted) throws EcException {
        String[] nativeLangs = context.getResources().getStringArray(R.array.native_language_values);
        for (String langValue : nativeLangs) {
            // The comparison ignores case, so a currentLang that differs from an array value only
            // in case keeps that entry.
            if (!langValue.equalsIgnoreCase(currentLang)) {
                Map<EcConstants.QueryParamKey, String> parameters = createDialogSearchParameters(accountId, goalId,
                        sortBy, difficultyLevel, langValue, page, pageSize, excludeCompleted);
                String dialogSearchKey = EcDialogSearch.createDialogSearchKey(parameters);
                ecContentDb.deleteSearchKey(dialogSearchKey);
            }
        }
    }

    private EcDialogSearch loadDialogSearchFromNetwork(Map<EcConstants.QueryParamKey, String> parameters,
                                                       String dialogSearchKey) throws EcException {
        JSONArray dialogSearchJson = getDialogSearchJsonFromNetwork(parameters);
        // Language, topic and sort come from the same parameter map that was sent to the network,
        // so the saved dialogs are tagged with the query that produced them.
        EcDialogSearchPersistTx ecDialogSearchPersistTx = new EcDialogSearchPersistTx(
                dialogSearchJson,
                dialogSearchKey,
                parameters.get(EcConstants.QueryParamKey.SITE_LANGUAGE),
                parameters.get(EcConstants.QueryParamKey.TOPIC_ID),
                parameters.get(EcConstants.QueryParamKey.SORT_BY));
        // Runs the whole persist step in one content-database transaction and returns the search
        // object the transaction produced.
        EcDialogSearch ecDialogSearch = ecContentDb.callInTx(ecDialogSearchPersistTx);
        return ecDialogSearch;
    }

    private JSONArray getDialogSearchJsonFromNetwork(Map<EcConstants.QueryParamKey, String> parameters)
            throws EcException {
        return ecBridgeService.getSearchDialogs(context, parameters);
    }

    /**
     * Turns one search response array into database rows. The array's last element holds the
     * timestamps, and the other elements that carry a dialogID are dialogs.
     */
    private class EcDialogSearchPersistTx extends ContentPersistTx<EcDialogSearch> {
        private JSONArray dialogSearchJson;
        private String dialogSearchKey;
        private String language;
        /**
         * Stays ALL when the query map has no TOPIC_ID; SORT_BY falls back to ALL the same way.
         */
        private EcConstants.Topic topicId = EcConstants.Topic.ALL;
        private EcConstants.SortBy sortBy = EcConstants.SortBy.ALL;
        private Preferences preferences = new Preferences(context);

        EcDialogSearchPersistTx(JSONArray dialogSearchJson,
                                String dialogSearchKey,
                                String language,
                                String topicId,
                                String sortBy) {
            this.dialogSearchJson = dialogSearchJson;
            this.dialogSearchKey = dialogSearchKey;
            this.language = language;
            EcLogger.debug(getClass(), "EcDialogSearchPersistTx: ");
            // Both values arrive as numeric strings from the query map; a non-numeric value makes
            // Integer.parseInt throw during construction.
            if (topicId != null) {
                this.topicId = EcConstants.Topic.parseTopic(Integer.parseInt(topicId));
            }
            if (sortBy != null) {
                this.sortBy = EcConstants.SortBy.parseSortBy(Integer.parseInt(sortBy));
            }
        }

        @Override
        public EcDialogSearch call() throws Exception {
            EcDialogSearch ecDialogSearch = createAndPersistDialogSearch();
            return ecDialogSearch;
        }

        private EcDialogSearch createAndPersistDialogSearch() throws JSONException, EcException {
            // the last array element carries the cache timestamps
            JSONObject ttlJson = dialogSearchJson.getJSONObject(dialogSearchJson.length() - 1);
            // Both timestamps are required: getLong throws if either key is missing, which aborts
            // the transaction.
            long timeToLiveTimestamp = ttlJson.getLong("timeToLiveTimestamp");
            long timeFetchTimestamp = ttlJson.getLong("timeFetchTimestamp");
            EcLogger.debug(getClass(), "timeToLiveTimestamp: " + timeToLiveTimestamp);
            EcLogger.debug(getClass(), "timeFetchTimestamp: " + timeFetchTimestamp);
            EcDialogSearch ecDialogSearch = createDialogSearch(dialogSearchKey, timeToLiveTimestamp, timeFetchTimestamp);
            // The search is persisted before the dialogs because the match rows created later
            // point to this persisted search.
            ecDialogSearch = persistDialogSearch(ecDialogSearch);
            createAndPersistDialogs(ecDialogSearch, timeToLiveTimestamp, timeFetchTimestamp);
            return ecDialogSearch;
        }

        /**
         * Dialog order in ecDialogs follows the order of the response array, and that order
         * becomes the order of the match rows.
         */
        private void createAndPersistDialogs(EcDialogSearch ecDialogSearch,
                                             long timeToLiveTimestamp,
                                             long timeFetchTimestamp) throws JSONException, EcException {
            List<EcDialog> ecDialogs = new ArrayList<EcDialog>();
            // The loop runs over the whole array, including the last timestamp element.
            for (int dialogSearchCounter = 0; dialogSearchCounter < dialogSearchJson.length(); dialogSearchCounter++) {
                JSONObject dialogJson = dialogSearchJson.optJSONObject(dialogSearchCounter);
                // Elements without a dialogID, such as the timestamp element, are skipped.
                if (dialogJson.has("dialogID")) {
                    EcDialog ecDialog = createDialog(dialogJson, language, timeToLiveTimestamp, timeFetchTimestamp);
                    ecDialog = persistDialog(ecDialog);
                    ecDialogs.add(ecDialog);
                    // Topics are stored under the persisted dialog's id, so they can only be
                    // written after persistDialog has returned.
                    createAndPersistDialogTopics(dialogJson, ecDialog.getDialogId());
                }
            }

            createAndPersistDialogSearchDialogMatches(ecDialogSearch, ecDialogs);
            // Runs once the match rows for this search have been rewritten.
            ecDialogSearch.resetDialogSearchDialogMatches();
        }

        /**
         * Requires a topics array on every dialog element; getJSONArray throws if it is absent.
         * Each topic is upserted, so refetching a dialog updates its topics rather than adding new
         * rows.
         */
        private void createAndPersistDialogTopics(JSONObject dialogJson, long dialogId) throws JSONException,
                EcException {
            JSONArray topicsJson = dialogJson.getJSONArray("topics");
            for (int i = 0; i < topicsJson.length(); i++) {
                JSONObject topicJson = topicsJson.getJSONObject(i);
                EcTopic ecTopic = EcTopic.create(topicJson, dialogId);
                ecContentDb.upsertDialogTopic(ecTopic);
            }
        }

        private List<EcDialog> randomize(List<EcDialog> ecDialogs) {
            if (topicId != EcConstants.Topic.ALL || sortBy != EcConstants.SortBy.MOST_RECENT) {
                List<Integer> ordering = new ArrayList<Integer>();
                int i;
                synchronized (EcContentManager.getInstance()) {

                    if ((topicId == EcConstants.Topic.ALL && sortBy == EcConstants.SortBy.TRENDING)
                            || preferences.getDialogRandomOrdering().isEmpty()) {
                        Random random = new Random();
                        random.setSeed(System.currentTimeMillis());
                        while (ordering.size() < 15) {
                            int randomValue = Math.abs(random.nextInt() % 15);
                            if (!ordering.contains(randomValue)) {
                                ordering.add(randomValue);
                            }
                        }
                        StringBuilder sb = new StringBuilder();
                        for (i = 0; i < 15; i++) {
                            sb.append(ordering.get(i)).append(",");
                        }
                        sb.deleteCharAt(sb.length() - 1);
                        preferences.setDialogRandomOrdering(sb.toString());
                    } else {
                        String[] orderingList = preferences.getDialogRandomOrdering().split(",");
                        for (int orderingIndex = 0; orderingIndex < orderingList.length; orderingIndex++) {
                            ordering.add(Integer.parseInt(orderingList[orderingIndex]));
                        }
                    }
                }
                List<EcDialog> randomizedDialogs = new ArrayList<EcDialog>();
                for (i = 0; i < ordering.size(); i++) {
                    randomizedDialogs.add(ecDialogs.get(ordering.get(i)));
                }
                randomizedDialogs.addAll(new ArrayList<EcDialog>(ecDialogs.subList(14, ecDialogs.size() - 1)));
                ecDialogs = randomizedDialogs;
            }
            return ecDialogs;
        }

        /**
         * Reuses the search's existing match rows in order and pairs the n-th old match with the
         * n-th dialog. With 3 old matches and 5 dialogs, 3 are reused and 2 are created; with 5
         * old matches and 3 dialogs, 3 are reused and the last 2 are deleted.
         */
        private void createAndPersistDialogSearchDialogMatches(EcDialogSearch ecDialogSearch,
                                                               List<EcDialog> ecDialogs) {
            List<EcDialogSearchDialogMatch> ecDialogSearchDialogMatches = new ArrayList<EcDialogSearchDialogMatch>();
            Iterator<EcDialog> dialogsIterator = ecDialogs.iterator();
            Iterable<EcDialogSearchDialogMatch> matchesIterable = ecDialogSearch.getDialogSearchDialogMatches();
            if (matchesIterable != null) {
                Iterator<EcDialogSearchDialogMatch> matchesIterator = matchesIterable.iterator();
                while (matchesIterator.hasNext()) {
                    EcDialogSearchDialogMatch ecDialogSearchDialogMatch = matchesIterator.next();
                    if (dialogsIterator.hasNext()) {
                        ecDialogSearchDialogMatches.add(createDialogSearchDialogMatch(ecDialogSearchDialogMatch,
                                ecDialogSearch, dialogsIterator.next()));
                    } else {
                        // Old matches beyond the new dialog count are removed so the search does
                        // not keep pointing at dialogs from an earlier fetch.
                        ecDialogSearchDialogMatch.delete();
                    }
                }
            }
            // Dialogs left over after all old matches were used get new match rows, created with
            // no prior match.
            while (dialogsIterator.hasNext()) {
                ecDialogSearchDialogMatches.add(createDialogSearchDialogMatch(null,
                        ecDialogSearch, dialogsIterator.next()));
            }

            // All new and reused matches are saved in a single batch after the pairing is
            // complete.
            persistDialogSearchDialogMatchesInTx(ecDialogSearchDialogMatches);
        }
    }
}
