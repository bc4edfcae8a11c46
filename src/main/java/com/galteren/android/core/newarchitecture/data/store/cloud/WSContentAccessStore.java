/*
 * Wraps two content-access requests to the shared EcContentManager singleton in RxJava
 * Completables, passing the injected Context to each. Nothing runs until a subscriber subscribes.
 * Each Completable completes with no value once the manager call returns. Any exception thrown by
 * the call reaches the subscriber as an error.
 */
package com.galteren.android.core.newarchitecture.data.store.cloud;

import android.content.Context;

import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudContentAccessDataStore;

import io.reactivex.Completable;

import javax.inject.Inject;

/**
 * Implementation of {@link CloudContentAccessDataStore}.
 * <p>in this class we will do request throw web service to retrieve user's permission</p>
 */
public class WSContentAccessStore implements CloudContentAccessDataStore {

  private Context context;

  @Inject
  public WSContentAccessStore(Context context) {
    this.context = context;
  }

  @Override
  public Completable cacheDialogContentAccess() {
    // fromCallable runs the manager call only at subscription time, on whatever scheduler the
    // caller chooses. The null return is discarded because a Completable carries no value.
    return Completable.fromCallable(() -> {
      EcContentManager.getInstance().getCommerceDialogContentAccess(context);
      return null;
    });
  }

  @Override
  public Completable cacheCourseContentAccess() {
    return Completable.fromCallable(() -> {
      EcContentManager.getInstance().getCommerceCourseContentAccess(context);
      return null;
    });
  }
}
