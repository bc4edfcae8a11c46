/*
 * Butter Knife binding that finds seven views in the fragment's root view by id and assigns them
 * to the fragment's fields, then clears them on unbind. Every lookup is required, so a missing id
 * or a wrong view type throws during construction. The quoted field text is used in that error
 * message.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.endscreen.dynamic.nextactivitycta;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galteren.android.core.R;

public class NextDialogActivityFragment_ViewBinding implements Unbinder {
  private NextDialogActivityFragment target;

  @UiThread
  public NextDialogActivityFragment_ViewBinding(NextDialogActivityFragment target, View source) {
    this.target = target;

    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    target.tvPractise = Utils.findRequiredViewAsType(source, R.id.tv_practise, "field 'tvPractise'", TextView.class);
    // Bound as a plain View with no type check, since gradeShadow is declared as View.
    target.gradeShadow = Utils.findRequiredView(source, R.id.view_shadow_1, "field 'gradeShadow'");
    target.llGradeHolder = Utils.findRequiredViewAsType(source, R.id.ll_grade_container, "field 'llGradeHolder'", LinearLayout.class);
    target.ivLetter = Utils.findRequiredViewAsType(source, R.id.iv_letter, "field 'ivLetter'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvLineTap = Utils.findRequiredViewAsType(source, R.id.tv_line_tap_instruction, "field 'tvLineTap'", TextView.class);
  }

  /**
   * Works once: target is nulled first, so a second call throws IllegalStateException instead of
   * clearing the fields again.
   */
  @Override
  @CallSuper
  public void unbind() {
    NextDialogActivityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
    target.tvPractise = null;
    target.gradeShadow = null;
    target.llGradeHolder = null;
    target.ivLetter = null;
    target.recyclerView = null;
    target.tvLineTap = null;
  }
}
