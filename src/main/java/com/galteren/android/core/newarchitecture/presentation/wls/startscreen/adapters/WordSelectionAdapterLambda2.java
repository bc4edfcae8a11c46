/*
 * RxJava function that pairs the word list captured at creation with each incoming map, and
 * returns whatever the adapter's static setMyWords helper builds from the two.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.startscreen.adapters;

import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

final class WordSelectionAdapterLambda2 implements Function {
  /**
   * Stored as passed rather than copied, so later changes to the caller's list are visible to
   * apply.
   */
  private final List words;
  
  private WordSelectionAdapterLambda2(List words) {
    this.words = words;
  }
  
  private static Function newInstance(List words) {
    return new WordSelectionAdapterLambda2(words);
  }
  
  public static Function lambdaFactory$(List words) {
    return new WordSelectionAdapterLambda2(words);
  }
  
  @Override
  public Object apply(Object paramObject) throws Exception {
    return WordSelectionAdapter._lambda$setMyWords$1(this.words, (Map)paramObject);
  }
}
