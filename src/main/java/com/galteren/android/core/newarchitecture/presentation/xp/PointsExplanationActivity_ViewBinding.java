package com.galteren.android.core.newarchitecture.presentation.xp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galteren.android.core.R;

public class PointsExplanationActivity_ViewBinding implements Unbinder {
  private PointsExplanationActivity target;

  @UiThread
  public PointsExplanationActivity_ViewBinding(PointsExplanationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PointsExplanationActivity_ViewBinding(PointsExplanationActivity target, View source) {
    this.target = target;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointsExplanationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
