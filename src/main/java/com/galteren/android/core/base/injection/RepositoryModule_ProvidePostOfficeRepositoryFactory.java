/*
 * Supplies PostOfficeRepository by resolving a PostOfficeDataRepository from the provider and
 * passing it to RepositoryModule.providePostOfficeRepository, which hands it back typed as the
 * interface. The factory keeps no state beyond the two references set at construction.
 */
package com.galteren.android.core.base.injection;

import com.galteren.android.core.newarchitecture.data.repository.PostOfficeDataRepository;
import com.galteren.android.core.newarchitecture.domain.repository.PostOfficeRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidePostOfficeRepositoryFactory implements Factory<PostOfficeRepository> {
    private final RepositoryModule module;
    private final Provider<PostOfficeDataRepository> repositoryProvider;

    public RepositoryModule_ProvidePostOfficeRepositoryFactory(RepositoryModule module, Provider<PostOfficeDataRepository> repositoryProvider) {
        // These asserts are checked only when the JVM runs with -ea; with assertions off, a null
        // module here fails later as a NullPointerException inside get().
        assert module != null;
        this.module = module;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public PostOfficeRepository get() {
        return Preconditions.checkNotNull(this.module.providePostOfficeRepository(this.repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PostOfficeRepository> create(RepositoryModule module, Provider<PostOfficeDataRepository> repositoryProvider) {
        return new RepositoryModule_ProvidePostOfficeRepositoryFactory(module, repositoryProvider);
    }
}
