/*
 * Tracks which dialog lines a user has selected, keyed by dialog id and activity type. Reads,
 * posts and deletes each have a network form and a cache form. Writes return a Completable that
 * reports only success or failure.
 */
package com.galteren.android.core.newarchitecture.domain.repository;

import com.galteren.android.core.util.EcConstants;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

public interface DialogLineRepository extends Repository {

    Observable<List<Long>> getUserSelectedDialogLineIds(long dialogId, EcConstants.ActivityType activityType);

    Observable<List<Long>> getUserSelectedDialogLineIdsFromCache(long dialogId, EcConstants.ActivityType activityType);

    /**
     * Each list holds line ids to add or to remove; the ToCache versions change only local state.
     */
    Completable postSelectedLines(long dialogId, List<Long> linesToPost, EcConstants.ActivityType activityType);

    Completable deleteSelectedLines(long dialogId, List<Long> linesToDelete, EcConstants.ActivityType activityType);

    Completable postSelectedLinesToCache(long dialogId, List<Long> linesToPost, EcConstants.ActivityType activityType);

    Completable deleteSelectedLinesToCache(long dialogId, List<Long> linesToDelete, EcConstants.ActivityType activityType);

}
