/*
 * Cloud-side content access contract that caches course and dialog access.
 */
package com.galteren.android.core.newarchitecture.data.store.contract;

import io.reactivex.Completable;

public interface CloudContentAccessDataStore extends ContentAccessDataStore {

  Completable cacheCourseContentAccess();

  Completable cacheDialogContentAccess();

}
