/*
 * Creates CacheLineDataStore values on request by getting a DBLineStore from storeProvider and
 * passing it through DataStoreModule.provideCacheLineDataStore.
 */
package com.galteren.android.core.base.injection;

import com.galteren.android.core.newarchitecture.data.store.cache.DBLineStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheLineDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataStoreModule_ProvideCacheLineDataStoreFactory
    implements Factory<CacheLineDataStore> {
  private final DataStoreModule module;
  private final Provider<DBLineStore> storeProvider;

  public DataStoreModule_ProvideCacheLineDataStoreFactory(DataStoreModule module,
      Provider<DBLineStore> storeProvider) {
    // Null checks here depend on JVM assertions being enabled and do nothing otherwise.
    assert module != null;
    this.module = module;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
  }

  @Override
  public CacheLineDataStore get() {
    // Each call repeats the provider lookup and the module call, and a null return throws
    // NullPointerException instead of reaching callers.
    return Preconditions.checkNotNull(
        module.provideCacheLineDataStore(storeProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CacheLineDataStore> create(DataStoreModule module,
      Provider<DBLineStore> storeProvider) {
    return new DataStoreModule_ProvideCacheLineDataStoreFactory(module, storeProvider);
  }
}
