/*
 * Drives a video-based lesson player across watch, learn and speak modes, keeping the VideoView's
 * playhead in step with the current transcript line held by the player model. After init chooses a
 * starting line from saved progress and loads the video, a 250 ms handler tick compares the
 * playhead with the current line's end time and, by mode, moves to the next line, pauses for text
 * entry or recording, or starts a role-play countdown. Pausing shows the controls each mode needs.
 * Speak grading results feed back to advance or offer a retry. The done flow computes progress on
 * a background thread and shows a complete or incomplete post-roll dialog, or moves to the next
 * activity on tablets.
 */
package com.galteren.android.core.video.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.galteren.android.core.R;
import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.audio.player.SimpleMediaPlayer;
import com.galteren.android.core.data.ActivityHolder;
import com.galteren.android.core.data.InternalProgress;
import com.galteren.android.core.data.Loader;
import com.galteren.android.core.data.Progress;
import com.galteren.android.core.data.db.ProgressDB;
import com.galteren.android.core.data.db.ReflectionDB;
import com.galteren.android.core.data.models.AbstractModel;
import com.galteren.android.core.data.models.InternalModels;
import com.galteren.android.core.data.models.ModelHelper;
import com.galteren.android.core.data.models.Models;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.ECStringUtils;
import com.galteren.android.core.util.FadeAnimations;
import com.galteren.android.core.util.GA;
import com.galteren.android.core.util.LibUtils;
import com.galteren.android.core.util.UITools;
import com.galteren.android.core.video.PlayerPM;
import com.galteren.android.core.video.VideoPlayerActivity;
import com.galteren.android.core.video.widget.SpeakResultAnimations;
import com.galteren.android.core.widget.pageIndicator.IconPageIndicator;

import java.io.File;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "ec_video_fragment")
public class VideoPlayerFragment extends AbstractVideoFragment implements View.OnTouchListener {

    /**
     * Milliseconds between playhead checks while the video plays.
     */
    private final static int DELAY_FOR_TIC = 250;
    /**
     * Created in afterViews and used by resumeVideo and the tick to schedule periodicTic, so
     * playback must not be resumed before the views are bound.
     */
    private Handler timerHandler;
    @ViewById
    VideoView videoView;
    @ViewById
    View loading;
    @ViewById
    View cc;
    @ViewById
    View playButton;
    @ViewById
    View compareButton;
    @ViewById
    View playAgain;
    @ViewById
    View recordButton;
    @ViewById
    LinearLayout speak_grade;
    @ViewById
    View speakSmallComp;
    @ViewById
    View speakSmallRec;
    @ViewById
    TextView speak_grade_text;
    @ViewById
    ImageView speak_result;
    @ViewById
    TextView bigText;
    @ViewById
    TextView end_time;
    @ViewById
    TextView start_time;
    @ViewById
    TextView counter_text;

    private ProgressBar progressLoading;

    /**
     * Activity being finished; set by doneButton just before postRoll reads it on the background
     * thread.
     */
    Models.ECActivity curr;
    /**
     * Static so the background postRoll and its helpers can reach the activity captured in
     * doneButton.
     */
    static VideoPlayerActivity vpAct;
    /**
     * Only the incomplete post-roll assigns this; once set, that dialog is never built again for
     * this fragment.
     */
    public Dialog customDialog;
    /**
     * Zero until onPrepared reads it from the video; the tick skips position checks while it is
     * zero.
     */
    private int duration;
    SwipeableTranscriptAreaFragment.ViewPagerOnPageChangeListener viewpagerOnpageChangeListener;
    /**
     * Set in onPause so an already scheduled tick does nothing and stops rescheduling itself.
     */
    private boolean pauseThread = false;
    /**
     * Set in onResume so the next resume seeks back to the current line's start before playing.
     */
    private boolean resumeFromCurrLine = false;
    /**
     * The intended play state, which can be false before the video is prepared; onPrepared then
     * starts playback.
     */
    private boolean isPaused = true;
    private boolean isPrepared = false;
    /**
     * Loaded from user preferences in init; in watch mode it makes the player pause at each line
     * boundary.
     */
    private boolean isPausedEachLine = false;
    /**
     * Page index of the line being shown; kept in step with the player model's position.
     */
    private int pagePosition = INITIAL_POSITION;
    private static final int INITIAL_POSITION = 0;
    /**
     * Resets the shared playback delay to 800 ms; posted with a delay after a post-roll raised it
     * to 3000 ms.
     */
    private static final Runnable clearWaitLongerFlag = new Runnable() {
        @Override
        public void run() {
            VideoPlayerActivity.CURRENT_PLAYBACK_DELAY = 800;
        }
    };
    /**
     * Letter grade from the latest speak result, passed into the post-roll view.
     */
    private String speakLetterGrade = null;
    private SpeakResultAnimations speakAnimations;
    private PreCountDownTimer preCountDownTimer;

    /**
     * Label used as the analytics screen name, picked from the player's mode, or "NULL" before a
     * player model is attached.
     */
    private String screenName() {
        return playerPM == null ? "NULL"
                : playerPM.isWatchMode() ? "WATCH"
                : playerPM.isLearnMode() ? "LEARN"
                : playerPM.isSpeakMode() ? "SPEAK"
                : "UNKNOWN";
    }
    
    @AfterViews
    void afterViews() {
        timerHandler = new Handler();
    }

    /**
     * Stops the tick and any pending role-play countdown before pausing, so nothing restarts
     * playback while the fragment is in the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        pauseThread = true;
        stopCountDown();
        pauseVideo();

    }

    /**
     * Called when recording begins; hides the record and compare controls and reveals the grade
     * area if hidden.
     */
    @UiThread
    public void recordStarted() {
        hideRecordingControls();
        if (!speak_grade.isShown()) {
            UITools.show(speak_grade);
        }
    }

    @UiThread
    public void hideRecordingControls() {
        UITools.hide(compareButton);
        UITools.hide(recordButton);
        UITools.hide(speakSmallComp);
        UITools.hide(speakSmallRec);
        UITools.hide(bigText);
    }

    /**
     * Leaves the video paused on return; the next resume seeks back to the current line's start
     * because resumeFromCurrLine is set.
     */
    @Override
    public void onResume() {
        super.onResume();
        pauseVideo();
        pauseThread = false;
        resumeFromCurrLine = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopCountDown();
    }

    @Click
    public void playButton() {
        resumeVideo();
    }

    /**
     * Opens transcript selection in the activity and pauses playback if it was running.
     */
    @Click
    void cc() {
        getVideoPlayerActivity().selectTranscripts();
        if (!isPaused) {
            pauseVideo();
        }
    }

    /**
     * Despite the name, this seeks the video to the start time of the line at the model's current
     * position rather than returning it.
     */
    private void getLineStartTime() {
        InternalModels.Line line = (InternalModels.Line) playerPM.getLines().get(playerPM.getPosition());
        videoView.seekTo(line.getStartTime());
    }

    public void playCurrentSection() {
        getLineStartTime();
        resumeVideo();
    }

    /**
     * Positions the playhead at the current line but leaves playback stopped.
     */
    public void playVideoWhereUserLeft() {
        getLineStartTime();
        pauseVideoView();
    }

    /**
     * Clears the post-roll trigger and restarts from the first line by moving the model to
     * position 0 and playing.
     */
    @Click
    void playAgainButton() {
        VideoPlayerActivity.isPostRollTriggered = false;
        pagePosition = 0;
        setPosition();
    }

    @Click
    public void doneButton() {
        vpAct = getVideoPlayerActivity();
        curr = playerPM.getECActivity();
        postRoll();
    }

    /**
     * Runs off the UI thread. Progress comes back as a percentage string, with null read as "0".
     * At exactly "100" on a first completion a toast post-roll and sound play, and the shared
     * playback delay is raised for 3 s. Tablets then jump to the next activity; a completed video
     * gets the full-screen dialog; otherwise the percentage becomes a line count for the
     * incomplete dialog, and a video at 100% that is not marked completed simply finishes.
     */
    @Background
    void postRoll() {
        String progress = Progress.getProgress(vpAct, curr, "Activity%");
        if (progress == null)
            progress = "0";

        String mode = playerPM.getPlayerMode();
        boolean isVideoAlreadyTaken = vpAct.isVideoAlreadyTaken();
        boolean isModeAlreadyTaken = vpAct.isModeAlreadyTaken();
        int numberOfLines = playerPM.getLines().size();
        if ("100".equals(progress) && !isVideoAlreadyTaken) {
            View postRoll = UITools.getPostRollView(vpAct, mode, isModeAlreadyTaken,
                    vpAct.getNumLearnableWords(), numberOfLines, speakLetterGrade);
            UITools.showToast(vpAct, postRoll, Gravity.CENTER, videoView.getWidth(),
                    -1, 0, 0, -1);
            SimpleMediaPlayer.play(vpAct, R.raw.ec_sound_postroll);
            VideoPlayerActivity.CURRENT_PLAYBACK_DELAY = 3000;
            videoView.postDelayed(clearWaitLongerFlag, 3000);
        }
        if (LibUtils.isTablet(vpAct))
        {
            tabletDoneAction(vpAct, curr);
        }
        else if (vpAct.isVideoCompleted()) {
            showCompletePostRoll(vpAct, isVideoAlreadyTaken);
        } else if (!"100".equals(progress)) {
            // Example: progress "40" with 7 lines gives 0.4 × 7 = 2.8, rounded up to 3 lines
            // taken.
            double percent = Double.parseDouble(progress) / 100;
            int numberOfWordsTaken = (int) Math.ceil((double) numberOfLines * percent);
            // Rounding up already gives at least 1 for any positive percent with lines present;
            // this only changes the result when the line count is 0.
            if (numberOfWordsTaken == 0 && percent > 0)
                numberOfWordsTaken = 1;
            showIncompletePostRoll(vpAct, numberOfLines, numberOfWordsTaken, mode);
        } else {
            // Re-reads the activity from the fragment before finishing rather than using the
            // static reference.
            vpAct = (VideoPlayerActivity) getActivity();
            vpAct.finish();
        }
    }

    /**
     * Builds the post-roll on the UI thread via runOnUiThread, so the views can be touched from
     * this background call.
     */
    @Background
    void showCompletePostRoll(final VideoPlayerActivity vpAct, final boolean isVideoAlreadyTaken) {
        vpAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vpAct.setShareToFacebook(false);
                // Raises the playback delay and schedules its reset after 8 s, longer than the 3 s
                // used by the toast post-roll.
                VideoPlayerActivity.CURRENT_PLAYBACK_DELAY = 3000;
                videoView.postDelayed(clearWaitLongerFlag, 8000);
                LayoutInflater inflater = vpAct.getLayoutInflater();
                View customView = inflater.inflate(R.layout.ec_complete_video_postroll, null);
                // Local dialog, separate from the customDialog field, so this path does not block
                // the incomplete post-roll guard.
                final Dialog customDialog = new Dialog(vpAct, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                customDialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
                customDialog.setContentView(customView);
                // Coin points show only on the first completion and when configuration enables
                // mode points.
                if (!(isVideoAlreadyTaken) && Config.getShowModePoints(vpAct)) {
                    TextView tv = (TextView) customView.findViewById(R.id.coin_points);
                    tv.setBackgroundResource(R.drawable.coin_lg);
                    tv.setText("+60");
                }
                customDialog.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        customDialog.dismiss();
                        vpAct.finish();
                    }
                });
                ImageButton btnFacebook = (ImageButton) customDialog.findViewById(R.id.btnFacebook);
                btnFacebook.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flags sharing on the activity and then finishes it.
                        vpAct.setShareToFacebook(true);
                        customDialog.dismiss();
                        VideoPlayerActivity.isPostRollTriggered = false;
                        vpAct.finish();
                    }
                });
                // Hides both the share button and its label when sharing is disabled in
                // configuration.
                if (!Config.getEnableFacebookShare(vpAct)) {
                    btnFacebook.setVisibility(View.GONE);
                    TextView tv = (TextView) customDialog.findViewById(R.id.shareIt);
                    tv.setVisibility(View.GONE);
                }

                // Consumes every key; only Back dismisses the dialog and finishes the activity.
                customDialog.setOnKeyListener(new Dialog.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            customDialog.dismiss();
                            vpAct.finish();
                        }
                        return true;
                    }
                });
                customDialog.show();
                SimpleMediaPlayer.play(vpAct, R.raw.ec_sound_postroll);
            }
        });
    }

    /**
     * Shows the incomplete post-roll once per fragment, guarded by the customDialog field; it
     * pauses playback and describes how many of the lines were taken in the current mode.
     */
    @UiThread
    public void showIncompletePostRoll(final VideoPlayerActivity vpAct, final int numberOfQuizzableWords, final int numberOfWordsTaken, final String playerMode) {
        vpAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (customDialog == null) {
                    // Just pause the video.
                    pauseVideoView();
                    isPaused = true;
                    LayoutInflater inflater = vpAct.getLayoutInflater();
                    View customView = inflater.inflate(R.layout.ec_video_incomplete_postroll, null);
                    customDialog = new Dialog(vpAct, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                    customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    customDialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
                    customDialog.setContentView(customView);

                    ImageView postroll_mode = (ImageView) customDialog.findViewById(R.id.postroll_mode);
                    postroll_mode.setImageResource(UITools.getPostRollImageVideoJustTaken(playerMode));

                    TextView postroll_msg3 = (TextView) customDialog.findViewById(R.id.postroll_msg3);
                    postroll_msg3.setText(ECStringUtils.getPostRollMessage(vpAct, numberOfQuizzableWords,
                            numberOfWordsTaken, playerMode, false));

                    // Every key is consumed so the dialog cannot be dismissed; Back finishes the
                    // activity directly.
                    customDialog.setOnKeyListener(new Dialog.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK)
                                vpAct.finish();
                            return true;
                        }
                    });
                    customDialog.show();
                }
            }
        });
    }

    /**
     * Tablet done handling: when no further incomplete activity follows the current one in this
     * dialog, refreshes the tablet buttons and shows the completion overlay in front while
     * swallowing touches; otherwise starts the next activity and finishes this one.
     */
    void tabletDoneAction(final VideoPlayerActivity vpAct, Models.ECActivity curr)
    {

        ActivityHolder ah=new ActivityHolder(vpAct,getVideoPlayerActivity().getDialogId(),true,true,true);
        Models.ECActivity next=ah.getNextIncompleteActivity(curr);
        if (next==null)
        {
            vpAct.refreshTabletButtons();

            UITools.show(vpAct,R.id.video_completed);
            UITools.showInFrontAndDoNothingOnTouch(vpAct, R.id.video_completed);
        }
        else
        {
            next.getAction(vpAct).run(vpAct);
            vpAct.finish();
        }


    }

    /**
     * Pause triggered by a tap on the video; always shows the play button regardless of mode.
     */
    public void pauseByTouch() {
        pauseVideoView();
        isPaused = true;
        UITools.show(playButton);
    }

    /**
     * Mode-specific pause that also sets up the controls. Watch shows the play button. Learn
     * either finishes off the last learned line or opens text entry for the first featured word
     * not yet marked GOOD. Speak either skips lines belonging to other role-play characters or
     * shows the record button. It does nothing until both the view and player model exist.
     */
    public void pauseVideo() {

        if (videoView != null && playerPM != null) {
            stopCountDown();
            UITools.hide(playAgain);
            boolean lastLine = playerPM.lastLine();

            if (playerPM.isWatchMode()) {
                if (!isPaused && videoView.canPause() && videoView.isPlaying()) {
                    pauseVideoView();
                }
                isPaused = true;
                hideRecordingControls();
                UITools.show(playButton);
            } else if (playerPM.isLearnMode()) {
                InternalModels.Line line = playerPM.getCurrentLine();
                VideoPlayerActivity act = getVideoPlayerActivity();
                // On the last line, once learned, a perfect learn score offers replay; any other
                // score goes straight into the done flow.
                if (playerPM.isLineLearned() && lastLine) {
                    if (playerPM.getLearnScore() == 100)
                        UITools.show(playAgain);
                    else if (playerPM.getLearnScore() != 100)
                        doneButton();
                    pauseVideoView();
                    isPaused = true;
                    hideRecordingControls();
                    UITools.softHide(getActivity(), R.id.learnPlay);
                    // Assumes the line has at least one featured word; the first one is passed to
                    // the correct-answer pause.
                    act.pauseCorrectLearnMode(line.featuredWords.get(0));
                    act.learnModeResult(null, line.getId());
                } else {
                    pauseVideoView();
                    isPaused = true;
                    hideRecordingControls();

                    // Skips prompting while the user is already typing, so a repeated pause does
                    // not reopen entry.
                    if (!act.isTypingInLearnMode()) {
                        if (playerPM.isLineLearned()) {
                            act.pauseCorrectLearnMode(line.featuredWords.get(0));
                        } else {

                            // A single featured word is prompted directly; otherwise the words are
                            // scanned in line order and the first featured one whose learn
                            // progress is not GOOD is prompted.
                            if (line.featuredWords.size() == 1)
                                act.learnModeTextEntry(line.featuredWords.get(0));
                            else {
                                for (AbstractModel model : line.getWords(act)) {
                                    InternalModels.LineWord word = (InternalModels.LineWord) model;
                                    if (line.featuredWords.contains(word.getId())) {
                                        if (!"GOOD".equals(Progress.getProgress(act, word, "LearnProgress"))) {
                                            act.learnModeTextEntry(word.getId());
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (playerPM.isSpeakMode()) {
                pauseVideoView();
                isPaused = true;
                boolean lineHasProgress = false;
                // In role-play, a line spoken by another character is not recorded: on the last
                // line the activity finishes, else the play button lets playback continue.
                if (playerPM.isRolePlay() && !isCharacterInRolePlay()) {
                    if (lastLine)
                        getActivity().finish();
                    else {
                        hideRecordingControls();
                        UITools.show(playButton);
                    }
                } else {
                    UITools.show(recordButton);
                    String progress = Progress.getProgress(getActivity(), playerPM.getCurrentLine(), "LineSpeakStatus");
                    // The compare control appears only when the line already has a graded speak
                    // status and the activity has recorded audio.
                    if ("GOOD".equals(progress) || "BAD".equals(progress) || "OKAY".equals(progress))
                        lineHasProgress = true;
                    if (getVideoPlayerActivity().hasAudio() && lineHasProgress) {
                        UITools.show(speakSmallComp);
                    }
                    UITools.hide(playButton);
                }
            }
        }
    }

    /**
     * Pauses only when actually playing, which avoids calling pause in other player states.
     */
    private void pauseVideoView() {
        if (videoView != null && videoView.isPlaying())
            videoView.pause();
    }

    /**
     * Marks playback as wanted even before preparation; onPrepared calls this again once ready.
     * When prepared it seeks to the line start if flagged, starts the video, hides the controls
     * and starts the tick.
     */
    public void resumeVideo() {
        isPaused = false;
        if (isPrepared) {
            if (resumeFromCurrLine) {
                videoView.seekTo(playerPM.getCurrentLine().getStartTime());
                resumeFromCurrLine = false;
            }
            videoView.start();
            UITools.hide(playButton);
            UITools.hide(playAgain);
            hideRecordingControls();
            timerHandler.postDelayed(periodicTic, DELAY_FOR_TIC);
        }
    }

    /**
     * Tick body. When the playhead passes the current line's end, it logs watched lines and either
     * handles the final line by score or moves on according to mode. While still inside a
     * role-play line belonging to the user's character, it pauses and starts the pre-record
     * countdown. An IllegalStateException from the player re-attaches the listeners.
     */
    private void checkPosition() {
        int curr = playerPM.getPosition();
        List<AbstractModel> lines = playerPM.getLines();
        InternalModels.Line currentLine = (InternalModels.Line) lines.get(curr);
        int cueEnd = currentLine.getEndTime();
        try {
            if (cueEnd < videoView.getCurrentPosition()) {
                int nextLinePos = playerPM.getPosition() + 1;
                if (playerPM.isWatchMode()) {
                    int i = playerPM.getCurrentLine() == null ? -1 : playerPM.getCurrentLine().getId();
                    GA.trackEvent(screenName(),  "1:Android.Watch", "WatchLline", "dialogLineId:"+i, 1L);
                }
                // Past the final line, only learn and speak react here; watch mode's ending is
                // handled by the completion listener.
                if (nextLinePos >= lines.size()) {
                    if (playerPM.isLearnMode()) {
                        pauseBasedOnScore(playerPM.getLearnScore());
                    } else // Speak
                    if (playerPM.isSpeakMode()) {
                        pauseBasedOnScore(playerPM.getSpeakScore());
                    }
                } else // We still have more lines available
                {
                    if (playerPM.isWatchMode())// Watch Mode
                    {
                        // Watch mode marks the line learned as soon as playback passes it, then
                        // advances the page and model together.
                        playerPM.updateLineLearned(currentLine, true, null);
                        pagePosition = nextLinePos;
                        playerPM.setPosition(nextLinePos);
                        if (isPausedEachLine)
                            pauseVideo();
                    } else if (playerPM.isLearnMode())// Learn Mode
                        pauseVideo();
                    else if (playerPM.isSpeakMode())// Speak Mode
                        if (playerPM.isRolePlay() && !isCharacterInRolePlay()){
                            // Other characters' role-play lines advance without pausing.
                            pagePosition = nextLinePos;
                            playerPM.setPosition(nextLinePos);
                        } else {
                            pauseVideo();
                        }
                }

            } else if (playerPM.isSpeakMode() && playerPM.isRolePlay() && isCharacterInRolePlay()) {
                pauseVideo();
                hideRecordingControls();
                startCountDown();
            }

        } catch (IllegalStateException ise) {
            ise.printStackTrace();
            initVideoView();
        }
    }

    /**
     * Routes preparation, touch, completion and error events to one listener; also used to
     * re-attach after a player state error.
     */
    private void initVideoView() {
        VideoViewListener listener = new VideoViewListener();
        videoView.setOnPreparedListener(listener);
        videoView.setOnTouchListener(listener);
        videoView.setOnCompletionListener(listener);
        videoView.setOnErrorListener(listener);
    }

    /**
     * True when the line at the current position belongs to the character the user plays.
     */
    private boolean isCharacterInRolePlay() {
        InternalModels.Line line = (InternalModels.Line) playerPM.getLines().get(playerPM.getPosition());
        return playerPM.getCharacterId() == line.getCharacterId();
    }

    /**
     * A perfect score in learn or watch shows the ending buttons, while speak mode and any lower
     * score use the regular mode pause.
     */
    private void pauseBasedOnScore(int score) {
        if (score == 100)
            if (playerPM.isSpeakMode()) {
                pauseVideo();
            } else
                showEndingButtons();
        else
            pauseVideo();
    }

    /**
     * End-of-video controls. Watch marks the current line watched and offers replay only on the
     * last line with a full watch score. Speak hides the recording controls, offers replay on a
     * full speak score and always shows compare. Learn falls back to the mode pause.
     */
    public void showEndingButtons() {
        if (playerPM.isWatchMode()) {
            playerPM.updateLineLearned(playerPM.getCurrentLine(), true, null);// Making sure everything has been watched here
            pauseVideoView();
            isPaused = true;
            if (playerPM.lastLine() && playerPM.getWatchScore() == 100) {
                UITools.show(playAgain);
            }
        } else if (playerPM.isSpeakMode()) {
            hideRecordingControls();//Hide record animation
            pauseVideoView();
            isPaused = true;
            if (playerPM.lastLine() && playerPM.getSpeakScore() == 100) {
                UITools.show(playAgain);
            }
            UITools.show(speakSmallComp);
        } else {
            pauseVideo();
        }
    }

    /**
     * Runs on the UI thread because it seeks and starts the video after moving the model to
     * pagePosition.
     */
    @UiThread
    void setPosition() {
        playerPM.setPosition(pagePosition);
        playCurrentSection();
    }

    /**
     * Syncs to a position changed elsewhere; plays only when it differs, so repeated calls with
     * the same position do nothing.
     */
    public void refreshLinePosition() {
        if (pagePosition != playerPM.getPosition()) {
            pagePosition = playerPM.getPosition();
            playCurrentSection();
        }
    }

    /**
     * Reads the activity's letter grade and animates it with the status for the current line; the
     * animation helper is created lazily on first use.
     */
    public void onSpeakProgressFinished(String status, boolean perfect) {
        Activity activity = getActivity();
        if (speakAnimations == null)
            speakAnimations = new SpeakResultAnimations(this, speak_grade, speak_result);
        speakLetterGrade = Progress.getLetterGrade(activity, playerPM.getECActivity());
        speakAnimations.animate(speakLetterGrade, status, playerPM.getPosition());
        updateText(status, perfect);
    }

    /**
     * Same as the other overload but reads the grade through a database handle supplied by the
     * caller.
     */
    public void onSpeakProgressFinished(SQLiteDatabase db, ReflectionDB reflectionDB, String status, boolean perfect) {
        Activity activity = getActivity();
        if (speakAnimations == null)
            speakAnimations = new SpeakResultAnimations(this, speak_grade, speak_result);
        speakLetterGrade = Progress.getLetterGrade(activity, db, reflectionDB, playerPM.getECActivity());
        speakAnimations.animate(speakLetterGrade, status, playerPM.getPosition());
        updateText(status, perfect);
    }

    @UiThread
    void updateText(String status, boolean perfect) {
        bigText.setText(ECStringUtils.getSpeakResultMessage(getActivity(), status));
        UITools.show(bigText);
    }

    /**
     * Moves to the next line and plays it; on the last line it keeps playing instead so the video
     * can run to its end.
     */
    public void advance() {

        int nextLineId = playerPM.getPosition() + 1;
        if (nextLineId >= playerPM.getLines().size()) {
            resumeVideo();
        } else {
            pagePosition = nextLineId;
            setPosition();
        }
    }

    /**
     * Non-file URIs stream directly while media caching for the dialog is started. For file URIs
     * the progress bar's maximum is the file's current length; a worker thread polls the length
     * every 500 ms, for at most 40 s, while it is below that mark, posting progress updates, then
     * hides the bar, restores the page indicator and sets the URI on the UI thread.
     */
    private void setVideoURItoVideoViewWhenReady(final Uri uri) {

        if (!uri.getScheme().equals("file")) {
            UITools.hide(progressLoading);
            Loader.cacheMediaForDialog(getActivity(), playerPM.getDialog().getId());
            videoView.setVideoURI(uri);
        } else {
            final File f = new File(uri.getPath());
            final int bytePos = (int) f.length();
            progressLoading.setMax(bytePos);
            final IconPageIndicator indicator = (IconPageIndicator) getActivity().findViewById(R.id.indicator);
            if (f.length() < bytePos) {
                UITools.show(progressLoading);
                if (indicator != null)
                    indicator.setVisibility(View.INVISIBLE);
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    long startedTime = new Date().getTime();
                    while (new Date().getTime() < startedTime + 40000 && f.length() < bytePos) {
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressLoading.setProgress((int) f.length());
                            }
                        });
                        try {
                            Thread.sleep(500);
                        } catch (Exception e) {
                        }
                    }
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressLoading.setVisibility(View.GONE);
                            if (indicator != null)
                                indicator.setVisibility(View.VISIBLE);
                            videoView.setVideoURI(uri);
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Order matters: the starting line is chosen from saved progress before the video loads, the
     * UI handler exists before the loader thread posts to it, and the listeners are attached
     * before the URI is set so preparation is seen.
     */
    @Override
    public void init(PlayerPM playerPM) {
        super.init(playerPM);

        setPlayerPosition(playerPM);

        setPausedEachLine();

        uiHandler = new Handler();
        initVideoView();
        progressLoading = (ProgressBar) loading.findViewById(R.id.loadingProgress);

        setVideoURItoVideoViewWhenReady(playerPM.getVideoUri());

        VideoPlayerActivity activity=getVideoPlayerActivity();
        // On tablets the status bar view is moved from the phone holder into the tablet holder;
        // this assumes the phone holder has a child.
        if (LibUtils.isTablet(activity)) {
            ViewGroup phoneHolder =(ViewGroup) activity.findViewById(R.id.statusBarHolder);
            ViewGroup tabletHolder= (ViewGroup) activity.findViewById(R.id.tabletStatusBarHolder);
            View statusBar=phoneHolder.getChildAt(0);
            phoneHolder.removeAllViews();
            tabletHolder.addView(statusBar);
        }

        if (playerPM.isWatchMode())
            UITools.show(cc);
        else
            UITools.hide(cc);

        // setPlayerPosition has just set isPaused, so non-learn modes run the full mode pause here
        // to show their starting controls.
        if (playerPM.isLearnMode()) { //always start paused in Learn Mode
            pauseVideoView();
            isPaused = true;
        } else {
            if (isPaused)
                pauseVideo();
        }
    }

    private void setPlayerPosition(PlayerPM playerPM) {


        Context context = getActivity();

        ReflectionDB progRefDB=ProgressDB.getInstance(context);
        SQLiteDatabase progSQLdb=progRefDB.openDB();

        int continuePositionCounter = 0, firstIncompletedLinePosition = 0;
        boolean isIncompletedLineSeen = false;

        try {
            String positiveProgressState, lineProgressName;

            lineProgressName = getProgressName(playerPM);
            List<AbstractModel> lines = playerPM.getLines();

            for (AbstractModel abstractModel : lines) {
                InternalModels.Line line = (InternalModels.Line) abstractModel;
                InternalModels.ProgressEntry progressEntry= InternalProgress.getProgressEntry(progRefDB, progSQLdb, context,line,lineProgressName);
                if (progressEntry==null)
                    break;

                String progressDetail=progressEntry.getProgressDetail();
                if (!playerPM.isWatchMode()) {
                    positiveProgressState = getPositiveProgressName(playerPM);
                    if (playerPM.isLearnMode())
                        if (!isLineComplete(line))
                            break;
                    if (!progressDetail.equals(positiveProgressState) && isIncompletedLineSeen == false) {
                        firstIncompletedLinePosition = continuePositionCounter;
                        isIncompletedLineSeen = true;
                    }
                }
                ++continuePositionCounter;
            }

            if (continuePositionCounter < lines.size()) {
                playerPM.setPosition(continuePositionCounter);
            } else {
                playerPM.setPosition(firstIncompletedLinePosition);
            }

            isPaused = true;
        }
        finally{
            // Closes the database opened above even when reading progress throws.
            if (progSQLdb!=null)
                progSQLdb.close();
        }
    }

    /**
     * Value that counts as done for a line: COMPLETE in learn, GOOD in speak, null in watch where
     * it is not consulted.
     */
    private String getPositiveProgressName(PlayerPM playerPM) {
        String positiveProgressState = null;
        if (playerPM.isLearnMode()) {
            positiveProgressState = "COMPLETE";
        } else if (playerPM.isSpeakMode()) {
            positiveProgressState = "GOOD";
        }
        return positiveProgressState;
    }

    /**
     * Progress key stored per line for each mode; null when no mode matches.
     */
    private String getProgressName(PlayerPM playerPM) {
        String progressName = null;
        if (playerPM.isWatchMode()) {
            progressName = "LineWatchState";
        } else if (playerPM.isLearnMode()) {
            progressName = "LineLearnState";
        } else if (playerPM.isSpeakMode()) {
            progressName = "LineSpeakStatus";
        }
        return progressName;
    }

    /**
     * A line is complete when every featured word in it has a learn-mode input; a line without
     * featured words counts as complete.
     */
    private boolean isLineComplete(InternalModels.Line line) {
        Context context = getActivity();
        List<AbstractModel> words = line.getWords(context);
        for (AbstractModel abstractModel : words) {
            InternalModels.LineWord lineWord = (InternalModels.LineWord) abstractModel;
            if (line.featuredWords.contains(lineWord.getId()) && lineWord.getLearnModeInput() == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Resumes only if playback was wanted before focus was lost; losing focus pauses the view
     * without changing isPaused.
     */
    public void setVideoFocus(boolean isFocused) {
        if (isFocused && !isPaused) {
            resumeVideo();
        } else {
            pauseVideoView();
        }
    }

    /**
     * Countdown before role-play recording. It remembers the line position at creation, and if the
     * user moves to another line before it ends, the countdown display is cleared instead of
     * recording.
     */
    public class PreCountDownTimer extends CountDownTimer {

        int tempPosition;

        public PreCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
            tempPosition = playerPM.getPosition();
        }

        @Override
        public void onFinish() {
            // Shows the start signal and fades it out over 2 s, clearing the text once the fade
            // ends.
            counter_text.setText(getString(R.string.counter_signal));
            AlphaAnimation blink = new AlphaAnimation(1.0f, 0.0f);
            blink.setDuration(2000);
            blink.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    UITools.hide(counter_text);
                    counter_text.setText("");
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            counter_text.setAnimation(blink);
            if (tempPosition != playerPM.getPosition()) {
                countDownClearAnimation();
            } else {
                // Simulates a tap on the record button, so recording goes through the normal click
                // handling.
                recordButton.performClick();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds remaining, truncated by integer division, with a half-second
            // fade-in per tick.
            counter_text.setText(Long.toString(millisUntilFinished / 1000));
            AlphaAnimation blink = new AlphaAnimation(0.0f, 1.0f);
            blink.setDuration(500);
            counter_text.setAnimation(blink);
            if (tempPosition != playerPM.getPosition()) {
                countDownClearAnimation();
            }
        }
    }

    /**
     * Cancels any running countdown first so only one timer runs; 4000 ms with 1000 ms ticks.
     */
    private void startCountDown() {
        UITools.hide(playButton);
        try {
            stopCountDown();
            UITools.show(counter_text);
            preCountDownTimer = new PreCountDownTimer(4000, 1000);
            preCountDownTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Safe to call with no timer created; the counter text is hidden either way.
     */
    private void stopCountDown() {
        if (preCountDownTimer != null) {
            preCountDownTimer.cancel();
        }
        UITools.hide(counter_text);
    }

    private void countDownClearAnimation() {
        counter_text.clearAnimation();
        UITools.hide(counter_text);
    }

    /**
     * Applies a grade only to the line it was made for; a stale result just updates the grade
     * text. On the last line role-play finishes, a full speak score offers replay and compare, and
     * a lower score opens the done flow. Otherwise a bad grade offers compare and re-record and a
     * good one advances. The video is always undimmed.
     */
    public void updateOnGradeCompletion(boolean goodGrade, String grade, int pos) {
        if (grade != null)
            speak_grade_text.setText(grade);
        if (pos == playerPM.getPosition()) {// Made sure the grading is occurring on the same line that is now shown
            if (playerPM.lastLine()) {
                if (playerPM.isRolePlay())
                    getActivity().finish();
                else if (playerPM.lastLine() && playerPM.getSpeakScore() == 100) {
                    UITools.show(playAgain);
                    if (getVideoPlayerActivity().hasAudio())
                        UITools.show(speakSmallComp);
                } else if (playerPM.lastLine() && playerPM.getSpeakScore() != 100)
                    doneButton();
            } else if (!goodGrade) {
                UITools.show(compareButton);
                UITools.show(speakSmallRec);
                FadeAnimations.fadeOut(bigText, null, 1500);
            } else {
                advance();
            }
        }
        setVideoDimmed(false);
    }

    /**
     * Alpha 150 of 255 gives a partial black overlay; alpha 0 removes it.
     */
    public void setVideoDimmed(boolean dim) {
        if (dim) {
            videoView.setBackgroundColor(Color.argb(150, 0, 0, 0));
        } else {
            videoView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        }
    }

    /**
     * Returns false so touches on views using this listener pass on unhandled; the video view uses
     * its own listener.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }

    private class VideoViewListener implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, View.OnTouchListener, MediaPlayer.OnErrorListener {

        @Override
        public void onPrepared(MediaPlayer mp) {
            // Records time-to-start analytics, then marks the player prepared; playback begins
            // only if it was requested while loading.
            String dialogId="dialogID:"+playerPM.getDialog().getId();
            String dialogLineId="dialogLineID:"+playerPM.getCurrentLine().getId();
            GA.stopSpeedTracking("UI:" + screenName(), "TimeToStartPlaying", dialogId+","+dialogLineId);
            UITools.hide(loading);
            duration = videoView.getDuration();
            isPrepared = true;
            if (!isPaused)
                resumeVideo();
            // Watch mode shows the elapsed and total time, looking the views up in the activity if
            // they were not bound in the fragment.
            if (duration > 0 && playerPM.isWatchMode()) {
                if (end_time == null)
                    end_time = (TextView) getActivity().findViewById(R.id.end_time);
                end_time.setText("/" + ECStringUtils.formatTime(duration));
                if (start_time == null)
                    start_time = (TextView) getActivity().findViewById(R.id.start_time);
                start_time.setText(ECStringUtils.formatTime(0));
            }
            Log.d("TIMING", "END VIDEO PREPARED");
            GA.trackEvent(screenName(), "1:Android.Player.VideoLoad", "VideoLoadReady", dialogId, 1L);
        }

        /**
         * On reaching the end, shows the ending controls; in watch mode an incomplete watch score
         * on the last line goes straight into the done flow.
         */
        @Override
        public void onCompletion(MediaPlayer mp) {
            showEndingButtons();
            if (playerPM.isWatchMode()) {
                if (playerPM.lastLine() && playerPM.getWatchScore() != 100) {
                    doneButton();
                }
            }
        }

        /**
         * Pauses on tap only when neither replay nor record is showing and the activity allows it;
         * the touch is always consumed.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (!playAgain.isShown() && !recordButton.isShown() && getVideoPlayerActivity().isAllowPauseOnTouch())
                pauseByTouch();
            return true;
        }

        /**
         * Shows a loading error toast, using the IO message when the extra code matches, and logs
         * the codes. For one specific code pair the cached dialog asset is removed and re-cached.
         * The activity then finishes with its result. Returning true marks the error handled.
         */
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            UITools.hide(loading);
            if (getActivity() != null) {
                Resources res = getResources();
                String err = "";
                if (extra == -1004) // MediaPlayer.MEDIA_ERROR_IO
                    err = res.getString(R.string.loading_error_io);
                if (err.length() == 0)
                    err = res.getString(R.string.loading_error_general);
                Toast.makeText(getActivity(), err, Toast.LENGTH_LONG).show();
                String error="VideoView onError (" + what + "," + extra + ") on dialogID:" + playerPM.getDialog().getId();
                GA.trackEvent(screenName(), "1:Android.Player.VideoLoad", "VideoLoadError", error, 1L);

                if (what == 1 && extra == Integer.MIN_VALUE) {
                    ModelHelper.removeCachedDialogAsset(getActivity(), playerPM.getDialog().getId());
                    Loader.cacheMediaForDialog(getActivity(), playerPM.getDialog().getId());
                }
                videoView.setVideoURI(null);
                ((VideoPlayerActivity) getActivity()).setResultAndFinish();
            }
            return true;
        }
    }

    public void setPausedEachLine() {
        isPausedEachLine = new Preferences(getActivity()).getPauseEachLine();
    }

    /**
     * Created in init and used by the file-loading thread to post UI updates.
     */
    private Handler uiHandler;

    /**
     * Handles video playback, sets the player playhead to the proper position.
     */
    private Runnable periodicTic = new Runnable() {

        @Override
        public void run() {
            // Keeps rescheduling itself only while the video is playing, so any pause ends the
            // loop until resumeVideo posts it again.
            if (!pauseThread) {
                if (duration > 0)
                    checkPosition();
                try {
                    if (videoView.isPlaying()) {
                        if (playerPM.isWatchMode())
                            start_time.setText(ECStringUtils.formatTime(videoView.getCurrentPosition()));
                        timerHandler.postDelayed(periodicTic, DELAY_FOR_TIC);
                    }
                } catch (IllegalStateException ise) {
                    // A player in an invalid state re-attaches the listeners and the tick is not
                    // rescheduled.
                    initVideoView();
                }
            }
        }
    };
}
