/*
 * Drives the row of watch, learn and speak mode buttons below a dialog's video, along with the
 * go-live button, the share and lesson-plan icons and a lock overlay. Bus events bring loaded
 * dialog data into updateUi and the lock checks, and clicks go out as bus events or activity
 * launches. The go-live button is filled from cached tutor sessions and eligibility, which are
 * refreshed in the background on each resume. The flags modeButtonsReady and goLiveButtonReady
 * make the go-live fill wait until both the mode-button update and the session load have finished,
 * in either order. Paywall lock state, share credits and an optional course id decide which
 * buttons stay usable, highlighted or hidden.
 */
package com.galteren.android.core.newdesign.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.galteren.android.core.R;
import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.EcTutorManager;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.progress.EcActivityProgress;
import com.galteren.android.core.data.db.progress.EcDialogProgress;
import com.galteren.android.core.data.db.progress.EcLessonEligibility;
import com.galteren.android.core.data.db.progress.EcTutorSession;
import com.galteren.android.core.ga.util.EcGaEventsUtil;
import com.galteren.android.core.ga.util.EcGaManager;
import com.galteren.android.core.newdesign.activity.TutorSessionActivityIntentFactory;
import com.galteren.android.core.newdesign.activity.VideoLessonPlanActivity;
import com.galteren.android.core.newdesign.events.EcDialogDetailRetryEvent;
import com.galteren.android.core.newdesign.events.EcDialogDetailUpdateUiEvent;
import com.galteren.android.core.newdesign.events.EcDialogNextActivityEvent;
import com.galteren.android.core.newdesign.events.EcDialogStartPlayerEvent;
import com.galteren.android.core.newdesign.events.EcDialogStartVideoPlayerTabletEvent;
import com.galteren.android.core.newdesign.events.EcExceptionEvent;
import com.galteren.android.core.newdesign.events.EcGoLiveButtonNextEvent;
import com.galteren.android.core.newdesign.events.EcLoadDialogEvent;
import com.galteren.android.core.newdesign.events.EcModeButtonsSelectedEvent;
import com.galteren.android.core.newdesign.events.EcNextVideoClickedEvent;
import com.galteren.android.core.newdesign.events.EcPaywallCheckEvent;
import com.galteren.android.core.newdesign.events.EcPostRollResetFlagEvent;
import com.galteren.android.core.newdesign.events.EcSendGaModeButtonClickedEvent;
import com.galteren.android.core.newdesign.events.EcShowExpPointsInfoEvent;
import com.galteren.android.core.newdesign.events.EcShowPaywallEvent;
import com.galteren.android.core.newdesign.events.EcStartTutorSessionRedirection;
import com.galteren.android.core.newdesign.events.EcTranscriptPauseVideoEvent;
import com.galteren.android.core.newdesign.events.EcUpdateModeButtonsLockUiEvent;
import com.galteren.android.core.newdesign.events.EcVideoFragmentReadyEvent;
import com.galteren.android.core.newdesign.events.EcVideoPlayerUpdateButtonEvent;
import com.galteren.android.core.newdesign.events.EcVideoPlayerUpdateUiEvent;
import com.galteren.android.core.newdesign.util.ProgressUtil;
import com.galteren.android.core.newdesign.widgets.EcGoLiveButtonView;
import com.galteren.android.core.newdesign.widgets.EcVideoModeButtonView;
import com.galteren.android.core.newrelic.util.EcNewRelicManager;
import com.galteren.android.core.sharing.EcSharingListener;
import com.galteren.android.core.sharing.EcSharingManager;
import com.galteren.android.core.sharing.EcSharingProvider;
import com.galteren.android.core.sharing.dialog.EcCreditDialogSharing;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.EcBadgeUtil;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.EcInfoExperiencePointsUtil;
import com.galteren.android.core.util.EcPayWallUtils;
import com.galteren.android.core.util.EcShareCreditUtils;
import com.galteren.android.core.util.NetworkHelper;
import com.galteren.android.core.util.UITools;
import com.galteren.android.core.widget.progress.ProgressWheel;

import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.DimensionPixelSizeRes;
import org.androidannotations.annotations.res.DrawableRes;
import org.androidannotations.annotations.res.StringRes;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@EFragment(resName = "ec_video_mode_buttons_fragment")
public class EcVideoModeButtonsFragment extends EcBaseFragment implements EcSharingListener, EcSharingProvider.EcStatusListener {

    private static final String BLANK = "";
    /**
     * Key of the long extra in the host activity's intent that holds the dialog id; it is also
     * passed to the paywall helpers together with dialogId.
     */
    private static final String DIALOG_ID = "dialogId";
    private static final String TUTOR_SESSION_INTENT = "tutorSessionIntent";
    private static final String TAG = EcVideoModeButtonsFragment.class.getSimpleName();
    /**
     * Progress-wheel value of a full circle. Percentages are scaled to it, so 50 percent becomes
     * 50 * 360 / 100 = 180, and finished modes are set straight to this value.
     */
    private final int PROGRESS_WHEEL_FULL_PROGRESS = 360;
    /**
     * Filled from the resources of the same names before views are bound; the two strings are the
     * toasts shown from onActivityResult.
     */
    @StringRes
    String billing_successful_purchase_premium;
    @StringRes
    String billing_invalid_purchase;
    @ColorRes
    int light_gray;
    @ColorRes
    int gray;
    @ColorRes
    int white;
    @DimensionPixelSizeRes
    int ec_unlock_button_margin;
    @DrawableRes
    Drawable ec_circular_watch_progress;
    @DrawableRes
    Drawable ec_icon_learn_incomplete;
    @DrawableRes
    Drawable grey_circle;
    @ViewById
    ViewGroup ecVideoModeButtonsContainer;
    @ViewById
    ViewGroup ecVideoModeButtonsRetryContainer;
    @ViewById
    ViewGroup ecVideoModeUnlockHolder;
    @ViewById
    EcGoLiveButtonView ecVideoModeButtonGoLive;
    /**
     * ecVideoModeButtonShare is null-checked before use in initializeShareButton and
     * enableModeButtons.
     */
    @ViewById
    EcVideoModeButtonView ecVideoModeButtonWatch;
    @ViewById
    EcVideoModeButtonView ecVideoModeButtonLearn;
    @ViewById
    EcVideoModeButtonView ecVideoModeButtonSpeak;
    @ViewById
    ImageView ecVideoModeButtonShare;
    @ViewById
    ImageView ecViewLessonPlan;
    @ViewById
    ProgressBar ecVideoModeButtonsProgress;
    @ViewById
    LinearLayout ecLessonPlanAndShareContainer;
    /**
     * Overlay built by showUnlock: a full-width holder with the inflated unlock button inside,
     * both replaced whenever the overlay is rebuilt.
     */
    private RelativeLayout holderLayout;
    private View view;

    /**
     * Becomes true after the first complete, progress-loaded dialog update; from then on
     * EcExceptionEvent no longer switches to the retry view.
     */
    private boolean activated;
    /**
     * Last status progress bar looked up from a mode button; setModePointsUi overwrites it for
     * each button it fills, and speakClicked points it at the speak button.
     */
    private ProgressBar modeButtonStatusProgress;
    /**
     * Dialog id read from the host intent in init; dialog updates carrying a different id are
     * ignored by comparing against it.
     */
    private long dialogId;
    private boolean showGoLiveButton;
    private EcConstants.ActivityType activityType;
    private EcDialog ecDialog;
    /**
     * Account feature value that stays null until getNumDailyLessons first loads it, then is
     * cached for the life of the fragment.
     */
    private Integer numDailyLessons;
    private Preferences preferences;
    private EcCreditDialogSharing ecCreditDialogSharing;
    /**
     * Course of the shown dialog, or -1 while unknown; while it is -1, course-based hiding and the
     * speak-to-learn-to-watch fallbacks are skipped.
     */
    private long courseId = -1;
    private EcShareCreditUtils ecShareCreditUtils = EcShareCreditUtils.getInstance();
    private EcTutorSession ecTutorSession = null;
    private EcConstants.SessionType sessionType;
    /**
     * Dialog and session ids used when opening the tutor session screen; updateGoLiveButton can
     * point them at a session booked for a different dialog.
     */
    private long redirectionDialogId;
    private long redirectionSessionId;
    /**
     * Lock state last passed to updateLock; the click and highlight paths still let the user
     * through whenever share credits are available.
     */
    private boolean locked;
    private int possiblePointsToEarn;
    /**
     * Handshake flags: updateUi sets the first, the no-argument updateGoLiveButton sets the
     * second, and whichever runs last fills the go-live button.
     */
    private boolean modeButtonsReady;
    private boolean goLiveButtonReady;

    @Click(resName = "ecVideoModeButtonShare")
    public void modeButtonShareClicked() {
        // Opens the sharing chooser with this fragment as listener, so onAppSelected receives the
        // chosen app, and posts a pause event for the video.
        EcSharingManager.getInstance().showSharingWindow(getActivity(), this);
        eventBus.post(new EcTranscriptPauseVideoEvent());
    }

    @Click(resName = "ecViewLessonPlan")
    public void onClickLessonPlan() {
        Intent exerciseIntent = VideoLessonPlanActivity.createLaunchIntent(getActivity(), dialogId);
        startActivity(exerciseIntent);
    }

    /**
     * Watch is never gated by the lock. The choice is kept in activityType, which updateUi later
     * passes to the tablet selection update.
     */
    @Click(resName = "ecVideoModeButtonWatch")
    public void watchClicked() {
        executePlayer(EcConstants.ActivityType.DIALOG_WATCH);
        activityType = EcConstants.ActivityType.DIALOG_WATCH;
        eventBus.post(new EcSendGaModeButtonClickedEvent(EcConstants.ActivityType.DIALOG_WATCH));
    }

    /**
     * Learn and speak are blocked only while locked with no share credit; then the paywall or
     * offer screen opens and an Unlock analytics event is sent instead of starting the player.
     */
    @Click(resName = "ecVideoModeButtonLearn")
    public void learnClicked() {
        if (locked && !hasAvailableDialogCredit()) {
            showLockedScreen();
            sendGaEvent("Unlock");
        } else {
            executePlayer(EcConstants.ActivityType.DIALOG_LEARN);
            activityType = EcConstants.ActivityType.DIALOG_LEARN;
            eventBus.post(new EcSendGaModeButtonClickedEvent(EcConstants.ActivityType.DIALOG_LEARN));
        }
    }

    @Click(resName = "ecVideoModeButtonSpeak")
    public void speakClicked() {
        if (locked && !hasAvailableDialogCredit()) {
            showLockedScreen();
            sendGaEvent("Unlock");
        } else {
            executePlayer(EcConstants.ActivityType.DIALOG_SPEAK);
            activityType = EcConstants.ActivityType.DIALOG_SPEAK;
            modeButtonStatusProgress = (ProgressBar) ecVideoModeButtonSpeak.findViewById(R.id
                    .ecVideoModeButtonStatusProgress);
            eventBus.post(new EcSendGaModeButtonClickedEvent(EcConstants.ActivityType.DIALOG_SPEAK));
        }
    }

    /**
     * The go-live view decides whether a tap leads to the offer screen; otherwise the same
     * redirection that EcStartTutorSessionRedirection triggers runs.
     */
    @Click(resName = "ecVideoModeButtonGoLive")
    public void goLiveClicked() {
        if (ecVideoModeButtonGoLive.redirectToOfferScreen()) {
            EcPayWallUtils.getInstance().showOfferScreen(getActivity(), DIALOG_ID, dialogId);
        } else {
            startTutorSessionRedirection();
        }
    }

    /**
     * Paywall requests from elsewhere reuse the screen choice made for a locked tap.
     */
    public void onEventMainThread(EcShowPaywallEvent event) {
        showLockedScreen();
    }

    /**
     * Enrolled users, and users for whom isShowVideoShareButton is false, get the offer screen;
     * all others get the wall.
     */
    private void showLockedScreen() {
        EcPayWallUtils ecPayWallUtils = EcPayWallUtils.getInstance();
        if (EcAccountManager.getInstance().isEnrolledInClass(getActivity())) {
            ecPayWallUtils.showOfferScreen(getActivity(), DIALOG_ID, dialogId);
        } else if (isShowVideoShareButton()) {
            ecPayWallUtils.showWall(getActivity(), DIALOG_ID, dialogId);
        } else {
            ecPayWallUtils.showOfferScreen(getActivity(), DIALOG_ID, dialogId);
        }
    }

    /**
     * Clears the holder before adding a new overlay, so repeated calls leave a single overlay.
     */
    private void showUnlock() {
        ecVideoModeUnlockHolder.removeAllViews();
        holderLayout = new RelativeLayout(getActivity());
        view = getActivity().getLayoutInflater().inflate(R.layout.ec_unlock_button, null);
        RelativeLayout.LayoutParams relativeButtonLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeButtonLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeButtonLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relativeButtonLayout.rightMargin = ec_unlock_button_margin;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showLockedScreen();
                sendGaEvent("Unlock");
            }
        });
        holderLayout.addView(view, relativeButtonLayout);
        // The overlay height follows the container's current height. With a 300 px container it is
        // half (150 px) when the go-live button is shown and two thirds (200 px) otherwise.
        // getHeight returns 0 before layout, which gives a zero-height overlay.
        int height = ecVideoModeButtonsContainer.getHeight();
        if (showGoLiveButton) {
            height = height / 2;
        } else {
            height = 2 * height / 3;
        }
        RelativeLayout.LayoutParams relativeFrameLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        relativeFrameLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        ecVideoModeUnlockHolder.addView(holderLayout, relativeFrameLayout);
        // Each rebuild also reports a Start event for the sharewall.
        sendGaEvent("Start");
    }

    /**
     * Does nothing until an update event has set ecDialog; the screen name depends on orientation,
     * with portrait counted as the dialog detail screen.
     */
    private void sendGaEvent(String action) {
        if (ecDialog != null) {
            String screenName = "DialogDetail Screen";
            if (!Config.isOrientationPortrait(getActivity())) {
                screenName = "VideoPlayer Screen";
            }
            EcGaManager.getInstance().sendGaEvent(screenName, "Sharewall", action, EcGaEventsUtil.getSharewallEvent(ecDialog.getDialogId()), EcGaEventsUtil.getGaEventTimeStamp());
        }
    }

    /**
     * Moving to the next video locks all three mode buttons until the next update redraws them.
     */
    public void onEventMainThread(EcNextVideoClickedEvent event) {
        lockAllButtons();
    }

    private void lockAllButtons() {
        ecVideoModeButtonWatch.lockUi();
        ecVideoModeButtonLearn.lockUi();
        ecVideoModeButtonSpeak.lockUi();
    }

    private void hideUnlock() {
        ecVideoModeUnlockHolder.removeAllViews();
    }

    /**
     * Runs once views are bound. Both readiness flags are cleared, and the buttons stay disabled
     * until dialog data arrives. dialogId must be read before initializeGoLiveButton, because that
     * method hands it to the go-live view.
     */
    @AfterViews
    public void init() {
        modeButtonsReady = false;
        goLiveButtonReady = false;
        initializeShareButton(getActivity());
        enableModeButtons(false);
        enableGoLiveButton(false);
        dialogId = getCurrentDialogId();
        preferences = new Preferences(getActivity());
        initializeGoLiveButton(getActivity());
        // With login disabled, the lesson-plan icon is hidden; if sharing is also off, the whole
        // container holding both icons is hidden instead.
        if (Config.getDisableLogin(getContext()) && !Config.getEnableFacebookShare(getContext())) {
            UITools.hide(ecLessonPlanAndShareContainer);
        } else if (Config.getDisableLogin(getContext())) {
            UITools.hide(ecViewLessonPlan);
        }
    }

    private void initializeShareButton(Context context) {
        if (!isShareEnabled(context)
                && ecVideoModeButtonShare != null) {
            UITools.hide(ecVideoModeButtonShare);
        }
    }

    /**
     * Returns 0 when detached; Bundle.getLong also yields 0 when the extra is absent.
     */
    private long getCurrentDialogId() {
        Activity activity = getActivity();
        return activity != null ? activity.getIntent().getExtras().getLong(DIALOG_ID) : 0;
    }


    /**
     * Portrait posts the plain player start event; other orientations post the tablet start event
     * with false as its second argument.
     */
    private void executePlayer(EcConstants.ActivityType activityType) {
        if (Config.isOrientationPortrait(getActivity())) {
            eventBus.post(new EcDialogStartPlayerEvent(activityType));
        } else {
            eventBus.post(new EcDialogStartVideoPlayerTabletEvent(activityType, false));
        }
    }

    @Click(resName = "ecVideoModeButtonsRetryButton")
    public void retryClicked() {
        eventBus.post(new EcDialogDetailRetryEvent());
    }

    /**
     * Fills the three mode buttons from progress data on the UI thread. Share credit overrides the
     * locked argument for learn and speak. A learn progress of 0 triggers a check of whether learn
     * was started anyway, and missing activity progress leaves that mode uncompleted with 0
     * points.
     */
    @UiThread
    public void updateUi(EcDialog ecDialog, EcDialogProgress ecDialogProgress, int watchProgress, int learnProgress, int speakProgress, boolean locked) {
        Context context = getActivity();
        boolean isLearnAlreadyStarted = false;
        // Only non-portrait layouts refresh the share icon here.
        if (!Config.isOrientationPortrait(getActivity())) {
            showSharedTextOrSharebutton(ecDialog.getDialogId());
        }

        if (hasAvailableDialogCredit()) {
            locked = false;
        }

        if (learnProgress == 0) {
            isLearnAlreadyStarted = ProgressUtil.isLearnAlreadyStarted(getActivity(), ecDialog);
        }

        boolean isLearnCompleted = false;
        boolean isWatchCompleted = false;
        boolean isSpeakCompleted = false;
        Integer watchPoints = 0;
        Integer learnPoints = 0;
        Integer speakPoints = 0;
        if (ecDialogProgress != null) {
            EcActivityProgress ecActivityProgress;
            ecActivityProgress = ecDialogProgress.getLearnActivityProgress();
            if (ecActivityProgress != null) {
                isLearnCompleted = ecActivityProgress.isCompleted();
                learnPoints = ecActivityProgress.getPoints();
            }

            ecActivityProgress = ecDialogProgress.getWatchActivityProgress();
            if (ecActivityProgress != null) {
                isWatchCompleted = ecActivityProgress.isCompleted();
                watchPoints = ecActivityProgress.getPoints();
            }

            ecActivityProgress = ecDialogProgress.getSpeakActivityProgress();
            if (ecActivityProgress != null) {
                isSpeakCompleted = ecActivityProgress.isCompleted();
                speakPoints = ecActivityProgress.getPoints();
            }
        }

        updateButton(ecVideoModeButtonWatch,
                EcConstants.ActivityType.DIALOG_WATCH,
                watchProgress,
                watchPoints,
                isWatchCompleted,
                ProgressUtil.isWatchStarted(getActivity(), ecDialog),
                false);

        updateButton(ecVideoModeButtonLearn,
                EcConstants.ActivityType.DIALOG_LEARN,
                learnProgress,
                learnPoints,
                isLearnCompleted,
                isLearnAlreadyStarted,
                locked);

        updateButton(ecVideoModeButtonSpeak,
                EcConstants.ActivityType.DIALOG_SPEAK,
                speakProgress,
                speakPoints,
                isSpeakCompleted,
                false,
                locked);

        possiblePointsToEarn = getPossiblePointsToEarn(context, isWatchCompleted, isLearnCompleted, isSpeakCompleted);
        // Completes this half of the handshake; if the session load finished first, the go-live
        // button is filled now with the points just computed.
        modeButtonsReady = true;
        if (goLiveButtonReady && showGoLiveButton) {
            enableGoLiveButton(true);
            updateGoLiveButton(context, possiblePointsToEarn);
        }

        // True only when all three modes are completed; the tablet update uses it to decide
        // whether to move the pressed state.
        boolean z = isWatchCompleted && isLearnCompleted && isSpeakCompleted;
        if (!Config.isOrientationPortrait(getActivity())) {
            updateSelectedButtonUiInTablet(activityType, z, false, 1);
        }
    }

    /**
     * Sums the default points of the modes not yet completed. For example, with watch done and
     * learn and speak open, the result is getLearnPoints plus getSpeakPoints.
     */
    private int getPossiblePointsToEarn(Context context, boolean isWatchCompleted, boolean isLearnCompleted, boolean isSpeakCompleted) {

        int possiblePointsToEarn = 0;
        possiblePointsToEarn += isWatchCompleted ? 0 : EcInfoExperiencePointsUtil.getWatchPoints(context);
        possiblePointsToEarn += isLearnCompleted ? 0 : EcInfoExperiencePointsUtil.getLearnPoints(context);
        possiblePointsToEarn += isSpeakCompleted ? 0 : EcInfoExperiencePointsUtil.getSpeakPoints(context);
        return possiblePointsToEarn;
    }

    /**
     * Sets the go-live view from the cached session and eligibility readers below.
     * redirectionDialogId is reset to this dialog first, so only the booked-elsewhere case points
     * it at a different dialog.
     */
    @UiThread
    protected void updateGoLiveButton(Context context, int possiblePointsToEarn) {
        if (showGoLiveButton) {
            showGoLiveButton(true);
            redirectionDialogId = dialogId;
            ecVideoModeButtonGoLive.setLock(false);
            ecVideoModeButtonGoLive.refreshColors();
            ecVideoModeButtonGoLive.setStatusTextColor(gray);

            // With daily lessons (a count of -1 or above 0), the GL sessions and eligibility drive
            // the view; otherwise the LT session does, and getLevelTestPoints supplies the status
            // text.
            if (hasDailyLessons()) {
                enableGoLiveButton(true);
                ecVideoModeButtonGoLive.setStatusText(Integer.toString(EcInfoExperiencePointsUtil.getGoLivePoints(context)));
                EcTutorSession ecLatestScheduledGlSession = getLatestScheduledGlSession(context);
                EcTutorSession ecDialogGlSession = getGlSession(context, dialogId);
                EcConstants.SessionStatus sessionStatus = getSessionStatus(ecDialogGlSession);
                EcLessonEligibility ecGlEligibility = getGlEligibility(context);

                // First case: a scheduled session exists for a different dialog, this dialog's
                // session is not completed, and eligibility is missing or negative. The button is
                // disabled, shows a booked-already icon, and redirection targets that other
                // session.
                if (ecLatestScheduledGlSession != null && ecLatestScheduledGlSession.getDialogGoLive() != dialogId
                        && (sessionStatus == null || sessionStatus != EcConstants.SessionStatus.COMPLETED) && (ecGlEligibility == null || !ecGlEligibility.getIsEligible())) {
                    if (ecLatestScheduledGlSession != null) {
                        redirectionSessionId = ecLatestScheduledGlSession.getSessionId();
                        redirectionDialogId = ecLatestScheduledGlSession.getDialogGoLive();
                    } else {
                        redirectionDialogId = 0;
                        redirectionSessionId = 0;
                    }

                    enableGoLiveButton(false);

                    // A daily-lesson count above 1 picks the two-day icon; counts of 1 and -1 pick
                    // the coin icon.
                    if (getNumDailyLessons() > 1) {
                        ecVideoModeButtonGoLive.updateUi(EcGoLiveButtonView.MainIconMode.TWO_DAY_BOOKED_ALREADY);
                    } else {
                        ecVideoModeButtonGoLive.updateUi(EcGoLiveButtonView.MainIconMode.COIN_BOOKED_ALREADY);
                    }
                } else if (ecDialogGlSession != null && (sessionStatus != null && (sessionStatus == EcConstants.SessionStatus.SCHEDULED || sessionStatus == EcConstants.SessionStatus.COMPLETED || sessionStatus == EcConstants.SessionStatus.REPORT_PENDING))) {
                    redirectionSessionId = ecDialogGlSession.getSessionId();
                    updateBasedOnStatus(ecVideoModeButtonGoLive, ecDialogGlSession);
                } else {
                    int i = ecGlEligibility != null ? ecGlEligibility.getRequiredExperiencePoints() - possiblePointsToEarn : 0;

                    // With zero credits and the NOTENOUGHACTIVITYPOINTS reason, the lock icon is
                    // shown together with the required experience points.
                    if (ecGlEligibility != null && ecGlEligibility.getCredits() == 0
                            && "NOTENOUGHACTIVITYPOINTS".equals(ecGlEligibility.getEligibilityReasons())) {
                        ecVideoModeButtonGoLive.setExperiencePoints(ecGlEligibility.getRequiredExperiencePoints());
                        ecVideoModeButtonGoLive.updateUi(EcGoLiveButtonView.MainIconMode.LOCK_LESS_XP);
                    } else if (ecGlEligibility != null && !ecGlEligibility.getIsEligible()
                            && "ONLYONEGLATATIME".equalsIgnoreCase(ecGlEligibility.getEligibilityReasons())) {
                        enableGoLiveButton(false);
                        if (getNumDailyLessons() > 1) {
                            ecVideoModeButtonGoLive.updateUi(EcGoLiveButtonView.MainIconMode.TWO_DAY_BOOKED_ALREADY);
                        } else {
                            ecVideoModeButtonGoLive.updateUi(EcGoLiveButtonView.MainIconMode.COIN_BOOKED_ALREADY);
                        }
                    } else {
                        // Any other status of this dialog's session, such as cancelled, still goes
                        // through updateBasedOnStatus; with no session the button shows as
                        // unscheduled.
                        if (ecDialogGlSession != null) {
                            redirectionSessionId = ecDialogGlSession.getSessionId();
                            updateBasedOnStatus(ecVideoModeButtonGoLive, ecDialogGlSession);
                        } else {
                            ecVideoModeButtonGoLive.setSessionStatus(EcConstants.SessionStatus.UNSCHEDULED);
                            ecVideoModeButtonGoLive.updateUi(EcConstants.SessionStatus.UNSCHEDULED);
                        }
                    }
                }
            } else {
                ecVideoModeButtonGoLive.setStatusText(Integer.toString(EcInfoExperiencePointsUtil.getLevelTestPoints(context)));

                EcTutorSession ecLtSession = getLtSession(context);
                // With no LT session, the session id is 0 and the view shows as unscheduled.
                redirectionSessionId = ecLtSession == null ? 0 : ecLtSession.getSessionId();
                updateBasedOnStatus(ecVideoModeButtonGoLive, ecLtSession);
            }
        } else {
            showGoLiveButton(false);
        }
        ecVideoModeButtonGoLive.invalidate();
    }

    /**
     * The cache readers below print and swallow EcException and return null, so callers treat a
     * failed read like absent data.
     */
    private EcTutorSession getLtSession(Context context) {
        EcTutorSession ecTutorSession;
        try {
            ecTutorSession = EcTutorManager.getInstance().getLatestLtSessionFromCache(context);
        } catch (EcException e) {
            e.printStackTrace();
            ecTutorSession = null;
        }
        return ecTutorSession;
    }

    /**
     * Asks the cache for GL sessions in SCHEDULED status, passing 0 and 1 as the last two
     * arguments, and returns the first one or null.
     */
    private EcTutorSession getLatestScheduledGlSession(Context context) {
        try {
            List<EcTutorSession> ecTutorSessions = EcTutorManager.getInstance().getLatestSessionsFromCache(context, EnumSet.of(EcConstants.SessionType.GL), EcConstants.SessionStatus.SCHEDULED, 0, 1);
            if (!ecTutorSessions.isEmpty()) {
                return ecTutorSessions.get(0);
            }
        } catch (EcException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The same read, narrowed to the given dialog id with an empty status set; it returns the
     * first session or null.
     */
    private EcTutorSession getGlSession(Context context, long dialogId) {
        try {
            List<EcTutorSession> ecTutorSessions = EcTutorManager.getInstance().getLatestSessionsFromCache(context, EnumSet.of(EcConstants.SessionType.GL), EnumSet.noneOf(EcConstants.SessionStatus.class), dialogId, 0, 1);
            if (!ecTutorSessions.isEmpty()) {
                return ecTutorSessions.get(0);
            }
        } catch (EcException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null for a missing session or a null status, so callers can test for the case where
     * no status is known.
     */
    private EcConstants.SessionStatus getSessionStatus(EcTutorSession ecTutorSession) {
        if (ecTutorSession != null) {
            Integer status = ecTutorSession.getStatus();
            if (status != null) {
                return EcConstants.SessionStatus.fromInt(status);
            }
        }
        return null;
    }

    private EcLessonEligibility getGlEligibility(Context context) {
        EcLessonEligibility glEligibility;
        try {
            glEligibility = EcTutorManager.getInstance().getGlEligibility(context);
        } catch (EcException e) {
            e.printStackTrace();
            glEligibility = null;
        }
        return glEligibility;
    }

    private boolean isGlEnabled(Context context) {
        return EcAccountManager.getInstance().isGoLiveEnabled(context);
    }

    private boolean isLtEnabled(Context context) {
        return EcAccountManager.getInstance().isLevelTestEnabled(context);
    }

    private boolean hasLtFromCache(Context context) {
        return EcTutorManager.getInstance().hasLtFromCache(context);
    }

    /**
     * A session cancelled with the student-initiated reason keeps CANCELLED as the view's status
     * but is drawn as unscheduled. A null session, or a status that fromInt maps to null, is drawn
     * as unscheduled without setting a status.
     */
    private void updateBasedOnStatus(EcGoLiveButtonView ecVideoModeButtonGoLive, EcTutorSession ecTutorSession) {
        if (ecTutorSession != null) {
            EcConstants.SessionStatus sessionStatus = EcConstants.SessionStatus.fromInt(ecTutorSession.getStatus());
            if (sessionStatus != null) {
                if (sessionStatus == EcConstants.SessionStatus.CANCELLED && ecTutorSession.getTransitionReasonId() == EcConstants.CancelledSessionType.STUDENT_INITIATED.getValue()) {
                    ecVideoModeButtonGoLive.setSessionStatus(EcConstants.SessionStatus.CANCELLED);
                    ecVideoModeButtonGoLive.updateUi(EcConstants.SessionStatus.UNSCHEDULED);
                } else {
                    ecVideoModeButtonGoLive.setSessionStatus(sessionStatus);
                    ecVideoModeButtonGoLive.updateUi(sessionStatus);
                }
            } else {
                ecVideoModeButtonGoLive.updateUi(EcConstants.SessionStatus.UNSCHEDULED);
            }
        } else {
            ecVideoModeButtonGoLive.updateUi(EcConstants.SessionStatus.UNSCHEDULED);
        }
    }

    /**
     * Stores the flag. The overlay is shown and learn and speak are locked only when locked
     * without share credit; otherwise the overlay is removed, and the mode buttons keep their look
     * until the next updateUi.
     */
    @UiThread
    public void updateLock(boolean isLocked) {
        this.locked = isLocked;
        if (isLocked && !hasAvailableDialogCredit()) {
            showUnlock();
            lockModes();
        } else {
            hideUnlock();
        }
    }

    @UiThread
    protected void lockModes() {
        ecVideoModeButtonLearn.lockUi();
        ecVideoModeButtonSpeak.lockUi();
    }

    private boolean hasAvailableDialogCredit() {
        return ecShareCreditUtils.hasDialogShareCredits(getActivity());
    }

    /**
     * Locks only if the paywall was hit and no credit is available.
     */
    public void onEventMainThread(EcPaywallCheckEvent event) {
        updateLock(event.isPaywallHit() && !hasAvailableDialogCredit());
    }

    /**
     * Posted after a successful share or purchase; it clears the overlay.
     */
    public void onEventMainThread(EcUpdateModeButtonsLockUiEvent event) {
        updateLock(false);
    }

    /**
     * Moves both the stored selection and the highlight to the next activity.
     */
    public void onEventMainThread(EcDialogNextActivityEvent event) {
        activityType = event.getActivityType();
        updateSelectedButtonUi(event.getActivityType(), event.getActivitiesCompleted());
    }

    /**
     * Stores the selection; the event's isSelected value becomes the isClick flag of the tablet
     * update.
     */
    public void onEventMainThread(EcModeButtonsSelectedEvent event) {
        activityType = event.getCurrentActivityType();
        updateSelectedButtonUiInTablet(event.getCurrentActivityType(), event.isWlsCompleted(), event.isSelected(), 2);
    }

    public void onEventMainThread(EcVideoPlayerUpdateButtonEvent event) {
        updateSelectedButtonUi(event.getActivityType(), event.isWLSCompleted());
    }

    /**
     * Does nothing for a null type; otherwise it posts a post-roll reset first. All buttons are
     * reset to their normal look, except that while locked only watch is reset and the selection
     * is forced to watch. A button is then pressed only on a click, while some mode is still open,
     * or when the go-live button is not visible, so a finished dialog with go-live showing leaves
     * no mode pressed.
     */
    @UiThread
    protected void updateSelectedButtonUiInTablet(EcConstants.ActivityType activityType, boolean allActivityCompleted, boolean isClick, int here) {
        if (activityType != null) {
            eventBus.post(new EcPostRollResetFlagEvent(false));
            ecVideoModeButtonWatch.revertUi();
            ecVideoModeButtonWatch.refreshColors();
            if (!locked) {
                ecVideoModeButtonLearn.revertUi();
                ecVideoModeButtonLearn.refreshColors();
                ecVideoModeButtonSpeak.revertUi();
                ecVideoModeButtonSpeak.refreshColors();
            } else {
                activityType = EcConstants.ActivityType.DIALOG_WATCH;
            }

            if (isClick || !allActivityCompleted || ecVideoModeButtonGoLive.getVisibility() != View.VISIBLE) {
                // With a known course, missing activities fall back from speak to learn to watch.
                // A course without watch ends at null, and the null branch below still presses
                // watch.
                if (courseId != -1 && ecDialog != null) {
                    if (activityType == EcConstants.ActivityType.DIALOG_SPEAK) {
                        if (!ecDialog.hasSpeakActivityForCourse(courseId)) {
                            activityType = EcConstants.ActivityType.DIALOG_LEARN;
                        }
                    }
                    if (activityType == EcConstants.ActivityType.DIALOG_LEARN) {
                        if (!ecDialog.hasLearnActivityForCourse(courseId)) {
                            activityType = EcConstants.ActivityType.DIALOG_WATCH;
                        }
                    }
                    if (activityType == EcConstants.ActivityType.DIALOG_WATCH) {
                        if (!ecDialog.hasWatchActivityForCourse(courseId)) {
                            activityType = null;
                        }
                    }
                }

                if (activityType != null) {
                    switch (activityType) {
                        case DIALOG_WATCH:
                            ecVideoModeButtonWatch.changeToPressedUi();
                            ecVideoModeButtonWatch.setStatusTextColor(white);
                            break;
                        case DIALOG_LEARN:
                            // A locked learn or speak with no credit re-applies the lock overlay
                            // instead of pressing the button.
                            if (locked && !hasAvailableDialogCredit()) {
                                updateLock(true);
                            } else {
                                ecVideoModeButtonLearn.changeToPressedUi();
                                ecVideoModeButtonLearn.setStatusTextColor(white);
                            }
                            break;
                        case DIALOG_SPEAK:
                            if (locked && !hasAvailableDialogCredit()) {
                                updateLock(true);
                            } else {
                                ecVideoModeButtonSpeak.changeToPressedUi();
                                ecVideoModeButtonSpeak.setStatusTextColor(white);
                            }
                            break;
                        default:
                            ecVideoModeButtonWatch.changeToPressedUi();
                            ecVideoModeButtonWatch.setStatusTextColor(white);
                            break;
                    }
                } else {
                    ecVideoModeButtonWatch.changeToPressedUi();
                    ecVideoModeButtonWatch.setStatusTextColor(white);
                }
            }
        }
    }

    /**
     * Clears all four highlights and then sets at most one. When the go-live button is visible and
     * the activities are done, go-live gets the highlight and EcGoLiveButtonNextEvent is posted.
     * Otherwise the requested mode is highlighted after the same course fallback as the tablet
     * update.
     */
    @UiThread
    protected void updateSelectedButtonUi(EcConstants.ActivityType activityType, boolean activitiesCompleted) {

        ecVideoModeButtonWatch.showHighlight(false);
        ecVideoModeButtonLearn.showHighlight(false);
        ecVideoModeButtonSpeak.showHighlight(false);
        ecVideoModeButtonGoLive.showHighlight(false);

        if (ecVideoModeButtonGoLive.getVisibility() == View.VISIBLE && activitiesCompleted) {
            ecVideoModeButtonGoLive.showHighlight(true);
            eventBus.post(new EcGoLiveButtonNextEvent());
        } else {
            if (courseId != -1 && ecDialog != null) {
                if (activityType == EcConstants.ActivityType.DIALOG_SPEAK) {
                    if (!ecDialog.hasSpeakActivityForCourse(courseId)) {
                        activityType = EcConstants.ActivityType.DIALOG_LEARN;
                    }
                }

                if (activityType == EcConstants.ActivityType.DIALOG_LEARN) {
                    if (!ecDialog.hasLearnActivityForCourse(courseId)) {
                        activityType = EcConstants.ActivityType.DIALOG_WATCH;
                    }
                }

                if (activityType == EcConstants.ActivityType.DIALOG_WATCH) {
                    if (!ecDialog.hasWatchActivityForCourse(courseId)) {
                        activityType = null;
                    }
                }
            }

            // No activity of this course is left to highlight
            if (activityType == null) {
                return;
            }

            // A locked learn or speak with no credit gets no highlight, and types other than the
            // three modes match no case and leave nothing highlighted.
            switch (activityType) {
                case DIALOG_WATCH:
                    ecVideoModeButtonWatch.showHighlight(true);
                    break;
                case DIALOG_LEARN:
                    if (locked && !hasAvailableDialogCredit()) {
                        break;
                    }
                    ecVideoModeButtonLearn.showHighlight(true);
                    break;
                case DIALOG_SPEAK:
                    if (locked && !hasAvailableDialogCredit()) {
                        break;
                    }
                    ecVideoModeButtonSpeak.showHighlight(true);
                    break;
            }
        }
    }

    /**
     * Locked buttons only get the lock look. Unlocked ones have their colours refreshed in
     * portrait and then their points, progress and icons set. For watch with stored points above
     * 0, the shown value is replaced by the default watch points, while 0 stays 0 so an unstarted
     * watch keeps its mode icon.
     */
    private void updateButton(EcVideoModeButtonView buttonView, EcConstants.ActivityType activityType, int percentageCompleted, int points, boolean completed, boolean isAlreadyStarted, boolean locked) {
        buttonView.setLock(locked);
        if (!locked) {
            if (Config.isOrientationPortrait(getActivity())) {
                buttonView.refreshColors();
            }
            Context context = getActivity();
            setModePointsUi(buttonView, activityType, (context != null && activityType == EcConstants.ActivityType.DIALOG_WATCH && points > 0 ? EcInfoExperiencePointsUtil.getPoints(context, activityType) : points), percentageCompleted, completed, isAlreadyStarted);
        } else {
            buttonView.lockUi();
        }
    }

    private int getDefaultActivityPoints(Context context, EcConstants.ActivityType activityType) {
        return EcInfoExperiencePointsUtil.getPoints(context, activityType);
    }

    /**
     * Colours the wheel with the button's colours, stores the progress on the button, chooses
     * which icon or text is visible, and animates the wheel when the progress has changed.
     */
    private void setModePointsUi(EcVideoModeButtonView buttonView, EcConstants.ActivityType activityType, final int points, int percentageCompleted, boolean completed, boolean isLearnAlreadyStarted) {
        modeButtonStatusProgress = (ProgressBar) buttonView.findViewById(R.id.ecVideoModeButtonStatusProgress);
        // Progress above 100 is capped, so 130 behaves like 100 and counts as finished.
        final int cappedPercentageCompleted = Math.min(percentageCompleted, 100);
        final ProgressWheel progressWheelInflate = (ProgressWheel) buttonView.findViewById(R.id.ecProgressWheelWithPoints);
        final ProgressWheel pw = progressWheelInflate;

        Log.i(TAG, activityType.toString() + " Points: " + points + " Percentage: " + percentageCompleted + " Completed: " + completed);
        final int progressWheelColor = buttonView.getMainColor();
        pw.setBarColor(buttonView.getMainColor());
        pw.setRimColor(buttonView.getSecondaryColor());
        pw.setContourColor(buttonView.getSecondaryColor());

        // Converts percent to wheel units: 25 percent gives 25 * 360 / 100 = 90.
        final int finalPercentage = cappedPercentageCompleted * PROGRESS_WHEEL_FULL_PROGRESS / 100;

        // Read before the button's progress is overwritten just below, so an unchanged value skips
        // the animation.
        final boolean hasSameProgress = buttonView.getProgress() == finalPercentage ? true : false;

        // A completed mode is stored as 100 whatever its percentage.
        buttonView.setProgress(completed ? 100 : finalPercentage);

        buttonView.setHasPoints(points > 0);

        Runnable progressWheelRunnable = null;

        // Unfinished progress gets an animation runnable; finished or completed progress fills the
        // wheel at once.
        if (cappedPercentageCompleted != 100 && !completed) {
            progressWheelRunnable = new Runnable() {
                @Override
                public void run() {
                    // Runs on its own thread and steps the wheel finalPercentage + 1 times with a
                    // 5 ms pause each; 90 units take 91 steps, about 455 ms.
                    for (int progress = 0; progress < finalPercentage + 1; progress++) {
                        pw.incrementProgress();
                        try {
                            Thread.sleep(5);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    if (cappedPercentageCompleted == 100)
                        pw.setRimColor(progressWheelColor);
                }
            };
        } else {
            pw.setProgress(PROGRESS_WHEEL_FULL_PROGRESS);
        }

        int modeColor = buttonView.getMainColor();

        // There are three looks. An untouched mode shows its mode icon. A started mode shows the
        // play icon for watch and the points text for learn and speak. A finished mode shows the
        // check icon and the points.
        if (cappedPercentageCompleted < 100 && !completed) {
            // The started flag keeps a mode with 0 percent and 0 points out of the untouched look
            // when the progress utility reports it as started.
            if (cappedPercentageCompleted <= 0 && points <= 0 && !isLearnAlreadyStarted) {
                buttonView.showCheckIcon(false);
                buttonView.showModeIcon(true);
                buttonView.showStatusText(false);
            } else {
                buttonView.showModeIcon(false);
                buttonView.showStatusText(true);
                buttonView.showCheckIcon(false);
                buttonView.setStatusTextColor(modeColor);

                if (activityType == EcConstants.ActivityType.DIALOG_WATCH) {
                    buttonView.showPlayIcon(true);
                    buttonView.showStatusText(false);
                } else {
                    buttonView.showPlayIcon(false);
                    buttonView.setStatusText(String.valueOf(points));
                }
            }
        } else {
            buttonView.showCheckIcon(true);
            buttonView.setCheckIconColor(modeColor);
            buttonView.showStatusText(true);
            buttonView.showModeIcon(false);
            buttonView.showPlayIcon(false);
            buttonView.setHasPoints(true);
            buttonView.setStatusTextColor(modeColor);
            buttonView.setStatusText(String.valueOf(points));
        }

        UITools.setVisibility(pw, true);

        // The animation starts only for non-zero progress that differs from both the status bar
        // and the stored value, and only when a runnable exists; resetCount clears the wheel
        // before it counts up. Zero progress greys the rim and contour instead.
        if (cappedPercentageCompleted != 0) {
            if (modeButtonStatusProgress.getProgress() != cappedPercentageCompleted && !hasSameProgress) {
                if (progressWheelRunnable != null) {
                    pw.resetCount();
                    Thread progressWheelThread = new Thread(progressWheelRunnable);
                    progressWheelThread.start();
                }
            }
            modeButtonStatusProgress.setProgress(cappedPercentageCompleted);
        } else {
            pw.setRimColor(light_gray);
            pw.setContourColor(light_gray);
        }
    }

    /**
     * Shows the spinner and the button row and hides the retry panel while a dialog loads.
     */
    private void showLoadingUi() {
        UITools.setVisibility(ecVideoModeButtonsProgress, true);
        UITools.setVisibility(ecVideoModeButtonsContainer, true);
        UITools.softHide(ecVideoModeButtonsRetryContainer);
    }

    /**
     * Uses setBackground from API 16 on and the older setBackgroundDrawable before it.
     */
    @SuppressLint("NewApi")
    private void setBackground(View view, int drawableId) {
        Drawable backgroundDrawable = getResources().getDrawable(drawableId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(backgroundDrawable);
        } else {
            //noinspection deprecation
            view.setBackgroundDrawable(backgroundDrawable);
        }
    }

    public void onEventMainThread(EcLoadDialogEvent ecDialogEvent) {
        showLoadingUi();
    }

    public void onEventAsync(EcVideoFragmentReadyEvent event) {
        // View.post queues the hide on the UI thread, since this handler can run on another
        // thread.
        ecVideoModeButtonsProgress.post(() -> UITools.softHide(ecVideoModeButtonsProgress));
    }

    /**
     * Applies a loaded dialog. A null dialog shows retry and records failure code 1 with the
     * connection check, and updates for a different dialog id are ignored. An incomplete dialog
     * shows retry only once loading has fully finished.
     */
    public void onEventMainThread(EcDialogDetailUpdateUiEvent event) {
        super.onEventMainThread(event);
        ecDialog = event.getEcDialog();
        if (ecDialog == null) {
            this.showRetryUi();
            EcNewRelicManager.getInstance().recordVideoDetailFailed("1 " + NetworkHelper.verifyConnection(getContext()));
        } else if (dialogId == ecDialog.getDialogId()) {
            if (event.getEcDialog().isComplete()) {
                if (event.isProgressLoaded()) {
                    // Order for a complete, progress-loaded dialog: lock state, hide loading and
                    // retry, fill the buttons, filter by course, enable, then record success.
                    updateLock(event.isLocked());
                    UITools.softHide(ecVideoModeButtonsProgress);
                    UITools.softHide(ecVideoModeButtonsRetryContainer);
                    UITools.setVisibility(ecVideoModeButtonsContainer, true);
                    updateUi(event.getEcDialog(), event.getEcDialogProgress(), event.getWatchProgress(), event.getLearnProgress(), event.getSpeakProgress(), event.isLocked());
                    // Called directly because courseId is assigned only further down; on the first
                    // delivery, enableModeButtons still sees -1 and skips its own filtering.
                    if (event.getCourseId() != -1) {
                        hideButtonsBasedOnCourseActivity(event.getEcDialog(), event.getCourseId());
                    }
                    enableModeButtons(true);
                    EcNewRelicManager.getInstance().recordVideoDetailSuccess();
                    activated = true;
                    EcNewRelicManager.getInstance().endRecord(getActivity(), EcNewRelicManager.EcNewRelicMetric.VIDEO_THUMBNAIL);
                    EcNewRelicManager.getInstance().endRecord(getActivity(), EcNewRelicManager.EcNewRelicMetric.SHOW_DIALOG_OF_THE_DAY);
                }
                // Stored even when progress is not yet loaded, so later enable and highlight calls
                // can filter by course.
                courseId = event.getCourseId();
                event.getEcDialog();
            } else {
                if (event.isCompletelyLoadedData()) {
                    this.showRetryUi();
                    EcNewRelicManager.getInstance().recordVideoDetailFailed("1 " + NetworkHelper.verifyConnection(getContext()));
                }
            }
        }
    }

    /**
     * Hides the mode buttons whose activity is not part of the given course.
     *
     * @param ecDialog - the dialog shown.
     * @param courseId - the course the dialog belongs to.
     */
    private void hideButtonsBasedOnCourseActivity(EcDialog ecDialog, long courseId) {
        // Any missing activity also clears showGoLiveButton, so later go-live updates hide that
        // button as well; removing learn or speak also removes the unlock overlay.
        if (ecDialog != null) {

            if (!ecDialog.hasWatchActivityForCourse(courseId)) {
                showGoLiveButton = false;
                UITools.hide(ecVideoModeButtonWatch);
            }

            if (!ecDialog.hasLearnActivityForCourse(courseId)) {
                showGoLiveButton = false;
                UITools.hide(ecVideoModeButtonLearn);
                hideUnlock();
            }

            if (!ecDialog.hasSpeakActivityForCourse(courseId)) {
                showGoLiveButton = false;
                UITools.hide(ecVideoModeButtonSpeak);
                hideUnlock();
            }

            if (!showGoLiveButton) {
                UITools.hide(ecVideoModeButtonGoLive);
            }
        }
    }

    /**
     * Errors count only before the first successful load. The recorded code is 2 for a failed
     * connection and 3 for any of the listed 401 cases. Other codes give 4 plus the raw code when
     * the raw code is non-zero, otherwise 5 plus the code, and 5 null when there is no exception.
     */
    public void onEventMainThread(EcExceptionEvent ecExceptionEvent) {
        if (!activated) {
            this.showRetryUi();
            EcException ecException = ecExceptionEvent.getEcException();
            String error = "5 " + (ecException != null ? ecException.getCode() : null);
            if (ecException != null) {
                switch (ecException.getCode()) {
                    case CONNECTION_FAILED:
                        error = "2";
                        break;
                    case HTTP_401_INVALID_ACCESS:
                    case HTTP_401_INVALID_ACCESS_TOKEN:
                    case HTTP_401_NO_AUTHENTICATION_CHALLENGES:
                    case HTTP_401_UNAUTHORIZED_FATAL:
                    case HTTP_401_NO_TOKEN:
                        error = "3";
                        break;
                    default:
                        if (ecException.getRawCode() != 0) {
                            error = "4 " + ecException.getRawCode();
                        }
                        break;
                }
            }
            EcNewRelicManager.getInstance().recordVideoDetailFailed(error);
        }
    }

    public void onEventMainThread(EcVideoPlayerUpdateUiEvent event) {
        super.onEventMainThread(event);
    }

    @UiThread
    protected void showRetryUi() {
        // INVISIBLE rather than GONE keeps the row's layout space while the retry panel shows.
        ecVideoModeButtonsProgress.setVisibility(View.INVISIBLE);
        ecVideoModeButtonsContainer.setVisibility(View.INVISIBLE);
        ecVideoModeButtonsRetryContainer.setVisibility(View.VISIBLE);
    }

    @UiThread
    protected void enableGoLiveButton(boolean isEnabled) {
        // Sets enabled and clickable together for the go-live view.
        ecVideoModeButtonGoLive.setEnabled(isEnabled);
        ecVideoModeButtonGoLive.setClickable(isEnabled);
    }

    @UiThread
    protected void enableModeButtons(boolean isEnabled) {
        ecVideoModeButtonWatch.setEnabled(isEnabled);
        ecVideoModeButtonWatch.setClickable(isEnabled);

        ecVideoModeButtonLearn.setEnabled(isEnabled);
        ecVideoModeButtonLearn.setClickable(isEnabled);

        ecVideoModeButtonSpeak.setEnabled(isEnabled);
        ecVideoModeButtonSpeak.setClickable(isEnabled);

        if (ecVideoModeButtonShare != null) {
            ecVideoModeButtonShare.setEnabled(isEnabled);
            ecVideoModeButtonShare.setClickable(isEnabled);
            // The share icon is reloaded on every call and greyed with a zero-saturation colour
            // filter only when disabling.
            Drawable icon = getActivity().getResources().getDrawable(R.drawable.ec_share_active_button);
            if (!isEnabled) {
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);

                icon.setColorFilter(filter);
            }
            ecVideoModeButtonShare.setImageDrawable(icon);
        }

        // Enabling with a known course re-applies course-based hiding to the buttons just enabled.
        if (courseId != -1 && isEnabled) {
            hideButtonsBasedOnCourseActivity(ecDialog, courseId);
        }
    }

    @UiThread
    protected void showSharedTextOrSharebutton(long ecDialogId) {
        try {
            if (isShareEnabled(getActivity())) {
                if (isShowVideoShareButton()) {
                    boolean wasShared = EcProgressManager.getInstance().wasShared(getActivity(), ecDialogId);
                    UITools.show(ecVideoModeButtonShare);
                    if (wasShared) {
                        ecVideoModeButtonShare.setImageResource(R.drawable.ec_share_done_button);
                        ecVideoModeButtonShare.setClickable(false);
                    }
                } else {
                    UITools.hide(ecVideoModeButtonShare);
                }
            } else {
                UITools.hide(ecVideoModeButtonShare);
            }
        } catch (EcException e) {
            e.printStackTrace();
        }
    }

    /**
     * A finished share unlocks the modes through the bus and refreshes the share icon in
     * non-portrait layouts.
     */
    @Override
    public void onSuccess() {
        eventBus.post(new EcUpdateModeButtonsLockUiEvent());
        if (!Config.isOrientationPortrait(getActivity())) {
            showSharedTextOrSharebutton(ecDialog.getDialogId());
        }
    }

    @Override
    public void onError(EcException exception) {
    }

    /**
     * Builds the credit sharing for the chosen app with this fragment as status listener, so
     * onSuccess and onError receive the outcome; the instance is kept so onActivityResult can
     * forward to it.
     */
    @Override
    public void onAppSelected(EcSharingManager.EcSharingApp ecSharingApp) {
        ecCreditDialogSharing = new EcCreditDialogSharing(getActivity(), ecSharingApp.getSharingProvider(getActivity()));
        ecCreditDialogSharing.setStatusListener(this);
        ecCreditDialogSharing.share(ecDialog);
    }

    @UiThread
    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reloads go-live data on every resume, so the button is refreshed whenever the fragment comes
     * back.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadGlSessions(dialogId, getActivity());
    }

    /**
     * Forwards the result to the sharing helper first. For request 1001, result 1003 toasts
     * success and unlocks, and 1008 toasts the invalid-purchase text. Result 1054 or 1055 from any
     * request is handed to the host activity, which then finishes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent arg2) {
        if (ecCreditDialogSharing != null) {
            ecCreditDialogSharing.onActivityResult(requestCode, resultCode, arg2);
        }
        if (requestCode == 1001 && resultCode == 1003) {
            showToast(billing_successful_purchase_premium);
            eventBus.post(new EcUpdateModeButtonsLockUiEvent());
        } else if (requestCode == 1001 && resultCode == 1008) {
            showToast(billing_invalid_purchase);
        } else if (resultCode == 1055 || resultCode == 1054) {
            getActivity().setResult(resultCode);
            getActivity().finish();
        }
        super.onActivityResult(requestCode, resultCode, arg2);
    }

    public void onEventMainThread(EcStartTutorSessionRedirection event) {
        startTutorSessionRedirection();
    }

    /**
     * Acts on the go-live view's icon mode: an incomplete-dialog lock does nothing, a low-XP lock
     * posts the experience-points info event, and any other mode opens the tutor session screen.
     * While attached, the analytics event is sent in every mode using redirectionDialogId, which
     * may belong to a different dialog.
     */
    private void startTutorSessionRedirection() {
        final Activity activity = getActivity();
        if (activity != null) {
            switch (ecVideoModeButtonGoLive.getMainIconMode()) {
                case LOCK_INCOMPLETE_DIALOG:
                    break;
                case LOCK_LESS_XP:
                    eventBus.post(new EcShowExpPointsInfoEvent());
                    break;
                default:
                    EcNewRelicManager.getInstance().startGoLiveButtonRecord(activity, ecVideoModeButtonGoLive.getSessionStatus());
                    Bundle extras = activity.getIntent().getExtras();
                    // The intent factory is read from the host activity's extras; without it
                    // nothing is launched, but the analytics event still goes out.
                    Parcelable parcelableIntent = extras.getParcelable(TutorSessionActivityIntentFactory.BUNDLE_PARCEL_KEY);
                    if (parcelableIntent instanceof TutorSessionActivityIntentFactory) {
                        // Disabling before launch blocks further taps until a go-live update
                        // enables the button again.
                        enableGoLiveButton(false);
                        TutorSessionActivityIntentFactory tutorSessionActivityIntentFactory = (TutorSessionActivityIntentFactory) parcelableIntent;
                        Bundle bundle = new Bundle();
                        // redirectionSessionId is 0 when no session was found, while the dialog id
                        // is always the current one.
                        bundle.putLong(TutorSessionActivityIntentFactory.SESSION_ID_BUNDLE_KEY, redirectionSessionId);
                        bundle.putLong(TutorSessionActivityIntentFactory.GO_LIVE_DIALOG_ID_BUNDLE_KEY, dialogId);
                        bundle.putString(TutorSessionActivityIntentFactory.GA_CONTEXT_BUNDLE_KEY, "VideoDetail");
                        EcBadgeUtil.markSessionAsSeen(activity, redirectionSessionId);
                        // GL is used when daily lessons exist and GL is enabled, LT otherwise,
                        // matching initializeGoLiveButton. The intent is built on the io scheduler
                        // and started on the main thread with request code 1028.
                        Observable<Intent> intentObservable = tutorSessionActivityIntentFactory.createTutorSessionScreenObs(activity, isGoLiveMode(activity) ? EcConstants.SessionType.GL : EcConstants.SessionType.LT, ecVideoModeButtonGoLive.getSessionStatus(), bundle);
                        intentObservable.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(intent -> activity.startActivityForResult(intent, 1028),
                                        Throwable::printStackTrace);
                    }
                    break;
            }
            EcGaManager.getInstance().sendGaEvent("Player", "Start", EcGaEventsUtil.getGlButtonClickEvent(redirectionDialogId, "GoLive", "PlayerMode", ecVideoModeButtonGoLive.getGaLessonState(), ecVideoModeButtonGoLive.getSessionType().getMachineName()), EcGaEventsUtil.getGaEventTimeStamp());
        }
    }

    /**
     * Shows the button, then hides it again unless isEligibleForGlButton passes; eligible buttons
     * get a session type and the dialog id. An EcException from the check is printed and skips the
     * rest.
     */
    private void initializeGoLiveButton(Context context) {
        UITools.show(ecVideoModeButtonGoLive);
        try {
            showGoLiveButton = isEligibleForGlButton(context);
            showGoLiveButton(showGoLiveButton);
            if (showGoLiveButton) {
                if (isGoLiveMode(context)) {
                    ecVideoModeButtonGoLive.setSessionType(EcConstants.SessionType.GL);
                } else {
                    ecVideoModeButtonGoLive.setSessionType(EcConstants.SessionType.LT);
                }
                ecVideoModeButtonGoLive.setDialogId(dialogId);
            }
        } catch (EcException e) {
            e.printStackTrace();
        }
    }

    /**
     * Eligible when LT is enabled, or when daily lessons exist, GL is enabled and the account has
     * isPremiumOrBetter. In either case the plan name must not contain "academic" in any letter
     * case. For example, GL enabled, daily lessons -1 and premium with plan "Premium" gives true,
     * while plan "Academic Premium" gives false.
     */
    private boolean isEligibleForGlButton(Context context) throws EcException {
        boolean levelTestMode = isLtEnabled(context);
        int i = (hasDailyLessons() && isGlEnabled(context)) ? 1 : 0;
        boolean isPayingUser = EcAccountManager.getInstance().getEcAccountFeatureValue(context, "isPremiumOrBetter", false);
        boolean isAcademicPremium = EcAccountManager.getInstance().getPlanName(getActivity()).toLowerCase().contains("academic");
        return (levelTestMode || (i != 0 && isPayingUser)) && !isAcademicPremium;
    }

    private boolean isGoLiveMode(Context context) {
        return hasDailyLessons() && isGlEnabled(context);
    }

    /**
     * A daily-lesson count of -1 or above 0 counts as having lessons; 0, which is also the default
     * when the feature is absent, does not.
     */
    private synchronized boolean hasDailyLessons() {
        int numDailyLessons = getNumDailyLessons();
        return numDailyLessons == -1 || numDailyLessons > 0;
    }

    /**
     * Synchronized, so concurrent first reads load the feature value once; later calls return the
     * cached number.
     */
    private synchronized int getNumDailyLessons() {
        if (numDailyLessons == null) {
            numDailyLessons = EcAccountManager.getInstance().getEcAccountFeatureValue(getContext(), "dailyLessons", 0);
        }
        return numDailyLessons;
    }

    private void showGoLiveButton(boolean show) {
        if (show) {
            UITools.show(ecVideoModeButtonGoLive);
        } else {
            UITools.hide(ecVideoModeButtonGoLive);
        }
    }

    /**
     * Runs off the UI thread. When go-live is enabled, three fetches are started as separate
     * background tasks, and this thread waits up to 60 seconds for all three to count down; a
     * timeout or interrupt simply moves on.
     */
    @Background
    protected void loadGlSessions(long dialogId, Context context) {
        if (EcAccountManager.getInstance().isGoLiveEnabled(context)) {
            CountDownLatch latch = new CountDownLatch(3);

            getGlSession(context, dialogId, latch);
            getLatestScheduledGlSession(context, latch);
            getAccountEligibility(context, latch);

            try {
                latch.await(60, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Reached whether or not go-live is enabled, so the session half of the handshake is
        // marked done on the UI thread after each load.
        updateGoLiveButton();
    }

    /**
     * Marks the session half ready and stops if detached. If updateUi has already run and the
     * button is allowed, the button is enabled and filled with the stored possiblePointsToEarn.
     */
    @UiThread
    protected void updateGoLiveButton() {
        goLiveButtonReady = true;
        Context context = getActivity();

        if (context != null) {
            if (modeButtonsReady && showGoLiveButton) {
                enableGoLiveButton(true);
                updateGoLiveButton(context, possiblePointsToEarn);
            }
        }
    }

    /**
     * The returned sessions are not used here; the go-live fill afterwards reads through the
     * FromCache methods. The finally block counts the latch down even when the call throws, so
     * loadGlSessions does not wait out the full timeout.
     */
    @Background
    protected void getGlSession(Context context, long dialogId, CountDownLatch latch) {
        try {
            EcTutorManager.getInstance().getLatestSessions(
                    context, EnumSet.of(EcConstants.SessionType.GL),
                    EnumSet.noneOf(EcConstants.SessionStatus.class), dialogId, 0, 1);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            latch.countDown();
        }
    }

    /**
     * Same pattern for the latest scheduled session; only EcException is caught here, and the
     * latch still drops through finally.
     */
    @Background
    protected void getLatestScheduledGlSession(Context context, CountDownLatch latch) {
        try {
            EcTutorManager.getInstance().getLatestSessions(
                    context, EnumSet.of(EcConstants.SessionType.GL),
                    EcConstants.SessionStatus.SCHEDULED, 0, 1);
        } catch (EcException e) {
            e.printStackTrace();
        } finally {
            latch.countDown();
        }
    }

    /**
     * Loads account lesson eligibility; the latch drops in finally whatever the outcome.
     */
    @Background
    protected void getAccountEligibility(Context context, CountDownLatch latch) {
        try {
            EcTutorManager.getInstance().getAccountLessonEligibility(getActivity());
        } catch (EcException e) {
            e.printStackTrace();
        } finally {
            latch.countDown();
        }
    }

    /**
     * Sharing needs getEnableFacebookShare on and isRegionCDNChina off.
     */
    private boolean isShareEnabled(Context context) {
        return Config.getEnableFacebookShare(context) && !Config.isRegionCDNChina(context);
    }
}
