/*
 * Dagger factory that builds a WordSelectionAdapter. Each call to get takes one value from each of
 * six providers, passes them to the constructor, and then runs the members injector on the new
 * object before returning it. Every get therefore yields a new adapter, whose dependencies are
 * resolved through the providers at that moment. create simply wraps its seven arguments in a new
 * factory.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.startscreen.adapters;

import android.content.Context;

import com.galteren.android.core.newarchitecture.domain.executors.contracts.PostExecutionThread;
import com.galteren.android.core.newarchitecture.domain.executors.contracts.ThreadExecutorProvider;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.UserLevelUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.WordLineSelectionNotifier;
import com.galteren.android.core.newarchitecture.tools.contracts.AnalyticsEventSender;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class WordSelectionAdapter_Factory implements Factory<WordSelectionAdapter> {
  /**
   * Applied only after construction, so injected fields are not yet set while the adapter's
   * constructor runs.
   */
  private final MembersInjector<WordSelectionAdapter> wordSelectionAdapterMembersInjector;
  
  private final Provider<Context> contextProvider;
  
  private final Provider<WordLineSelectionNotifier> wordLineSelectionNotifierProvider;
  
  private final Provider<UserLevelUseCase> userLevelUseCaseProvider;
  
  private final Provider<AnalyticsEventSender> eventSenderProvider;
  
  private final Provider<ThreadExecutorProvider> threadExecutorProvider;
  
  private final Provider<PostExecutionThread> postExecutionThreadProvider;
  
  public WordSelectionAdapter_Factory(MembersInjector<WordSelectionAdapter> wordSelectionAdapterMembersInjector, Provider<Context> contextProvider, Provider<WordLineSelectionNotifier> wordLineSelectionNotifierProvider, Provider<UserLevelUseCase> userLevelUseCaseProvider, Provider<AnalyticsEventSender> eventSenderProvider, Provider<ThreadExecutorProvider> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
    // These asserts run only when assertions are enabled; otherwise a null argument is stored and
    // fails later, when get dereferences it.
    assert wordSelectionAdapterMembersInjector != null;
    this.wordSelectionAdapterMembersInjector = wordSelectionAdapterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert wordLineSelectionNotifierProvider != null;
    this.wordLineSelectionNotifierProvider = wordLineSelectionNotifierProvider;
    assert userLevelUseCaseProvider != null;
    this.userLevelUseCaseProvider = userLevelUseCaseProvider;
    assert eventSenderProvider != null;
    this.eventSenderProvider = eventSenderProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }
  
  @Override
  public WordSelectionAdapter get() {
    // The provider order must match the constructor's parameter order: context, notifier, user
    // level use case, event sender, thread executor provider, then post-execution thread.
    // injectMembers returns the same instance after injecting its fields.
    return MembersInjectors.injectMembers(this.wordSelectionAdapterMembersInjector, new WordSelectionAdapter(this.contextProvider
          .get(), this.wordLineSelectionNotifierProvider
          .get(), this.userLevelUseCaseProvider
          .get(), this.eventSenderProvider
          .get(), this.threadExecutorProvider
          .get(), this.postExecutionThreadProvider
          .get()));
  }
  
  /**
   * Static entry point that does the same as calling the constructor, including the same null
   * assertions.
   */
  public static Factory<WordSelectionAdapter> create(MembersInjector<WordSelectionAdapter> wordSelectionAdapterMembersInjector, Provider<Context> contextProvider, Provider<WordLineSelectionNotifier> wordLineSelectionNotifierProvider, Provider<UserLevelUseCase> userLevelUseCaseProvider, Provider<AnalyticsEventSender> eventSenderProvider, Provider<ThreadExecutorProvider> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new WordSelectionAdapter_Factory(wordSelectionAdapterMembersInjector, contextProvider, wordLineSelectionNotifierProvider, userLevelUseCaseProvider, eventSenderProvider, threadExecutorProvider, postExecutionThreadProvider);
  }
}
