/*
 * Holds the number of completed activities for one activity type and account, built from a JSON
 * object by create(). create returns null for a null object. Otherwise it reads activityTypeID,
 * completedActivities and accountID, and leaves id null.
 */
package com.galteren.android.core.data.db.progress;

import com.galteren.android.core.util.JsonUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class EcCompletedActivity implements Serializable {

    /**
     * Row key; create() never sets it.
     */
    private Long id;
    private Long activityTypeID;
    private Integer completedActivities;
    private Long accountId;

    public EcCompletedActivity() {
    }

    public EcCompletedActivity(Long id) {
        this.id = id;
    }

    public EcCompletedActivity(Long id, Long activityTypeID, Integer completedActivities, Long accountId) {
        this.id = id;
        this.activityTypeID = activityTypeID;
        this.completedActivities = completedActivities;
        this.accountId = accountId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getActivityTypeID() {
        return activityTypeID;
    }

    public void setActivityTypeID(Long activityTypeID) {
        this.activityTypeID = activityTypeID;
    }

    public Integer getCompletedActivities() {
        return completedActivities;
    }

    public void setCompletedActivities(Integer completedActivities) {
        this.completedActivities = completedActivities;
    }

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }


    public static EcCompletedActivity create(JSONObject jsonObject) throws JSONException {
        EcCompletedActivity ecCompletedActivity = null;
        if (jsonObject != null) {
            ecCompletedActivity = new EcCompletedActivity();
            // Each field is read with null as the default, so a missing key leaves that field null
            // rather than zero.
            ecCompletedActivity.setActivityTypeID(JsonUtil.optLong(jsonObject, "activityTypeID", null));
            ecCompletedActivity.setCompletedActivities(JsonUtil.optInt(jsonObject, "completedActivities", null));
            // The JSON key is spelled accountID, unlike the accountId field it fills.
            ecCompletedActivity.setAccountId(JsonUtil.optLong(jsonObject, "accountID", null));
        }
        return ecCompletedActivity;
    }

}
