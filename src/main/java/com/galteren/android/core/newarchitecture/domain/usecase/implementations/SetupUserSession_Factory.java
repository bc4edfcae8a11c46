/*
 * Builds SetupUserSession objects for Dagger by pulling one dependency from each of five stored
 * providers. The constructor stores the providers, and create is a static way to reach that
 * constructor. The get method asks every provider in turn and passes the results to the
 * SetupUserSession constructor. Nothing is cached here, so each get call produces a new
 * SetupUserSession; objects are shared only if a provider itself returns a shared instance.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.implementations;

import android.content.Context;

import com.galteren.android.core.newarchitecture.domain.executors.contracts.PostExecutionThread;
import com.galteren.android.core.newarchitecture.domain.executors.contracts.ThreadExecutorProvider;
import com.galteren.android.core.newarchitecture.domain.repository.AccountRepository;
import com.galteren.android.core.newarchitecture.domain.repository.UserSessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetupUserSession_Factory implements Factory<SetupUserSession> {
  private final Provider<Context> contextProvider;

  private final Provider<UserSessionRepository> userSessionRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<ThreadExecutorProvider> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public SetupUserSession_Factory(
      Provider<Context> contextProvider,
      Provider<UserSessionRepository> userSessionRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<ThreadExecutorProvider> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // Each assert rejects a null provider only when Java assertions are enabled; with assertions
    // off, a null is stored and the failure appears later as a NullPointerException in get.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert userSessionRepositoryProvider != null;
    this.userSessionRepositoryProvider = userSessionRepositoryProvider;
    assert accountRepositoryProvider != null;
    this.accountRepositoryProvider = accountRepositoryProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public SetupUserSession get() {
    // The providers are resolved at call time, not at construction, and the argument order must
    // match the SetupUserSession constructor's parameter order.
    return new SetupUserSession(
        contextProvider.get(),
        userSessionRepositoryProvider.get(),
        accountRepositoryProvider.get(),
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get());
  }

  /**
   * Static entry point that wraps the constructor and returns the result typed as the Factory
   * interface.
   */
  public static Factory<SetupUserSession> create(
      Provider<Context> contextProvider,
      Provider<UserSessionRepository> userSessionRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<ThreadExecutorProvider> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new SetupUserSession_Factory(
        contextProvider,
        userSessionRepositoryProvider,
        accountRepositoryProvider,
        threadExecutorProvider,
        postExecutionThreadProvider);
  }
}
