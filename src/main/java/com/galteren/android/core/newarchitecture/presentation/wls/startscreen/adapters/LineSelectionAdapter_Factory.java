package com.galteren.android.core.newarchitecture.presentation.wls.startscreen.adapters;

import android.content.Context;

import com.galteren.android.core.newarchitecture.domain.executors.contracts.PostExecutionThread;
import com.galteren.android.core.newarchitecture.domain.executors.contracts.ThreadExecutorProvider;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.FeatureKnobUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.WordLineSelectionNotifier;
import com.galteren.android.core.newarchitecture.tools.contracts.AnalyticsEventSender;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LineSelectionAdapter_Factory implements Factory<LineSelectionAdapter> {
  private final MembersInjector<LineSelectionAdapter> lineSelectionAdapterMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<WordLineSelectionNotifier> wordLineSelectionNotifierProvider;

  private final Provider<FeatureKnobUseCase> featureKnobUseCaseProvider;

  private final Provider<AnalyticsEventSender> eventSenderProvider;

  private final Provider<ThreadExecutorProvider> threadExecutorProviderProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public LineSelectionAdapter_Factory(
      MembersInjector<LineSelectionAdapter> lineSelectionAdapterMembersInjector,
      Provider<Context> contextProvider,
      Provider<WordLineSelectionNotifier> wordLineSelectionNotifierProvider,
      Provider<FeatureKnobUseCase> featureKnobUseCaseProvider,
      Provider<AnalyticsEventSender> eventSenderProvider,
      Provider<ThreadExecutorProvider> threadExecutorProviderProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    assert lineSelectionAdapterMembersInjector != null;
    this.lineSelectionAdapterMembersInjector = lineSelectionAdapterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert wordLineSelectionNotifierProvider != null;
    this.wordLineSelectionNotifierProvider = wordLineSelectionNotifierProvider;
    assert featureKnobUseCaseProvider != null;
    this.featureKnobUseCaseProvider = featureKnobUseCaseProvider;
    assert eventSenderProvider != null;
    this.eventSenderProvider = eventSenderProvider;
    assert threadExecutorProviderProvider != null;
    this.threadExecutorProviderProvider = threadExecutorProviderProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public LineSelectionAdapter get() {
    return MembersInjectors.injectMembers(
        lineSelectionAdapterMembersInjector,
        new LineSelectionAdapter(contextProvider.get(), wordLineSelectionNotifierProvider.get(), featureKnobUseCaseProvider.get(), eventSenderProvider.get(), threadExecutorProviderProvider.get(), postExecutionThreadProvider.get()));
  }

  public static Factory<LineSelectionAdapter> create(
      MembersInjector<LineSelectionAdapter> lineSelectionAdapterMembersInjector,
      Provider<Context> contextProvider,
      Provider<WordLineSelectionNotifier> wordLineSelectionNotifierProvider,
      Provider<FeatureKnobUseCase> featureKnobUseCaseProvider,
      Provider<AnalyticsEventSender> eventSenderProvider,
      Provider<ThreadExecutorProvider> threadExecutorProviderProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new LineSelectionAdapter_Factory(lineSelectionAdapterMembersInjector, contextProvider, wordLineSelectionNotifierProvider, featureKnobUseCaseProvider, eventSenderProvider, threadExecutorProviderProvider, postExecutionThreadProvider);
  }
}
