/*
 * Dagger factory that builds a WSWordStore from the Context that the provider supplies.
 */
package com.galteren.android.core.newarchitecture.data.store.cloud;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WSWordStore_Factory implements Factory<WSWordStore> {
  private final Provider<Context> contextProvider;

  public WSWordStore_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public WSWordStore get() {
    // Keeps nothing between calls: each get asks the provider for a Context and constructs a new
    // store.
    return new WSWordStore(contextProvider.get());
  }

  public static Factory<WSWordStore> create(Provider<Context> contextProvider) {
    return new WSWordStore_Factory(contextProvider);
  }
}
