package com.galteren.android.core.base.injection;

import com.galteren.android.core.newarchitecture.data.store.cloud.WSTutorSessionStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudTutorSessionDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataStoreModule_ProvideCloudTutorSessionDataStoreFactory implements Factory<CloudTutorSessionDataStore> {
    private final DataStoreModule module;
    private final Provider<WSTutorSessionStore> storeProvider;

    public DataStoreModule_ProvideCloudTutorSessionDataStoreFactory(DataStoreModule module, Provider<WSTutorSessionStore> storeProvider) {
        assert module != null;
        this.module = module;
        assert storeProvider != null;
        this.storeProvider = storeProvider;
    }

    @Override
    public CloudTutorSessionDataStore get() {
        return Preconditions.checkNotNull(this.module.provideCloudTutorSessionDataStore(this.storeProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CloudTutorSessionDataStore> create(DataStoreModule module, Provider<WSTutorSessionStore> storeProvider) {
        return new DataStoreModule_ProvideCloudTutorSessionDataStoreFactory(module, storeProvider);
    }
}
