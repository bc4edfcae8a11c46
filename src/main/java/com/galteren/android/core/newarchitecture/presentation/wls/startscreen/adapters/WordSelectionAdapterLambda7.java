/*
 * Stateless predicate that accepts only word models whose isSelected flag is true; every factory
 * call returns the same instance.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.startscreen.adapters;

import com.galteren.android.core.newarchitecture.presentation.contract.WordModel;

import io.reactivex.functions.Predicate;

final class WordSelectionAdapterLambda7 implements Predicate {
  private static final WordSelectionAdapterLambda7 instance = new WordSelectionAdapterLambda7();
  
  private WordSelectionAdapterLambda7() {}
  
  public static Predicate lambdaFactory$() {
    return instance;
  }
  
  @Override
  public boolean test(Object paramObject) {
    // A value that is not a WordModel throws ClassCastException, and a null value throws
    // NullPointerException.
    return ((WordModel)paramObject).isSelected();
  }
}
