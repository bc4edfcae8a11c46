/*
 * Singleton enum factory whose get() builds a new WordCardDetailsPlayer on every call; create()
 * returns that single INSTANCE.
 */
package com.galteren.android.core.newarchitecture.interactors.usecase.implementations;

import dagger.internal.Factory;

public enum WordCardDetailsPlayer_Factory implements Factory<WordCardDetailsPlayer> {
  INSTANCE;

  @Override 
  public WordCardDetailsPlayer get() {  
    return new WordCardDetailsPlayer();
  }

  public static Factory<WordCardDetailsPlayer> create() {
    return INSTANCE;
  }
}
