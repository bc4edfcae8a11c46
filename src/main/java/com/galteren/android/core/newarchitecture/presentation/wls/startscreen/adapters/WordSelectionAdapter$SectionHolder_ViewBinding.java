/*
 * Binds the section holder's single title TextView from a layout and releases it on unbind. A
 * target can be unbound only once, because a second call finds the stored target null and throws.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.startscreen.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galteren.android.core.R;

public class WordSelectionAdapter$SectionHolder_ViewBinding implements Unbinder {
  private WordSelectionAdapter.SectionHolder target;
  
  @UiThread
  public WordSelectionAdapter$SectionHolder_ViewBinding(WordSelectionAdapter.SectionHolder target, View source) {
    this.target = target;
    // Throws if the layout lacks this id or the view found there is not a TextView.
    target.tvSectionTitle = Utils.findRequiredViewAsType(source, R.id.tv_section_title, "field 'tvSectionTitle'", TextView.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    WordSelectionAdapter.SectionHolder target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared."); 
    this.target = null;
    target.tvSectionTitle = null;
  }
}
