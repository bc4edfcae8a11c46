package com.galteren.android.core.newarchitecture.presentation.wls.startscreen.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galteren.android.core.R;

public class LineSelectionAdapter$FooterHolder_ViewBinding implements Unbinder {
  private LineSelectionAdapter.FooterHolder target;

  @UiThread
  public LineSelectionAdapter$FooterHolder_ViewBinding(LineSelectionAdapter.FooterHolder target, View source) {
    this.target = target;
    target.rlInstructionContainer = Utils.findRequiredViewAsType(source, R.id.rl_instruction_container, "field 'rlInstructionContainer'", RelativeLayout.class);
    target.tvSelectionInstruction = Utils.findRequiredViewAsType(source, R.id.tv_selection_instruction, "field 'tvSelectionInstruction'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LineSelectionAdapter.FooterHolder target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.rlInstructionContainer = null;
    target.tvSelectionInstruction = null;
  }
}
