/*
 * Click listener that forwards the clicked view to the adapter's footer click handler; each
 * factory call builds a new listener that holds the adapter.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.startscreen.adapters;

import android.view.View;

final class WordSelectionAdapterLambda8 implements View.OnClickListener {
  private final WordSelectionAdapter adapter;
  
  private WordSelectionAdapterLambda8(WordSelectionAdapter adapter) {
    this.adapter = adapter;
  }
  
  private static View.OnClickListener newInstance(WordSelectionAdapter adapter) {
    return new WordSelectionAdapterLambda8(adapter);
  }
  
  public static View.OnClickListener lambdaFactory$(WordSelectionAdapter adapter) {
    return new WordSelectionAdapterLambda8(adapter);
  }
  
  @Override
  public void onClick(View view) {
    // The view is passed on as it is; this class reads nothing from it.
    adapter._lambda$populateFooterItem$5(view);
  }
}
