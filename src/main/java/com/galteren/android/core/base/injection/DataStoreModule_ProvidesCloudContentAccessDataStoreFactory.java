/*
 * Produces a CloudContentAccessDataStore on request: get() fetches a WSContentAccessStore from
 * storeProvider, passes it to DataStoreModule.providesCloudContentAccessDataStore and returns the
 * result after a null check. Build it with create or the constructor. No value is cached, so every
 * get() call repeats the provider lookup and the module call.
 */
package com.galteren.android.core.base.injection;

import com.galteren.android.core.newarchitecture.data.store.cloud.WSContentAccessStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudContentAccessDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataStoreModule_ProvidesCloudContentAccessDataStoreFactory implements Factory<CloudContentAccessDataStore> {
    private final DataStoreModule module;
    private final Provider<WSContentAccessStore> storeProvider;

    public DataStoreModule_ProvidesCloudContentAccessDataStoreFactory(DataStoreModule module, Provider<WSContentAccessStore> storeProvider) {
        // These asserts run only when assertions are enabled; otherwise a null module is stored
        // and fails as a NullPointerException on the first get().
        assert module != null;
        this.module = module;
        assert storeProvider != null;
        this.storeProvider = storeProvider;
    }

    @Override
    public CloudContentAccessDataStore get() {
        return Preconditions.checkNotNull(this.module.providesCloudContentAccessDataStore(this.storeProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CloudContentAccessDataStore> create(DataStoreModule module, Provider<WSContentAccessStore> storeProvider) {
        return new DataStoreModule_ProvidesCloudContentAccessDataStoreFactory(module, storeProvider);
    }
}
