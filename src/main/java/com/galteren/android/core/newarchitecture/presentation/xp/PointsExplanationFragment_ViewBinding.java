/*
 * Connects a PointsExplanationFragment to its inflated layout. The constructor finds each view by
 * id under source, stores it in the matching fragment field and wires two click handlers; unbind
 * reverses all of that. The target and the two clickable views are kept so unbind can clear them,
 * and a second unbind throws.
 */
package com.galteren.android.core.newarchitecture.presentation.xp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galteren.android.core.R;

public class PointsExplanationFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null afterwards marks the bindings as
   * cleared.
   */
  private PointsExplanationFragment target;

  private View browseButtonView;

  private View bottomMessageContainerView;

  @UiThread
  public PointsExplanationFragment_ViewBinding(final PointsExplanationFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, naming the field, when the id is absent
    // under source or the view has the wrong type. A layout change therefore fails here at bind
    // time.
    target.browseVideoContainer = Utils.findRequiredViewAsType(source, R.id.browse_video_container, "field 'browseVideoContainer'", LinearLayout.class);
    target.pointsSummaryHeader = Utils.findRequiredViewAsType(source, R.id.points_summary_container, "field 'pointsSummaryHeader'", RelativeLayout.class);
    target.tvPointsEarnedTotal = Utils.findRequiredViewAsType(source, R.id.tv_total_points_earned, "field 'tvPointsEarnedTotal'", TextView.class);
    target.tvPointsInSevenDays = Utils.findRequiredViewAsType(source, R.id.tv_total_points_seven_days, "field 'tvPointsInSevenDays'", TextView.class);
    target.tvBottomMessage = Utils.findRequiredViewAsType(source, R.id.tv_bottom_message, "field 'tvBottomMessage'", TextView.class);
    target.tvPointsPerWatch = Utils.findRequiredViewAsType(source, R.id.tv_points_per_watch, "field 'tvPointsPerWatch'", TextView.class);
    target.tvPointsPerWord = Utils.findRequiredViewAsType(source, R.id.tv_points_per_learned_word, "field 'tvPointsPerWord'", TextView.class);
    target.tvPointsPerLine = Utils.findRequiredViewAsType(source, R.id.tv_points_per_spoken_line, "field 'tvPointsPerLine'", TextView.class);
    target.tvPointsPerGoLive = Utils.findRequiredViewAsType(source, R.id.tv_points_per_go_live, "field 'tvPointsPerGoLive'", TextView.class);
    // The browse button is looked up once and serves both the btnBrowseVideos field and the click
    // handler, which is why the error text names both.
    view = Utils.findRequiredView(source, R.id.browse_button, "field 'btnBrowseVideos' and method 'executeBrowseButton'");
    target.btnBrowseVideos = Utils.castView(view, R.id.browse_button, "field 'btnBrowseVideos'", Button.class);
    browseButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handed
    // off, so a rapid double tap normally runs executeBrowseButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.executeBrowseButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_message_container, "field 'bottomMessageContainer' and method 'startScheduler'");
    target.bottomMessageContainer = Utils.castView(view, R.id.bottom_message_container, "field 'bottomMessageContainer'", RelativeLayout.class);
    bottomMessageContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startScheduler();
      }
    });
    target.ivChevron = Utils.findRequiredViewAsType(source, R.id.iv_chevron, "field 'ivChevron'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointsExplanationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to views that belong to a layout no
    // longer in use.
    target.browseVideoContainer = null;
    target.pointsSummaryHeader = null;
    target.tvPointsEarnedTotal = null;
    target.tvPointsInSevenDays = null;
    target.tvBottomMessage = null;
    target.tvPointsPerWatch = null;
    target.tvPointsPerWord = null;
    target.tvPointsPerLine = null;
    target.tvPointsPerGoLive = null;
    target.btnBrowseVideos = null;
    target.bottomMessageContainer = null;
    target.ivChevron = null;

    // Removing the listeners releases the anonymous handlers, which capture target.
    browseButtonView.setOnClickListener(null);
    browseButtonView = null;
    bottomMessageContainerView.setOnClickListener(null);
    bottomMessageContainerView = null;
  }
}
