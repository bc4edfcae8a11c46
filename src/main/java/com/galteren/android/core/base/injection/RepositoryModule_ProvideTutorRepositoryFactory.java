/*
 * Supplies TutorRepository: each get() takes a TutorDataRepository from repositoryProvider and
 * returns RepositoryModule.provideTutorRepository applied to it, failing with a
 * NullPointerException if that result is null.
 */
package com.galteren.android.core.base.injection;

import com.galteren.android.core.newarchitecture.data.repository.TutorDataRepository;
import com.galteren.android.core.newarchitecture.domain.repository.TutorRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideTutorRepositoryFactory implements Factory<TutorRepository> {
    private final RepositoryModule module;
    private final Provider<TutorDataRepository> repositoryProvider;

    public RepositoryModule_ProvideTutorRepositoryFactory(RepositoryModule module, Provider<TutorDataRepository> repositoryProvider) {
        // Both asserts are skipped unless assertions are enabled, so under normal runs a null
        // argument is accepted here and only fails on the first get(), not at construction.
        assert module != null;
        this.module = module;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public TutorRepository get() {
        return Preconditions.checkNotNull(this.module.provideTutorRepository(this.repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TutorRepository> create(RepositoryModule module, Provider<TutorDataRepository> repositoryProvider) {
        return new RepositoryModule_ProvideTutorRepositoryFactory(module, repositoryProvider);
    }
}
