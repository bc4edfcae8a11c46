/*
 * Records a class visit, one method for dialog classes and one for course classes.
 */
package com.galteren.android.core.newarchitecture.data.store.contract;

import io.reactivex.Completable;

public interface ClassDataStore {

  /**
   * Completes with no value, so callers learn only success or failure.
   */
  Completable updateDialogClassVisit(final Long classId);

  Completable updateCourseClassVisit(final Long classId);

}
