/*
 * Dagger Factory that builds UserSessionDataRepository from a Context provider and a
 * UserSessionDataStore provider. Each get() call constructs a new repository.
 */
package com.galteren.android.core.newarchitecture.data.repository;

import android.content.Context;

import com.galteren.android.core.newarchitecture.data.store.contract.UserSessionDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserSessionDataRepository_Factory
    implements Factory<UserSessionDataRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<UserSessionDataStore> userSessionDataStoreProvider;

  public UserSessionDataRepository_Factory(Provider<Context> contextProvider,
      Provider<UserSessionDataStore> userSessionDataStoreProvider) {
    // These asserts only run when JVM assertions are enabled. Otherwise a null provider fails
    // later, in get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert userSessionDataStoreProvider != null;
    this.userSessionDataStoreProvider = userSessionDataStoreProvider;
  }

  @Override
  public UserSessionDataRepository get() {
    // Both providers are queried at this point, on every call, not when the factory is
    // constructed.
    return new UserSessionDataRepository(contextProvider.get(), userSessionDataStoreProvider.get());
  }

  /**
   * Static alternative to the constructor with the same arguments.
   */
  public static Factory<UserSessionDataRepository> create(
      Provider<Context> contextProvider,
      Provider<UserSessionDataStore> userSessionDataStoreProvider) {
    return new UserSessionDataRepository_Factory(contextProvider, userSessionDataStoreProvider);
  }
}
