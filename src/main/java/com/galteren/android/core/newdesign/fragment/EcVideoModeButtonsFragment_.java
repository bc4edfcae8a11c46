/*
 * Subclass of EcVideoModeButtonsFragment that runs its lifecycle wiring. onCreate loads strings, a
 * dimension, drawables and colors into inherited fields while its own view-change notifier is
 * installed. onCreateView inflates the layout when the base supplies no view. After the view is
 * created, onViewChanged binds the view fields, attaches the click listeners and then calls
 * init(). Overridden UI methods are posted to a main-looper handler; the session and eligibility
 * loaders run on BackgroundExecutor, and their failures go to the default uncaught-exception
 * handler. FragmentBuilder_ creates instances with arguments set.
 */
package com.galteren.android.core.newdesign.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.galteren.android.core.R;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.progress.EcDialogProgress;
import com.galteren.android.core.newdesign.widgets.EcGoLiveButtonView;
import com.galteren.android.core.newdesign.widgets.EcVideoModeButtonView;
import com.galteren.android.core.util.EcConstants;

import java.util.concurrent.CountDownLatch;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EcVideoModeButtonsFragment_ extends EcVideoModeButtonsFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Collects this fragment as a listener during onCreate and later triggers onViewChanged once
     * the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view of the fragment; it is null before onCreateView and after onDestroyView.
     */
    private View contentView_;
    /**
     * Bound to the main looper, so every posted runnable runs on the UI thread whichever thread
     * calls the wrapper.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier so that the registration in init_ goes to it. The
        // previous notifier is restored after super.onCreate, leaving other components'
        // registrations untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the resource-backed fields are already set when the base
        // onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups before the view exists or after it is destroyed return null instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base may supply its own view; only when it returns null is the layout inflated.
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.ec_video_mode_buttons_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropping the reference makes later findViewById calls return null and keeps the
        // destroyed view from being held.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which in onCreate is
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Requires an attached activity. All resources are read once per fragment creation.
        Resources resources_ = this.getActivity().getResources();
        this.billing_invalid_purchase = resources_.getString(R.string.billing_invalid_purchase);
        this.billing_successful_purchase_premium = resources_.getString(R.string.billing_successful_purchase_premium);
        this.ec_unlock_button_margin = resources_.getDimensionPixelSize(R.dimen.ec_unlock_button_margin);
        this.ec_circular_watch_progress = resources_.getDrawable(R.drawable.ec_circular_watch_progress);
        this.grey_circle = resources_.getDrawable(R.drawable.grey_circle);
        this.ec_icon_learn_incomplete = resources_.getDrawable(R.drawable.ec_icon_learn_incomplete);
        this.light_gray = resources_.getColor(R.color.light_gray);
        this.gray = resources_.getColor(R.color.gray);
        this.white = resources_.getColor(R.color.white);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base onViewCreated, so onViewChanged binds fields only once the base has
        // handled the new view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ecVideoModeButtonShare = ((ImageView) hasViews.findViewById(R.id.ecVideoModeButtonShare));
        ecVideoModeUnlockHolder = ((ViewGroup) hasViews.findViewById(R.id.ecVideoModeUnlockHolder));
        ecVideoModeButtonGoLive = ((EcGoLiveButtonView) hasViews.findViewById(R.id.ecVideoModeButtonGoLive));
        ecVideoModeButtonLearn = ((EcVideoModeButtonView) hasViews.findViewById(R.id.ecVideoModeButtonLearn));
        ecLessonPlanAndShareContainer = ((LinearLayout) hasViews.findViewById(R.id.ecLessonPlanAndShareContainer));
        ecViewLessonPlan = ((ImageView) hasViews.findViewById(R.id.ecViewLessonPlan));
        ecVideoModeButtonWatch = ((EcVideoModeButtonView) hasViews.findViewById(R.id.ecVideoModeButtonWatch));
        ecVideoModeButtonsProgress = ((ProgressBar) hasViews.findViewById(R.id.ecVideoModeButtonsProgress));
        ecVideoModeButtonsContainer = ((ViewGroup) hasViews.findViewById(R.id.ecVideoModeButtonsContainer));
        ecVideoModeButtonSpeak = ((EcVideoModeButtonView) hasViews.findViewById(R.id.ecVideoModeButtonSpeak));
        ecVideoModeButtonsRetryContainer = ((ViewGroup) hasViews.findViewById(R.id.ecVideoModeButtonsRetryContainer));
        if (ecViewLessonPlan != null) {
            ecViewLessonPlan.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    EcVideoModeButtonsFragment_.this.onClickLessonPlan();
                }

            });
        }
        if (ecVideoModeButtonWatch != null) {
            ecVideoModeButtonWatch.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    EcVideoModeButtonsFragment_.this.watchClicked();
                }

            });
        }
        if (ecVideoModeButtonSpeak != null) {
            ecVideoModeButtonSpeak.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    EcVideoModeButtonsFragment_.this.speakClicked();
                }

            });
        }
        if (ecVideoModeButtonShare != null) {
            ecVideoModeButtonShare.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    EcVideoModeButtonsFragment_.this.modeButtonShareClicked();
                }

            });
        }
        if (ecVideoModeButtonLearn != null) {
            ecVideoModeButtonLearn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    EcVideoModeButtonsFragment_.this.learnClicked();
                }

            });
        }
        {
            // The retry button has no field; it is looked up only to attach its listener.
            View view = hasViews.findViewById(R.id.ecVideoModeButtonsRetryButton);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        EcVideoModeButtonsFragment_.this.retryClicked();
                    }

                });
            }
        }
        if (ecVideoModeButtonGoLive != null) {
            ecVideoModeButtonGoLive.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    EcVideoModeButtonsFragment_.this.goLiveClicked();
                }

            });
        }
        // Called last, so init() can rely on every bound field and listener being in place.
        init();
    }

    @Override
    public void updateGoLiveButton() {
        // Returns at once; the base method runs later on the UI thread, in the order posts were
        // made. Callers see no effect when this returns.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                EcVideoModeButtonsFragment_.super.updateGoLiveButton();
            }
        });
    }

    @Override
    public void showRetryUi() {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                EcVideoModeButtonsFragment_.super.showRetryUi();
            }
        });
    }

    @Override
    public void lockModes() {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                EcVideoModeButtonsFragment_.super.lockModes();
            }
        });
    }

    @Override
    public void updateSelectedButtonUiInTablet(final EcConstants.ActivityType activityType, final boolean allActivityCompleted, final boolean isClick, final int here) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                EcVideoModeButtonsFragment_.super.updateSelectedButtonUiInTablet(activityType, allActivityCompleted, isClick, here);
            }
        });
    }

    @Override
    public void updateLock(final boolean locked) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                EcVideoModeButtonsFragment_.super.updateLock(locked);
            }
        });
    }

    @Override
    public void updateSelectedButtonUi(final EcConstants.ActivityType activityType, final boolean activitiesCompleted) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                EcVideoModeButtonsFragment_.super.updateSelectedButtonUi(activityType, activitiesCompleted);
            }
        });
    }

    @Override
    public void enableGoLiveButton(final boolean enable) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                EcVideoModeButtonsFragment_.super.enableGoLiveButton(enable);
            }
        });
    }

    @Override
    public void updateGoLiveButton(final Context context, final int possiblePointsToEarn) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                EcVideoModeButtonsFragment_.super.updateGoLiveButton(context, possiblePointsToEarn);
            }
        });
    }

    @Override
    public void enableModeButtons(final boolean enable) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                EcVideoModeButtonsFragment_.super.enableModeButtons(enable);
            }
        });
    }

    @Override
    public void showSharedTextOrSharebutton(final long dialogId) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                EcVideoModeButtonsFragment_.super.showSharedTextOrSharebutton(dialogId);
            }
        });
    }

    @Override
    public void showToast(final String message) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                EcVideoModeButtonsFragment_.super.showToast(message);
            }
        });
    }

    @Override
    public void updateUi(final EcDialog ecDialog, final EcDialogProgress ecDialogProgress, final int watchProgress, final int learnProgress, final int speakProgress, final boolean locked) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                EcVideoModeButtonsFragment_.super.updateUi(ecDialog, ecDialogProgress, watchProgress, learnProgress, speakProgress, locked);
            }
        });
    }

    @Override
    public void getGlSession(final Context context, final long dialogId, final CountDownLatch countDownLatch) {
        // Runs the base loader on a background thread with no delay, so the caller returns before
        // the session data is fetched.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    // The wrapper never counts down the latch itself, even when the base method
                    // throws, so a waiting caller depends on the base method to release it.
                    EcVideoModeButtonsFragment_.super.getGlSession(context, dialogId, countDownLatch);
                } catch (Throwable e) {
                    // Any throwable, including errors, goes to the default uncaught-exception
                    // handler instead of being lost on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getLatestScheduledGlSession(final Context context, final CountDownLatch countDownLatch) {
        // Same background pattern as getGlSession; the latch lets a caller wait for the latest
        // scheduled session.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    EcVideoModeButtonsFragment_.super.getLatestScheduledGlSession(context, countDownLatch);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void loadGlSessions(final long dialogId, final Context context) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    EcVideoModeButtonsFragment_.super.loadGlSessions(dialogId, context);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getAccountEligibility(final Context context, final CountDownLatch countDownLatch) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    EcVideoModeButtonsFragment_.super.getAccountEligibility(context, countDownLatch);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builder whose inherited argument bundle becomes the fragment's arguments.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, EcVideoModeButtonsFragment> {

        @Override
        public EcVideoModeButtonsFragment build() {
            // Creates this subclass rather than the base class, so the lifecycle wiring above
            // always applies, even though the return type is the base fragment.
            EcVideoModeButtonsFragment_ fragment_ = new EcVideoModeButtonsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
