/*
 * Builds a new WSCourseStore on each get() with a Context read from the provider at that moment.
 * Each store therefore looks up its own manager singletons. create() wraps the constructor.
 */
package com.galteren.android.core.newarchitecture.data.store.cloud;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WSCourseStore_Factory implements Factory<WSCourseStore> {
  private final Provider<Context> contextProvider;

  public WSCourseStore_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public WSCourseStore get() {
    return new WSCourseStore(contextProvider.get());
  }

  public static Factory<WSCourseStore> create(Provider<Context> contextProvider) {
    return new WSCourseStore_Factory(contextProvider);
  }
}
