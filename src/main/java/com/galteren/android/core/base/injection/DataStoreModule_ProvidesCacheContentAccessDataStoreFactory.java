package com.galteren.android.core.base.injection;

import com.galteren.android.core.newarchitecture.data.store.cache.DBContentAccessStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheContentAccessDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataStoreModule_ProvidesCacheContentAccessDataStoreFactory implements Factory<CacheContentAccessDataStore> {
    private final DataStoreModule module;
    private final Provider<DBContentAccessStore> storeProvider;

    public DataStoreModule_ProvidesCacheContentAccessDataStoreFactory(DataStoreModule module, Provider<DBContentAccessStore> storeProvider) {
        assert module != null;
        this.module = module;
        assert storeProvider != null;
        this.storeProvider = storeProvider;
    }

    @Override
    public CacheContentAccessDataStore get() {
        return Preconditions.checkNotNull(this.module.providesCacheContentAccessDataStore(this.storeProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CacheContentAccessDataStore> create(DataStoreModule module, Provider<DBContentAccessStore> storeProvider) {
        return new DataStoreModule_ProvidesCacheContentAccessDataStoreFactory(module, storeProvider);
    }
}
