/*
 * Produces a CloudGoalDataStore by resolving a WSGoalStore from storeProvider and handing it to
 * DataStoreModule.providesCloudGoalDataStore on each get() call.
 */
package com.galteren.android.core.base.injection;

import com.galteren.android.core.newarchitecture.data.store.cloud.WSGoalStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudGoalDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataStoreModule_ProvidesCloudGoalDataStoreFactory implements Factory<CloudGoalDataStore> {
    private final DataStoreModule module;
    /**
     * Kept as a provider so the WSGoalStore is resolved at get() time rather than at construction.
     */
    private final Provider<WSGoalStore> storeProvider;

    public DataStoreModule_ProvidesCloudGoalDataStoreFactory(DataStoreModule module, Provider<WSGoalStore> storeProvider) {
        assert module != null;
        this.module = module;
        assert storeProvider != null;
        this.storeProvider = storeProvider;
    }

    @Override
    public CloudGoalDataStore get() {
        // If the module returns null, checkNotNull throws a NullPointerException with this
        // message, so get() never yields null and a broken binding fails where it is injected.
        return Preconditions.checkNotNull(this.module.providesCloudGoalDataStore(this.storeProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CloudGoalDataStore> create(DataStoreModule module, Provider<WSGoalStore> storeProvider) {
        return new DataStoreModule_ProvidesCloudGoalDataStoreFactory(module, storeProvider);
    }
}
