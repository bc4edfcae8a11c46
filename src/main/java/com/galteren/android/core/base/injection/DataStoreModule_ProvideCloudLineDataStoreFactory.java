package com.galteren.android.core.base.injection;

import com.galteren.android.core.newarchitecture.data.store.cloud.WSLineStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudLineDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataStoreModule_ProvideCloudLineDataStoreFactory implements Factory<CloudLineDataStore> {
    private final DataStoreModule module;
    private final Provider<WSLineStore> storeProvider;

    public DataStoreModule_ProvideCloudLineDataStoreFactory(DataStoreModule module, Provider<WSLineStore> storeProvider) {
        assert module != null;
        this.module = module;
        assert storeProvider != null;
        this.storeProvider = storeProvider;
    }

    @Override
    public CloudLineDataStore get() {
        return Preconditions.checkNotNull(this.module.provideCloudLineDataStore(this.storeProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CloudLineDataStore> create(DataStoreModule module, Provider<WSLineStore> storeProvider) {
        return new DataStoreModule_ProvideCloudLineDataStoreFactory(module, storeProvider);
    }
}
