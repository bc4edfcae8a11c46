/*
 * Builds a new WSContentAccessStore on each get(), reading the Context from the provider every
 * time, so nothing is cached here. create() is a static shortcut to the constructor.
 */
package com.galteren.android.core.newarchitecture.data.store.cloud;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WSContentAccessStore_Factory implements Factory<WSContentAccessStore> {
  private final Provider<Context> contextProvider;

  public WSContentAccessStore_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public WSContentAccessStore get() {
    return new WSContentAccessStore(contextProvider.get());
  }

  public static Factory<WSContentAccessStore> create(Provider<Context> contextProvider) {
    return new WSContentAccessStore_Factory(contextProvider);
  }
}
