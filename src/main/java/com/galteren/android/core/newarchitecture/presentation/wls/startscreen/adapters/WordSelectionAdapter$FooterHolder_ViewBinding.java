/*
 * Attaches the footer holder's two view fields to views found by resource id in an inflated
 * layout, and detaches them on unbind. The constructor fills the fields, and unbind clears both
 * them and the stored target, so a second unbind call throws instead of quietly doing nothing.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.startscreen.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galteren.android.core.R;

public class WordSelectionAdapter$FooterHolder_ViewBinding implements Unbinder {
  private WordSelectionAdapter.FooterHolder target;
  
  @UiThread
  public WordSelectionAdapter$FooterHolder_ViewBinding(WordSelectionAdapter.FooterHolder target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the id is missing or the view is not a RelativeLayout, and
    // the quoted field name appears in the error message.
    target.rlInstructionContainer = Utils.findRequiredViewAsType(source, R.id.rl_instruction_container, "field 'rlInstructionContainer'", RelativeLayout.class);
    target.tvSelectionInstruction = Utils.findRequiredViewAsType(source, R.id.tv_selection_instruction, "field 'tvSelectionInstruction'", TextView.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    WordSelectionAdapter.FooterHolder target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared."); 
    this.target = null;
    target.rlInstructionContainer = null;
    target.tvSelectionInstruction = null;
  }
}
