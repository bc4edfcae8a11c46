/*
 * Shows a video's details and its watch, learn and speak mode buttons, and starts the chosen mode.
 * On each resume, refresh loads the dialog by the id the host activity supplies and builds an
 * ActivityHolder with progress for the three modes. It fills in the title, duration, difficulty
 * and view count, then highlights the next incomplete mode and binds each button to its activity.
 * A button click, or the public watch, learn and speak methods, ends in doAction, which checks the
 * paywall and runs the mode's action, finishing the host on tablets. All views are looked up in
 * the host activity's layout rather than the fragment's own view.
 */
package com.galteren.android.core.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galteren.android.core.R;
import com.galteren.android.core.account.AccountAccess;
import com.galteren.android.core.activity.DialogDetailActivity;
import com.galteren.android.core.activity.IDialogContainer;
import com.galteren.android.core.data.ActivityHolder;
import com.galteren.android.core.data.Progress;
import com.galteren.android.core.data.db.ReflectionDB;
import com.galteren.android.core.data.models.AbstractDialogAction;
import com.galteren.android.core.data.models.ModelHelper;
import com.galteren.android.core.data.models.Models;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.ECStringUtils;
import com.galteren.android.core.util.GA;
import com.galteren.android.core.util.LibUtils;
import com.galteren.android.core.util.NetworkHelper;
import com.galteren.android.core.util.ProgressUtils;
import com.galteren.android.core.util.UITools;
import com.galteren.android.core.video.PlayerPM;
import com.galteren.android.core.video.fragments.AbstractVideoFragment;
import com.galteren.android.core.video.widget.PlayerModeLayout;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;

@EFragment(resName = "ec_mode_buttons")
public class VideoButtonsFragment extends AbstractVideoFragment {

    /**
     * Rebuilt by every refresh and read by watch, learn, speak and the grade methods, so they need
     * refresh to have run first.
     */
    private ActivityHolder activityHolder = null;

    /**
     * An error toast appears only when the host is a DialogDetailActivity, the device is offline
     * and the dialog is not cached; otherwise the activity that updateButton stored in the view's
     * tag is started.
     */
    private final View.OnClickListener buttonClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // change to video watching activity
            if (getActivity() instanceof  DialogDetailActivity && !NetworkHelper.verifyConnection(getActivity())
                    && !ModelHelper.isDialogCached(getActivity(), ((DialogDetailActivity)getActivity()).getDialogId())) {
                Toast.makeText(getActivity(), getString(R.string.loading_error_general), Toast.LENGTH_SHORT).show();
            } else {
                doAction(getActivity(), (Models.ECActivity) v.getTag());
            }
        }
    };

    private PlayerModeLayout learn;

    private PlayerModeLayout speak;

    private PlayerModeLayout watch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ec_mode_buttons, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    public void refresh() {
        Activity activity = getActivity();
        // The host must implement IDialogContainer, or this cast throws.
        int id = ((IDialogContainer) activity).getDialogId();
        Models.Dialog dialog = (Models.Dialog) ReflectionDB.getInstance(getActivity()).retrieveById(Models.Dialog.class, id);
        activityHolder = new ActivityHolder(activity, id, true, true, true);

        initDetails(dialog);

        // update buttons
        Models.ECActivity nextActivity = activityHolder.getNextIncompleteActivity(null);

        Models.ECActivity watchActivity = activityHolder.getWatch();
        boolean watchIsNext =
                watchActivity != null && watchActivity.equals(nextActivity);

        Models.ECActivity learnActivity = activityHolder.getLearn();
        boolean learnIsNext =
                learnActivity != null && learnActivity.equals(nextActivity);

        Models.ECActivity speakActivity = activityHolder.getSpeak();
        boolean speakIsNext =
                speakActivity != null && speakActivity.equals(nextActivity);

        watch = (PlayerModeLayout) activity.findViewById(R.id.watch_only);
        if (watchIsNext && (activityHolder.getWatchProgress() != 100)) {
            setBackground(watch, R.drawable.ec_watch_mode_selected_state);
        } else {
            setBackground(watch, R.drawable.ec_mode_button_bg);
        }
        updateButton(watch, activityHolder.getWatch(),
                R.drawable.watch_icon, getString(R.string.watch_video), activityHolder.getWatchProgress(),
                getCoinPoints("WATCH"), null);

        learn = (PlayerModeLayout) activity.findViewById(R.id.learn_only);
        if (learnIsNext && (activityHolder.getLearnProgress() != 100)) {
            setBackground(learn, R.drawable.ec_learn_mode_selected_state);
        } else {
            setBackground(learn, R.drawable.ec_mode_button_bg);
        }
        // Left null rather than false; it becomes true only when learn progress reads 0 yet
        // ProgressUtils reports saved learn progress for this dialog.
        Boolean isLearnModeHasWrongAnswers = null;
        if (activityHolder.getLearnProgress() == 0 && ProgressUtils.isLearnHasProgress(getActivity(), dialog)) {
            isLearnModeHasWrongAnswers = true;
        }
        updateButton(learn, learnActivity,
                R.drawable.learn_icon, getString(R.string.learn_video), activityHolder.getLearnProgress(),
                getCoinPoints("LEARN"), isLearnModeHasWrongAnswers);
        speak = (PlayerModeLayout) activity.findViewById(R.id.speak_only);
        if (speakIsNext && (activityHolder.getSpeakProgress() != 100)) {
            setBackground(speak, R.drawable.ec_speak_mode_selected_state);
        } else {
            setBackground(speak, R.drawable.ec_mode_button_bg);
        }
        updateButton(speak, speakActivity,
                R.drawable.speak_icon, getString(R.string.speak_video), activityHolder.getSpeakProgress(),
                getCoinPoints("SPEAK"), null);

        // Runs after the speak view is assigned above, since setSpeakGrade writes to it.
        setSpeakGrade();
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    private void setBackground(View view, int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * A null activity hides the button. Otherwise the button shows the icon, label, progress, coin
     * points and learn flag, and keeps the activity as its tag for the click listener.
     */
    private void updateButton(PlayerModeLayout button, Models.ECActivity activity, int resource, String label, int progress, int points, Boolean isLearnModeHasWrongAnswers) {
        if (button != null && activity != null) {
            AbstractDialogAction action;
            PlayerPM pm = getPlayerPM();
            if (LibUtils.isTablet(getActivity()) && pm != null) {
                action = (AbstractDialogAction) activity.getAction(getActivity());
            }
            button.setDetails(resource, label, progress, points, isLearnModeHasWrongAnswers);
            button.setTag(activity);
            button.setOnClickListener(buttonClick);
        } else {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * A completed speak mode shows its letter grade; otherwise null is passed to clear it.
     */
    private void setSpeakGrade() {
        if(activityHolder.isSpeakComplete()){
            speak.setSpeakGrade(getSpeakGrade());
        }else{
            speak.setSpeakGrade(null);
        }
    }

    public String getSpeakGrade() {
        return Progress.getLetterGrade(getActivity(), activityHolder.getSpeak());
    }

    private void initDetails(final Models.Dialog dialog) {
        Activity activity = getActivity();

        TextView videoTitle = (TextView) activity.findViewById(R.id.video_title);
        TextView videoDifficultyLevel = (TextView) activity.findViewById(R.id.video_difficulty);
        ImageView videoDifficultyIcon = (ImageView) activity.findViewById(R.id.difficultyIcon);
        TextView videoViews = (TextView) activity.findViewById(R.id.video_views);
        TextView videoDuration = (TextView) activity.findViewById(R.id.video_duration);
        // Example: with difficulty shown and 5 views, the views text is " |  " followed by the
        // plural string for 5; when difficulty is hidden the divider stays empty.
        String viewsDivider = "";

        videoTitle.setText(dialog.getName());
        videoTitle.setSelected(true);
        // The stored duration string is parsed to a long and then reformatted for display.
        videoDuration.setText(ECStringUtils.formatTime(ECStringUtils.parseStringTimeToLong(dialog.getDuration())));

        if (Config.isShowDifficultyLevel(getActivity())) {
            videoDifficultyLevel.setText(ECStringUtils.getDifficultyString(activity, dialog.getDifficulty()));
            videoDifficultyIcon.setImageResource(UITools.getDifficultyDrawableRes(activity, dialog.getDifficulty()));
            viewsDivider = " |  ";

        } else {
            UITools.hide(videoDifficultyLevel);
            UITools.hide(videoDifficultyIcon);
        }

        if (Config.isShowVideoViewsCount(getActivity())) {
            // The count is passed twice: once to choose the plural form and once as the format
            // argument.
            videoViews.setText(viewsDivider + activity.getResources().getQuantityString(R.plurals.dialog_views, dialog.getViewCountsTotal(), dialog.getViewCountsTotal()));
        } else {
            UITools.hide(videoViews);
        }
    }

    /**
     * Case-insensitive: WATCH gives 10, LEARN 20, SPEAK 30, and anything else 0.
     */
    private int getCoinPoints(String mode) {
        int points = 0;
        if(mode.equalsIgnoreCase("WATCH")){
            points = 10;
        } else if(mode.equalsIgnoreCase("LEARN")){
            points = 20;
        } else if(mode.equalsIgnoreCase("SPEAK")){
            points = 30;
        } else {
            points = 0;
        }
        return points;
    }

    /**
     * These three methods each start one mode without the offline check that the button click
     * makes, and they need refresh to have built activityHolder.
     */
    public void watch() {
        doAction(getActivity(), activityHolder.getWatch());
    }

    public void learn() {
        doAction(getActivity(), activityHolder.getLearn());
    }

    public void speak() {
        doAction(getActivity(), activityHolder.getSpeak());
    }

    /**
     * Logs the start to analytics with the action's player mode and the child id. If the paywall
     * is hit and isDialogWatch is false, it returns result 2 to the host; otherwise it starts
     * speed tracking and runs the action.
     */
    private void doAction(final Activity context, final Models.ECActivity ecActivity) {
        Log.i("TIMING1","START VIDEO PREPARED");

        AbstractDialogAction action = (AbstractDialogAction) ecActivity.getAction(context);

        GA.trackEvent("WLS", "1:Android.PlayerMode.START", action.getPlayerMode() + ":Button", "DialogId", (long) ecActivity.getChildId());

        // The cast assumes a DialogDetailActivity host whenever this paywall branch is taken.
        if (AccountAccess.isPayWallHit(context, ecActivity.getChildId()) && !ecActivity.isDialogWatch(context)) {
            ((DialogDetailActivity) context).setResultAndFinish(2);
        } else {
            GA.startSpeedTracking("TimeToStartPlaying");

            // On tablets the host is finished after launching, with transitions zeroed before and
            // after so neither screen change animates.
            if (LibUtils.isTablet(context)) {
                // suppress screen animation while starting player
                context.overridePendingTransition(0, 0);
                action.run(context);
                // suppress screen blink while coming for list from player
                context.overridePendingTransition(0, 0);
                context.finish();
            } else {
                action.run(context);
            }
        }
    }

    /**
     * The AndroidAnnotations generated subclass posts this to the main thread, so it can be called
     * from any thread; it must not be private for that override to work.
     */
    @UiThread
    void toastErrorMessage(Context ctx, String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }


}
