/*
 * Supplies ChatRepository: get() takes a ChatDataRepository from repositoryProvider and routes it
 * through RepositoryModule.providesChatRepository, whose provides- prefix is carried into this
 * class name.
 */
package com.galteren.android.core.base.injection;

import com.galteren.android.core.newarchitecture.data.repository.ChatDataRepository;
import com.galteren.android.core.newarchitecture.domain.repository.ChatRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesChatRepositoryFactory implements Factory<ChatRepository> {
    private final RepositoryModule module;
    private final Provider<ChatDataRepository> repositoryProvider;

    public RepositoryModule_ProvidesChatRepositoryFactory(RepositoryModule module, Provider<ChatDataRepository> repositoryProvider) {
        assert module != null;
        this.module = module;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public ChatRepository get() {
        // If the module method returns null, checkNotNull throws a NullPointerException with this
        // message, so callers of get() never receive null.
        return Preconditions.checkNotNull(this.module.providesChatRepository(this.repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Has the same effect as the constructor, with the result returned as the Factory type.
     */
    public static Factory<ChatRepository> create(RepositoryModule module, Provider<ChatDataRepository> repositoryProvider) {
        return new RepositoryModule_ProvidesChatRepositoryFactory(module, repositoryProvider);
    }
}
