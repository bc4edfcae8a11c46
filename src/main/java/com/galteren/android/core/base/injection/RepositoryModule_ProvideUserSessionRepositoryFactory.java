/*
 * Supplies UserSessionRepository by resolving a UserSessionDataRepository from the injected
 * provider, passing it to RepositoryModule.provideUserSessionRepository and returning the non-null
 * result. The module reference and provider are final and set once, so one factory instance can
 * serve repeated get() calls.
 */
package com.galteren.android.core.base.injection;

import com.galteren.android.core.newarchitecture.data.repository.UserSessionDataRepository;
import com.galteren.android.core.newarchitecture.domain.repository.UserSessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideUserSessionRepositoryFactory implements Factory<UserSessionRepository> {
    private final RepositoryModule module;
    private final Provider<UserSessionDataRepository> repositoryProvider;

    public RepositoryModule_ProvideUserSessionRepositoryFactory(RepositoryModule module, Provider<UserSessionDataRepository> repositoryProvider) {
        assert module != null;
        this.module = module;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public UserSessionRepository get() {
        // The provider is consulted on every call; this factory adds no caching of its own on top
        // of it.
        return Preconditions.checkNotNull(this.module.provideUserSessionRepository(this.repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<UserSessionRepository> create(RepositoryModule module, Provider<UserSessionDataRepository> repositoryProvider) {
        return new RepositoryModule_ProvideUserSessionRepositoryFactory(module, repositoryProvider);
    }
}
