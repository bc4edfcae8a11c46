package com.galteren.android.core.newarchitecture.presentation.wls.startscreen.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galteren.android.core.R;
import com.galteren.android.core.newarchitecture.presentation.widget.DialogLineView;

public class LineSelectionAdapter$ItemHolder_ViewBinding implements Unbinder {
  private LineSelectionAdapter.ItemHolder target;

  @UiThread
  public LineSelectionAdapter$ItemHolder_ViewBinding(LineSelectionAdapter.ItemHolder target, View source) {
    this.target = target;
    target.dialogLineView = Utils.findRequiredViewAsType(source, R.id.dialog_line_view, "field 'dialogLineView'", DialogLineView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.ivLock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'ivLock'", ImageView.class);
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LineSelectionAdapter.ItemHolder target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.dialogLineView = null;
    target.checkBox = null;
    target.ivLock = null;
    target.rlItem = null;
  }
}
