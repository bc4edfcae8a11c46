package com.galteren.android.core.newarchitecture.presentation.wls.endscreen.fixed;

import com.galteren.android.core.newarchitecture.domain.executors.contracts.PostExecutionThread;
import com.galteren.android.core.newarchitecture.domain.executors.contracts.ThreadExecutorProvider;
import com.galteren.android.core.newarchitecture.domain.repository.AccountRepository;
import com.galteren.android.core.newarchitecture.domain.repository.ContentRepository;
import com.galteren.android.core.newarchitecture.domain.repository.ProgressRepository;
import com.galteren.android.core.newarchitecture.domain.repository.TutorRepository;
import com.galteren.android.core.newarchitecture.domain.repository.UserSessionRepository;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.DialogActivityUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.LineWordsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FixedItemEndScreenPresenter_Factory implements Factory<FixedItemEndScreenPresenter> {
  private final Provider<UserSessionRepository> userSessionRepositoryProvider;

  private final Provider<ProgressRepository> progressRepositoryProvider;

  private final Provider<DialogActivityUseCase> dialogActivityUseCaseProvider;

  private final Provider<ContentRepository> contentRepositoryProvider;

  private final Provider<TutorRepository> tutorRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<LineWordsUseCase> lineWordsUseCaseProvider;

  private final Provider<ThreadExecutorProvider> threadExecutorProviderProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public FixedItemEndScreenPresenter_Factory(
      Provider<UserSessionRepository> userSessionRepositoryProvider,
      Provider<ProgressRepository> progressRepositoryProvider,
      Provider<DialogActivityUseCase> dialogActivityUseCaseProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<TutorRepository> tutorRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<LineWordsUseCase> lineWordsUseCaseProvider,
      Provider<ThreadExecutorProvider> threadExecutorProviderProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    assert userSessionRepositoryProvider != null;
    this.userSessionRepositoryProvider = userSessionRepositoryProvider;
    assert progressRepositoryProvider != null;
    this.progressRepositoryProvider = progressRepositoryProvider;
    assert dialogActivityUseCaseProvider != null;
    this.dialogActivityUseCaseProvider = dialogActivityUseCaseProvider;
    assert contentRepositoryProvider != null;
    this.contentRepositoryProvider = contentRepositoryProvider;
    assert tutorRepositoryProvider != null;
    this.tutorRepositoryProvider = tutorRepositoryProvider;
    assert accountRepositoryProvider != null;
    this.accountRepositoryProvider = accountRepositoryProvider;
    assert lineWordsUseCaseProvider != null;
    this.lineWordsUseCaseProvider = lineWordsUseCaseProvider;
    assert threadExecutorProviderProvider != null;
    this.threadExecutorProviderProvider = threadExecutorProviderProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public FixedItemEndScreenPresenter get() {
    return new FixedItemEndScreenPresenter(userSessionRepositoryProvider.get(), progressRepositoryProvider.get(), dialogActivityUseCaseProvider.get(), contentRepositoryProvider.get(), tutorRepositoryProvider.get(), accountRepositoryProvider.get(), lineWordsUseCaseProvider.get(), threadExecutorProviderProvider.get(), postExecutionThreadProvider.get());
  }

  public static Factory<FixedItemEndScreenPresenter> create(
      Provider<UserSessionRepository> userSessionRepositoryProvider,
      Provider<ProgressRepository> progressRepositoryProvider,
      Provider<DialogActivityUseCase> dialogActivityUseCaseProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<TutorRepository> tutorRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<LineWordsUseCase> lineWordsUseCaseProvider,
      Provider<ThreadExecutorProvider> threadExecutorProviderProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new FixedItemEndScreenPresenter_Factory(userSessionRepositoryProvider, progressRepositoryProvider, dialogActivityUseCaseProvider, contentRepositoryProvider, tutorRepositoryProvider, accountRepositoryProvider, lineWordsUseCaseProvider, threadExecutorProviderProvider, postExecutionThreadProvider);
  }
}
