package com.galteren.android.core.base.injection;

import com.galteren.android.core.newarchitecture.data.store.cloud.WSClassStore;
import com.galteren.android.core.newarchitecture.data.store.contract.ClassDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataStoreModule_ProvideClassDataStoreFactory implements Factory<ClassDataStore> {
    private final DataStoreModule module;
    private final Provider<WSClassStore> storeProvider;

    public DataStoreModule_ProvideClassDataStoreFactory(DataStoreModule module, Provider<WSClassStore> storeProvider) {
        assert module != null;
        this.module = module;
        assert storeProvider != null;
        this.storeProvider = storeProvider;
    }

    @Override
    public ClassDataStore get() {
        return Preconditions.checkNotNull(this.module.provideClassDataStore(this.storeProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ClassDataStore> create(DataStoreModule module, Provider<WSClassStore> storeProvider) {
        return new DataStoreModule_ProvideClassDataStoreFactory(module, storeProvider);
    }
}
