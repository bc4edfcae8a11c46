/*
 * Dagger factory for DeepLinkFactoryImpl: a single enum instance whose get builds a new,
 * dependency-free DeepLinkFactoryImpl on every call.
 */
package com.galteren.android.core.newarchitecture.data.entity.factory;

import dagger.internal.Factory;

public enum DeepLinkFactoryImpl_Factory implements Factory<DeepLinkFactoryImpl> {
  INSTANCE;

  @Override
  public DeepLinkFactoryImpl get() {
    return new DeepLinkFactoryImpl();
  }

  public static Factory<DeepLinkFactoryImpl> create() {
    return INSTANCE;
  }
}
