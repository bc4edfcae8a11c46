/*
 * Builds WordDataRepository instances for dependency injection. It holds one provider for each
 * constructor argument, plus a members injector. Each call to get() pulls values from the
 * providers, constructs a new repository, runs it through the members injector and then returns
 * it. The static create method is a shortcut to the constructor.
 */
package com.galteren.android.core.newarchitecture.data.repository;

import android.content.Context;

import com.galteren.android.core.newarchitecture.data.store.contract.CacheWordDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudWordDataStore;
import com.galteren.android.core.newarchitecture.domain.repository.UserSessionRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class WordDataRepository_Factory implements Factory<WordDataRepository> {
  private final MembersInjector<WordDataRepository> wordDataRepositoryMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<CloudWordDataStore> cloudWordDataStoreProvider;

  private final Provider<CacheWordDataStore> cacheWordDataStoreProvider;

  private final Provider<UserSessionRepository> userSessionRepositoryProvider;

  public WordDataRepository_Factory(
      MembersInjector<WordDataRepository> wordDataRepositoryMembersInjector,
      Provider<Context> contextProvider,
      Provider<CloudWordDataStore> cloudWordDataStoreProvider,
      Provider<CacheWordDataStore> cacheWordDataStoreProvider,
      Provider<UserSessionRepository> userSessionRepositoryProvider) {
    // These checks reject null dependencies only when the JVM runs with assertions enabled;
    // otherwise a null is stored and fails later inside get().
    assert wordDataRepositoryMembersInjector != null;
    this.wordDataRepositoryMembersInjector = wordDataRepositoryMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert cloudWordDataStoreProvider != null;
    this.cloudWordDataStoreProvider = cloudWordDataStoreProvider;
    assert cacheWordDataStoreProvider != null;
    this.cacheWordDataStoreProvider = cacheWordDataStoreProvider;
    assert userSessionRepositoryProvider != null;
    this.userSessionRepositoryProvider = userSessionRepositoryProvider;
  }

  @Override
  public WordDataRepository get() {
    // The providers are read in the order WordDataRepository's constructor declares its
    // parameters: context, cloud store, cache store, user session. Member injection runs after
    // construction, on the new instance.
    return MembersInjectors.injectMembers(
        wordDataRepositoryMembersInjector,
        new WordDataRepository(
            contextProvider.get(),
            cloudWordDataStoreProvider.get(),
            cacheWordDataStoreProvider.get(),
            userSessionRepositoryProvider.get()));
  }

  /**
   * Takes the same arguments as the constructor but returns the Factory interface type.
   */
  public static Factory<WordDataRepository> create(
      MembersInjector<WordDataRepository> wordDataRepositoryMembersInjector,
      Provider<Context> contextProvider,
      Provider<CloudWordDataStore> cloudWordDataStoreProvider,
      Provider<CacheWordDataStore> cacheWordDataStoreProvider,
      Provider<UserSessionRepository> userSessionRepositoryProvider) {
    return new WordDataRepository_Factory(
        wordDataRepositoryMembersInjector,
        contextProvider,
        cloudWordDataStoreProvider,
        cacheWordDataStoreProvider,
        userSessionRepositoryProvider);
  }
}
