/*
 * Creates a GaEventSender on each get from a ConfigRepository and a Context drawn from their
 * providers; no instance is kept between calls.
 */
package com.galteren.android.core.newarchitecture.tools;

import android.content.Context;

import com.galteren.android.core.newarchitecture.domain.repository.ConfigRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GaEventSender_Factory implements Factory<GaEventSender> {
  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<Context> contextProvider;

  public GaEventSender_Factory(
      Provider<ConfigRepository> configRepositoryProvider, Provider<Context> contextProvider) {
    // The assert checks apply only when JVM assertions are enabled.
    assert configRepositoryProvider != null;
    this.configRepositoryProvider = configRepositoryProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public GaEventSender get() {
    // The argument order follows the GaEventSender constructor, which takes the repository before
    // the context, unlike the Facebook and NewRelic factories.
    return new GaEventSender(configRepositoryProvider.get(), contextProvider.get());
  }

  public static Factory<GaEventSender> create(
      Provider<ConfigRepository> configRepositoryProvider, Provider<Context> contextProvider) {
    return new GaEventSender_Factory(configRepositoryProvider, contextProvider);
  }
}
