package com.galteren.android.core.base.injection;

import com.galteren.android.core.newarchitecture.data.store.cache.DBWordStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheWordDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataStoreModule_ProvideCacheWordDataStoreFactory implements Factory<CacheWordDataStore> {
    private final DataStoreModule module;
    private final Provider<DBWordStore> storeProvider;

    public DataStoreModule_ProvideCacheWordDataStoreFactory(DataStoreModule module, Provider<DBWordStore> storeProvider) {
        assert module != null;
        this.module = module;
        assert storeProvider != null;
        this.storeProvider = storeProvider;
    }

    @Override
    public CacheWordDataStore get() {
        return Preconditions.checkNotNull(this.module.provideCacheWordDataStore(this.storeProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CacheWordDataStore> create(DataStoreModule module, Provider<DBWordStore> storeProvider) {
        return new DataStoreModule_ProvideCacheWordDataStoreFactory(module, storeProvider);
    }
}
