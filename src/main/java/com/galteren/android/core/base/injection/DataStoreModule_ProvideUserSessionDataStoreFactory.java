package com.galteren.android.core.base.injection;

import com.galteren.android.core.newarchitecture.data.store.cache.UserSessionStore;
import com.galteren.android.core.newarchitecture.data.store.contract.UserSessionDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataStoreModule_ProvideUserSessionDataStoreFactory implements Factory<UserSessionDataStore> {
    private final DataStoreModule module;
    private final Provider<UserSessionStore> storeProvider;

    public DataStoreModule_ProvideUserSessionDataStoreFactory(DataStoreModule module, Provider<UserSessionStore> storeProvider) {
        assert module != null;
        this.module = module;
        assert storeProvider != null;
        this.storeProvider = storeProvider;
    }

    @Override
    public UserSessionDataStore get() {
        return Preconditions.checkNotNull(this.module.provideUserSessionDataStore(this.storeProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<UserSessionDataStore> create(DataStoreModule module, Provider<UserSessionStore> storeProvider) {
        return new DataStoreModule_ProvideUserSessionDataStoreFactory(module, storeProvider);
    }
}
