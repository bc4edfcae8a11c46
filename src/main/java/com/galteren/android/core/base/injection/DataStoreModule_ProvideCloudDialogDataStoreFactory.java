package com.galteren.android.core.base.injection;

import com.galteren.android.core.newarchitecture.data.store.cloud.WSDialogStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudDialogDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataStoreModule_ProvideCloudDialogDataStoreFactory implements Factory<CloudDialogDataStore> {
    private final DataStoreModule module;
    private final Provider<WSDialogStore> storeProvider;

    public DataStoreModule_ProvideCloudDialogDataStoreFactory(DataStoreModule module, Provider<WSDialogStore> storeProvider) {
        assert module != null;
        this.module = module;
        assert storeProvider != null;
        this.storeProvider = storeProvider;
    }

    @Override
    public CloudDialogDataStore get() {
        return Preconditions.checkNotNull(this.module.provideCloudDialogDataStore(this.storeProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CloudDialogDataStore> create(DataStoreModule module, Provider<WSDialogStore> storeProvider) {
        return new DataStoreModule_ProvideCloudDialogDataStoreFactory(module, storeProvider);
    }
}
