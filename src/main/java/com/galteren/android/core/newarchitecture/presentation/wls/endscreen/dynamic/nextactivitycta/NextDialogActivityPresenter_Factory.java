/*
 * Builds NextDialogActivityPresenter from seven providers. The static create method stores the
 * providers, and each call to get asks every provider for a value and constructs a new presenter.
 * Whether two presenters share a dependency depends on what each provider returns. The order of
 * the arguments in get must match the presenter constructor's order, because they are passed by
 * position.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.endscreen.dynamic.nextactivitycta;

import com.galteren.android.core.newarchitecture.domain.executors.contracts.PostExecutionThread;
import com.galteren.android.core.newarchitecture.domain.executors.contracts.ThreadExecutorProvider;
import com.galteren.android.core.newarchitecture.domain.repository.AccountRepository;
import com.galteren.android.core.newarchitecture.domain.repository.ContentRepository;
import com.galteren.android.core.newarchitecture.domain.repository.TutorRepository;
import com.galteren.android.core.newarchitecture.domain.repository.UserSessionRepository;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.DialogActivityUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NextDialogActivityPresenter_Factory
        implements Factory<NextDialogActivityPresenter> {
    /**
     * Each provider is stored once and read on every call to get, not at construction.
     */
    private final Provider<UserSessionRepository> userSessionRepositoryProvider;

    private final Provider<DialogActivityUseCase> dialogActivityUseCaseProvider;

    private final Provider<ContentRepository> contentRepositoryProvider;

    private final Provider<TutorRepository> tutorRepositoryProvider;

    private final Provider<AccountRepository> accountRepositoryProvider;

    private final Provider<ThreadExecutorProvider> threadExecutorProvider;

    private final Provider<PostExecutionThread> postExecutionThreadProvider;

    public NextDialogActivityPresenter_Factory(
            Provider<UserSessionRepository> userSessionRepositoryProvider,
            Provider<DialogActivityUseCase> dialogActivityUseCaseProvider,
            Provider<ContentRepository> contentRepositoryProvider,
            Provider<TutorRepository> tutorRepositoryProvider,
            Provider<AccountRepository> accountRepositoryProvider,
            Provider<ThreadExecutorProvider> threadExecutorProvider,
            Provider<PostExecutionThread> postExecutionThreadProvider) {
        // These asserts reject null providers only when the JVM runs with assertions enabled;
        // otherwise a null is stored and fails later, when get calls it.
        assert userSessionRepositoryProvider != null;
        this.userSessionRepositoryProvider = userSessionRepositoryProvider;
        assert dialogActivityUseCaseProvider != null;
        this.dialogActivityUseCaseProvider = dialogActivityUseCaseProvider;
        assert contentRepositoryProvider != null;
        this.contentRepositoryProvider = contentRepositoryProvider;
        assert tutorRepositoryProvider != null;
        this.tutorRepositoryProvider = tutorRepositoryProvider;
        assert accountRepositoryProvider != null;
        this.accountRepositoryProvider = accountRepositoryProvider;
        assert threadExecutorProvider != null;
        this.threadExecutorProvider = threadExecutorProvider;
        assert postExecutionThreadProvider != null;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    @Override
    public NextDialogActivityPresenter get() {
        // Arguments follow the constructor's order: user session, use case, content, tutor,
        // account, thread executor, then post-execution thread. This differs from the order of the
        // fields here, so a reorder must be checked against the constructor.
        return new NextDialogActivityPresenter(
                userSessionRepositoryProvider.get(),
                dialogActivityUseCaseProvider.get(),
                contentRepositoryProvider.get(),
                tutorRepositoryProvider.get(),
                accountRepositoryProvider.get(),
                threadExecutorProvider.get(),
                postExecutionThreadProvider.get());
    }

    /**
     * Returns a new factory on each call; it calls no provider until get is invoked.
     */
    public static Factory<NextDialogActivityPresenter> create(
            Provider<UserSessionRepository> userSessionRepositoryProvider,
            Provider<DialogActivityUseCase> dialogActivityUseCaseProvider,
            Provider<ContentRepository> contentRepositoryProvider,
            Provider<TutorRepository> tutorRepositoryProvider,
            Provider<AccountRepository> accountRepositoryProvider,
            Provider<ThreadExecutorProvider> threadExecutorProvider,
            Provider<PostExecutionThread> postExecutionThreadProvider) {
        return new NextDialogActivityPresenter_Factory(
                userSessionRepositoryProvider,
                dialogActivityUseCaseProvider,
                contentRepositoryProvider,
                tutorRepositoryProvider,
                accountRepositoryProvider,
                threadExecutorProvider,
                postExecutionThreadProvider);
    }
}
