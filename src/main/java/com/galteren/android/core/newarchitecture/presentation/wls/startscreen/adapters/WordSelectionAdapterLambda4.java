/*
 * Stateless error consumer that prints the stack trace of each Throwable it gets; lambdaFactory$
 * always returns the one shared instance.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.startscreen.adapters;

import io.reactivex.functions.Consumer;

final class WordSelectionAdapterLambda4 implements Consumer {
  private static final WordSelectionAdapterLambda4 instance = new WordSelectionAdapterLambda4();
  
  private WordSelectionAdapterLambda4() {}
  
  public static Consumer lambdaFactory$() {
    return instance;
  }
  
  @Override
  public void accept(Object paramObject) {
    ((Throwable)paramObject).printStackTrace();
  }
}
