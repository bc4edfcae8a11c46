/*
 * Supplies EcUserPreferenceSource to dagger: the constructor keeps a Context provider, and get()
 * asks it for a Context each time and builds a new source from it.
 */
package com.galteren.android.core.newarchitecture.data.source.preference;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EcUserPreferenceSource_Factory implements Factory<EcUserPreferenceSource> {
  private final Provider<Context> contextProvider;

  public EcUserPreferenceSource_Factory(Provider<Context> contextProvider) {
    // This check runs only when assertions are enabled; without them a null provider fails later,
    // in get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  /**
   * There is no caching here, so any sharing of one instance has to come from the caller.
   */
  @Override public EcUserPreferenceSource get() {
    return new EcUserPreferenceSource(contextProvider.get());
  }

  public static Factory<EcUserPreferenceSource> create(Provider<Context> contextProvider) {
    return new EcUserPreferenceSource_Factory(contextProvider);
  }
}
