/*
 * Dagger factory that builds a DBDialogStore from the Context its provider supplies; each get()
 * constructs a new store because nothing is cached here.
 */
package com.galteren.android.core.newarchitecture.data.store.cache;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DBDialogStore_Factory implements Factory<DBDialogStore> {
  private final Provider<Context> contextProvider;

  public DBDialogStore_Factory(Provider<Context> contextProvider) {
    // This check runs only when assertions are enabled; otherwise a null provider fails at the
    // first get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DBDialogStore get() {
    return new DBDialogStore(
        contextProvider.get());
  }

  public static Factory<DBDialogStore> create(Provider<Context> contextProvider) {
    return new DBDialogStore_Factory(contextProvider);
  }
}
