/*
 * Gives the graph a CachePostOfficeStore by taking a DBPostOfficeStore from storeProvider and
 * handing it to DataStoreModule.provideCachePostOfficeStore.
 */
package com.galteren.android.core.base.injection;

import com.galteren.android.core.newarchitecture.data.store.cache.DBPostOfficeStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CachePostOfficeStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataStoreModule_ProvideCachePostOfficeStoreFactory
    implements Factory<CachePostOfficeStore> {
  private final DataStoreModule module;
  /**
   * This provider is the only source of the concrete store, and this class never caches what it
   * returns.
   */
  private final Provider<DBPostOfficeStore> storeProvider;

  public DataStoreModule_ProvideCachePostOfficeStoreFactory(DataStoreModule module,
      Provider<DBPostOfficeStore> storeProvider) {
    assert module != null;
    this.module = module;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
  }

  @Override
  public CachePostOfficeStore get() {
    // A null from provideCachePostOfficeStore turns into a NullPointerException with this message
    // rather than a null result.
    return Preconditions.checkNotNull(
        module.provideCachePostOfficeStore(storeProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Convenience constructor wrapper; it creates no store until get is called.
   */
  public static Factory<CachePostOfficeStore> create(DataStoreModule module,
      Provider<DBPostOfficeStore> storeProvider) {
    return new DataStoreModule_ProvideCachePostOfficeStoreFactory(module, storeProvider);
  }
}
