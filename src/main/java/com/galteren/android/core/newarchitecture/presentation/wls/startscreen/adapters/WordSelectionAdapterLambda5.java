/*
 * Stateless predicate that decides for each word model whether it passes, by delegating to a
 * static helper in the adapter's getAllSessionWords chain. Every factory call returns the same
 * shared instance.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.startscreen.adapters;

import com.galteren.android.core.newarchitecture.presentation.contract.WordModel;

import io.reactivex.functions.Predicate;

final class WordSelectionAdapterLambda5 implements Predicate {
  private static final WordSelectionAdapterLambda5 instance = new WordSelectionAdapterLambda5();
  
  private WordSelectionAdapterLambda5() {}
  
  public static Predicate lambdaFactory$() {
    return instance;
  }
  
  @Override
  public boolean test(Object paramObject) throws Exception {
    return WordSelectionAdapter._lambda$getAllSessionWords$3((WordModel)paramObject);
  }
}
