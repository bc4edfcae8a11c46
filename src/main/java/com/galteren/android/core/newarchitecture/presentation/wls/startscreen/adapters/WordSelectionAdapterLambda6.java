/*
 * Stateless function that turns a Throwable into whatever value the adapter's static
 * getAllSessionWords error helper returns; one shared instance is reused by every caller.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.startscreen.adapters;

import io.reactivex.functions.Function;

final class WordSelectionAdapterLambda6 implements Function {
  private static final WordSelectionAdapterLambda6 instance = new WordSelectionAdapterLambda6();
  
  private WordSelectionAdapterLambda6() {}
  
  public static Function lambdaFactory$() {
    return instance;
  }
  
  @Override
  public Object apply(Object paramObject) throws Exception {
    return WordSelectionAdapter._lambda$getAllSessionWords$4((Throwable)paramObject);
  }
}
