/*
 * Dagger factory that builds DBCourseStore from a Context provider.
 */
package com.galteren.android.core.newarchitecture.data.store.cache;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DBCourseStore_Factory implements Factory<DBCourseStore> {
  private final Provider<Context> contextProvider;

  public DBCourseStore_Factory(Provider<Context> contextProvider) {
    // The null check runs only when JVM assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DBCourseStore get() {
    // Each get call constructs a new store and asks the provider for a Context again.
    return new DBCourseStore(contextProvider.get());
  }

  public static Factory<DBCourseStore> create(Provider<Context> contextProvider) {
    return new DBCourseStore_Factory(contextProvider);
  }
}
