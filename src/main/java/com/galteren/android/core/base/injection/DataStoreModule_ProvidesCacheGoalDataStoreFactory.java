package com.galteren.android.core.base.injection;

import com.galteren.android.core.newarchitecture.data.store.cache.DBGoalStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheGoalDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataStoreModule_ProvidesCacheGoalDataStoreFactory implements Factory<CacheGoalDataStore> {
    private final DataStoreModule module;
    private final Provider<DBGoalStore> storeProvider;

    public DataStoreModule_ProvidesCacheGoalDataStoreFactory(DataStoreModule module, Provider<DBGoalStore> storeProvider) {
        assert module != null;
        this.module = module;
        assert storeProvider != null;
        this.storeProvider = storeProvider;
    }

    @Override
    public CacheGoalDataStore get() {
        return Preconditions.checkNotNull(this.module.providesCacheGoalDataStore(this.storeProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CacheGoalDataStore> create(DataStoreModule module, Provider<DBGoalStore> storeProvider) {
        return new DataStoreModule_ProvidesCacheGoalDataStoreFactory(module, storeProvider);
    }
}
