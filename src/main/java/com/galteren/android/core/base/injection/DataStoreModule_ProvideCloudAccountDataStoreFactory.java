package com.galteren.android.core.base.injection;

import com.galteren.android.core.newarchitecture.data.store.cloud.WSAccountStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudAccountDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataStoreModule_ProvideCloudAccountDataStoreFactory implements Factory<CloudAccountDataStore> {
    private final DataStoreModule module;
    private final Provider<WSAccountStore> storeProvider;

    public DataStoreModule_ProvideCloudAccountDataStoreFactory(DataStoreModule module, Provider<WSAccountStore> storeProvider) {
        assert module != null;
        this.module = module;
        assert storeProvider != null;
        this.storeProvider = storeProvider;
    }

    @Override
    public CloudAccountDataStore get() {
        return Preconditions.checkNotNull(this.module.provideCloudAccountDataStore(this.storeProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CloudAccountDataStore> create(DataStoreModule module, Provider<WSAccountStore> storeProvider) {
        return new DataStoreModule_ProvideCloudAccountDataStoreFactory(module, storeProvider);
    }
}
