package com.galteren.android.core.base.injection;

import com.galteren.android.core.newarchitecture.data.repository.WordDataRepository;
import com.galteren.android.core.newarchitecture.domain.repository.WordsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesWordsRepositoryFactory implements Factory<WordsRepository> {
    private final RepositoryModule module;
    private final Provider<WordDataRepository> repositoryProvider;

    public RepositoryModule_ProvidesWordsRepositoryFactory(RepositoryModule module, Provider<WordDataRepository> repositoryProvider) {
        assert module != null;
        this.module = module;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public WordsRepository get() {
        return Preconditions.checkNotNull(this.module.providesWordsRepository(this.repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<WordsRepository> create(RepositoryModule module, Provider<WordDataRepository> repositoryProvider) {
        return new RepositoryModule_ProvidesWordsRepositoryFactory(module, repositoryProvider);
    }
}
