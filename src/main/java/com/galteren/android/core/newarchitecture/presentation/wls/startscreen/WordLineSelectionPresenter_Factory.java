/*
 * Builds WordLineSelectionPresenter instances for Dagger. It keeps one Provider for each
 * constructor dependency. Each get() call fetches a value from every provider and constructs a new
 * presenter. The factory itself does not cache, so each call returns a separate instance.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.startscreen;

import com.galteren.android.core.newarchitecture.domain.executors.contracts.PostExecutionThread;
import com.galteren.android.core.newarchitecture.domain.executors.contracts.ThreadExecutorProvider;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.LineWordsUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.WordLineSelectionNotifier;
import com.galteren.android.core.newarchitecture.tools.contracts.AnalyticsEventSender;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WordLineSelectionPresenter_Factory implements Factory<WordLineSelectionPresenter> {
  /**
   * One provider per presenter constructor parameter, each stored as-is and only read in get().
   */
  private final Provider<LineWordsUseCase> lineWordsUseCaseProvider;

  private final Provider<WordLineSelectionNotifier> wordLineSelectionNotifierProvider;

  private final Provider<AnalyticsEventSender> analyticsEventSenderProvider;

  private final Provider<ThreadExecutorProvider> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public WordLineSelectionPresenter_Factory(
      Provider<LineWordsUseCase> lineWordsUseCaseProvider,
      Provider<WordLineSelectionNotifier> wordLineSelectionNotifierProvider,
      Provider<AnalyticsEventSender> analyticsEventSenderProvider,
      Provider<ThreadExecutorProvider> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // Each assert runs only when JVM assertions are enabled. Without them, a null provider is
    // stored and fails with a NullPointerException at the first get().
    assert lineWordsUseCaseProvider != null;
    this.lineWordsUseCaseProvider = lineWordsUseCaseProvider;
    assert wordLineSelectionNotifierProvider != null;
    this.wordLineSelectionNotifierProvider = wordLineSelectionNotifierProvider;
    assert analyticsEventSenderProvider != null;
    this.analyticsEventSenderProvider = analyticsEventSenderProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public WordLineSelectionPresenter get() {
    // Fetches from the providers in the presenter's constructor parameter order, once per call, so
    // the dependencies are looked up again for every presenter built.
    return new WordLineSelectionPresenter(
        lineWordsUseCaseProvider.get(),
        wordLineSelectionNotifierProvider.get(),
        analyticsEventSenderProvider.get(),
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get());
  }

  /**
   * Static entry point that wraps the constructor and returns the instance through the Factory
   * interface, so callers depend only on Factory<WordLineSelectionPresenter>.
   */
  public static Factory<WordLineSelectionPresenter> create(
      Provider<LineWordsUseCase> lineWordsUseCaseProvider,
      Provider<WordLineSelectionNotifier> wordLineSelectionNotifierProvider,
      Provider<AnalyticsEventSender> analyticsEventSenderProvider,
      Provider<ThreadExecutorProvider> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new WordLineSelectionPresenter_Factory(
        lineWordsUseCaseProvider,
        wordLineSelectionNotifierProvider,
        analyticsEventSenderProvider,
        threadExecutorProvider,
        postExecutionThreadProvider);
  }
}
