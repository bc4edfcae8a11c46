/*
 * Dagger factory that creates a new DBContentAccessStore on each get call, using a Context drawn
 * from the stored provider; create is the static way to obtain one.
 */
package com.galteren.android.core.newarchitecture.data.store.cache;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DBContentAccessStore_Factory implements Factory<DBContentAccessStore> {
  private final Provider<Context> contextProvider;

  public DBContentAccessStore_Factory(Provider<Context> contextProvider) {
    // This null check is active only when assertions are enabled at runtime.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DBContentAccessStore get() {
    return new DBContentAccessStore(contextProvider.get());
  }

  public static Factory<DBContentAccessStore> create(Provider<Context> contextProvider) {
    return new DBContentAccessStore_Factory(contextProvider);
  }
}
