/*
 * Creates EcAppInfo instances for dependency injection. Each get() builds a new one from the
 * Context its provider supplies at that moment. The assert checks the provider only when Java
 * assertions are enabled.
 */
package com.galteren.android.core.newarchitecture.data.source.local.appinfo;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EcAppInfo_Factory implements Factory<EcAppInfo> {
  private final Provider<Context> contextProvider;

  public EcAppInfo_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public EcAppInfo get() {
    return new EcAppInfo(contextProvider.get());
  }

  public static Factory<EcAppInfo> create(Provider<Context> contextProvider) {
    return new EcAppInfo_Factory(contextProvider);
  }
}
