/*
 * Injection factory for PicassoImageLoader: create wraps a Context provider, and get asks that
 * provider for a Context on each call.
 */
package com.galteren.android.core.newarchitecture.domain;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PicassoImageLoader_Factory implements Factory<PicassoImageLoader> {
  private final Provider<Context> contextProvider;

  public PicassoImageLoader_Factory(Provider<Context> contextProvider) {  
    // Checked only when JVM assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public PicassoImageLoader get() {  
    // Builds a new loader on every call; this factory does no reuse of instances.
    return new PicassoImageLoader(contextProvider.get());
  }

  public static Factory<PicassoImageLoader> create(Provider<Context> contextProvider) {  
    return new PicassoImageLoader_Factory(contextProvider);
  }
}
