/*
 * Checkbox listener that forwards each change of checked state to the adapter's populateItem
 * handler, together with the adapter position captured when the listener was made.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.startscreen.adapters;

import android.widget.CompoundButton;

final class WordSelectionAdapterLambda9 implements CompoundButton.OnCheckedChangeListener {
  private final WordSelectionAdapter adapter;
  
  /**
   * Fixed at creation, so the handler gets this value and not the holder's current position; a new
   * listener must be set whenever the row is bound to a different position.
   */
  private final int position;
  
  private WordSelectionAdapterLambda9(WordSelectionAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }
  
  private static CompoundButton.OnCheckedChangeListener newInstance(WordSelectionAdapter adapter, int position) {
    return new WordSelectionAdapterLambda9(adapter, position);
  }
  
  public static CompoundButton.OnCheckedChangeListener lambdaFactory$(WordSelectionAdapter adapter, int position) {
    return new WordSelectionAdapterLambda9(adapter, position);
  }
  
  @Override
  public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
    // The button and its new checked state are both passed through unchanged.
    this.adapter._lambda$populateItem$6(this.position, paramCompoundButton, paramBoolean);
  }
}
