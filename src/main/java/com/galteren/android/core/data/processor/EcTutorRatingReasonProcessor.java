/*
 * Fetches the list of tutor rating reasons for a site language, preferring the local content
 * database and falling back to the tutor web service. getRatingReasons builds a one-entry
 * parameter map and asks the network request time recorder whether the 24-hour window for that map
 * has expired. It reads the cache only when the window has not expired, and a null or empty cache
 * result also leads to a network fetch. The network path parses the returned JSON array inside a
 * database transaction, inserting or updating each reason by id, tagging it with the site
 * language, and returning the saved entities.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;
import android.text.format.DateUtils;

import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcException.Code;
import com.galteren.android.core.data.db.content.EcTutorRatingReason;
import com.galteren.android.core.util.EcConstants.QueryParamKey;
import com.galteren.android.core.util.JsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contains logic for processing queries and actions that relate to Tutor
 * Rating reasons.
 *
 */
public class EcTutorRatingReasonProcessor extends EcBaseProcessor {

    /**
     * Minimum gap between network fetches of rating reasons for the same parameters: 24 hours in
     * milliseconds, i.e. 86,400,000.
     */
    public static final long RATING_REASONS_NETWORK_DELAY = 24 * DateUtils.HOUR_IN_MILLIS;

    /**
     * Field names read from each element of the service response; only the id is required, and the
     * others fall back to null or "" when absent.
     */
    public static final String JSON_KEY_RATING_REASON_ID = "ratingReasonID";
    public static final String JSON_KEY_RATING_DATE_CREATED = "dateCreated";
    public static final String JSON_KEY_RATING_REASON_CATEGORY = "ratingReasonCategory";
    public static final String JSON_KEY_RATING_REASON_ICON_URL = "ratingReasonIconURL";
    public static final String JSON_KEY_RATING_REASON_TEXT = "ratingReasonText";

    public EcTutorRatingReasonProcessor(Context context, EcBaseManager ecBaseManager) {
        super(context, ecBaseManager);
    }

    public List<EcTutorRatingReason> getRatingReasons(String siteLanguage) throws EcException {
        Map<QueryParamKey, String> tutorRatingReasonParams = createRatingReasonsParameters(siteLanguage);

        List<EcTutorRatingReason> ecTutorRatingReasons = Collections.emptyList();
        // The empty-list default means that when the window has expired the cache is skipped, and
        // the null/empty check below forces a network call.
        if (shouldLoadFromCache(tutorRatingReasonParams)) {
            ecTutorRatingReasons = getRatingReasonsFromCache(siteLanguage);
        }

        // Also covers an unexpired window with nothing stored for this language, so an empty cache
        // never stops a fetch.
        if (ecTutorRatingReasons == null || ecTutorRatingReasons.isEmpty()) {
            ecTutorRatingReasons = getRatingReasonsFromNetwork(siteLanguage, tutorRatingReasonParams);
        }

        return ecTutorRatingReasons;
    }

    private boolean shouldLoadFromCache(Map<QueryParamKey, String> params) {
        boolean shouldLoadFromCache;
        // Negated, so an unexpired entry for the "getRatingReasons" key and this parameter map
        // selects the cache; since the site language is in the map, each language is timed
        // separately.
        shouldLoadFromCache = !networkRequestTimeRecorder.recordIfExpired("getRatingReasons", params, RATING_REASONS_NETWORK_DELAY);
        return shouldLoadFromCache;
    }

    public List<EcTutorRatingReason> getRatingReasonsFromCache(String siteLanguage) {
        return ecContentDb.loadRatingReasons(siteLanguage);
    }


    public List<EcTutorRatingReason> getRatingReasonsFromNetwork(String siteLanguage, Map<QueryParamKey, String> params) throws EcException {
        // The account check runs before the service request on this path.
        checkNonAnonymousAccountRequired();
        List<EcTutorRatingReason> ratingReasonsList = Collections.emptyList();
        JSONArray jSonArray = ecTutorService.getRatingReasons(context, params);
        // Parsing and saving run through one callInTx call, and the returned list holds the
        // persisted entities rather than the raw JSON.
        ratingReasonsList = ecContentDb.callInTx(new EcTutorRatingReasonsParserInTx(jSonArray, siteLanguage));
        return ratingReasonsList;
    }


    private Map<QueryParamKey, String> createRatingReasonsParameters(String siteLanguage) {
        Map<QueryParamKey, String> params = new HashMap<>();
        params.put(QueryParamKey.SITE_LANGUAGE, siteLanguage);
        return params;
    }

    /**
     * Transaction body that turns the service JSON array into stored rating reasons, stamping
     * every row with the site language given by the caller.
     */
    class EcTutorRatingReasonsParserInTx extends EcBaseProcessor.ContentPersistTx<List<EcTutorRatingReason>> {
        private String siteLanguage;
        private JSONArray jsonArray;

        public EcTutorRatingReasonsParserInTx(JSONArray jSonArray, String siteLanguage) {
            this.jsonArray = jSonArray;
            this.siteLanguage = siteLanguage;
        }

        @Override
        public List<EcTutorRatingReason> call() throws Exception {
            List<EcTutorRatingReason> ratingReasonList = new ArrayList<EcTutorRatingReason>();
            EcTutorRatingReason ratingReason;
            JSONObject json;
            int count = jsonArray.length();
            // Elements are handled in array order and the result keeps that order; a non-object
            // element makes getJSONObject throw JSONException, which call lets escape.
            for (int i = 0; i < count; i++) {
                json = jsonArray.getJSONObject(i);
                ratingReason = parseAndSave(json);
                if (ratingReason != null) {
                    ratingReasonList.add(ratingReason);
                }
            }
            return ratingReasonList;
        }

        private EcTutorRatingReason parseAndSave(JSONObject json) throws EcException {
            try {
                // The id is the only mandatory field: a missing or non-numeric value throws
                // JSONException, which is rethrown below as an ASSERT EcException and stops the
                // whole parse.
                long ratingReasonId = json.getLong(JSON_KEY_RATING_REASON_ID);

                // Reuses the stored row for this id when there is one, so repeated fetches update
                // reasons instead of duplicating them.
                EcTutorRatingReason ecTutorRatingReason = getOrCreateTutorRatingReason(ratingReasonId);

                ecTutorRatingReason.setSiteLanguage(siteLanguage);

                // A missing date clears any date stored earlier instead of keeping it; a present
                // value is parsed with the enclosing processor's parseBsonDate.
                String dateCreated = JsonUtil.optString(json, JSON_KEY_RATING_DATE_CREATED, null);
                if (dateCreated != null) {
                    ecTutorRatingReason.setDateCreated(EcTutorRatingReasonProcessor.this.parseBsonDate(dateCreated));
                } else {
                    ecTutorRatingReason.setDateCreated(null);
                }


                // Absent text fields are stored as empty strings, not null.
                ecTutorRatingReason.setRatingReasonCategory(JsonUtil.optString(json, JSON_KEY_RATING_REASON_CATEGORY, ""));
                ecTutorRatingReason.setRatingReasonIconURL(JsonUtil.optString(json, JSON_KEY_RATING_REASON_ICON_URL, ""));
                ecTutorRatingReason.setRatingReasonText(JsonUtil.optString(json, JSON_KEY_RATING_REASON_TEXT, ""));

                // Writes the populated entity back; for a new id this overwrites the blank row
                // inserted by getOrCreateTutorRatingReason.
                ecContentDb.updateRatingReason(ecTutorRatingReason);
                return ecTutorRatingReason;
            } catch (JSONException e) {
                throw new EcException(Code.ASSERT, "Unable to parse rating reasons. ", e);
            }
        }

        /**
         * A new reason is inserted with only its id set, before any other field is filled;
         * parseAndSave's later update supplies the rest.
         */
        private EcTutorRatingReason getOrCreateTutorRatingReason(long ratingReasonId) {
            EcTutorRatingReason ecTutorRatingReason = ecContentDb.loadRatingReason(ratingReasonId);
            if (ecTutorRatingReason == null) {
                ecTutorRatingReason = new EcTutorRatingReason();
                ecTutorRatingReason.setRatingReasonId(ratingReasonId);
                ecContentDb.insertRatingReason(ecTutorRatingReason);
            }
            return ecTutorRatingReason;
        }


    }
}
