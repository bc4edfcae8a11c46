/*
 * Keeps a per-account activity summary and completed-activity counts in the progress database,
 * refreshing them from the report-card service. getActivitySummary builds query parameters and
 * asks the network request time recorder whether a call may go out. If so, it fetches the JSON and
 * merges it inside a database transaction through PersistActivitySummaryTx; if not, it falls back
 * to the cached row. The completed-activity methods turn a start date into a day count, query the
 * service, upsert every returned record and return either that record or a combined count. A merge
 * that changes the row posts an EcExperienceChangedEvent on the default EventBus.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.progress.EcActivitySummary;
import com.galteren.android.core.data.db.progress.EcCompletedActivity;
import com.galteren.android.core.newdesign.events.EcExperienceChangedEvent;
import com.galteren.android.core.util.ECStringUtils;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.JsonUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcActivitySummaryProcessor extends EcBaseProcessor {

    public EcActivitySummaryProcessor(Context context, EcBaseManager manager) {
        super(context, manager);
    }

    public EcActivitySummary getActivitySummaryFromCache(long accountId) {
        return ecProgressDb.loadActivitySummary(accountId);
    }

    public void updateActivitySummary(EcActivitySummary ecActivitySummary) {
        ecProgressDb.updateActivitySummary(ecActivitySummary);
    }

    /**
     * Reads only the cached summary and never calls the network; a missing row and a null total
     * both yield 0.
     */
    public int getTotalActivityPoints(long accountId) {
        int totalActivityPoints = 0;
        EcActivitySummary summary = getActivitySummaryFromCache(accountId);
        if (summary != null && summary.getTotalActivityPoints() != null) {
            totalActivityPoints = summary.getTotalActivityPoints();
        }
        return totalActivityPoints;
    }

    /**
     * Returns activity points summary for a given user account.
     *
     * @param accountId user account id
     * @param dateFrom  date from
     * @param dateTo    end date
     * @return EcActivitySummary
     */
    public EcActivitySummary getActivitySummary(long accountId, String dateFrom, String dateTo) throws EcException {

        EcActivitySummary ecActivitySummary;
        Map<EcConstants.QueryParamKey, String> parameters = createActivitySummaryParameters(accountId, dateFrom, dateTo);
        // Both bounds must be present for a ranged query. If either is null, the request omits
        // DATE_RANGES and the response is treated as an unranged total.
        boolean withDateRange = dateFrom != null && dateTo != null;
        // The recorder is keyed by the method label and the parameter map, with a 5000L window.
        // Only a true result triggers the fetch; otherwise the cached row is returned, which may
        // be null.
        if (networkRequestTimeRecorder.recordIfExpired("getActivitySummary()", parameters, 5000L)) {
            JSONObject json = getActivitySummaryFromNetwork(parameters);
            // The merge runs as one transaction, so the load-or-insert and the later update of the
            // row happen together.
            ecActivitySummary = ecProgressDb.callInTx(new PersistActivitySummaryTx(accountId, withDateRange, json));
        } else {
            ecActivitySummary = getActivitySummaryFromCache(accountId);
        }
        return ecActivitySummary;
    }

    private JSONObject getActivitySummaryFromNetwork(Map<EcConstants.QueryParamKey, String> parameters) throws EcException {
        checkNonAnonymousAccountRequired();
        return ecReportCardService.getActivitySummary(parameters);
    }

    private Map<EcConstants.QueryParamKey, String> createActivitySummaryParameters(long accountId, String dateFrom, String dateTo) {
        Map<EcConstants.QueryParamKey, String> parameters = new HashMap<EcConstants.QueryParamKey, String>();
        parameters.put(EcConstants.QueryParamKey.ACCOUNT_IDS, Long.toString(accountId));
        if (dateFrom != null && dateTo != null) {
            // The bounds are joined with a comma, so a from value "a" and a to value "b" give
            // "a,b".
            parameters.put(EcConstants.QueryParamKey.DATE_RANGES, String.valueOf(dateFrom.concat(",").concat(dateTo)));
        }
        return parameters;
    }

    /**
     * Fetches one activity type's completed record for the window starting at dateAdded, upserts
     * it into the progress database and returns it.
     */
    public EcCompletedActivity getCompletedActivityByActivityTypeId(long accountId, long activityTypeId, Date dateAdded) throws EcException, JSONException {
        Date today = new Date(System.currentTimeMillis());
        long diff = today.getTime() - dateAdded.getTime();
        // Counts whole elapsed days, truncated: a dateAdded 3.5 days ago gives 3, and DAYS is then
        // sent as days + 1 = 4.
        long days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        // The pattern writes the Z as a literal character after the milliseconds.
        String dateStr = ECStringUtils.formatLongToDate(dateAdded.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        Map<EcConstants.QueryParamKey, String> parameters = new HashMap<EcConstants.QueryParamKey, String>();
        parameters.put(EcConstants.QueryParamKey.ACCOUNT_IDS, Long.toString(accountId));
        parameters.put(EcConstants.QueryParamKey.ACTIVITY_TYPE_IDS, String.valueOf(activityTypeId));
        parameters.put(EcConstants.QueryParamKey.START_DATE, dateStr);
        parameters.put(EcConstants.QueryParamKey.DAYS, String.valueOf(days + 1));
        JSONObject jsonObject = ecReportCardService.getCompletedActivity(parameters);
        EcCompletedActivity ecCompletedActivity = EcCompletedActivity.create(jsonObject);
        ecProgressDb.upsertCompletedActivities(ecCompletedActivity);
        return ecCompletedActivity;
    }

    /**
     * Completed activities = min(watch count, learn count, speak count)
     */
    public int getCompletedActivityByActivityTypeIds(long accountId, List<Long> activityTypeIds, Date dateAdded) throws EcException, JSONException {
        Date today = new Date(System.currentTimeMillis());
        long diff = today.getTime() - dateAdded.getTime();
        long days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        String dateStr = ECStringUtils.formatLongToDate(dateAdded.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        StringBuilder sb = new StringBuilder();
        for (long id : activityTypeIds) {
            sb.append(id).append(",");
        }
        // Drops the trailing comma, so ids [3, 5] become "3,5". This needs at least one id,
        // because an empty builder has no character to delete.
        sb.deleteCharAt(sb.length() - 1);
        Map<EcConstants.QueryParamKey, String> parameters = new HashMap<EcConstants.QueryParamKey, String>();
        parameters.put(EcConstants.QueryParamKey.ACCOUNT_IDS, Long.toString(accountId));
        parameters.put(EcConstants.QueryParamKey.ACTIVITY_TYPE_IDS, sb.toString());
        parameters.put(EcConstants.QueryParamKey.START_DATE, dateStr);
        parameters.put(EcConstants.QueryParamKey.DAYS, String.valueOf(days + 1));
        JSONArray jsonArray = ecReportCardService.getActivities(parameters);
        List<EcCompletedActivity> completedActivities = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject obj = jsonArray.getJSONObject(i);
            EcCompletedActivity ecCompletedActivity = EcCompletedActivity.create(obj);
            // Each record is upserted as soon as it is parsed. If a later element fails with
            // JSONException, the records already stored stay in the database while the method
            // throws.
            ecProgressDb.upsertCompletedActivities(ecCompletedActivity);
            completedActivities.add(ecCompletedActivity);
        }
        // Counts are summed per dialog type, and types other than watch, learn and speak are
        // ignored. With watch 4, learn 2 and speak 3 the method returns 2; if any of the three is
        // absent, the result is 0.
        int completeWatch = 0, completeLearn = 0, completeSpeak = 0;
        for (EcCompletedActivity obj : completedActivities) {
            if (obj.getActivityTypeID() == EcConstants.ActivityType.DIALOG_WATCH.getValue()) {
                completeWatch += obj.getCompletedActivities();
            } else if (obj.getActivityTypeID() == EcConstants.ActivityType.DIALOG_LEARN.getValue()) {
                completeLearn += obj.getCompletedActivities();
            } else if (obj.getActivityTypeID() == EcConstants.ActivityType.DIALOG_SPEAK.getValue()) {
                completeSpeak += obj.getCompletedActivities();
            }
        }
        return Math.min(Math.min(completeWatch, completeLearn), completeSpeak);
    }

    /**
     * Reads only the progress database, with no network call.
     */
    public EcCompletedActivity getCompletedActivityByActivityTypeIdFromCache(long accountId, long activityTypeId) throws EcException {
        return ecProgressDb.loadCompletedActivity(accountId, activityTypeId);
    }

    /**
     * Merges a fetched summary JSON into the stored row for one account, and is run through
     * ecProgressDb.callInTx.
     */
    private class PersistActivitySummaryTx implements Callable<EcActivitySummary> {
        private long accountId;
        private boolean withDateRange;
        private JSONObject json;

        public PersistActivitySummaryTx(long accountId, boolean withRange, JSONObject json) {
            this.json = json;
            this.accountId = accountId;
            this.withDateRange = withRange;
        }

        @Override
        public EcActivitySummary call() throws Exception {
            // Inserts an empty row first when none exists, so the update below always has a stored
            // row to write to.
            EcActivitySummary ecActivitySummary = ecProgressDb.loadActivitySummary(accountId);
            if (ecActivitySummary == null) {
                ecActivitySummary = new EcActivitySummary(accountId);
                ecProgressDb.insertActivitySummary(ecActivitySummary);
            }
            // a date-ranged response is always applied; otherwise only a total not lower than the cached one
            if (ecActivitySummary.getTotalActivityPoints() == null ||
                    ecActivitySummary.getTotalActivityPoints() <= JsonUtil.optInt(json, "totalActivityPoints", 0) || withDateRange) {
                // Missing JSON keys fall back to 0, so an applied response that lacks a field
                // resets that field to 0.
                ecActivitySummary.setTotalActivityPointsWhilePremiumOrPlatinum(JsonUtil.optInt(json, "totalActivityPointsWhilePremiumOrPlatinum", 0));
                ecActivitySummary.setTotalPointsConsumedOnGoLive(JsonUtil.optInt(json, "totalPointsConsumedOnGoLive", 0));
                ecActivitySummary.setActivitiesStarted(JsonUtil.optInt(json, "activitiesStarted", 0));
                ecActivitySummary.setActivitiesCompleted(JsonUtil.optInt(json, "activitiesCompleted", 0));
                ecActivitySummary.setAllTimeActivityPoints(JsonUtil.optInt(json, "allTimeActivityPoints", 0));
                // A ranged response fills the seven-day field and leaves the stored total
                // untouched, so the guard above keeps comparing against the unranged total. For
                // example, with a cached total of 120, an unranged response of 100 is skipped,
                // while a ranged response of 100 is applied to the seven-day field.
                if (withDateRange) {
                    ecActivitySummary.setTotalActivityPointsInSevenDays(JsonUtil.optInt(json, "totalActivityPoints", 0));
                } else {
                    ecActivitySummary.setTotalActivityPoints(JsonUtil.optInt(json, "totalActivityPoints", 0));
                }

                ecProgressDb.updateActivitySummary(ecActivitySummary);
                // Posted only when the row was updated.
                EventBus.getDefault().post(new EcExperienceChangedEvent());
            }
            return ecActivitySummary;
        }
    }

}
