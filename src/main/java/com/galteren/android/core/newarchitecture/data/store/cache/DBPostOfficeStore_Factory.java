/*
 * Supplies DBPostOfficeStore instances to Dagger, reading a fresh Context from the provider inside
 * each get() and building a new store per call. The assert on the provider only runs when JVM
 * assertions are enabled.
 */
package com.galteren.android.core.newarchitecture.data.store.cache;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DBPostOfficeStore_Factory implements Factory<DBPostOfficeStore> {
  private final Provider<Context> contextProvider;

  public DBPostOfficeStore_Factory(Provider<Context> contextProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DBPostOfficeStore get() {  
    return new DBPostOfficeStore(contextProvider.get());
  }

  public static Factory<DBPostOfficeStore> create(Provider<Context> contextProvider) {  
    return new DBPostOfficeStore_Factory(contextProvider);
  }
}
