/*
 * Supplies PaymentRepository: each get() pulls a PaymentDataRepository from repositoryProvider,
 * routes it through RepositoryModule.providePaymentRepository and null-checks the result before
 * returning it.
 */
package com.galteren.android.core.base.injection;

import com.galteren.android.core.newarchitecture.data.repository.PaymentDataRepository;
import com.galteren.android.core.newarchitecture.domain.repository.PaymentRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidePaymentRepositoryFactory implements Factory<PaymentRepository> {
    private final RepositoryModule module;
    private final Provider<PaymentDataRepository> repositoryProvider;

    public RepositoryModule_ProvidePaymentRepositoryFactory(RepositoryModule module, Provider<PaymentDataRepository> repositoryProvider) {
        assert module != null;
        this.module = module;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public PaymentRepository get() {
        // The provider is resolved before the module method runs. A null result throws a
        // NullPointerException carrying this message rather than returning null to the caller.
        return Preconditions.checkNotNull(this.module.providePaymentRepository(this.repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PaymentRepository> create(RepositoryModule module, Provider<PaymentDataRepository> repositoryProvider) {
        return new RepositoryModule_ProvidePaymentRepositoryFactory(module, repositoryProvider);
    }
}
