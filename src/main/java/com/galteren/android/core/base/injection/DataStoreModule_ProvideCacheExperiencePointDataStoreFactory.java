/*
 * Exposes DataStoreModule.provideCacheExperiencePointDataStore as a Factory, fetching a
 * DBExperiencePointStore from storeProvider whenever a CacheExperiencePointDataStore is requested.
 */
package com.galteren.android.core.base.injection;

import com.galteren.android.core.newarchitecture.data.store.cache.DBExperiencePointStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheExperiencePointDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataStoreModule_ProvideCacheExperiencePointDataStoreFactory
    implements Factory<CacheExperiencePointDataStore> {
  private final DataStoreModule module;
  private final Provider<DBExperiencePointStore> storeProvider;

  public DataStoreModule_ProvideCacheExperiencePointDataStoreFactory(DataStoreModule module,
      Provider<DBExperiencePointStore> storeProvider) {
    // Guarded only by assert, so with assertions disabled a null here surfaces later as a
    // NullPointerException from get.
    assert module != null;
    this.module = module;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
  }

  @Override
  public CacheExperiencePointDataStore get() {
    // The provider runs before the module method on every call; a null result from the module
    // fails fast with NullPointerException.
    return Preconditions.checkNotNull(
        module.provideCacheExperiencePointDataStore(storeProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call returns a new factory wrapping the given module and provider.
   */
  public static Factory<CacheExperiencePointDataStore> create(DataStoreModule module,
      Provider<DBExperiencePointStore> storeProvider) {
    return new DataStoreModule_ProvideCacheExperiencePointDataStoreFactory(module, storeProvider);
  }
}
