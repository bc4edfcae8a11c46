/*
 * Wires the fragment's four view fields and its favourite click handler to views found under a
 * given root view, and undoes that wiring on unbind. The constructor must run on the UI thread,
 * and unbind may be called only once.
 */
package com.galteren.android.core.newarchitecture.presentation.words;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galteren.android.core.R;

public class MyWordDetailsFragment_ViewBinding implements Unbinder {
  private MyWordDetailsFragment target;

  private View view2131755563;

  @UiThread
  public MyWordDetailsFragment_ViewBinding(final MyWordDetailsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is not found under the root or the view has the wrong type. The
    // error message names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.favorite_icon, "field 'favoriteIcon' and method 'updateFavoriteStatus'");
    target.favoriteIcon = Utils.castView(view, R.id.favorite_icon, "field 'favoriteIcon'", ImageView.class);
    // This view is kept so that unbind can detach the listener from the same view.
    view2131755563 = view;
    // The debouncing listener drops rapid repeat taps before they reach updateFavoriteStatus.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateFavoriteStatus();
      }
    });
    target.wordOrthography = Utils.findRequiredViewAsType(source, R.id.word_orthography, "field 'wordOrthography'", TextView.class);
    target.progressbarContainer = Utils.findRequiredViewAsType(source, R.id.progressbar_container, "field 'progressbarContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWordDetailsFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.favoriteIcon = null;
    target.wordOrthography = null;
    target.progressbarContainer = null;

    // Clearing the listener drops the view's reference to the fragment, which the anonymous
    // listener held.
    view2131755563.setOnClickListener(null);
    view2131755563 = null;
  }
}
