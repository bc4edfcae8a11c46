/*
 * Serves activity progress queries by wrapping calls on the shared progress manager in RxJava
 * Observables built with fromCallable. Each query therefore runs only when subscribed, on whatever
 * scheduler the subscriber chooses, and runs again for every new subscription. A missing count or
 * summary from the manager is turned into zero or a zero-based summary entity rather than passed
 * on as null.
 */
package com.galteren.android.core.newarchitecture.data.store.cloud;

import android.content.Context;

import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.db.progress.EcActivitySummary;
import com.galteren.android.core.data.db.progress.EcCompletedActivity;
import com.galteren.android.core.newarchitecture.data.entity.ActivitySummaryEntity;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ActivitySummary;
import com.galteren.android.core.newarchitecture.data.entity.contracts.course.ActivityProgress;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudActivityDataStore;
import com.galteren.android.core.util.EcConstants;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class WSActivityStore implements CloudActivityDataStore {

    /**
     * Taken from the manager's getInstance in the constructor, so every method of this store
     * queries that one manager.
     */
    EcProgressManager ecProgressManager;
    private Context context;

    @Inject
    public WSActivityStore(Context context) {
        this.context = context;
        ecProgressManager = EcProgressManager.getInstance();
    }

    @Override
    public Observable<ActivityProgress> getActivityProgress(long activityId) {
        throw new Error("No Implementation");
    }

    @Override
    public Observable<Integer> countCompletedActivityType(int activityType) {
        // Nothing runs until subscription; an exception thrown by the do method reaches the
        // subscriber as onError.
        return Observable.fromCallable(() -> doCountCompletedActivityType(activityType));
    }

    Integer doCountCompletedActivityType(int activityType) throws Exception {
        EcCompletedActivity activity = ecProgressManager.getCompletedActivityByActivityTypeId(context, activityType);
        // When no completed-activity record exists for the type, the count is 0 rather than null.
        return activity != null?activity.getCompletedActivities():Integer.valueOf(0);
    }

    @Override
    public Observable<Integer> getCompletedVideoCount() {
        return Observable.fromCallable(() -> doGetCompletedVideoCount());
    }

    /**
     * Counts completed activities across three dialog types (watch, learn and speak) in one
     * manager call, so the result is their combined total.
     */
    Integer doGetCompletedVideoCount() throws Exception {
        List<Long> activityTypeList = new ArrayList<>();
        // The int type values are cast to long because the manager takes a List of Long ids.
        activityTypeList.add((long) EcConstants.ActivityType.DIALOG_WATCH.getValue());
        activityTypeList.add((long) EcConstants.ActivityType.DIALOG_LEARN.getValue());
        activityTypeList.add((long) EcConstants.ActivityType.DIALOG_SPEAK.getValue());
        return ecProgressManager.getCompletedActivityByActivityTypeIds(context, activityTypeList);
    }

    @Override
    public Observable<ActivitySummary> getActivitySummary() {
        return Observable.fromCallable(() -> doGetActivitySummary());
    }

    ActivitySummary doGetActivitySummary() throws Exception {
        EcActivitySummary activitySummary = ecProgressManager.getActivitySummary(context);
        // A null summary from the manager becomes an ActivitySummaryEntity built from 0, so
        // subscribers get an entity instead of null.
        return activitySummary != null? new ActivitySummaryEntity(activitySummary) : new ActivitySummaryEntity(0);
    }

    @Override
    public Observable<ActivitySummary> getUserActivitySummaryWithRange(Date from, Date to) {
        // The from and to dates are captured by the lambda and read at subscription time, not at
        // the time of this call.
        return Observable.fromCallable(() -> doGetUserActivitySummaryWithRange(from, to));
    }

    ActivitySummary doGetUserActivitySummaryWithRange(Date from, Date to) throws Exception {
        // The dates pass to the manager unchanged; this method does not check them for null or
        // their order.
        EcActivitySummary activitySummary = ecProgressManager.getActivitySummaryWithRange(context, from, to);
        return activitySummary != null? new ActivitySummaryEntity(activitySummary) : new ActivitySummaryEntity(0);
    }
}
