/*
 * Wraps DataStoreModule.provideCacheActivityDataStore as a Factory, so the graph can build a
 * CacheActivityDataStore by first getting a DBActivityStore from storeProvider.
 */
package com.galteren.android.core.base.injection;

import com.galteren.android.core.newarchitecture.data.store.cache.DBActivityStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheActivityDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataStoreModule_ProvideCacheActivityDataStoreFactory
    implements Factory<CacheActivityDataStore> {
  private final DataStoreModule module;
  private final Provider<DBActivityStore> storeProvider;

  public DataStoreModule_ProvideCacheActivityDataStoreFactory(DataStoreModule module,
      Provider<DBActivityStore> storeProvider) {
    // Assertions are off by default on the JVM, so without them null arguments pass this
    // constructor unnoticed.
    assert module != null;
    this.module = module;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
  }

  @Override
  public CacheActivityDataStore get() {
    // storeProvider is consulted on every call, so the factory itself never hands back an earlier
    // store.
    return Preconditions.checkNotNull(
        module.provideCacheActivityDataStore(storeProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds a fresh factory per call; it holds only references and creates no store until get runs.
   */
  public static Factory<CacheActivityDataStore> create(DataStoreModule module,
      Provider<DBActivityStore> storeProvider) {
    return new DataStoreModule_ProvideCacheActivityDataStoreFactory(module, storeProvider);
  }
}
