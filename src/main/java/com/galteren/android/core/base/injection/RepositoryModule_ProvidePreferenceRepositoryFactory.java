/*
 * Supplies PreferenceRepository: get() reads a PreferenceDataRepository from
 * preferenceDataRepositoryProvider, calls RepositoryModule.providePreferenceRepository with it and
 * returns the result if it is non-null. The constructor and create take the same two arguments and
 * can be used interchangeably.
 */
package com.galteren.android.core.base.injection;

import com.galteren.android.core.newarchitecture.data.repository.PreferenceDataRepository;
import com.galteren.android.core.newarchitecture.domain.repository.PreferenceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidePreferenceRepositoryFactory implements Factory<PreferenceRepository> {
    private final RepositoryModule module;
    private final Provider<PreferenceDataRepository> preferenceDataRepositoryProvider;

    public RepositoryModule_ProvidePreferenceRepositoryFactory(RepositoryModule module, Provider<PreferenceDataRepository> preferenceDataRepositoryProvider) {
        assert module != null;
        this.module = module;
        assert preferenceDataRepositoryProvider != null;
        this.preferenceDataRepositoryProvider = preferenceDataRepositoryProvider;
    }

    @Override
    public PreferenceRepository get() {
        // Nothing is memoized here, so two get() calls return the same object only if the provider
        // returns the same PreferenceDataRepository both times. A null from the module throws a
        // NullPointerException.
        return Preconditions.checkNotNull(this.module.providePreferenceRepository(this.preferenceDataRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PreferenceRepository> create(RepositoryModule module, Provider<PreferenceDataRepository> preferenceDataRepositoryProvider) {
        return new RepositoryModule_ProvidePreferenceRepositoryFactory(module, preferenceDataRepositoryProvider);
    }
}
