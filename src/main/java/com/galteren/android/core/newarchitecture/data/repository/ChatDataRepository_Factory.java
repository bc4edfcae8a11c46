/*
 * Builds ChatDataRepository instances for Dagger from four providers: an Android Context, the
 * repository's ChatService, a UserSessionRepository and a ThreadExecutorProvider. The providers
 * are stored at construction, and each call to get() asks every provider for a value and passes
 * the four results, in that order, to the ChatDataRepository constructor.
 */
package com.galteren.android.core.newarchitecture.data.repository;

import android.content.Context;

import com.galteren.android.core.newarchitecture.domain.executors.contracts.ThreadExecutorProvider;
import com.galteren.android.core.newarchitecture.domain.repository.UserSessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatDataRepository_Factory implements Factory<ChatDataRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<ChatDataRepository.ChatService> chatServiceProvider;

  private final Provider<UserSessionRepository> userSessionRepositoryProvider;

  private final Provider<ThreadExecutorProvider> threadExecutorProvider;

  public ChatDataRepository_Factory(
      Provider<Context> contextProvider,
      Provider<ChatDataRepository.ChatService> chatServiceProvider,
      Provider<UserSessionRepository> userSessionRepositoryProvider,
      Provider<ThreadExecutorProvider> threadExecutorProvider) {
    // These checks are Java assert statements, so they run only when assertions are enabled;
    // otherwise a null provider is stored and calling get() on it throws a NullPointerException.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert chatServiceProvider != null;
    this.chatServiceProvider = chatServiceProvider;
    assert userSessionRepositoryProvider != null;
    this.userSessionRepositoryProvider = userSessionRepositoryProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
  }

  @Override
  public ChatDataRepository get() {
    // Nothing is cached here, so each call returns a new repository built from fresh provider
    // values.
    return new ChatDataRepository(
        contextProvider.get(),
        chatServiceProvider.get(),
        userSessionRepositoryProvider.get(),
        threadExecutorProvider.get());
  }

  /**
   * Static entry point that does the same as calling the constructor with these four providers.
   */
  public static Factory<ChatDataRepository> create(
      Provider<Context> contextProvider,
      Provider<ChatDataRepository.ChatService> chatServiceProvider,
      Provider<UserSessionRepository> userSessionRepositoryProvider,
      Provider<ThreadExecutorProvider> threadExecutorProvider) {
    return new ChatDataRepository_Factory(
        contextProvider,
        chatServiceProvider,
        userSessionRepositoryProvider,
        threadExecutorProvider);
  }
}
