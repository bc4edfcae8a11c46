/*
 * Shows a reward screen after a video's activities are done, using the dialog and course ids read
 * from the launch intent. If the user can schedule a GL session, go-live is enabled, the user has
 * enough experience and no GL is scheduled, it finishes at once. Otherwise it commits a
 * share/next-video fragment, may place a go-live fragment on top of it, starts the background
 * animations, plays a sound and may open an app-feedback dialog. It listens on the default
 * EventBus only while resumed, and a ShowCompletedVideoPostRollAfterGoLive event pops the top
 * fragment.
 */
package com.galteren.android.core.newdesign.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galteren.android.core.R;
import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.audio.player.SimpleMediaPlayer;
import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.EcTutorManager;
import com.galteren.android.core.data.db.content.EcAccount;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.progress.EcDialogProgress;
import com.galteren.android.core.data.db.progress.EcTutorSession;
import com.galteren.android.core.ga.util.EcGaEventsUtil;
import com.galteren.android.core.ga.util.EcGaManager;
import com.galteren.android.core.newdesign.events.EcVideoFinishActivityEvent;
import com.galteren.android.core.newdesign.events.ShowCompletedVideoPostRollAfterGoLive;
import com.galteren.android.core.newdesign.fragment.EcCompletedVideoPostRollGoLiveFragment;
import com.galteren.android.core.newdesign.fragment.EcCompletedVideoPostRollShareNextVideoFragment;
import com.galteren.android.core.newdesign.fragment.EcFeedbackDialogFragment;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.EcConstants;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;

@EActivity(resName = "ec_post_roll_fragment_completed_all_activities")
public class EcPostRollCompletedAllActivitiesActivity extends AppCompatActivity {

    /**
     * Threshold that shouldShowFeedbackDialog compares against both the local completed-dialog
     * count and the count of synced completed progress entries.
     */
    private static final int WLS_COMPLETED_CHECKPOINT = 3;

    public static final String DIALOG_ID = "dialogId";
    public static final String COURSE_ID = "courseId";
    public static final String EC_COURSE_ID = "ecCourseId";
    public static final String EC_DIALOG_ID = "ecDialogId";
    /**
     * createLaunchIntent adds this extra only when the points string is neither null nor empty.
     */
    public static final String WATCH_ONLY_ACTIVITY_POINTS = "watcOnlyActivityPoints";

    private long ecDialogId;
    private long ecCourseId;
    private long ecNextDialogId;
    private EcDialog ecDialog;

    private Preferences preferences;

    @ViewById
    View completed_all_activities_container;
    @ViewById
    RelativeLayout fragment_container, ec_sparkle;
    @ViewById
    ImageView post_roll_bg;
    @ViewById
    TextView postroll_msg1, postroll_msg2;
    @AnimationRes
    Animation ec_postroll_rotate, ec_postroll_scale;

    private EcFeedbackDialogFragment appFeedback;

    private EcAccountManager ecAccountManager = EcAccountManager.getInstance();
    private EcTutorManager ecTutorManager = EcTutorManager.getInstance();

    /**
     * Registration is toggled in onResume and onPause, so events are delivered only while this
     * activity is in the foreground.
     */
    EventBus eventBus = EventBus.getDefault();

    public static Intent createLaunchIntent(Context context ,long ecDialogId, long ecCourseId, String watchOnlyActivityPoints) {
        // The intent names the AndroidAnnotations subclass of this activity, which binds the
        // @ViewById and @AnimationRes fields and then calls initializeUi.
        final Intent intent = new Intent(context, EcPostRollCompletedAllActivitiesActivity_.class);
        intent.putExtra(EC_DIALOG_ID, ecDialogId);
        intent.putExtra(EC_COURSE_ID, ecCourseId);
        if(watchOnlyActivityPoints != null && !watchOnlyActivityPoints.isEmpty()){
            intent.putExtra(WATCH_ONLY_ACTIVITY_POINTS, watchOnlyActivityPoints);
        }

        return intent;
    }
    public static void launch(Context context, long ecDialogId, long ecCourseId, String watchOnlyActivityPoints) {
        context.startActivity(createLaunchIntent(context, ecDialogId, ecCourseId, watchOnlyActivityPoints));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Locks the orientation to portrait or landscape as Config reports it, before
        // super.onCreate runs.
        if(Config.isOrientationPortrait(getApplicationContext())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    protected void initializeUi() {
        preferences = new Preferences(this);

        // The result is set before any branching, so the caller gets 1040 even when the activity
        // finishes immediately below.
        setResult(1040);
        final Intent intent = getIntent();
        // The ids are read only when an intent exists, and otherwise both stay at 0.
        if (intent != null) {
            final Bundle bundle = intent.getExtras();
            ecDialogId = bundle.getLong(EC_DIALOG_ID);
            ecCourseId = bundle.getLong(EC_COURSE_ID);
        }

        // The checks short-circuit from left to right, so hasNoScheduledGl queries the cache only
        // after the first three pass; when all four pass, no fragment, animation or sound is
        // started.
        if(ecTutorManager.isUserCanScheduleGL(this) && isGoLiveEnabled() && ecTutorManager.hasEnoughExperienceForGL(this) && hasNoScheduledGl()) {
            finish();
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // This base fragment is not added to the back stack, so the back-stack count stays 0
            // unless the go-live fragment is added next.
            transaction.replace(R.id.fragment_container, EcCompletedVideoPostRollShareNextVideoFragment.newInstance(ecDialogId, ecCourseId));
            transaction.commit();

            if(isLessonEligible()){
                transaction = fragmentManager.beginTransaction();
                // The go-live fragment goes on the back stack above the share fragment, so
                // popBackStack in onEventMainThread reveals the share fragment again.
                transaction.replace(R.id.fragment_container, EcCompletedVideoPostRollGoLiveFragment.newInstance());
                transaction.addToBackStack(null);
                transaction.commit();
            }

            animateBackgrounds();
            updateSparkleImages();
            SimpleMediaPlayer.play(this, R.raw.ec_sound_postroll);

            if (shouldShowFeedbackDialog()) {
                showFeedbackDialog();
            }
        }
    }

    private boolean hasNoScheduledGl(){
        try {
            List<EcTutorSession> latestGl = EcTutorManager.getInstance().getLatestSessionsFromCache(this, EnumSet.of(EcConstants.SessionType.GL), EcConstants.SessionStatus.SCHEDULED, 0, 1);
            return (latestGl == null || latestGl.isEmpty());
        } catch (EcException e) {
            e.printStackTrace();
        }
        // An EcException lands here and counts as if a GL session were scheduled, which makes
        // initializeUi show the fragments instead of finishing.
        return false;
    }

    @Override
    public void onBackPressed() {
        // While the go-live fragment is on the back stack, back closes the whole activity rather
        // than popping back to the share fragment.
        if(getSupportFragmentManager().getBackStackEntryCount() >= 1){
            finish();
        } else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!eventBus.isRegistered(this)){
            eventBus.register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(eventBus.isRegistered(this)){
            eventBus.unregister(this);
        }
    }

    public void onEventMainThread(ShowCompletedVideoPostRollAfterGoLive event){
        getSupportFragmentManager().popBackStack();
    }

    private void showFeedbackDialog() {
        appFeedback = new EcFeedbackDialogFragment();
        Bundle feedBackBundle = new Bundle();
        feedBackBundle.putBoolean("userFeedback", false);
        appFeedback.setArguments(feedBackBundle);
        appFeedback.show(getSupportFragmentManager(), "App Feedback");
        // A GA event is sent each time the feedback dialog is shown.
        sendGaEvent();
    }

    /**
     * The dialog needs app review enabled in Config, no review recorded and a lapsed remind-later.
     * Then it shows if completed dialogs are at least 3, or if synced completed entries are at
     * least 3 and at least one dialog is completed. For example, completed 1 and synced 5 shows
     * it, completed 0 and synced 10 does not, and completed 2 and synced 2 does not.
     */
    private boolean shouldShowFeedbackDialog() {
        boolean shouldShow = false;
        if (Config.getEnableAppReview(this)) {
            if (!preferences.isAppReviewed()) {
                if (isRemindMeLaterLapsed()) {
                    EcProgressManager ecProgressManager = EcProgressManager.getInstance();
                    long completedDialogsCount = ecProgressManager.countCompletedDialogs(this);

                    if (completedDialogsCount >= WLS_COMPLETED_CHECKPOINT) {
                        shouldShow = true;
                    }
                    else if (getSyncedDialogsCount() >= WLS_COMPLETED_CHECKPOINT) {
                        if (completedDialogsCount >= 1) {
                            shouldShow = true;
                        }
                    }
                }
            }
        }
        return shouldShow;
    }

    private boolean isRemindMeLaterLapsed() {
        boolean isLapsed = false;
        // A "no thanks" answer makes this return false every time, so the feedback dialog never
        // shows again.
        if(preferences.isAppReviewNoThanks()){
            return isLapsed;
        }
        long timeStampRemindMeLater =  preferences.getAppReviewRemindLaterTimestamp();
        // A stored timestamp of 0 means no remind-later was chosen, which counts as lapsed.
        if(timeStampRemindMeLater != 0){
            int remindMeLaterDays = 7;
            Date now = new Date();
            // Seven days is 604,800,000 ms, so with a timestamp T the dialog becomes possible
            // again once the current time is after T + 604,800,000.
            long initTime = timeStampRemindMeLater + TimeUnit.MILLISECONDS.convert(remindMeLaterDays, TimeUnit.DAYS);
            Date dateToShowAgain = new Date(initTime);
            if(dateToShowAgain.before(now)) {
                isLapsed = true;
            }
        } else {
            isLapsed = true;
        }
        return isLapsed;
    }

    private int getSyncedDialogsCount(){
        int syncedDialogsCount = 0;
        try {
            // An exception leaves the count at 0, so only a local completed count of 3 or more can
            // then trigger the dialog.
            final List<EcDialogProgress> recentDownProgressDialogs = EcProgressManager.getInstance().loadDialogProgressMacroRecentDownFromCache(this, null, null, EcConstants.ProgressStatus.COMPLETED, 10);

            if (recentDownProgressDialogs != null && !recentDownProgressDialogs.isEmpty()) {
                syncedDialogsCount = recentDownProgressDialogs.size();
            }
        } catch (EcException e) {
            e.printStackTrace();
        }
        return syncedDialogsCount;
    }

    private void sendGaEvent(){
        EcGaManager ecGaManager = EcGaManager.getInstance();
        ecGaManager.sendGaEvent("CompletedVideoPostRoll Screen", "AppRating", "Start", EcGaEventsUtil.getAppRatingShowDialogEvent("Screen 1"), EcGaEventsUtil.getGaEventTimeStamp());
    }

    private void updateSparkleImages() {
        // One bitmap is decoded and shared by every ImageView child of ec_sparkle, and children of
        // other view types are left as they are.
        Bitmap sparkle = BitmapFactory.decodeResource(getResources(), R.drawable.ec_star_sparkle);
        for (int i = 0; i < ec_sparkle.getChildCount(); i++) {
            View view = ec_sparkle.getChildAt(i);
            if (view instanceof ImageView) {
                ImageView img = (ImageView) view;
                img.setImageBitmap(sparkle);
            }
        }
    }

    private void closePostRoll() {
        // Calls the base back handling directly, skipping this class's onBackPressed override, and
        // then posts the finish event with code 1024.
        super.onBackPressed();
        EventBus.getDefault().post(new EcVideoFinishActivityEvent(1024));
    }

    private void animateBackgrounds() {
        // Both durations are set to 8000 ms just before each animation starts, replacing whatever
        // duration the animation resource defines.
        ec_postroll_rotate.setDuration(8000);
        post_roll_bg.startAnimation(ec_postroll_rotate);
        ec_postroll_scale.setDuration(8000);
        ec_sparkle.startAnimation(ec_postroll_scale);
    }

    public boolean isLessonEligible() {
        boolean isLessonEligible = false;
        // Eligibility is checked only when the user cannot schedule GL and the active account has
        // level tests enabled; otherwise the result is false.
        if (!ecTutorManager.isUserCanScheduleGL(this) &&
                isLevelTestEnabled()) {
            EcTutorSession latestLessonEvaluation = null;

            try {
                latestLessonEvaluation = ecTutorManager.getLatestLtSessionFromCache(this);
            } catch (EcException e) {
                e.printStackTrace();
            }

            // An exception leaves the session null, so a failed cache read counts as having no
            // prior level-test session and makes the user eligible.
            isLessonEligible = (latestLessonEvaluation == null || canScheduleLt(latestLessonEvaluation));
        }
        return isLessonEligible;
    }

    private boolean canScheduleLt(EcTutorSession tutorSession) {
        boolean canGlBeScheduled = false;

        if (tutorSession != null) {
            // The stored int is mapped through fromInt, and any status other than the four listed,
            // such as SCHEDULED, returns false.
            EcConstants.SessionStatus sessionStatus = EcConstants.SessionStatus.fromInt(tutorSession.getStatus());
            if (sessionStatus == EcConstants.SessionStatus.CANCELLED
                    || sessionStatus == EcConstants.SessionStatus.UNSCHEDULED
                    || sessionStatus == EcConstants.SessionStatus.FAILED
                    || sessionStatus == EcConstants.SessionStatus.MISSED) {
                canGlBeScheduled = true;
            }
        }
        return canGlBeScheduled;
    }

    private boolean isGoLiveEnabled(){
        // Without an active account the feature counts as disabled.
        EcAccount ecAccount = ecAccountManager.getActiveAccount(this);
        if(ecAccount != null){
            return ecAccount.isGoLiveEnabled();
        }
        return false;
    }

    private boolean isLevelTestEnabled(){
        EcAccount ecAccount = ecAccountManager.getActiveAccount(this);
        if(ecAccount != null){
            return ecAccount.isLevelTestEnabled();
        }
        return false;
    }

    @Click(resName = "completed_all_activities_container")
    public void onCompletedVideoContainerClick() {
        // Tapping anywhere on the container closes the screen with the same result code used
        // elsewhere.
        setResult(1040);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each result is forwarded to whichever fragment currently occupies fragment_container,
        // that is, the go-live fragment when it is on top, and then the result code is set again.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        if(fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        setResult(1040);
    }
}
