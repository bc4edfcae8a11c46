package com.galteren.android.core.base.injection;

import com.galteren.android.core.newarchitecture.data.store.cloud.WSCourseStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudCourseDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataStoreModule_ProvideCloudCourseDataStoreFactory implements Factory<CloudCourseDataStore> {
    private final DataStoreModule module;
    private final Provider<WSCourseStore> storeProvider;

    public DataStoreModule_ProvideCloudCourseDataStoreFactory(DataStoreModule module, Provider<WSCourseStore> storeProvider) {
        assert module != null;
        this.module = module;
        assert storeProvider != null;
        this.storeProvider = storeProvider;
    }

    @Override
    public CloudCourseDataStore get() {
        return Preconditions.checkNotNull(this.module.provideCloudCourseDataStore(this.storeProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CloudCourseDataStore> create(DataStoreModule module, Provider<WSCourseStore> storeProvider) {
        return new DataStoreModule_ProvideCloudCourseDataStoreFactory(module, storeProvider);
    }
}
