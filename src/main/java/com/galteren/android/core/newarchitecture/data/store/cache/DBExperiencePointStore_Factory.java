/*
 * Dagger factory for DBExperiencePointStore whose get() calls the constructor with a Context from
 * the provider. The factory does no caching of its own, so each get() yields a new instance.
 */
package com.galteren.android.core.newarchitecture.data.store.cache;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DBExperiencePointStore_Factory implements Factory<DBExperiencePointStore> {
  private final Provider<Context> contextProvider;

  public DBExperiencePointStore_Factory(Provider<Context> contextProvider) {
    // This check applies only with assertions enabled; when they are off, a null provider fails at
    // get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DBExperiencePointStore get() {
    return new DBExperiencePointStore(
        contextProvider.get());
  }

  public static Factory<DBExperiencePointStore> create(Provider<Context> contextProvider) {
    return new DBExperiencePointStore_Factory(contextProvider);
  }
}
