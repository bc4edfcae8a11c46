/*
 * Wraps one activity JSON object and lazily builds the matching EcActivity, caching it until the
 * JSON is replaced. getEcActivity reads the required id and type, then loads the existing activity
 * or creates one from the JSON, and then applies the points. persistToDb controls whether a new
 * activity is inserted and whether the points update is written.
 */
package com.galteren.android.core.data.processor;

import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcActivity;
import com.galteren.android.core.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles data transformation between EcActivity and JSONObjects. Retrieves the EcActivity
 * from the database or creates it from the JSON attributes.
 */
public class EcActivityJsonDaoAdapter {

    private JSONObject activityJson;
    /**
     * Cached result of getEcActivity; null means it must be rebuilt from activityJson.
     */
    private EcActivity ecActivity;

    private EcContentDb ecContentDb;


    public EcActivityJsonDaoAdapter(JSONObject activityJson, EcContentDb ecContentDb) {
        this.activityJson = activityJson;
        this.ecContentDb = ecContentDb;
    }

    public JSONObject getActivityJson() {
        return activityJson;
    }

    public void setActivityJson(JSONObject activityJson) {
        this.activityJson = activityJson;
        // Clearing the cache makes the next getEcActivity read the new JSON instead of returning
        // the activity built from the old one.
        this.ecActivity = null;
    }

    /**
     * persistToDb only takes effect on the first call after construction or setActivityJson. Later
     * calls return the cached object whatever flag is passed.
     */
    public EcActivity getEcActivity(boolean persistToDb) throws EcException {
        if (ecActivity == null) {
            try {
                // A missing "activityID" or "activityTypeID" throws JSONException. It is reported
                // as UNHANDLED with the message but without the cause.
                long activityId = activityJson.getLong("activityID");
                int activityTypeId = activityJson.getInt("activityTypeID");
                // When their keys are absent, the thumbnail defaults to an empty string and the
                // title to null.
                String thumbnailUrl = "";
                String metadataTitle = null;

                if (activityJson.has("thumbnailURL")) {
                    thumbnailUrl = activityJson.getString("thumbnailURL");
                }
                if (activityJson.has("metadataTitle")) {
                    metadataTitle = activityJson.getString("metadataTitle");
                }

                // Title, thumbnail and type are applied only to a newly created activity; an
                // activity already in the database keeps its stored values.
                ecActivity = getOrCreateActivity(activityId, activityTypeId, metadataTitle, thumbnailUrl, persistToDb);
                updateActivityWithJson(persistToDb);
            } catch (JSONException e) {
                throw new EcException(EcException.Code.UNHANDLED,
                        "JSONException: " + e.getMessage());
            }
        }

        return ecActivity;
    }

    private void updateActivityWithJson(boolean persistToDb) throws JSONException {
        // Points are reapplied on every build, including for stored activities, with null passed
        // as the fallback.
        ecActivity.setPoints(
                JsonUtil.optInt(activityJson,"activityPoints",null)
        );

        if (persistToDb) {
            ecContentDb.updateActivity(ecActivity);
        }

    }

    private EcActivity getOrCreateActivity(long activityId, int activityTypeId, String metadataTitle,
                                           String thumbnailUrl, boolean persistToDb) {
        EcActivity ecActivity = ecContentDb.loadActivity(activityId);

        if(ecActivity == null) {
            ecActivity = new EcActivity();
            ecActivity.setActivityId(activityId);
            ecActivity.setTypeId(activityTypeId);
            ecActivity.setThumbnailUrl(thumbnailUrl);
            ecActivity.setMetadataTitle(metadataTitle);

            // When persistToDb is false, the new activity exists only in memory, and the update in
            // updateActivityWithJson is skipped as well.
            if (persistToDb) {
                ecContentDb.insertActivity(ecActivity);
            }
        }

        return ecActivity;
    }
}
