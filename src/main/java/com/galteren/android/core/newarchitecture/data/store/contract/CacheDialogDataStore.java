/*
 * Cache-side dialog queries: a class's dialogs filtered by level group or progress, a single
 * dialog, the progress of one activity type within a dialog, a reverse lookup from activity id to
 * dialog id, and recent dialog progress since a given date, limited by level group or status.
 */
package com.galteren.android.core.newarchitecture.data.store.contract;

import com.galteren.android.core.newarchitecture.constants.LevelGroup;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Dialog;
import com.galteren.android.core.newarchitecture.data.entity.contracts.DialogProgress;
import com.galteren.android.core.newarchitecture.data.entity.contracts.course.ActivityProgress;
import com.galteren.android.core.util.EcConstants;

import io.reactivex.Observable;

import java.util.Date;
import java.util.List;

public interface CacheDialogDataStore extends DialogDataStore {

  /**
   * Answers synchronously as a plain boolean, with no Observable.
   */
  boolean hasStartedOrCompletedActivity();

  /**
   * Takes offset before limit, the reverse of the course store's paging order.
   */
  Observable<List<Dialog>> getClassDialogByLevel(LevelGroup levelGroup, final String classId,
      int offset, int limit);

  Observable<List<Dialog>> getClassDialogByProgress(final int progressStatus, final String classId,
      final int offset, final int limit);

  Observable<Dialog> getDialogById(long dialogId);


  /**
   * Returns the progress of the given activity type within the dialog.
   * @return Observable object of activity progress
   */
  Observable<ActivityProgress> getDialogActivityProgress(final long dialogId, final EcConstants.ActivityType activityType);

  /**
   * Returns a primitive long synchronously, so an activity missing from cache cannot be reported
   * as null.
   */
  long getDialogIdFromCacheByActivityId(final long activityId);

  /**
   * Since is a java.util.Date lower bound. Limit caps how many progress entries come back.
   */
  Observable<List<DialogProgress>> recentDialogProgressByLevel(LevelGroup levelGroup, Date since,
      int limit);

  Observable<List<DialogProgress>> recentDialogProgressByStatus(int progressStatus, Date since, int limit);

}
