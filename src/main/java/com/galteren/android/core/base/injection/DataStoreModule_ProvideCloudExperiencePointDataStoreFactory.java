package com.galteren.android.core.base.injection;

import com.galteren.android.core.newarchitecture.data.store.cloud.WSExperiencePointsStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudExperiencePointDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataStoreModule_ProvideCloudExperiencePointDataStoreFactory implements Factory<CloudExperiencePointDataStore> {
    private final DataStoreModule module;
    private final Provider<WSExperiencePointsStore> storeProvider;

    public DataStoreModule_ProvideCloudExperiencePointDataStoreFactory(DataStoreModule module, Provider<WSExperiencePointsStore> storeProvider) {
        assert module != null;
        this.module = module;
        assert storeProvider != null;
        this.storeProvider = storeProvider;
    }

    @Override
    public CloudExperiencePointDataStore get() {
        return Preconditions.checkNotNull(this.module.provideCloudExperiencePointDataStore(this.storeProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CloudExperiencePointDataStore> create(DataStoreModule module, Provider<WSExperiencePointsStore> storeProvider) {
        return new DataStoreModule_ProvideCloudExperiencePointDataStoreFactory(module, storeProvider);
    }
}
