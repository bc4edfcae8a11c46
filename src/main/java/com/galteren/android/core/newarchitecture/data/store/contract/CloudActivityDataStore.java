/*
 * Cloud-side activity contract with a summary over a date range and a completed video count.
 */
package com.galteren.android.core.newarchitecture.data.store.contract;

import com.galteren.android.core.newarchitecture.data.entity.contracts.ActivitySummary;

import io.reactivex.Observable;

import java.util.Date;

public interface CloudActivityDataStore extends ActivityDataStore {

  Observable<ActivitySummary> getUserActivitySummaryWithRange(final Date startDate,
      final Date endDate);

  Observable<Integer> getCompletedVideoCount();

}
