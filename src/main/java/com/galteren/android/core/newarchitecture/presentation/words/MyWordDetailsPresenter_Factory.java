/*
 * Dagger Factory that builds MyWordDetailsPresenter from five providers. create is a static
 * shortcut to the constructor, which stores the providers. Each get call asks every provider for a
 * value and passes the values in constructor order to a new presenter, so two calls to get return
 * different presenter instances.
 */
package com.galteren.android.core.newarchitecture.presentation.words;

import com.galteren.android.core.newarchitecture.domain.executors.contracts.PostExecutionThread;
import com.galteren.android.core.newarchitecture.domain.executors.contracts.ThreadExecutorProvider;
import com.galteren.android.core.newarchitecture.domain.repository.WordsRepository;
import com.galteren.android.core.newarchitecture.interactors.usecase.contract.WordCardDetailsPlayerUseCase;
import com.galteren.android.core.newarchitecture.tools.contracts.CrashReport;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds one Provider per presenter dependency, each final and set once in the constructor.
 */
public final class MyWordDetailsPresenter_Factory implements Factory<MyWordDetailsPresenter> {
  private final Provider<WordCardDetailsPlayerUseCase> wordCardDetailsPlayerUseCaseProvider;

  private final Provider<WordsRepository> wordsRepositoryProvider;

  private final Provider<ThreadExecutorProvider> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<CrashReport> crashReportProvider;

  public MyWordDetailsPresenter_Factory(
      Provider<WordCardDetailsPlayerUseCase> wordCardDetailsPlayerUseCaseProvider,
      Provider<WordsRepository> wordsRepositoryProvider,
      Provider<ThreadExecutorProvider> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<CrashReport> crashReportProvider) {
    // These checks run only when Java assertions are enabled; without them a null provider is
    // stored and fails on the first get.
    assert wordCardDetailsPlayerUseCaseProvider != null;
    this.wordCardDetailsPlayerUseCaseProvider = wordCardDetailsPlayerUseCaseProvider;
    assert wordsRepositoryProvider != null;
    this.wordsRepositoryProvider = wordsRepositoryProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    assert crashReportProvider != null;
    this.crashReportProvider = crashReportProvider;
  }

  @Override
  public MyWordDetailsPresenter get() {
    // The argument order must match the presenter constructor: use case, repository, thread
    // executor, post-execution thread, crash report.
    return new MyWordDetailsPresenter(
        wordCardDetailsPlayerUseCaseProvider.get(),
        wordsRepositoryProvider.get(),
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get(),
        crashReportProvider.get());
  }

  /**
   * Returns the factory typed as its Factory interface, which is the same as calling the
   * constructor.
   */
  public static Factory<MyWordDetailsPresenter> create(
      Provider<WordCardDetailsPlayerUseCase> wordCardDetailsPlayerUseCaseProvider,
      Provider<WordsRepository> wordsRepositoryProvider,
      Provider<ThreadExecutorProvider> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<CrashReport> crashReportProvider) {
    return new MyWordDetailsPresenter_Factory(
        wordCardDetailsPlayerUseCaseProvider,
        wordsRepositoryProvider,
        threadExecutorProvider,
        postExecutionThreadProvider,
        crashReportProvider);
  }
}
