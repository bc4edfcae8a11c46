/*
 * Consumer that passes each emitted list to the adapter's setMyWords handler; a value of any other
 * type fails the cast with ClassCastException.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.startscreen.adapters;

import io.reactivex.functions.Consumer;

import java.util.List;

final class WordSelectionAdapterLambda3 implements Consumer {
  private final WordSelectionAdapter adapter;
  
  private WordSelectionAdapterLambda3(WordSelectionAdapter adapter) {
    this.adapter = adapter;
  }
  
  private static Consumer newInstance(WordSelectionAdapter adapter) {
    return new WordSelectionAdapterLambda3(adapter);
  }
  
  /**
   * Each call returns a new instance, and each one holds a strong reference to the adapter for as
   * long as its subscriber lives.
   */
  public static Consumer lambdaFactory$(WordSelectionAdapter adapter) {
    return new WordSelectionAdapterLambda3(adapter);
  }
  
  @Override
  public void accept(Object paramObject) throws Exception {
    this.adapter._lambda$setMyWords$2((List)paramObject);
  }
}
