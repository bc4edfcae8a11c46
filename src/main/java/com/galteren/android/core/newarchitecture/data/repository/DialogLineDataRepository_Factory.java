package com.galteren.android.core.newarchitecture.data.repository;

import com.galteren.android.core.newarchitecture.data.store.contract.CacheLineDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudLineDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DialogLineDataRepository_Factory implements Factory<DialogLineDataRepository> {
  private final Provider<CloudLineDataStore> cloudLineDataStoreProvider;

  private final Provider<CacheLineDataStore> cacheLineDataStoreProvider;

  public DialogLineDataRepository_Factory(
      Provider<CloudLineDataStore> cloudLineDataStoreProvider,
      Provider<CacheLineDataStore> cacheLineDataStoreProvider) {
    assert cloudLineDataStoreProvider != null;
    this.cloudLineDataStoreProvider = cloudLineDataStoreProvider;
    assert cacheLineDataStoreProvider != null;
    this.cacheLineDataStoreProvider = cacheLineDataStoreProvider;
  }

  @Override
  public DialogLineDataRepository get() {
    return new DialogLineDataRepository(cloudLineDataStoreProvider.get(), cacheLineDataStoreProvider.get());
  }

  public static Factory<DialogLineDataRepository> create(
      Provider<CloudLineDataStore> cloudLineDataStoreProvider,
      Provider<CacheLineDataStore> cacheLineDataStoreProvider) {
    return new DialogLineDataRepository_Factory(cloudLineDataStoreProvider, cacheLineDataStoreProvider);
  }
}
