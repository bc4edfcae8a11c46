/*
 * Supplies the ConfigRepository binding: get() asks the injected provider for a
 * ConfigDataRepository, passes it through RepositoryModule.provideConfigRepository and returns the
 * result only if it is non-null. Construct the factory through create or the constructor before
 * calling get().
 */
package com.galteren.android.core.base.injection;

import com.galteren.android.core.newarchitecture.data.repository.ConfigDataRepository;
import com.galteren.android.core.newarchitecture.domain.repository.ConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideConfigRepositoryFactory implements Factory<ConfigRepository> {
    private final RepositoryModule module;
    private final Provider<ConfigDataRepository> configDataRepositoryProvider;

    public RepositoryModule_ProvideConfigRepositoryFactory(RepositoryModule module, Provider<ConfigDataRepository> configDataRepositoryProvider) {
        assert module != null;
        this.module = module;
        assert configDataRepositoryProvider != null;
        this.configDataRepositoryProvider = configDataRepositoryProvider;
    }

    @Override
    public ConfigRepository get() {
        // No caching happens here; each call fetches from the provider and calls the module again,
        // so sharing one instance depends on how the provider is scoped.
        return Preconditions.checkNotNull(this.module.provideConfigRepository(this.configDataRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ConfigRepository> create(RepositoryModule module, Provider<ConfigDataRepository> configDataRepositoryProvider) {
        return new RepositoryModule_ProvideConfigRepositoryFactory(module, configDataRepositoryProvider);
    }
}
