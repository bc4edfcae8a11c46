/*
 * Saves, reads and deletes selected line ids for one long id and activity type; writes are
 * Completables, so they signal only completion or an error.
 */
package com.galteren.android.core.newarchitecture.data.store.contract;

import com.galteren.android.core.util.EcConstants;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

public interface LineDataStore {
    Completable postSelectedLines(long id, List<Long> lineIds, EcConstants.ActivityType activityType);

    Observable<List<Long>> getSelectedLineIds(long id, EcConstants.ActivityType activityType);

    Completable deleteSelectedLines(long id, List<Long> lineIds, EcConstants.ActivityType activityType);
}
