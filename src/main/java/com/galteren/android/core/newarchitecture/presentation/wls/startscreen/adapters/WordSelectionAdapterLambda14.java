/*
 * Stateless error consumer that prints the stack trace of each Throwable it receives and does
 * nothing else; every factory call returns the same single instance.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.startscreen.adapters;

import io.reactivex.functions.Consumer;

final class WordSelectionAdapterLambda14 implements Consumer {
  private static final WordSelectionAdapterLambda14 instance = new WordSelectionAdapterLambda14();
  
  private WordSelectionAdapterLambda14() {}
  
  public static Consumer lambdaFactory$() {
    return instance;
  }
  
  @Override
  public void accept(Object paramObject) {
    ((Throwable)paramObject).printStackTrace();
  }
}
