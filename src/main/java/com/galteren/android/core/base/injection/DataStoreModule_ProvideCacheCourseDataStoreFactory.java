/*
 * Lets the graph obtain a CacheCourseDataStore by pulling a DBCourseStore from storeProvider and
 * routing it through DataStoreModule.provideCacheCourseDataStore.
 */
package com.galteren.android.core.base.injection;

import com.galteren.android.core.newarchitecture.data.store.cache.DBCourseStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheCourseDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataStoreModule_ProvideCacheCourseDataStoreFactory
    implements Factory<CacheCourseDataStore> {
  private final DataStoreModule module;
  private final Provider<DBCourseStore> storeProvider;

  public DataStoreModule_ProvideCacheCourseDataStoreFactory(DataStoreModule module,
      Provider<DBCourseStore> storeProvider) {
    // The module and provider must be non-null, but these asserts enforce that only when
    // assertions are enabled.
    assert module != null;
    this.module = module;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
  }

  @Override
  public CacheCourseDataStore get() {
    // Calls the provider first and the module method second; a null result from the module throws
    // NullPointerException here.
    return Preconditions.checkNotNull(
        module.provideCacheCourseDataStore(storeProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut for the constructor, taking the same two arguments in the same order.
   */
  public static Factory<CacheCourseDataStore> create(DataStoreModule module,
      Provider<DBCourseStore> storeProvider) {
    return new DataStoreModule_ProvideCacheCourseDataStoreFactory(module, storeProvider);
  }
}
