/*
 * Supplies ProgressRepository by chaining the injected Provider<ProgressDataRepository> into
 * RepositoryModule.provideProgressRepository on every get() call, with a non-null check on the
 * module's result.
 */
package com.galteren.android.core.base.injection;

import com.galteren.android.core.newarchitecture.data.repository.ProgressDataRepository;
import com.galteren.android.core.newarchitecture.domain.repository.ProgressRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideProgressRepositoryFactory implements Factory<ProgressRepository> {
    private final RepositoryModule module;
    /**
     * A provider, not an instance, is stored, so resolving ProgressDataRepository is deferred
     * until get() and repeated on each call.
     */
    private final Provider<ProgressDataRepository> repositoryProvider;

    public RepositoryModule_ProvideProgressRepositoryFactory(RepositoryModule module, Provider<ProgressDataRepository> repositoryProvider) {
        assert module != null;
        this.module = module;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public ProgressRepository get() {
        return Preconditions.checkNotNull(this.module.provideProgressRepository(this.repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Returns the Factory interface type, which is itself a Provider, so the result can be passed
     * wherever a Provider<ProgressRepository> is expected.
     */
    public static Factory<ProgressRepository> create(RepositoryModule module, Provider<ProgressDataRepository> repositoryProvider) {
        return new RepositoryModule_ProvideProgressRepositoryFactory(module, repositoryProvider);
    }
}
