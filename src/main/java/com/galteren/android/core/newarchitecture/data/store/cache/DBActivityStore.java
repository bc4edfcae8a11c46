/*
 * Exposes cached activity progress, completed-activity counts and the activity summary as RxJava
 * Observables. Each one wraps a single lookup on the shared EcProgressManager, using the injected
 * Context. Every lookup is deferred through fromCallable, so it runs only when subscribed. A
 * missing cache result is replaced by a default entity or zero, so a stream that does not fail
 * emits one item and completes.
 */
package com.galteren.android.core.newarchitecture.data.store.cache;

import android.content.Context;

import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.db.progress.EcActivityProgress;
import com.galteren.android.core.data.db.progress.EcActivitySummary;
import com.galteren.android.core.data.db.progress.EcCompletedActivity;
import com.galteren.android.core.newarchitecture.data.entity.ActivityProgressEntity;
import com.galteren.android.core.newarchitecture.data.entity.ActivitySummaryEntity;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ActivitySummary;
import com.galteren.android.core.newarchitecture.data.entity.contracts.course.ActivityProgress;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheActivityDataStore;

import io.reactivex.Observable;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DBActivityStore implements CacheActivityDataStore {
    private Context context;
    EcProgressManager ecProgressManager;

    @Inject
    public DBActivityStore(Context context) {
        this.context = context;
        // The manager comes from its static getInstance accessor rather than through injection, so
        // only the Context is supplied by Dagger.
        this.ecProgressManager = EcProgressManager.getInstance();
    }

    @Override
    public Observable<ActivityProgress> getActivityProgress(long lessonId) {
        // The load runs at subscription time, on whichever scheduler the caller subscribes on, and
        // any exception it throws becomes an error signal.
        return Observable.fromCallable(() -> {
            EcActivityProgress summaryProgress = ecProgressManager.loadActivityProgress(context, lessonId);
            // A null result, such as a lesson with no stored progress, becomes an entity built
            // from 0. This is needed because fromCallable signals an error when the callable
            // returns null.
            ActivityProgressEntity entity = summaryProgress !=null ? new ActivityProgressEntity(summaryProgress) : new ActivityProgressEntity(0);
            return entity;
        });
    }

    @Override
    public Observable<Integer> countCompletedActivityType(final int typeId) {
        return Observable.fromCallable(()->{
            EcCompletedActivity completedActivity = EcProgressManager.getInstance().getCompletedActivityByActivityTypeIdFromCache(context, typeId);
            // The same null rule applies here: with no cached record for typeId the count is 0.
            return completedActivity!=null ? completedActivity.getCompletedActivities() : Integer.valueOf(0);
        });
    }

    @Override
    public Observable<ActivitySummary> getActivitySummary() {
        return Observable.fromCallable(()-> {
            EcActivitySummary activitySummary = ecProgressManager.getActivitySummaryFromCache(context);
            ActivitySummaryEntity entity = activitySummary != null ? new ActivitySummaryEntity(activitySummary) : new ActivitySummaryEntity(0);
            return entity;
        });
    }
}
