/*
 * Supplies DialogLineRepository by fetching a DialogLineDataRepository from repositoryProvider and
 * passing it to RepositoryModule.provideDialogLineRepository on each get() call.
 */
package com.galteren.android.core.base.injection;

import com.galteren.android.core.newarchitecture.data.repository.DialogLineDataRepository;
import com.galteren.android.core.newarchitecture.domain.repository.DialogLineRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideDialogLineRepositoryFactory implements Factory<DialogLineRepository> {
    private final RepositoryModule module;
    private final Provider<DialogLineDataRepository> repositoryProvider;

    public RepositoryModule_ProvideDialogLineRepositoryFactory(RepositoryModule module, Provider<DialogLineDataRepository> repositoryProvider) {
        assert module != null;
        this.module = module;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public DialogLineRepository get() {
        // checkNotNull throws a NullPointerException with this message if the module method
        // returns null, so a missing implementation fails at injection time. The provider's get()
        // runs first, so its own failures surface before the null check.
        return Preconditions.checkNotNull(this.module.provideDialogLineRepository(this.repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DialogLineRepository> create(RepositoryModule module, Provider<DialogLineDataRepository> repositoryProvider) {
        return new RepositoryModule_ProvideDialogLineRepositoryFactory(module, repositoryProvider);
    }
}
