/*
 * Builds a DBAccountStore from a Context drawn from the given Provider. Every get() call creates a
 * new instance, so single-instance scoping must come from whatever wraps this factory.
 */
package com.galteren.android.core.newarchitecture.data.store.cache;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DBAccountStore_Factory implements Factory<DBAccountStore> {
  private final Provider<Context> contextProvider;

  public DBAccountStore_Factory(Provider<Context> contextProvider) {
    // This check runs only when JVM assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DBAccountStore get() {
    return new DBAccountStore(contextProvider.get());
  }

  public static Factory<DBAccountStore> create(Provider<Context> contextProvider) {
    return new DBAccountStore_Factory(contextProvider);
  }
}
