/*
 * Builds EcAppPreferenceSource for Dagger: get() takes a Context from the stored provider and
 * calls the @Inject constructor, and create() constructs the factory itself.
 */
package com.galteren.android.core.newarchitecture.data.source.preference;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EcAppPreferenceSource_Factory implements Factory<EcAppPreferenceSource> {
  private final Provider<Context> contextProvider;

  public EcAppPreferenceSource_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public EcAppPreferenceSource get() {
    // Constructs a new instance on every call; this factory keeps no cache.
    return new EcAppPreferenceSource(contextProvider.get());
  }

  public static Factory<EcAppPreferenceSource> create(Provider<Context> contextProvider) {
    return new EcAppPreferenceSource_Factory(contextProvider);
  }
}
