package com.galteren.android.core.base.injection;

import com.galteren.android.core.newarchitecture.data.store.cloud.WSWordStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudWordDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataStoreModule_ProvideCloudWordDataStoreFactory implements Factory<CloudWordDataStore> {
    private final DataStoreModule module;
    private final Provider<WSWordStore> storeProvider;

    public DataStoreModule_ProvideCloudWordDataStoreFactory(DataStoreModule module, Provider<WSWordStore> storeProvider) {
        assert module != null;
        this.module = module;
        assert storeProvider != null;
        this.storeProvider = storeProvider;
    }

    @Override
    public CloudWordDataStore get() {
        return Preconditions.checkNotNull(this.module.provideCloudWordDataStore(this.storeProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CloudWordDataStore> create(DataStoreModule module, Provider<WSWordStore> storeProvider) {
        return new DataStoreModule_ProvideCloudWordDataStoreFactory(module, storeProvider);
    }
}
