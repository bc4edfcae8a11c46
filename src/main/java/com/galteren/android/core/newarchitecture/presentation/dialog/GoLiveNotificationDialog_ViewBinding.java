/*
 * Connects GoLiveNotificationDialog's three view fields to views found by id inside a source view,
 * and clears them again on unbind. Each lookup is required, so construction fails if an id is
 * absent or its view has the wrong type, and the quoted string names the field in that error.
 */
package com.galteren.android.core.newarchitecture.presentation.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galteren.android.core.R;

public class GoLiveNotificationDialog_ViewBinding implements Unbinder {
  private GoLiveNotificationDialog target;

  @UiThread
  public GoLiveNotificationDialog_ViewBinding(GoLiveNotificationDialog target, View source) {
    this.target = target;

    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'closeButton'", ImageView.class);
    target.browseButton = Utils.findRequiredViewAsType(source, R.id.browse_button, "field 'browseButton'", Button.class);
    target.goLiveHeader = Utils.findRequiredViewAsType(source, R.id.go_live_header_text, "field 'goLiveHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoLiveNotificationDialog target = this.target;
    // unbind may run only once: the target is cleared before the fields, so a second call finds
    // null and throws instead of touching the dialog again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the dialog from keeping references to views that are no longer in
    // use.
    target.closeButton = null;
    target.browseButton = null;
    target.goLiveHeader = null;
  }
}
