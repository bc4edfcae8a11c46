/*
 * Builds CacheDialogDataStore instances for the graph: each get takes a DBDialogStore from
 * storeProvider and returns it through DataStoreModule.provideCacheDialogDataStore.
 */
package com.galteren.android.core.base.injection;

import com.galteren.android.core.newarchitecture.data.store.cache.DBDialogStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheDialogDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataStoreModule_ProvideCacheDialogDataStoreFactory
    implements Factory<CacheDialogDataStore> {
  private final DataStoreModule module;
  /**
   * Supplies the concrete store; whether successive values are the same object depends on the
   * provider, not on this class.
   */
  private final Provider<DBDialogStore> storeProvider;

  public DataStoreModule_ProvideCacheDialogDataStoreFactory(DataStoreModule module,
      Provider<DBDialogStore> storeProvider) {
    assert module != null;
    this.module = module;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
  }

  @Override
  public CacheDialogDataStore get() {
    // No result is stored, so every get repeats both calls; a null from the module method raises
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideCacheDialogDataStore(storeProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CacheDialogDataStore> create(DataStoreModule module,
      Provider<DBDialogStore> storeProvider) {
    return new DataStoreModule_ProvideCacheDialogDataStoreFactory(module, storeProvider);
  }
}
