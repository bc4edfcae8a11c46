/*
 * Binds a MasteredAnimationView's image view fields and its two circle drawables by resource id,
 * and unbind later clears those view fields. Each binding instance can be unbound only once.
 */
package com.galteren.android.core.newarchitecture.presentation.widget;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galteren.android.core.R;

public class MasteredAnimationView_ViewBinding implements Unbinder {
  private MasteredAnimationView target;

  @UiThread
  public MasteredAnimationView_ViewBinding(MasteredAnimationView target) {
    // The single-argument form searches the target view itself for the child ids.
    this(target, target);
  }

  @UiThread
  public MasteredAnimationView_ViewBinding(MasteredAnimationView target, View source) {
    this.target = target;

    // Each lookup requires an ImageView with the given id under source. ButterKnife's
    // findRequiredViewAsType throws when the view is missing or of another type, naming the field
    // in the message.
    target.ivSleepIcon =
        Utils.findRequiredViewAsType(source, R.id.sleep_icon, "field 'ivSleepIcon'", ImageView.class);
    target.ivProgressOne =
        Utils.findRequiredViewAsType(source, R.id.progress_one, "field 'ivProgressOne'", ImageView.class);
    target.ivProgressTwo =
        Utils.findRequiredViewAsType(source, R.id.progress_two, "field 'ivProgressTwo'", ImageView.class);
    target.ivProgressThree =
        Utils.findRequiredViewAsType(source, R.id.progress_three, "field 'ivProgressThree'", ImageView.class);
    target.ivProgressFour =
        Utils.findRequiredViewAsType(source, R.id.progress_four, "field 'ivProgressFour'", ImageView.class);
    target.ivProgressFive =
        Utils.findRequiredViewAsType(source, R.id.progress_five, "field 'ivProgressFive'", ImageView.class);
    target.ivMasteredIcon =
        Utils.findRequiredViewAsType(source, R.id.mastered_icon, "field 'ivMasteredIcon'", ImageView.class);

    Context context = source.getContext();
    // Both drawables are read through the source view's context; unbind leaves these two fields
    // set.
    target.grayCircle = ContextCompat.getDrawable(context, R.drawable.unprogress_circle);
    target.greenCircle = ContextCompat.getDrawable(context, R.drawable.progress_circle);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasteredAnimationView target = this.target;
    // target is nulled on the first unbind, so any second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSleepIcon = null;
    target.ivProgressOne = null;
    target.ivProgressTwo = null;
    target.ivProgressThree = null;
    target.ivProgressFour = null;
    target.ivProgressFive = null;
    target.ivMasteredIcon = null;
  }
}
