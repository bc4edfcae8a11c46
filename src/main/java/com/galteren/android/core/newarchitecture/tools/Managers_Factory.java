/*
 * Constructs a new Managers from the provided Context on every get; Managers has no scope
 * annotation, and this factory caches nothing.
 */
package com.galteren.android.core.newarchitecture.tools;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Managers_Factory implements Factory<Managers> {
  private final Provider<Context> contextProvider;

  public Managers_Factory(Provider<Context> contextProvider) {
    // Checked only when JVM assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Managers get() {
    return new Managers(contextProvider.get());
  }

  public static Factory<Managers> create(Provider<Context> contextProvider) {
    return new Managers_Factory(contextProvider);
  }
}
