package com.galteren.android.core.newarchitecture.presentation.wls.startscreen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galteren.android.core.R;

public class WordLineSelectionItemFragment_ViewBinding implements Unbinder {
  private WordLineSelectionItemFragment target;

  @UiThread
  public WordLineSelectionItemFragment_ViewBinding(WordLineSelectionItemFragment target, View source) {
    this.target = target;
    target.rlInstructionContainer = Utils.findRequiredViewAsType(source, R.id.rl_instruction_container, "field 'rlInstructionContainer'", RelativeLayout.class);
    target.tvSelectionInstruction = Utils.findRequiredViewAsType(source, R.id.tv_selection_instruction, "field 'tvSelectionInstruction'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WordLineSelectionItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlInstructionContainer = null;
    target.tvSelectionInstruction = null;
    target.recyclerView = null;
  }
}
