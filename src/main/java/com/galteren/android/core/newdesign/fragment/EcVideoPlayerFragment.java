package com.galteren.android.core.newdesign.fragment;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.audio.EcAudioRecorder;
import com.galteren.android.core.audio.StatusListener;
import com.galteren.android.core.audio.player.ECMediaPlayer;
import com.galteren.android.core.audio.player.RAWAudioPlayer;
import com.galteren.android.core.audio.recognizer.SpeakResult;
import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.EcSessionManager;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcLine;
import com.galteren.android.core.data.db.content.EcWord;
import com.galteren.android.core.data.db.progress.EcSpokenLine;
import com.galteren.android.core.newdesign.events.EcPostRollShowEvent;
import com.galteren.android.core.newdesign.events.EcVideoEndEvent;
import com.galteren.android.core.newdesign.events.EcVideoLineCueStarted;
import com.galteren.android.core.newdesign.events.EcVideoPlayNextLineEvent;
import com.galteren.android.core.newdesign.events.EcVideoStatusUpdateDialogStartTimeEvent;
import com.galteren.android.core.newrelic.util.EcNewRelicManager;
import com.galteren.android.core.util.AudioRecordingUtil;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.LetterGrade;
import com.galteren.android.core.util.PermissionUtils;
import com.galteren.android.core.util.StopWatch;
import com.galteren.android.core.util.UITools;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.DimensionPixelSizeRes;
import org.androidannotations.annotations.res.StringRes;

@EFragment(resName = "ec_video_player_fragment")
public class EcVideoPlayerFragment extends EcBaseFragment implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener {
    private final String TAG = EcVideoPlayerFragment.class.getSimpleName();

    private static final String VIDEO_URI_KEY = "videoUri";
    private static final String VIDEO_CURRENT_POSITION_KEY = "videoCurrentPosition";
    private static final String VIDEO_STATE_KEY = "videoState";
    private static final String WORD_DETAIL_SHOWING = "isWordDetailShowing";

    private static final String ACTIVITY_TYPE_KEY = "activityType";
    private static final String CURRENT_LINE_INDEX_KEY = "currentLineIndex";
    private static final String VIDEO_PLAYER_START_BUTTON_VISIBLE_KEY = "videoPlayerStartButton";
    /**
     * Margin in milliseconds used when checking whether playback is close to the next line's cue.
     */
    private static final int NEXT_LINE_CUE_START_BUFFER = 100;
    /**
     * The word hint waits its 500 ms duration plus a 250 ms margin.
     */
    private static final int WORD_HINT_DURATION = 750; // 500 milliseconds duration + 250 margin
    private static final int HINT_DURATION = 500;
    private static final String POST_ROLL_DIALOG_TAG = "post_roll";
    private static final String POST_ROLL_COMPLETED_DIALOG_TAG = "completed_post_roll";
    private static final String VIDEO_LOADING_ERROR_TAG = "video_loading_error_tag";
    /**
     * Video load timeout in milliseconds: 10 seconds on phones and 30 seconds on tablets.
     */
    private static final long VIDEO_TIME_OUT = 10000L;
    private static final long VIDEO_TIME_OUT_TABLET = 30000L;
    /**
     * Polling interval in milliseconds for the position watcher.
     */
    private static final int VIDEO_WATCHER_TIMEOUT_MSEC = 250;

    @StringRes
    String whoopsThereWas_aProblem;
    @StringRes
    String release_to_stop_recording;
    @StringRes
    String stop_recording;
    @StringRes
    String defaultRecognizerError;
    @StringRes
    String no_connection_videos;
    @StringRes
    String videoErrorLoadingDialogTitle;
    @StringRes
    String ok;
    @StringRes
    String tooLoud;
    @StringRes
    String tooQuiet;
    @StringRes
    String junkNoise;
    @StringRes
    String emptyFile;
    @StringRes
    String poorSnr;
    @StringRes
    String speak_no_connection;

    public enum VIDEO_STATE {STOP, PLAYING, PAUSED};

    private VIDEO_STATE videoState = VIDEO_STATE.STOP;

    private EcSessionManager ecSessionManager;
    EcContentManager ecContentManager = EcContentManager.getInstance();
    EcProgressManager ecProgressManager = EcProgressManager.getInstance();
    private EcAudioRecorder audioRecorder;
    Preferences preferences;

    @ViewById
    VideoView ecVideoPlayerView;
    @ViewById
    LinearLayout ecVideoPlayerLoadingContainer;
    @ViewById
    TextView ecVideoPlayerCounterText;
    @ViewById
    ImageView ecVideoPlayerPlayButton;
    @ViewById
    ImageView ecVideoPlayerStartVideo;
    @ViewById
    FrameLayout ecVideoPlayerStartVideoContainer;
    @ViewById
    FrameLayout ecVideoPlayerLearnContainer;
    @ViewById
    RelativeLayout ecVideoPlayerCompareButton;
    @ViewById
    ImageView ecVideoPlayerNoConnectionImage;
    @ViewById
    TextView ecVideoPlayerCompareButtonLabel;
    @ViewById
    TextView ecVideoPlayerRecordButtonLabel;
    @ViewById
    RelativeLayout ecVideoPlayerRecordButton;
    @ViewById
    ImageView ecVideoPlayerRecordButtonImage;
    @ViewById
    ImageView ecVideoPlayerPlayNext;
    @ViewById
    RelativeLayout ecVideoPlayerStopRecordButton;
    @ViewById
    ImageView ecVideoPlayerStopRecordButtonImage;
    @ViewById
    TextView ecVideoPlayerStopRecordButtonLabel;
    @ViewById
    RelativeLayout ecSpeakGradeContainer;
    @ViewById
    ImageView ecLineGrade;
    @ViewById
    FrameLayout ecAccumulatedLineGradeContainer;
    @ViewById
    ImageView ecAccumulatedLineGradeBg;
    @ViewById
    TextView ecAccumulatedLineGrade;
    @ViewById
    ImageView ecVideoPlayerSlowSpeak;
    @ViewById
    TextView wordHintForTablet;
    @ViewById
    RelativeLayout comparePlayingProgress;

    @AnimationRes
    Animation fade_in;
    @AnimationRes
    Animation ec_pulse;
    @DimensionPixelSizeRes
    int ec_video_player_fragment_height;
    @DimensionPixelSizeRes
    int ec_speak_progress_dialog_x;
    @DimensionPixelSizeRes
    int ec_speak_progress_dialog_y;
    @ColorRes
    int lightened;

    private String videoUri;
    private boolean videoFromCache = false;
    private RAWAudioPlayer rawAudioPlayer;
    private ECMediaPlayer mediaPlayer;

    private ProgressDialog progressDialog;
    private RetryLoadDialogAsyncTask retryloadDialogTask;
    private AlertDialog speakErrorDialog;
    private EcConstants.ActivityType activityType;

    /**
     * Volatile because the index is read from timer and handler callbacks as well as the UI
     * thread.
     */
    private volatile int currentLineIndex = 0;
    private boolean notYetNotifiedForCueStart = true;
    private boolean onSeek = false;
    private boolean callStartVideoOnSeekComplete = false;
    /**
     * When a seek is requested before the player is prepared, it is deferred, and callSeekToMs
     * holds the target in milliseconds.
     */
    private boolean callSeekAfterVideoOnPrepared = false;
    private int callSeekToMs = 0;
    private boolean isInitialized;
    private Bundle savedInstanceState = null;
    private boolean isFromCreate;
    private boolean isFromTabletButton;

    private int lastVideoPosition = 0;
    private boolean isPostRollShowing = false;
    private boolean isDialogAlreadyCompleted = false;

    private EcDialog ecDialog;
    private long ecNextDialogId;
    private String speakLetterGrade;
    private Double speakDialogScore;
    private LetterGrade letterGrade;
    private EcSpokenLine currentSpokenLine;

    private boolean dynamicLearnEnabled;
    private List<EcLine> dynamicLines;
    private List<EcWord> dynamicWords;

    private boolean compareSpeechDialogShown;
    private Timer compareSpeechDialogShownTimer;
    private TimerTask compareSpeechDialogShownTimerTask;
    private Timer videoLoadTimeOutTimer;

    private boolean isSpeakDone;
    private boolean isSpeakFirstSession;
    private boolean isTypingMode;
    private boolean isWordDetailShowing;
    boolean startedSpeakWUnspokenLines;

    private Handler handler;
    private Handler postRollHandler;
    private Handler speakHandler;

    private PermissionUtils permissionUtils;

    private MediaPlayer soundFxPlayer;
    private StopWatch timeOnTaskStopWatch = new StopWatch();
    private AudioRecordingUtil audioRecordingUtil = AudioRecordingUtil.getInstance();
    private long courseId = -1;

    private long recordStartTime; // system time when recording is started

    private Toast errorLoadingLinesToast;
    private Toast slowSpeakErrorToast;
    private boolean mediaPlayerPrepared = false;
    private boolean callPlayNextLineOnPrepared = false;
    private boolean pauseOnCompleteReady = false;
    private ObjectAnimator pulsateAnimator;

    boolean isFromSavedData;

    /**
     * Replaying the recording leaves the line index unchanged. The current line is queued again as
     * the next line so the original audio plays after the user's recording.
     */
    private void onCompletedRecordingPlay() {
        // The view updates go through the UI thread because completion can be reported from the
        // player's callback thread.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                showComparePlayingProgress(false);
                closeProgressDialog();
            }
        });
        // set the current line as next line and replay it
        setNextLine(getCurrentLineIndex());
        playNextLine();

    }

    /**
     * Consumes the error by returning true, so MediaPlayer does not also call its completion
     * listener after the failure.
     */
    private MediaPlayer.OnErrorListener onMp3ErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            onErrorRecordingPlay("");
            return true;
        }
    };

    private StatusListener comparePlayerStatusListener = new StatusListener() {
        @Override
        public void onError(String msg) {
            onErrorRecordingPlay(msg);
        }

        @Override
        public void onComplete(SpeakResult result) {
            onCompletedRecordingPlay();
        }

        @Override
        public void onCancel() {
            onCancelRecordingPlay();
        }
    };

    private MediaPlayer.OnCompletionListener onMp3CompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            onCompletedRecordingPlay();
        }
    };

    /**
     * Hides the grade image once its animation ends, so it never stays on screen.
     */
    private final Animation.AnimationListener ecLineGradeAnimateListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            ecLineGrade.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    };

    private Handler timerHandler;
    private Runnable timerTic = new Runnable() {

        @Override
        public void run() {
            // While paused the tick neither reports time nor reschedules itself, so the timer loop
            // ends until it is posted again.
            if (isVideoOnPause()) {
                return;
            }
            if (ecVideoPlayerView.isPlaying()) {
                // Reports the playback position every 250 ms while playing. The loop keeps itself
                // going only by re-posting on each tick.
                eventBus.post(new EcVideoStatusUpdateDialogStartTimeEvent(ecVideoPlayerView.getCurrentPosition()));
                timerHandler.postDelayed(timerTic, 250); // 250 millisecond
            } else {
                // A tick that finds the video not playing, even though it was not paused, is
                // treated in speak mode as playback having stopped early.
                if (activityType == EcConstants.ActivityType.DIALOG_SPEAK) {
                    speakModeHandlingIfVideoDurationIsIncorrect();
                }
            }
        }
    };

    private Runnable postRollRunnable = new Runnable() {
        @Override
        public void run() {
            // Posts the post-roll event at most once. isPostRollShowing stays true until something
            // else clears it.
            if (!isPostRollShowing) {
                eventBus.post(new EcPostRollShowEvent());
                isPostRollShowing = true;
            }
        }
    };

    private boolean isCurrentActivityAlreadyCompleted = false;

    private Runnable videoPositionWatcher = new Runnable() {
        private boolean wasCurrentLinePaused = false;

        @Override
        public void run() {
            checkVideoPositionAndPostWatcher();
        }

        protected void checkVideoPositionAndPostWatcher() {
            try {
                // notify the line end shortly before the current video reaches this line end
                if (activityType == EcConstants.ActivityType.DIALOG_WATCH && isVideoOnPlay()
                        && (isCurrentPositionOnAlmostLineEnd())) {
                    sendVideoLineEndEvent();
                }

                // A position that stays the same while playing means the video is lagging; the
                // spinner shows until the position moves.
                if (isVideoOnPlay()) {
                    // A position that stays the same while playing means the video is lagging.
                    lagCounter.setCurrentPosition(ecVideoPlayerView.getCurrentPosition());
                    if (lagCounter.isLagging()) {
                        showVideoSpinner(true);
                        Log.d("videoPositionWatcher", "video is lagging.");
                    } else {
                        if (activityType == EcConstants.ActivityType.DIALOG_LEARN) {
                            EcNewRelicManager.getInstance().endRecord(getActivity(), EcNewRelicManager.EcNewRelicMetric.LEARN_START_SCREEN_VIDEO_LOAD);
                        } else if (activityType == EcConstants.ActivityType.DIALOG_SPEAK) {
                            EcNewRelicManager.getInstance().endRecord(getActivity(), EcNewRelicManager.EcNewRelicMetric.SPEAK_START_SCREEN_VIDEO_LOAD);
                        }

                        // Once playback is confirmed to be moving, the load-time metrics for the
                        // current activity type are closed.
                        EcNewRelicManager.getInstance().endRecord(getActivity(), activityType);

                        if (EcNewRelicManager.sendStartVideoCountEvent && activityType == EcConstants.ActivityType.DIALOG_WATCH) {
                            // The flag stays set only while sending the start-count event fails,
                            // so a successful send happens once and a failed one is retried on a
                            // later tick.
                            EcNewRelicManager.sendStartVideoCountEvent = !EcNewRelicManager.getInstance().sendVideoStartCountEvent(getActivity());
                        }
                        showVideoSpinner(false);
                    }
                }

                if (isVideoOnPlay() && isCurrentPositionOnLineEnd()) {
                    showVideoSpinner(false);
                    // Line reached its end, if we have pause configuration
                    if (preferences.getPauseEachLine()
                            && activityType == EcConstants.ActivityType.DIALOG_WATCH
                            && hasNextLine()
                            && !wasCurrentLinePaused) {
                        pauseVideoAndShowPlayButton();
                        wasCurrentLinePaused = true;
                    } else {
                        // Learn and speak modes stop at every line end, while watch mode runs
                        // continuously unless pause-each-line applies.
                        if (activityType != EcConstants.ActivityType.DIALOG_WATCH) {
                            pauseVideo();
                        }
                        // Tell the world
                        if (activityType != EcConstants.ActivityType.DIALOG_WATCH) {
                            // Watch mode already sent its line-end event slightly early through
                            // the almost-at-line-end check above, so it is not sent again here.
                            sendVideoLineEndEvent();
                        }

                        // If we are watching dialog then play next line or end video
                        if (activityType == EcConstants.ActivityType.DIALOG_WATCH) {

                            boolean hasNextLine = hasNextLine();
                            // Without a next line the event is posted for the current (last) line.
                            // With one, the index only advances once playback is close to the next
                            // line's cue. Until then the watcher keeps polling without posting.
                            if (!hasNextLine || (hasNextLine && isAlmostAtNextLine())) {
                                if (hasNextLine)
                                    incrementCurrentLineIndex();
                                // Re-arms the cue-start notification so the newly current line
                                // gets its own EcVideoLineCueStarted event.
                                notYetNotifiedForCueStart = true;
                                eventBus.post(
                                        new EcVideoPlayNextLineEvent(
                                                getCurrentLine(),
                                                getCurrentLineIndex()));
                            }
                            // In watch mode the watcher keeps polling after a line end, so the
                            // following lines are tracked. Other modes stop polling here because
                            // the video was paused.
                            handler.postDelayed(videoPositionWatcher, 250);
                        }
                        // In speak mode the user records after each line. When no line follows,
                        // the end of the video is announced as well.
                        if (activityType == EcConstants.ActivityType.DIALOG_SPEAK) {

                            showStartRecordButton(true);
                            if (!hasNextLine()) {
                                eventBus.post(new EcVideoEndEvent());
                            }
                        }
                    }
                } else if (isVideoOnPlay()) {
                    // Playing before the line end means any earlier per-line pause is over.
                    wasCurrentLinePaused = false;
                    // Line hasn't reached line end yet, check if we can notify about reaching cue start
                    if (ecVideoPlayerView.getCurrentPosition() >= getCurrentLine().getCueStart().intValue() && notYetNotifiedForCueStart) {
                        eventBus
                                .post(new EcVideoLineCueStarted(getCurrentLine(), getCurrentLineIndex()));
                        notYetNotifiedForCueStart = false;
                    }
                    handler.postDelayed(videoPositionWatcher, 250);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
                Crashlytics.logException(e);
                handler.postDelayed(videoPositionWatcher, 250);
            } catch (EcException e1) {
                e1.printStackTrace();
                Crashlytics.logException(e1);
                handler.postDelayed(videoPositionWatcher, 250);
            }
        }

        private PlayLagCounter lagCounter = new PlayLagCounter();

        // Tracks currentPosition state to help detect video lag.
        class PlayLagCounter {
            private static final int LAG_COUNT_THRESHOLD = 10;
            /**
             * Starts at -1 so the first real sample, including position 0, always counts as a
             * change rather than as a repeat.
             */
            private long currentPosition = -1;
            private long lagCountPosition = 0;

            public void setCurrentPosition(long currentPosition) {
                // Consecutive samples at an identical position count toward lag; any change in
                // position resets the count to zero. With the watcher polling every 250 ms, ten
                // unchanged samples mean roughly 2.5 seconds without progress before the spinner
                // shows.
                if (currentPosition == this.currentPosition) {
                    ++this.lagCountPosition;
                } else {
                    this.currentPosition = currentPosition;
                    this.lagCountPosition = 0;
                }
            }

            public boolean isLagging() {
                // Reaching the threshold reports lag, and it stays reported on every further
                // unchanged sample until the position moves again.
                return this.lagCountPosition >= LAG_COUNT_THRESHOLD;
            }
        }
    };

    /**
     * Scales the record button between 1.0 and 1.2 on both axes, reversing every 310 ms until the
     * animator is cancelled.
     */
    private Runnable pulsateSpeakRecordButtonRunnable = new Runnable() {
        @Override
        @UiThread
        public void run() {
            pulsateAnimator = ObjectAnimator.ofPropertyValuesHolder(ecVideoPlayerRecordButtonImage,
                    PropertyValuesHolder.ofFloat("scaleX", 1f, 1.2f),
                    PropertyValuesHolder.ofFloat("scaleY", 1f, 1.2f));
            pulsateAnimator.setDuration(310);
            pulsateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            pulsateAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            pulsateAnimator.start();
        }
    };

    /**
     * The pulse starts after the hint animation, and only when a speak handler exists and
     * animations are not disabled on the device.
     */
    private Animation.AnimationListener speakHintAnimListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (speakHandler != null) {
                if (!UITools.isAnimationDisabled(getActivity())) {
                    speakHandler.post(pulsateSpeakRecordButtonRunnable);
                }
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    /**
     * setFillAfter keeps the label at its faded-in end state after the 2-second fade, instead of
     * snapping back.
     */
    private Runnable showStopRecordingHint = new Runnable() {
        @Override
        @UiThread
        public void run() {
            fade_in.setFillAfter(true);
            fade_in.setDuration(2000);
            UITools.setVisibility(ecVideoPlayerStopRecordButtonLabel, true);
            ecVideoPlayerStopRecordButtonLabel.startAnimation(fade_in);
        }
    };

}
