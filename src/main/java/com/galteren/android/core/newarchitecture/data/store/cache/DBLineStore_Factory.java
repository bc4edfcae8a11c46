/*
 * Builds DBLineStore instances for Dagger, reading a Context from the provider inside each get(),
 * so every get() call constructs a new store. create is the static way to wrap a provider in this
 * factory.
 */
package com.galteren.android.core.newarchitecture.data.store.cache;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DBLineStore_Factory implements Factory<DBLineStore> {
  private final Provider<Context> contextProvider;

  public DBLineStore_Factory(Provider<Context> contextProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DBLineStore get() {  
    return new DBLineStore(contextProvider.get());
  }

  public static Factory<DBLineStore> create(Provider<Context> contextProvider) {  
    return new DBLineStore_Factory(contextProvider);
  }
}
