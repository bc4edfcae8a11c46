/*
 * Creates EndScreenPresenter instances for Dagger. Each get() asks all six providers for a value
 * and passes them, in constructor order, to a new presenter. The factory keeps providers rather
 * than values, so the objects a presenter receives depend on how the component scopes those
 * providers. The feature knob provider is read on each get(), but the presenter consults the knob
 * only in its constructor. create() builds the same factory through a static method.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.endscreen.dynamic;

import com.galteren.android.core.newarchitecture.domain.executors.contracts.PostExecutionThread;
import com.galteren.android.core.newarchitecture.domain.executors.contracts.ThreadExecutorProvider;
import com.galteren.android.core.newarchitecture.domain.repository.ProgressRepository;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.DialogLineUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.FeatureKnobUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.LineWordsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EndScreenPresenter_Factory implements Factory<EndScreenPresenter> {
  private final Provider<DialogLineUseCase> dialogLineUseCaseProvider;

  private final Provider<LineWordsUseCase> lineWordsUseCaseProvider;

  private final Provider<FeatureKnobUseCase> featureKnobUseCaseProvider;

  private final Provider<ProgressRepository> progressRepositoryProvider;

  /**
   * Holds a provider of the ThreadExecutorProvider type; its value supplies the computation
   * scheduler the presenter uses for the XP stream.
   */
  private final Provider<ThreadExecutorProvider> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public EndScreenPresenter_Factory(
      Provider<DialogLineUseCase> dialogLineUseCaseProvider,
      Provider<LineWordsUseCase> lineWordsUseCaseProvider,
      Provider<FeatureKnobUseCase> featureKnobUseCaseProvider,
      Provider<ProgressRepository> progressRepositoryProvider,
      Provider<ThreadExecutorProvider> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails later when get() calls it.
    assert dialogLineUseCaseProvider != null;
    this.dialogLineUseCaseProvider = dialogLineUseCaseProvider;
    assert lineWordsUseCaseProvider != null;
    this.lineWordsUseCaseProvider = lineWordsUseCaseProvider;
    assert featureKnobUseCaseProvider != null;
    this.featureKnobUseCaseProvider = featureKnobUseCaseProvider;
    assert progressRepositoryProvider != null;
    this.progressRepositoryProvider = progressRepositoryProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public EndScreenPresenter get() {
    // The argument order must match EndScreenPresenter's constructor; the six parameter types all
    // differ, so a mismatch fails to compile.
    return new EndScreenPresenter(
        dialogLineUseCaseProvider.get(),
        lineWordsUseCaseProvider.get(),
        featureKnobUseCaseProvider.get(),
        progressRepositoryProvider.get(),
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get());
  }

  /**
   * Returns the factory typed as Factory, so callers depend on the interface rather than this
   * class.
   */
  public static Factory<EndScreenPresenter> create(
      Provider<DialogLineUseCase> dialogLineUseCaseProvider,
      Provider<LineWordsUseCase> lineWordsUseCaseProvider,
      Provider<FeatureKnobUseCase> featureKnobUseCaseProvider,
      Provider<ProgressRepository> progressRepositoryProvider,
      Provider<ThreadExecutorProvider> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new EndScreenPresenter_Factory(
        dialogLineUseCaseProvider,
        lineWordsUseCaseProvider,
        featureKnobUseCaseProvider,
        progressRepositoryProvider,
        threadExecutorProvider,
        postExecutionThreadProvider);
  }
}
