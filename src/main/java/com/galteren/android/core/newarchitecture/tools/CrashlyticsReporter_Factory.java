/*
 * Builds a new CrashlyticsReporter on every get, using a Context pulled from the injected provider
 * at that moment; this factory keeps no instance between calls.
 */
package com.galteren.android.core.newarchitecture.tools;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CrashlyticsReporter_Factory implements Factory<CrashlyticsReporter> {
  private final Provider<Context> contextProvider;

  public CrashlyticsReporter_Factory(Provider<Context> contextProvider) {
    // The assert runs only when JVM assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public CrashlyticsReporter get() {
    return new CrashlyticsReporter(contextProvider.get());
  }

  public static Factory<CrashlyticsReporter> create(Provider<Context> contextProvider) {
    return new CrashlyticsReporter_Factory(contextProvider);
  }
}
