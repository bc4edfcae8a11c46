/*
 * Dagger factory that creates a fresh DBGoalStore from the provider's Context on each get();
 * create() is the static way to build the factory itself.
 */
package com.galteren.android.core.newarchitecture.data.store.cache;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DBGoalStore_Factory implements Factory<DBGoalStore> {
  private final Provider<Context> contextProvider;

  public DBGoalStore_Factory(Provider<Context> contextProvider) {
    // This check is enforced only when assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DBGoalStore get() {
    return new DBGoalStore(
        contextProvider.get());
  }

  public static Factory<DBGoalStore> create(Provider<Context> contextProvider) {
    return new DBGoalStore_Factory(contextProvider);
  }
}
