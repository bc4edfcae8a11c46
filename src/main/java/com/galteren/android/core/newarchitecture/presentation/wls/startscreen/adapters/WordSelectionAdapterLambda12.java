/*
 * Click listener that forwards each click to the adapter's populateItem click handler, passing the
 * clicked view on unchanged.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.startscreen.adapters;

import android.view.View;

final class WordSelectionAdapterLambda12 implements View.OnClickListener {
  private final WordSelectionAdapter adapter;

  private WordSelectionAdapterLambda12(WordSelectionAdapter adapter) {
    this.adapter = adapter;
  }

  private static View.OnClickListener newInstance(WordSelectionAdapter adapter) {
    return new WordSelectionAdapterLambda12(adapter);
  }

  /**
   * Each call builds a new listener bound to the given adapter; nothing is cached or shared.
   */
  public static View.OnClickListener lambdaFactory$(WordSelectionAdapter adapter) {
    return new WordSelectionAdapterLambda12(adapter);
  }

  @Override
  public void onClick(View view) {
    adapter._lambda$populateItem$9(view);
  }
}
