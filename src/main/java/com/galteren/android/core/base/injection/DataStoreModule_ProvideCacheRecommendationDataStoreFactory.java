/*
 * Turns DataStoreModule.provideCacheRecommendationDataStore into a Factory: get draws a
 * DBRecommendationStore from storeProvider and returns it typed as CacheRecommendationDataStore.
 */
package com.galteren.android.core.base.injection;

import com.galteren.android.core.newarchitecture.data.store.cache.DBRecommendationStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheRecommendationDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataStoreModule_ProvideCacheRecommendationDataStoreFactory
    implements Factory<CacheRecommendationDataStore> {
  private final DataStoreModule module;
  private final Provider<DBRecommendationStore> storeProvider;

  public DataStoreModule_ProvideCacheRecommendationDataStoreFactory(DataStoreModule module,
      Provider<DBRecommendationStore> storeProvider) {
    // These asserts catch null arguments only when assertions are enabled; otherwise the error
    // shows up on the first get.
    assert module != null;
    this.module = module;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
  }

  @Override
  public CacheRecommendationDataStore get() {
    // Nothing is memoised, so every call goes through the provider and the module again; a null
    // result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideCacheRecommendationDataStore(storeProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CacheRecommendationDataStore> create(DataStoreModule module,
      Provider<DBRecommendationStore> storeProvider) {
    return new DataStoreModule_ProvideCacheRecommendationDataStoreFactory(module, storeProvider);
  }
}
