/*
 * Cloud-side dialog contract that gets dialog recommendations for a mode and mode id, and searches
 * for course or dialog ids the user can access.
 */
package com.galteren.android.core.newarchitecture.data.store.contract;

import com.galteren.android.core.newarchitecture.constants.LevelGroup;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Dialog;

import io.reactivex.Observable;

import java.util.List;

public interface CloudDialogDataStore extends DialogDataStore {

  Observable<List<Dialog>> getDialogRecommendation(final long mode, final Long modeId);

  /**
   * Emits ids only. Paging takes limit before offset.
   */
  Observable<List<Long>> searchUserCourseAccess(final LevelGroup levels, final String searchType,
      final int limit, final int offset);

  /**
   * Same limit-then-offset order. CourseId is a boxed Long.
   */
  Observable<List<Long>> searchUserDialogAccess(final LevelGroup levels, final Long courseId,
      final String searchType, int limit, int offset);

}
