package com.galteren.android.core.base.injection;

import com.galteren.android.core.newarchitecture.data.source.preference.EcUserPreferenceSource;
import com.galteren.android.core.newarchitecture.data.source.preference.UserPreferenceSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataStoreModule_ProvideUserPreferenceSourceFactory implements Factory<UserPreferenceSource> {
    private final DataStoreModule module;
    private final Provider<EcUserPreferenceSource> sourceProvider;

    public DataStoreModule_ProvideUserPreferenceSourceFactory(DataStoreModule module, Provider<EcUserPreferenceSource> sourceProvider) {
        assert module != null;
        this.module = module;
        assert sourceProvider != null;
        this.sourceProvider = sourceProvider;
    }

    @Override
    public UserPreferenceSource get() {
        return Preconditions.checkNotNull(this.module.provideUserPreferenceSource(this.sourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<UserPreferenceSource> create(DataStoreModule module, Provider<EcUserPreferenceSource> sourceProvider) {
        return new DataStoreModule_ProvideUserPreferenceSourceFactory(module, sourceProvider);
    }
}
