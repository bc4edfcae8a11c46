package com.galteren.android.core.newdesign.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.galteren.android.core.R;
import com.galteren.android.core.widget.progress.ProgressWheel;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EcGoLiveButtonView_
    extends EcGoLiveButtonView
    implements OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler handler_ = new Handler(Looper.getMainLooper());

    public EcGoLiveButtonView_(Context context) {
        super(context);
        init_();
    }

    public EcGoLiveButtonView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Binds the views once the XML inflation of this view has finished.
     */
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // View.findViewById is final and generic on this SDK, so the views are looked up
            // through an adapter.
            onViewChangedNotifier_.notifyViewChanged(new HasViews() {
                @Override
                public View findViewById(int id) {
                    return EcGoLiveButtonView_.this.findViewById(id);
                }
            });
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = getContext().getResources();
        this.ec_mode_highlight_width = resources_.getDimensionPixelSize(R.dimen.ec_mode_highlight_width);
        this.completed_video_post_roll_book_a_free_lesson = resources_.getString(R.string.completed_video_post_roll_book_a_free_lesson);
        this.tutor_lesson_report_coming_soon = resources_.getString(R.string.tutor_lesson_report_coming_soon);
        this.go_live_get_more_lessons = resources_.getString(R.string.go_live_get_more_lessons);
        this.go_live_missed_lesson = resources_.getString(R.string.go_live_missed_lesson);
        this.go_live_missed_free_lesson = resources_.getString(R.string.go_live_missed_free_lesson);
        this.go_live_book_lesson = resources_.getString(R.string.go_live_book_lesson);
        this.go_live_view_lesson = resources_.getString(R.string.go_live_view_lesson);
        this.go_live_lesson_booked = resources_.getString(R.string.go_live_lesson_booked);
        this.go_live_free_lesson_booked = resources_.getString(R.string.go_live_free_lesson_booked);
        this.go_live_lesson_cancelled = resources_.getString(R.string.go_live_lesson_cancelled);
        this.go_live_free_lesson_cancelled = resources_.getString(R.string.go_live_free_lesson_cancelled);
        this.go_live_not_enough_points = resources_.getString(R.string.go_live_not_enough_points);
        this.go_live_already_booked = resources_.getString(R.string.go_live_already_booked);
        this.go_live_lessons_already_booked = resources_.getString(R.string.go_live_lessons_already_booked);
        this.go_live_book_free_lesson = resources_.getString(R.string.go_live_book_free_lesson);
        this.go_live_finish_video = resources_.getString(R.string.go_live_finish_video);
        this.go_live_lesson_time_issue = resources_.getString(R.string.go_live_lesson_time_issue);
        this.light_gray = resources_.getColor(R.color.light_gray);
        this.white = resources_.getColor(R.color.white);
        this.white_mode_light = resources_.getColor(R.color.white_mode_light);
        this.red = resources_.getColor(R.color.red);
        this.black = resources_.getColor(R.color.black);
        this.ec_yellow = resources_.getColor(R.color.ec_yellow);
        this.gray = resources_.getColor(R.color.gray);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.ecVideoModeButtonPoints = ((TextView) hasViews.findViewById(R.id.ecVideoModeButtonPoints));
        this.ecVideoModeButtonIcon = ((ImageView) hasViews.findViewById(R.id.ecVideoModeButtonIcon));
        this.ecVideoModeButtonLabel = ((TextView) hasViews.findViewById(R.id.ecVideoModeButtonLabel));
        this.ecVideoModeButtonSubLabel = ((TextView) hasViews.findViewById(R.id.ecVideoModeButtonSubLabel));
        this.ecProgressWheelWithPoints = ((ProgressWheel) hasViews.findViewById(R.id.ecProgressWheelWithPoints));
        this.ecVideoModeButtonLockIcon = ((ImageView) hasViews.findViewById(R.id.ecVideoModeButtonLockIcon));
        this.ecVideoModeButtonHighlight = ((View) hasViews.findViewById(R.id.ecVideoModeButtonHighlight));
        this.checkHolder = ((RelativeLayout) hasViews.findViewById(R.id.checkHolder));
        initialize();
    }

    @Override
    protected void setProgressWheelValue(final int progress) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                EcGoLiveButtonView_.super.setProgressWheelValue(progress);
            }
        });
    }

    @Override
    protected void setProgressWheelColor(final int mainColor, final int secondaryColor) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                EcGoLiveButtonView_.super.setProgressWheelColor(mainColor, secondaryColor);
            }
        });
    }

    @Override
    public void showHighlight(final boolean show) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                EcGoLiveButtonView_.super.showHighlight(show);
            }
        });
    }

}
