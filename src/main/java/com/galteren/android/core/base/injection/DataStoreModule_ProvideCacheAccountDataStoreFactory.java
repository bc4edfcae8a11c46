/*
 * Produces the CacheAccountDataStore binding on demand: get obtains a DBAccountStore from
 * storeProvider and hands it to DataStoreModule.provideCacheAccountDataStore, which returns it
 * typed as the interface.
 */
package com.galteren.android.core.base.injection;

import com.galteren.android.core.newarchitecture.data.store.cache.DBAccountStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheAccountDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataStoreModule_ProvideCacheAccountDataStoreFactory
    implements Factory<CacheAccountDataStore> {
  private final DataStoreModule module;
  /**
   * Any reuse of the store comes from how this provider was built, since this class keeps no
   * instance of its own.
   */
  private final Provider<DBAccountStore> storeProvider;

  public DataStoreModule_ProvideCacheAccountDataStoreFactory(DataStoreModule module,
      Provider<DBAccountStore> storeProvider) {
    assert module != null;
    this.module = module;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
  }

  @Override
  public CacheAccountDataStore get() {
    // checkNotNull turns a null from the module method into a NullPointerException carrying this
    // message, so null never reaches consumers.
    return Preconditions.checkNotNull(
        module.provideCacheAccountDataStore(storeProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CacheAccountDataStore> create(DataStoreModule module,
      Provider<DBAccountStore> storeProvider) {
    return new DataStoreModule_ProvideCacheAccountDataStoreFactory(module, storeProvider);
  }
}
