/*
 * A single enum constant acts as a stateless factory; because the notifier has no dependencies,
 * get builds a fresh WordLineSelectionNotifierImpl on each call.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.implementations;

import dagger.internal.Factory;

public enum WordLineSelectionNotifierImpl_Factory implements Factory<WordLineSelectionNotifierImpl> {
  INSTANCE;

  @Override
  public WordLineSelectionNotifierImpl get() {
    return new WordLineSelectionNotifierImpl();
  }

  public static Factory<WordLineSelectionNotifierImpl> create() {
    return INSTANCE;
  }
}
