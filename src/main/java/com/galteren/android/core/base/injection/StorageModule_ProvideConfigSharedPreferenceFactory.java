package com.galteren.android.core.base.injection;

import com.galteren.android.core.newarchitecture.data.source.local.sharedpreference.ConfigSharedPreferences;
import com.galteren.android.core.newarchitecture.data.source.local.sharedpreference.SharedPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_ProvideConfigSharedPreferenceFactory implements Factory<SharedPreference> {
    private final StorageModule module;
    private final Provider<ConfigSharedPreferences> configSharedPreferencesProvider;

    public StorageModule_ProvideConfigSharedPreferenceFactory(StorageModule module, Provider<ConfigSharedPreferences> configSharedPreferencesProvider) {
        assert module != null;
        this.module = module;
        assert configSharedPreferencesProvider != null;
        this.configSharedPreferencesProvider = configSharedPreferencesProvider;
    }

    @Override
    public SharedPreference get() {
        return Preconditions.checkNotNull(this.module.provideConfigSharedPreference(this.configSharedPreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SharedPreference> create(StorageModule module, Provider<ConfigSharedPreferences> configSharedPreferencesProvider) {
        return new StorageModule_ProvideConfigSharedPreferenceFactory(module, configSharedPreferencesProvider);
    }
}
