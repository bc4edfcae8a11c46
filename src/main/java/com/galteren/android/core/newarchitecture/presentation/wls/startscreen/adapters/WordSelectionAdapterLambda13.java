/*
 * RxJava consumer that hands each emitted word model to the adapter's word-selection-changes
 * handler. Because it holds the adapter, any subscription using it keeps the adapter reachable
 * until that subscription is disposed.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.startscreen.adapters;

import com.galteren.android.core.newarchitecture.presentation.contract.WordModel;

import io.reactivex.functions.Consumer;

final class WordSelectionAdapterLambda13 implements Consumer {
  private final WordSelectionAdapter adapter;
  
  private WordSelectionAdapterLambda13(WordSelectionAdapter adapter) {
    this.adapter = adapter;
  }
  
  private static Consumer newInstance(WordSelectionAdapter adapter) {
    return new WordSelectionAdapterLambda13(adapter);
  }
  
  public static Consumer lambdaFactory$(WordSelectionAdapter adapter) {
    return new WordSelectionAdapterLambda13(adapter);
  }
  
  @Override
  public void accept(Object paramObject) throws Exception {
    // A value that is not a WordModel fails this cast with ClassCastException, and anything thrown
    // here goes to RxJava's error path.
    this.adapter._lambda$wordSelectionChanges$10((WordModel)paramObject);
  }
}
