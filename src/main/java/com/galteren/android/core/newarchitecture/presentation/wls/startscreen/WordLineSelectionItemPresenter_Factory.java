/*
 * A Dagger factory that builds WordLineSelectionItemPresenter objects from ten injected providers.
 * The constructor stores the providers, and each call to get() asks every provider for a value and
 * passes all ten to the presenter constructor in a fixed order. The static create method is the
 * usual way to obtain the factory, returned as the Factory interface rather than the concrete
 * class. No presenter is built until get() is called, and each get() call builds a new one.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.startscreen;

import com.galteren.android.core.newarchitecture.domain.executors.contracts.PostExecutionThread;
import com.galteren.android.core.newarchitecture.domain.executors.contracts.ThreadExecutorProvider;
import com.galteren.android.core.newarchitecture.domain.repository.ContentRepository;
import com.galteren.android.core.newarchitecture.domain.repository.PreferenceRepository;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.DialogLineUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.FeatureKnobUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.LineWordsUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.WordLineSelectionNotifier;
import com.galteren.android.core.newarchitecture.tools.contracts.AnalyticsEventSender;
import com.galteren.android.core.newarchitecture.tools.contracts.Tracking;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WordLineSelectionItemPresenter_Factory
    implements Factory<WordLineSelectionItemPresenter> {
  /**
   * Fields hold providers rather than resolved objects, so dependencies are looked up on each
   * get() call instead of when the factory is constructed; whether two presenters share an
   * instance depends on how each provider is scoped.
   */
  private final Provider<ContentRepository> contentRepositoryProvider;

  private final Provider<LineWordsUseCase> lineWordsUseCaseProvider;

  private final Provider<WordLineSelectionNotifier> wordLineSelectionNotifierProvider;

  private final Provider<DialogLineUseCase> dialogLineUseCaseProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AnalyticsEventSender> eventSenderProvider;

  private final Provider<FeatureKnobUseCase> featureKnobUseCaseProvider;

  private final Provider<PreferenceRepository> preferenceRepositoryProvider;

  private final Provider<ThreadExecutorProvider> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public WordLineSelectionItemPresenter_Factory(
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<LineWordsUseCase> lineWordsUseCaseProvider,
      Provider<WordLineSelectionNotifier> wordLineSelectionNotifierProvider,
      Provider<DialogLineUseCase> dialogLineUseCaseProvider,
      Provider<Tracking> trackingProvider,
      Provider<AnalyticsEventSender> eventSenderProvider,
      Provider<FeatureKnobUseCase> featureKnobUseCaseProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<ThreadExecutorProvider> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // These asserts only run when JVM assertions are enabled; otherwise a null provider is stored
    // as-is and fails only later, with a NullPointerException when get() dereferences it.
    assert contentRepositoryProvider != null;
    this.contentRepositoryProvider = contentRepositoryProvider;
    assert lineWordsUseCaseProvider != null;
    this.lineWordsUseCaseProvider = lineWordsUseCaseProvider;
    assert wordLineSelectionNotifierProvider != null;
    this.wordLineSelectionNotifierProvider = wordLineSelectionNotifierProvider;
    assert dialogLineUseCaseProvider != null;
    this.dialogLineUseCaseProvider = dialogLineUseCaseProvider;
    assert trackingProvider != null;
    this.trackingProvider = trackingProvider;
    assert eventSenderProvider != null;
    this.eventSenderProvider = eventSenderProvider;
    assert featureKnobUseCaseProvider != null;
    this.featureKnobUseCaseProvider = featureKnobUseCaseProvider;
    assert preferenceRepositoryProvider != null;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public WordLineSelectionItemPresenter get() {
    // Arguments are passed positionally, so their order here must follow the presenter
    // constructor's parameter order; adding or reordering a dependency means changing the fields,
    // the constructor, create and this call together.
    return new WordLineSelectionItemPresenter(
        contentRepositoryProvider.get(),
        lineWordsUseCaseProvider.get(),
        wordLineSelectionNotifierProvider.get(),
        dialogLineUseCaseProvider.get(),
        trackingProvider.get(),
        eventSenderProvider.get(),
        featureKnobUseCaseProvider.get(),
        preferenceRepositoryProvider.get(),
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get());
  }

  /**
   * Plain pass-through to the constructor, exposing only the Factory type so callers depend on the
   * interface and not on this generated class.
   */
  public static Factory<WordLineSelectionItemPresenter> create(
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<LineWordsUseCase> lineWordsUseCaseProvider,
      Provider<WordLineSelectionNotifier> wordLineSelectionNotifierProvider,
      Provider<DialogLineUseCase> dialogLineUseCaseProvider,
      Provider<Tracking> trackingProvider,
      Provider<AnalyticsEventSender> eventSenderProvider,
      Provider<FeatureKnobUseCase> featureKnobUseCaseProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<ThreadExecutorProvider> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new WordLineSelectionItemPresenter_Factory(
        contentRepositoryProvider,
        lineWordsUseCaseProvider,
        wordLineSelectionNotifierProvider,
        dialogLineUseCaseProvider,
        trackingProvider,
        eventSenderProvider,
        featureKnobUseCaseProvider,
        preferenceRepositoryProvider,
        threadExecutorProvider,
        postExecutionThreadProvider);
  }
}
