/*
 * Builds AccountDataRepository instances for dependency injection from five providers, one per
 * constructor argument. The constructor only stores the providers. Each get() call pulls a value
 * from every provider and passes them in the constructor's parameter order. The static create
 * method is shorthand for the constructor. No instance is kept here, so each get() returns a new
 * repository.
 */
package com.galteren.android.core.newarchitecture.data.repository;

import com.galteren.android.core.newarchitecture.data.store.contract.CacheAccountDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudAccountDataStore;
import com.galteren.android.core.newarchitecture.domain.executors.contracts.ThreadExecutorProvider;
import com.galteren.android.core.newarchitecture.domain.repository.ChatRepository;
import com.galteren.android.core.newarchitecture.domain.repository.UserSessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountDataRepository_Factory implements Factory<AccountDataRepository> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<CloudAccountDataStore> cloudAccountDataStoreProvider;

  private final Provider<CacheAccountDataStore> cacheAccountDataStoreProvider;

  /**
   * Holds a provider of the ThreadExecutorProvider, not the executor provider itself.
   */
  private final Provider<ThreadExecutorProvider> threadExecutorProvider;

  private final Provider<UserSessionRepository> userSessionRepositoryProvider;

  public AccountDataRepository_Factory(
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<CloudAccountDataStore> cloudAccountDataStoreProvider,
      Provider<CacheAccountDataStore> cacheAccountDataStoreProvider,
      Provider<ThreadExecutorProvider> threadExecutorProvider,
      Provider<UserSessionRepository> userSessionRepositoryProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise nothing checks the
    // providers here.
    assert chatRepositoryProvider != null;
    this.chatRepositoryProvider = chatRepositoryProvider;
    assert cloudAccountDataStoreProvider != null;
    this.cloudAccountDataStoreProvider = cloudAccountDataStoreProvider;
    assert cacheAccountDataStoreProvider != null;
    this.cacheAccountDataStoreProvider = cacheAccountDataStoreProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert userSessionRepositoryProvider != null;
    this.userSessionRepositoryProvider = userSessionRepositoryProvider;
  }

  @Override
  public AccountDataRepository get() {
    // The arguments must stay in the constructor's order: chat repository, cloud store, cache
    // store, executor provider, session repository.
    return new AccountDataRepository(
        chatRepositoryProvider.get(),
        cloudAccountDataStoreProvider.get(),
        cacheAccountDataStoreProvider.get(),
        threadExecutorProvider.get(),
        userSessionRepositoryProvider.get());
  }

  /**
   * Gives the same result as calling the constructor, but typed as the Factory interface.
   */
  public static Factory<AccountDataRepository> create(
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<CloudAccountDataStore> cloudAccountDataStoreProvider,
      Provider<CacheAccountDataStore> cacheAccountDataStoreProvider,
      Provider<ThreadExecutorProvider> threadExecutorProvider,
      Provider<UserSessionRepository> userSessionRepositoryProvider) {
    return new AccountDataRepository_Factory(
        chatRepositoryProvider,
        cloudAccountDataStoreProvider,
        cacheAccountDataStoreProvider,
        threadExecutorProvider,
        userSessionRepositoryProvider);
  }
}
