/*
 * Yields CacheTutorSessionDataStore values by pulling a DBTutorSessionStore from storeProvider and
 * returning it through DataStoreModule.provideCacheTutorSessionDataStore.
 */
package com.galteren.android.core.base.injection;

import com.galteren.android.core.newarchitecture.data.store.cache.DBTutorSessionStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheTutorSessionDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataStoreModule_ProvideCacheTutorSessionDataStoreFactory
    implements Factory<CacheTutorSessionDataStore> {
  private final DataStoreModule module;
  private final Provider<DBTutorSessionStore> storeProvider;

  public DataStoreModule_ProvideCacheTutorSessionDataStoreFactory(DataStoreModule module,
      Provider<DBTutorSessionStore> storeProvider) {
    // Without JVM assertions enabled, a null module or provider is accepted here and fails later
    // when get dereferences it.
    assert module != null;
    this.module = module;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
  }

  @Override
  public CacheTutorSessionDataStore get() {
    // The provider is asked on every call and the result is checked, so a null from the module
    // method throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideCacheTutorSessionDataStore(storeProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns a new factory each time; callers that want one shared factory must keep this result
   * themselves.
   */
  public static Factory<CacheTutorSessionDataStore> create(DataStoreModule module,
      Provider<DBTutorSessionStore> storeProvider) {
    return new DataStoreModule_ProvideCacheTutorSessionDataStoreFactory(module, storeProvider);
  }
}
