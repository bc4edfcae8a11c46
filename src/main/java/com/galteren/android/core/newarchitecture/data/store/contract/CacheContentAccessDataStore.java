/*
 * Cache-side content access lookups for courses and dialogs, plus an update of paywall hits from
 * the stored access data.
 */
package com.galteren.android.core.newarchitecture.data.store.contract;

import com.galteren.android.core.newarchitecture.data.entity.contracts.CourseContentAccess;
import com.galteren.android.core.newarchitecture.data.entity.contracts.DialogContentAccess;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

public interface CacheContentAccessDataStore extends ContentAccessDataStore {

  /**
   * The overloads that take an account id return a Single with one value.
   */
  Single<CourseContentAccess> getCourseContentAccess(final long courseId, final long accountId);

  Single<DialogContentAccess> getDialogContentAccess(final long dialogId, final long accountId);

  Completable updatePaywallHitsWithContentAccess();

  /**
   * This overload has no account id and returns a Flowable, so callers may get more than one value
   * and must handle a stream.
   */
  Flowable<CourseContentAccess> getCourseContentAccess(final long courseId);

  Flowable<DialogContentAccess> getDialogContentAccess(final long dialogId);

}
