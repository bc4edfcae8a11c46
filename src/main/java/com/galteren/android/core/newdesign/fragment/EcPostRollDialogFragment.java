/*
 * Builds the full-screen dialog shown after a dialog mode (watch, learn or speak) ends, and
 * decides what the app does once it is closed. onCreateDialog reads the fragment arguments and
 * sets the completion flags. It then builds either the incomplete view, with continue and skip
 * buttons, or the completed view, with colour, points, message and speak grade, and sends an
 * analytics screen event. A completed result also plays a sound and schedules an automatic close
 * after five seconds. Every exit path dismisses the dialog and posts EventBus events;
 * showCompletedAllActivitiesPostRoll uses the flags saved in onCreateDialog and the account's Go
 * Live eligibility to choose which events to post.
 */
package com.galteren.android.core.newdesign.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galteren.android.core.R;
import com.galteren.android.core.audio.player.SimpleMediaPlayer;
import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcTutorManager;
import com.galteren.android.core.data.db.progress.EcLessonEligibility;
import com.galteren.android.core.data.db.progress.EcTutorSession;
import com.galteren.android.core.ga.util.EcGaEventsUtil;
import com.galteren.android.core.ga.util.EcGaManager;
import com.galteren.android.core.newdesign.events.DialogCompleteEvent;
import com.galteren.android.core.newdesign.events.EcPostRollResetFlagEvent;
import com.galteren.android.core.newdesign.events.EcPostRollShowCompletedAllActivitiesEvent;
import com.galteren.android.core.newdesign.events.EcPostRollTryAgainButtonEvent;
import com.galteren.android.core.newdesign.events.EcVideoFinishActivityEvent;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.EcConstants.ActivityType;
import com.galteren.android.core.util.EcConstants.SessionStatus;
import com.galteren.android.core.util.UITools;

import de.greenrobot.event.EventBus;

import java.util.EnumSet;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.res.AnimationRes;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.StringRes;

import static com.galteren.android.core.util.EcConstants.SessionType.GL;

/**
 * AndroidAnnotations generates a subclass that fills the fields marked with ColorRes, AnimationRes
 * and StringRes from the resources of the same name, so those fields are set only on instances of
 * the generated class.
 */
@EFragment
public class EcPostRollDialogFragment extends EcBaseDialogFragment {

    /**
     * Constants for the points each activity grants
     */
    private static final int WATCH_POINTS = 10;
    private static final int LEARN_POINTS = 20;
    private static final int SPEAK_POINTS = 30;

    /**
     * Set to null by dismissDialog, so a second dismissDialog call skips the dismiss but still
     * posts its reset event.
     */
    private Dialog customDialog;

    /**
     * Created in onCreateDialog; it carries the five second auto-hide of a completed post-roll.
     */
    private Handler handler;

    /**
     * Used only inside animateBackgrounds, where it holds each view while its animation starts.
     */
    private View viewHolder;

    private boolean isActivityCompleted;
    private boolean isActivityPreviouslyCompleted;
    /**
     * This flag and isDialogAlreadyCompleted are read after dismissal by
     * showCompletedAllActivitiesPostRoll, so they must be set before any dismiss path can run.
     */
    private boolean isAllActivitiesCompleted;
    private boolean isDialogAlreadyCompleted;

    private boolean isWatchActivityOnly;

    private View view;

    /**
     * Colour values, used as a MULTIPLY tint on the mode icon and as the background and button
     * text colour; getColor picks one per activity.
     */
    @ColorRes
    int watch_mode;

    @ColorRes
    int learn_mode;

    @ColorRes
    int speak_mode;

    @ColorRes
    int white_mode;

    @AnimationRes
    Animation ec_postroll_scale;

    @AnimationRes
    Animation ec_postroll_rotate;

    @StringRes
    String continue_watch;

    @StringRes
    String continue_learn;

    @StringRes
    String continue_speak;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        handler = new Handler();
        // A full-screen light theme with no title lets the inflated layout fill the whole screen.
        customDialog = new Dialog(getActivity(), android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Bundle args = getArguments();
        // In the watch-only path this value is replaced by DIALOG_WATCH.
        ActivityType activity = (EcConstants.ActivityType) args.getSerializable("activityType");

        String gaOption;
        String gaValue;

        // In the watch-only case no line counts are read: the completed view gets zero counts and
        // an empty grade, and its message is hidden.
        isWatchActivityOnly = args.getBoolean("watchActivityOnlyCompleted");

        if (isWatchActivityOnly) {

            gaOption = "Watch";
            gaValue = "Completed";

            activity = EcConstants.ActivityType.DIALOG_WATCH;
            view = getCompletedPostRollView(getActivity(), activity, isActivityPreviouslyCompleted, isWatchActivityOnly, 0, 0, "");

            // Forcing these flags makes the auto-hide go to showCompletedAllActivitiesPostRoll
            // with all activities done, so only Go Live eligibility decides which events are
            // posted.
            isAllActivitiesCompleted = true;
            isDialogAlreadyCompleted = false;
            isActivityCompleted = true;

        } else {

            isActivityCompleted = args.getBoolean("activityCompleted");
            isActivityPreviouslyCompleted = args.getBoolean("activityAlreadyCompleted");
            isDialogAlreadyCompleted = args.getBoolean("activityAllAlreadyCompleted");
            isAllActivitiesCompleted = args.getBoolean("allActivitiesCompleted");

            // Bundle.getInt returns 0 for a missing key, so every count here is a non-null boxed
            // value.
            Integer wordLinesCompleted = args.getInt("totalNumberOfLines");
            Integer wordLinesTaken;
            Integer wordLinesRepeated = args.getInt("numberOfFeaturedWords");
            String speakGrade = null;

            // Any type other than WATCH or LEARN is handled as speak, and only speak reads a
            // grade.
            if (activity == EcConstants.ActivityType.DIALOG_WATCH) {
                wordLinesTaken = args.getInt("numberOfLinesWatched");
                gaOption = "Watch";
            } else if (activity == EcConstants.ActivityType.DIALOG_LEARN) {
                wordLinesTaken = args.getInt("numberOfLinesLearned");
                gaOption = "Learn";
            } else {
                wordLinesTaken = args.getInt("numberOfSpokenLines");
                speakGrade = args.getString("speakGrade");
                gaOption = "Speak";
            }

            if (!isActivityCompleted) {
                gaValue = "Uncompleted";
                view = getInCompletePostRollView(getActivity(), customDialog, activity, wordLinesCompleted, wordLinesTaken);
            } else {
                gaValue = "Completed";
                // On a first completion the featured-word count replaces the taken count.
                if (!isActivityPreviouslyCompleted) {
                    wordLinesTaken = wordLinesRepeated;
                }
                // For learn the total also becomes the featured-word count. For example, 12
                // featured words makes the completed message report 12 words rather than the
                // number of lines.
                if (activity == EcConstants.ActivityType.DIALOG_LEARN) {
                    wordLinesCompleted = wordLinesRepeated;
                }
                view = getCompletedPostRollView(getActivity(), activity, isActivityPreviouslyCompleted, isWatchActivityOnly, wordLinesTaken, wordLinesCompleted, speakGrade);
            }
        }

        // Sent on every path, with option Watch, Learn or Speak and value Completed or
        // Uncompleted.
        sendPostRollEvent(gaOption, gaValue);

        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        customDialog.setContentView(view);

        // Only a completed result plays the sound and closes itself after 5000 ms; an incomplete
        // one stays open until a button or the back key is used.
        if (isActivityCompleted) {
            SimpleMediaPlayer.play(getActivity(), R.raw.ec_sound_postroll);
            handler.postDelayed(hidePostRollRunnable, 5000);
        }

        // Run after setContentView so the sparkle images are filled in the view the dialog
        // actually shows.
        updateSparkleImages(view);

        return customDialog;
    }

    private void sendPostRollEvent(String option, String gaValue) {
        EcGaManager.getInstance().sendGaEvent("Screen",
                "ModePostRoll",
                EcGaEventsUtil.getModePostRollScreensEvent(option, gaValue),
                EcGaEventsUtil.getGaEventTimeStamp());

    }

    private void updateSparkleImages(View view) {
        // Layouts without an ec_sparkle container are left as they are; only its direct ImageView
        // children get the image.
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.ec_sparkle);
        if (null != relativeLayout) {
            // Decoded once, and the same bitmap is set on every sparkle image.
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ec_star_sparkle);
            for (int i = 0; i < relativeLayout.getChildCount(); i++) {
                View v = relativeLayout.getChildAt(i);
                if (v instanceof ImageView) {
                    ImageView iv = (ImageView) v;
                    iv.setImageBitmap(bmp);
                }
            }
        }
    }

    private View getInCompletePostRollView(Activity context, final Dialog dialog, ActivityType activity, Integer wordLinesCompleted, Integer wordLinesTaken) {
        LayoutInflater inflater = context.getLayoutInflater();
        View view = inflater.inflate(R.layout.ec_video_incomplete_postroll, null);

        ImageView postrollMode = (ImageView) view.findViewById(R.id.postroll_mode);
        // The icon is multiplied by the mode colour, so one drawable shows in each activity's
        // colour.
        postrollMode.setImageResource(getPostRollImageVideoJustTaken(activity));
        postrollMode.setColorFilter(getColor(activity), PorterDuff.Mode.MULTIPLY);

        TextView postrollMsg3 = (TextView) view.findViewById(R.id.postroll_msg3);
        // With isAlreadyTaken false and different counts, the text reads as taken out of total,
        // for example 3 of 8 lines.
        postrollMsg3.setText(getPostRollMessage(wordLinesCompleted, wordLinesTaken, activity, false));

        TextView continueModeBtn = (TextView) view.findViewById(R.id.continueMode);
        continueModeBtn.setTextColor(getColor(activity));
        continueModeBtn.setText(getContinueText(activity));
        // Continue asks for a retry, then dismisses the dialog, which also posts a reset-flag
        // event.
        continueModeBtn.setOnClickListener(view1 -> {
            EventBus.getDefault().post(new EcPostRollTryAgainButtonEvent());
            dismissDialog();
        });

        TextView skipModeBtn = (TextView) view.findViewById(R.id.skipMode);
        // Skip posts a reset event and then takes the same branch as the auto-hide, with
        // continueBtnPressed true; dismissDialog then posts a second reset event.
        skipModeBtn.setOnClickListener(view12 -> {
            EventBus.getDefault().post(new EcPostRollResetFlagEvent(false));
            showCompletedAllActivitiesPostRoll(true);
            dismissDialog();
        });

        // Returns true for every key, so all key events are consumed. Back posts the finish event
        // and dismisses the dialog directly, which leaves customDialog set and posts no reset
        // event.
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    EventBus.getDefault().post(new EcVideoFinishActivityEvent());
                    dialog.dismiss();
                }
                return true;
            }
        });

        return view;
    }

    /**
     * Any type other than the three modes falls back to the watch text.
     */
    private String getContinueText(ActivityType activity) {
        switch (activity) {
            case DIALOG_WATCH:
                return continue_watch;
            case DIALOG_LEARN:
                return continue_learn;
            case DIALOG_SPEAK:
                return continue_speak;
            default:
                return continue_watch;

        }
    }

    private View getCompletedPostRollView(Activity context, ActivityType activity, boolean isAlreadyCompleted, boolean isWatchOnlyActivity, Integer wordLinesTaken, Integer wordLinesCompleted, String speakGrade) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A first completion uses the completed layout and a repeat uses the repeated layout; both
        // must contain the views looked up below.
        View view = inflater.inflate(getResourceIfCompletedLayout(isAlreadyCompleted), null);

        ImageView postrollMode = (ImageView) view.findViewById(R.id.postroll_mode);
        TextView postrollMsg2 = (TextView) view.findViewById(R.id.postroll_msg2);
        TextView postrollPoints = (TextView) view.findViewById(R.id.postroll_coin_points);

        View viewBg = view.findViewById(R.id.post_roll_mode_bg);
        viewBg.setBackgroundColor(getColor(activity));

        // Needs post_roll_bg and ec_sparkle in both layouts whenever animations are enabled.
        animateBackgrounds(view);

        // Only a first completion shows earned points, for example "+20" for learn, and gets the
        // post_roll_bg background.
        if (!isAlreadyCompleted) {
            if (isWatchOnlyActivity) {
                UITools.softHide(postrollMsg2);
            } else {
                // Passing the completed count twice makes the counts equal, so the message comes
                // from the activity's plural text and not from the taken-out-of-total text.
                postrollMsg2.setText(getPostRollMessage(wordLinesCompleted, wordLinesCompleted, activity, isAlreadyCompleted));
            }
            postrollPoints.setText("+" + getCoinPoints(activity));

            view.setBackgroundResource(R.drawable.post_roll_bg);

        } else {
            postrollMsg2.setText(getPostRollMessage(wordLinesCompleted, wordLinesCompleted, activity, isAlreadyCompleted));
        }

        //Check if was speak activity, and show a grade according to score
        if (activity == ActivityType.DIALOG_SPEAK) {
            ImageView speak_grade_iv = (ImageView) view.findViewById(R.id.postroll_speak_grade);
            speak_grade_iv.setImageResource(getImageResources(speakGrade));
            speak_grade_iv.setVisibility(View.VISIBLE);
            postrollMsg2.setVisibility(View.GONE);
        }

        // Config can hide the points line for either layout.
        if (!Config.getShowModePoints(context)) {
            postrollPoints.setVisibility(View.GONE);
        }


        postrollMode.setImageResource(getPostRollImage(activity, isAlreadyCompleted));

        return view;
    }

    /**
     * Types other than the three modes get the white colour.
     */
    private int getColor(ActivityType activity) {
        switch (activity) {
            case DIALOG_WATCH:
                return watch_mode;
            case DIALOG_LEARN:
                return learn_mode;
            case DIALOG_SPEAK:
                return speak_mode;
            default:
                return white_mode;
        }
    }

    private int getResourceIfCompletedLayout(boolean isAlreadyCompleted) {
        return !isAlreadyCompleted ? R.layout.ec_post_roll_fragment_completed : R.layout.ec_post_roll_fragment_repeated;
    }

    /**
     * Matches exact strings only; any other value, such as "B-" or an empty string, shows the F
     * grade image.
     */
    private int getImageResources(String speakGradeStr) {
        return speakGradeStr.equals("A") ? R.drawable.grade_a :
                speakGradeStr.equals("A+") ? R.drawable.grade_a_plus :
                        speakGradeStr.equals("B") ? R.drawable.grade_b :
                                speakGradeStr.equals("B+") ? R.drawable.grade_b_plus :
                                        speakGradeStr.equals("C") ? R.drawable.grade_c :
                                                speakGradeStr.equals("C+") ? R.drawable.grade_c_plus :
                                                        speakGradeStr.equals("D") ? R.drawable.grade_d :
                                                                speakGradeStr.equals("D+") ? R.drawable.grade_d_plus :
                                                                        R.drawable.grade_f;
    }

    private int getCoinPoints(ActivityType activity) {
        // Watch gives 10, learn 20 and speak 30; any other type gives 0.
        return (activity == ActivityType.DIALOG_WATCH) ? WATCH_POINTS : (activity == EcConstants.ActivityType.DIALOG_LEARN) ? LEARN_POINTS : (activity == EcConstants.ActivityType.DIALOG_SPEAK) ? SPEAK_POINTS : 0;
    }

    private int getPostRollImage(ActivityType activity, boolean isAlreadyCompleted) {
        // Both branches currently map each mode to the same icon.
        return (!isAlreadyCompleted) ? getPostRollImageVideoJustTaken(activity) : getPostRollImageAlreadyTaken(activity);
    }

    public int getPostRollImageVideoJustTaken(ActivityType activity) {
        return (activity == ActivityType.DIALOG_WATCH) ? R.drawable.ec_button_watch_icon : (activity == EcConstants.ActivityType.DIALOG_LEARN) ? R.drawable.ec_button_learn_icon :
                R.drawable.ec_button_speak_icon;
    }

    private int getPostRollImageAlreadyTaken(ActivityType activity) {
        return (activity == ActivityType.DIALOG_WATCH) ? R.drawable.ec_button_watch_icon : (activity == EcConstants.ActivityType.DIALOG_LEARN) ? R.drawable.ec_button_learn_icon :
                R.drawable.ec_button_speak_icon;
    }

    /**
     * Returns null for speak once the counts match or the activity was already taken, so callers
     * must hide or replace the text in that case.
     */
    private Spanned getPostRollMessage(Integer numberOfQuizzableWords, Integer numberOfWordsTaken, ActivityType activityTpe, boolean isAlreadyTaken) {
        Spanned postRollMessage = null;
        if ((numberOfWordsTaken != null) && (!isAlreadyTaken && numberOfWordsTaken != numberOfQuizzableWords)) {
            postRollMessage = Html.fromHtml(getString(R.string.incomplete_lines_total, numberOfWordsTaken, numberOfQuizzableWords));
        } else if (activityTpe == ActivityType.DIALOG_LEARN) {
            if (!isAlreadyTaken) {
                // The count both picks the plural form and fills the format argument, so 1 word
                // and 5 words get different wording.
                postRollMessage = Html.fromHtml(getResources().getQuantityString(R.plurals.learn_words_completed, numberOfQuizzableWords, numberOfQuizzableWords));
            } else {
                postRollMessage = Html.fromHtml(getResources().getQuantityString(R.plurals.learn_words_completed_repeated, numberOfQuizzableWords, numberOfQuizzableWords));
            }
        } else if (activityTpe == ActivityType.DIALOG_WATCH) {
            postRollMessage = Html.fromHtml(getResources().getQuantityString(R.plurals.watch_lines_completed_repeated, numberOfQuizzableWords, numberOfQuizzableWords));
        }

        return postRollMessage;
    }

    private void animateBackgrounds(View view) {
        // When the system setting disables animation, both views are left static.
        if (!UITools.isAnimationDisabled(getActivity())) {
            //Animate the background
            viewHolder = view.findViewById(R.id.post_roll_bg);
            viewHolder.startAnimation(ec_postroll_rotate);

            viewHolder = view.findViewById(R.id.ec_sparkle);
            viewHolder.startAnimation(ec_postroll_scale);
        }
    }

    /**
     * Runs 5000 ms after a completed dialog is created: it closes the dialog first, then posts the
     * follow-up events.
     */
    private Runnable hidePostRollRunnable = new Runnable() {
        @Override
        public void run() {
            dismissDialog();
            showCompletedAllActivitiesPostRoll();
        }
    };

    private void showCompletedAllActivitiesPostRoll() {
        showCompletedAllActivitiesPostRoll(false);
    }

    private void showCompletedAllActivitiesPostRoll(boolean continueBtnPressed) {
        // For example, with all activities done, this dialog not completed before, and no Go Live
        // offer pending, it posts the completed-all event and a sticky DialogCompleteEvent. A
        // sticky event stays in EventBus for subscribers that register later. Any other
        // combination posts the finish event.
        if (isAllActivitiesCompleted && !isDialogAlreadyCompleted && !isGlEligibleOnCurrentDialog()) {
            EventBus.getDefault().post(new EcPostRollShowCompletedAllActivitiesEvent());
            EventBus.getDefault().postSticky(new DialogCompleteEvent());
        } else {
            EventBus.getDefault().post(new EcVideoFinishActivityEvent(continueBtnPressed));
        }
    }

    /*
        True when Go Live is enabled, no GL session is scheduled yet, and the account
        either has unlimited daily lessons or limited daily lessons with enough experience.
     */
    private boolean isGlEligibleOnCurrentDialog() {
        // A detached fragment has no activity and so is never eligible.
        Context context = getActivity();
        if (context != null && EcAccountManager.getInstance().isGoLiveEnabled(context)) {
            boolean hasScheduledSession = getLatestScheduledGlSession(context) != null;
            // The dailyLessons feature is -1 for unlimited, greater than 0 for limited, and 0 when
            // missing. Limited also requires experience, and a value of 0 never qualifies.
            return (limitedDailyLessons(context) && hasEnoughExperience(context) && !hasScheduledSession) ||
                    (unlimitedDailyLessons(context) && !hasScheduledSession);
        }
        return false;
    }

    private EcTutorSession getLatestScheduledGlSession(Context context) {
        try {
            // Only the first session returned is used. An EcException is logged and treated as no
            // scheduled session, which leaves the user eligible.
            List<EcTutorSession> ecTutorSessions = EcTutorManager.getInstance().
                    getLatestSessionsFromCache(context, EnumSet.of(GL), SessionStatus.SCHEDULED, 0, 1);
            if (!ecTutorSessions.isEmpty()) {
                return ecTutorSessions.get(0);
            }
        } catch (EcException e) {
            e.printStackTrace();
        }
        return null;
    }

    private boolean unlimitedDailyLessons(Context context) {
        return EcAccountManager.getInstance().getEcAccountFeatureValue(context, "dailyLessons", 0) == -1;
    }

    private boolean limitedDailyLessons(Context context) {
        return EcAccountManager.getInstance().getEcAccountFeatureValue(context, "dailyLessons", 0) > 0;
    }

    private boolean hasEnoughExperience(Context context) {
        try {
            EcLessonEligibility ecGlEligibility = EcTutorManager.getInstance().getGlEligibility(context);
            // Eligible when the server flag is set or at least one credit remains; a null result
            // or an exception counts as not eligible.
            return ecGlEligibility != null && (ecGlEligibility.getIsEligible() || ecGlEligibility.getCredits() > 0);
        } catch (EcException e) {
            e.printStackTrace();
        }
        return false;
    }

    private void dismissDialog() {
        if (customDialog != null) {
            customDialog.dismiss();
            customDialog = null;
        }
        // Posted even when the dialog was already dismissed, so each dismiss path sends this
        // reset.
        EventBus.getDefault().post(new EcPostRollResetFlagEvent(false));
    }

}
