/*
 * Supplies the AccountRepository binding through RepositoryModule.provideSessionRepository: get()
 * takes an AccountDataRepository from ecSessionRepositoryProvider, passes it to that method and
 * returns the result after a null check. The class and field names follow the module method's
 * name, not the AccountRepository type they produce.
 */
package com.galteren.android.core.base.injection;

import com.galteren.android.core.newarchitecture.data.repository.AccountDataRepository;
import com.galteren.android.core.newarchitecture.domain.repository.AccountRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideSessionRepositoryFactory implements Factory<AccountRepository> {
    private final RepositoryModule module;
    private final Provider<AccountDataRepository> ecSessionRepositoryProvider;

    public RepositoryModule_ProvideSessionRepositoryFactory(RepositoryModule module, Provider<AccountDataRepository> ecSessionRepositoryProvider) {
        assert module != null;
        this.module = module;
        assert ecSessionRepositoryProvider != null;
        this.ecSessionRepositoryProvider = ecSessionRepositoryProvider;
    }

    @Override
    public AccountRepository get() {
        // A null from provideSessionRepository raises a NullPointerException with this message
        // instead of returning null, so the failure appears at the injection point.
        return Preconditions.checkNotNull(this.module.provideSessionRepository(this.ecSessionRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AccountRepository> create(RepositoryModule module, Provider<AccountDataRepository> ecSessionRepositoryProvider) {
        return new RepositoryModule_ProvideSessionRepositoryFactory(module, ecSessionRepositoryProvider);
    }
}
