/*
 * Dagger factory that creates a new LanguageRetriever on each get(), passing the Context the
 * provider returns at that moment.
 */
package com.galteren.android.core.newdesign.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for LanguageRetriever.
 */
public final class LanguageRetriever_Factory implements Factory<LanguageRetriever> {
  private final Provider<Context> contextProvider;

  public LanguageRetriever_Factory(Provider<Context> contextProvider) {
    // Checked only when Java assertions are enabled; otherwise a null provider fails later in
    // get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public LanguageRetriever get() {
    return new LanguageRetriever(contextProvider.get());
  }

  public static Factory<LanguageRetriever> create(Provider<Context> contextProvider) {
    return new LanguageRetriever_Factory(contextProvider);
  }
}
