/*
 * Supplies a new NewRelic on each get, built from a Context and an AppInfo taken from their
 * providers at that moment.
 */
package com.galteren.android.core.newarchitecture.tools;

import android.content.Context;

import com.galteren.android.core.newarchitecture.data.source.local.appinfo.AppInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewRelic_Factory implements Factory<NewRelic> {
  private final Provider<Context> contextProvider;

  private final Provider<AppInfo> appInfoProvider;

  public NewRelic_Factory(Provider<Context> contextProvider, Provider<AppInfo> appInfoProvider) {
    // These null checks are asserts and run only when JVM assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert appInfoProvider != null;
    this.appInfoProvider = appInfoProvider;
  }

  @Override
  public NewRelic get() {
    return new NewRelic(contextProvider.get(), appInfoProvider.get());
  }

  /**
   * Static factory method that does the same as calling the constructor.
   */
  public static Factory<NewRelic> create(
      Provider<Context> contextProvider, Provider<AppInfo> appInfoProvider) {
    return new NewRelic_Factory(contextProvider, appInfoProvider);
  }
}
