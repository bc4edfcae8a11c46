/*
 * Activity contract extended by both the cache and cloud activity stores. It gives an overall
 * summary, a count of completed activities of one type, and the progress of one activity looked up
 * by id.
 */
package com.galteren.android.core.newarchitecture.data.store.contract;

import com.galteren.android.core.newarchitecture.data.entity.contracts.ActivitySummary;
import com.galteren.android.core.newarchitecture.data.entity.contracts.course.ActivityProgress;

import io.reactivex.Observable;

public interface ActivityDataStore {

  Observable<ActivitySummary> getActivitySummary();

  Observable<Integer> countCompletedActivityType(int completedActivityType);

  Observable<ActivityProgress> getActivityProgress(final long activityId);

}
