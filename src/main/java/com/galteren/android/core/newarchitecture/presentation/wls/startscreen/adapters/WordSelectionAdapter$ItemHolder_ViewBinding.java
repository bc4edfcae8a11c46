/*
 * Finds the eight views of a word row by resource id and stores them in the item holder's fields,
 * then nulls those same fields on unbind so the holder no longer references the views. Binding
 * happens once in the constructor, and unbind may run only once afterwards.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.startscreen.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galteren.android.core.R;
import com.galteren.android.core.newarchitecture.presentation.widget.ProgressDifficultyView;

public class WordSelectionAdapter$ItemHolder_ViewBinding implements Unbinder {
  private WordSelectionAdapter.ItemHolder target;
  
  @UiThread
  public WordSelectionAdapter$ItemHolder_ViewBinding(WordSelectionAdapter.ItemHolder target, View source) {
    this.target = target;
    // Each lookup is required, so a missing id or a view of another type throws while the binding
    // is being built, with the quoted field name in the message.
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.tvWord = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tvWord'", TextView.class);
    target.ivFavorite = Utils.findRequiredViewAsType(source, R.id.iv_favorite, "field 'ivFavorite'", ImageView.class);
    target.ivLock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'ivLock'", ImageView.class);
    // The view here is the app's own widget type, so the layout must declare that class for this
    // id or the lookup fails.
    target.progressDifficultyView = Utils.findRequiredViewAsType(source, R.id.progress_level_view, "field 'progressDifficultyView'", ProgressDifficultyView.class);
    target.ivStatusIcon = Utils.findRequiredViewAsType(source, R.id.iv_status_icon, "field 'ivStatusIcon'", ImageView.class);
    target.tvWordDefinition = Utils.findRequiredViewAsType(source, R.id.tv_word_definition, "field 'tvWordDefinition'", TextView.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    WordSelectionAdapter.ItemHolder target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared."); 
    // Clearing the target before the fields means any later unbind call takes the exception branch
    // above.
    this.target = null;
    target.rlItem = null;
    target.checkBox = null;
    target.tvWord = null;
    target.ivFavorite = null;
    target.ivLock = null;
    target.progressDifficultyView = null;
    target.ivStatusIcon = null;
    target.tvWordDefinition = null;
  }
}
