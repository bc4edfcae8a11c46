/*
 * Supplies WSTutorSessionStore instances to Dagger, building each from a Context taken from the
 * injected provider.
 */
package com.galteren.android.core.newarchitecture.data.store.cloud;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WSTutorSessionStore_Factory implements Factory<WSTutorSessionStore> {
  private final Provider<Context> contextProvider;

  public WSTutorSessionStore_Factory(Provider<Context> contextProvider) {
    // This check runs only when Java assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public WSTutorSessionStore get() {
    // Each call asks the provider for a Context again and returns a new store, without caching.
    return new WSTutorSessionStore(contextProvider.get());
  }

  public static Factory<WSTutorSessionStore> create(Provider<Context> contextProvider) {
    return new WSTutorSessionStore_Factory(contextProvider);
  }
}
