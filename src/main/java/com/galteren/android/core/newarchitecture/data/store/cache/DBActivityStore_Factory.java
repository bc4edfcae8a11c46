/*
 * Dagger factory that builds a new DBActivityStore on each get call, passing it a Context pulled
 * from the stored provider; create wraps a provider in this factory.
 */
package com.galteren.android.core.newarchitecture.data.store.cache;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DBActivityStore_Factory implements Factory<DBActivityStore> {
  private final Provider<Context> contextProvider;

  public DBActivityStore_Factory(Provider<Context> contextProvider) {
    // This check runs only when JVM assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DBActivityStore get() {
    return new DBActivityStore(contextProvider.get());
  }

  public static Factory<DBActivityStore> create(Provider<Context> contextProvider) {
    return new DBActivityStore_Factory(contextProvider);
  }
}
