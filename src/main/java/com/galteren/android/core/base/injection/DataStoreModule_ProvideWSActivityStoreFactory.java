package com.galteren.android.core.base.injection;

import com.galteren.android.core.newarchitecture.data.store.cloud.WSActivityStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudActivityDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataStoreModule_ProvideWSActivityStoreFactory implements Factory<CloudActivityDataStore> {
    private final DataStoreModule module;
    private final Provider<WSActivityStore> storeProvider;

    public DataStoreModule_ProvideWSActivityStoreFactory(DataStoreModule module, Provider<WSActivityStore> storeProvider) {
        assert module != null;
        this.module = module;
        assert storeProvider != null;
        this.storeProvider = storeProvider;
    }

    @Override
    public CloudActivityDataStore get() {
        return Preconditions.checkNotNull(this.module.provideWSActivityStore(this.storeProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CloudActivityDataStore> create(DataStoreModule module, Provider<WSActivityStore> storeProvider) {
        return new DataStoreModule_ProvideWSActivityStoreFactory(module, storeProvider);
    }
}
