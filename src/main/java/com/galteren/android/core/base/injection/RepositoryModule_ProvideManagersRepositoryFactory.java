/*
 * Supplies ManagersRepository backed by an OldEcManagerRepository: get() obtains that object from
 * the provider, passes it to RepositoryModule.provideManagersRepository and returns the module's
 * result after a null check.
 */
package com.galteren.android.core.base.injection;

import com.galteren.android.core.newarchitecture.data.repository.OldEcManagerRepository;
import com.galteren.android.core.newarchitecture.domain.repository.ManagersRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideManagersRepositoryFactory implements Factory<ManagersRepository> {
    private final RepositoryModule module;
    /**
     * A provider is held rather than a resolved instance, so the OldEcManagerRepository is looked
     * up at each get() call and never during construction.
     */
    private final Provider<OldEcManagerRepository> oldEcManagerRepositoryProvider;

    public RepositoryModule_ProvideManagersRepositoryFactory(RepositoryModule module, Provider<OldEcManagerRepository> oldEcManagerRepositoryProvider) {
        assert module != null;
        this.module = module;
        assert oldEcManagerRepositoryProvider != null;
        this.oldEcManagerRepositoryProvider = oldEcManagerRepositoryProvider;
    }

    @Override
    public ManagersRepository get() {
        return Preconditions.checkNotNull(this.module.provideManagersRepository(this.oldEcManagerRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * This static entry point is equivalent to the constructor; it returns the Factory interface
     * type, so callers depend only on get().
     */
    public static Factory<ManagersRepository> create(RepositoryModule module, Provider<OldEcManagerRepository> oldEcManagerRepositoryProvider) {
        return new RepositoryModule_ProvideManagersRepositoryFactory(module, oldEcManagerRepositoryProvider);
    }
}
