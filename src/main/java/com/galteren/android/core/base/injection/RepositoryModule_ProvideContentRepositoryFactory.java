/*
 * Supplies the ContentRepository binding by chaining a Provider<ContentDataRepository> into
 * RepositoryModule.provideContentRepository, which returns its argument typed as the interface.
 * The module and provider are fixed at construction and shared by every later get() call.
 */
package com.galteren.android.core.base.injection;

import com.galteren.android.core.newarchitecture.data.repository.ContentDataRepository;
import com.galteren.android.core.newarchitecture.domain.repository.ContentRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideContentRepositoryFactory implements Factory<ContentRepository> {
    private final RepositoryModule module;
    private final Provider<ContentDataRepository> contentDataRepositoryProvider;

    public RepositoryModule_ProvideContentRepositoryFactory(RepositoryModule module, Provider<ContentDataRepository> contentDataRepositoryProvider) {
        // These asserts only run with assertions enabled; otherwise a null argument is stored
        // silently and fails with a NullPointerException on the first get().
        assert module != null;
        this.module = module;
        assert contentDataRepositoryProvider != null;
        this.contentDataRepositoryProvider = contentDataRepositoryProvider;
    }

    @Override
    public ContentRepository get() {
        return Preconditions.checkNotNull(this.module.provideContentRepository(this.contentDataRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ContentRepository> create(RepositoryModule module, Provider<ContentDataRepository> contentDataRepositoryProvider) {
        return new RepositoryModule_ProvideContentRepositoryFactory(module, contentDataRepositoryProvider);
    }
}
