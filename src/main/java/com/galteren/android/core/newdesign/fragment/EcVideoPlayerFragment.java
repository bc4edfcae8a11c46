/*
 * Plays a dialog's video one transcript line at a time for the watch, learn and speak activities.
 * It picks start lines from stored progress, and in speak mode it records and grades the user's
 * speech. A watcher runnable polls the position every 250 ms to raise cue-start and line-end
 * events, detect lag, and pause or advance at line ends. Event-bus handlers connect it to the
 * host, transcript, recorder and end screens. setNextLine stores one below the target so
 * playNextLine can increment before playing. Play or seek requests made before preparation wait in
 * flags that onPrepared and onSeekComplete apply.
 */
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
import com.galteren.android.core.data.db.progress.EcActivityProgress;
import com.galteren.android.core.data.db.progress.EcDialogProgress;
import com.galteren.android.core.data.db.progress.EcLearnedLine;
import com.galteren.android.core.data.db.progress.EcWatchedLine;
import com.galteren.android.core.newarchitecture.presentation.contract.LineModel;
import com.galteren.android.core.newarchitecture.presentation.contract.SpokenLineModel;
import com.galteren.android.core.newarchitecture.presentation.contract.WordModel;
import com.galteren.android.core.newdesign.events.EcDialogStartVideoPlayerTabletEvent;
import com.galteren.android.core.newdesign.events.EcHideVideoSpinnerEvent;
import com.galteren.android.core.newdesign.events.EcRetryVideoLoadingEvent;
import com.galteren.android.core.newdesign.events.EcVideoFragmentReadyCompleteEvent;
import com.galteren.android.core.newdesign.events.EcVideoPlayerUpdateTranscriptEvent;
import com.galteren.android.core.newdesign.events.EcVideoPlayerUpdateUiEvent;
import com.galteren.android.core.newdesign.events.EcWordDetailHideEvent;
import com.galteren.android.core.newdesign.events.EcWordDetailShowEvent;
import com.galteren.android.core.newdesign.events.SpeakCompletedAndDoneEvent;
import com.galteren.android.core.newdesign.events.VideoPlayerDataArrivalEvent;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.ECStringUtils;
import io.reactivex.Observable;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.galteren.android.core.data.db.content.EcGoalId;
import com.galteren.android.core.data.db.progress.EcEvent;
import com.galteren.android.core.data.db.progress.EcSpokenWord;
import com.galteren.android.core.newarchitecture.presentation.wls.endscreen.dynamic.EndScreenActivity;
import com.galteren.android.core.newarchitecture.presentation.wls.endscreen.fixed.FixedItemEndScreenActivity;
import com.galteren.android.core.newdesign.activity.EcPostRollCompletedAllActivitiesActivity;
import com.galteren.android.core.newdesign.activity.EcVideoPlayerActivity;
import com.galteren.android.core.newdesign.activity.EcVideoPlayerActivityTablet;
import com.galteren.android.core.newdesign.events.EcFeaturedWordStatusEvent;
import com.galteren.android.core.newdesign.events.EcLearnComputePlayNext;
import com.galteren.android.core.newdesign.events.EcLearnPlayNextEvent;
import com.galteren.android.core.newdesign.events.EcLineIndicatorSelectedEvent;
import com.galteren.android.core.newdesign.events.EcPlaySpeakRecordingEvent;
import com.galteren.android.core.newdesign.events.EcPostRollResetFlagEvent;
import com.galteren.android.core.newdesign.events.EcPostRollShowCompletedAllActivitiesEvent;
import com.galteren.android.core.newdesign.events.EcRecordErrorEvent;
import com.galteren.android.core.newdesign.events.EcRecordResultEvent;
import com.galteren.android.core.newdesign.events.EcSlowSpeakClickedEvent;
import com.galteren.android.core.newdesign.events.EcStartSpeakRecordingEvent;
import com.galteren.android.core.newdesign.events.EcTranscriptPageSelectedEvent;
import com.galteren.android.core.newdesign.events.EcTranscriptPauseVideoEvent;
import com.galteren.android.core.newdesign.events.EcTranscriptPlayVideoEvent;
import com.galteren.android.core.newdesign.events.EcVideoPostRollTriggerEvent;
import com.galteren.android.core.newdesign.events.EcVideoSpeakResultPostAnimation;
import com.galteren.android.core.newdesign.events.EcVideoStatusShowCloseCaptionEvent;
import com.galteren.android.core.newdesign.events.EcVideoStatusUpdateEvent;
import com.galteren.android.core.util.EcInfoExperiencePointsUtil;
import com.galteren.android.core.util.NetworkHelper;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.json.JSONException;
import com.galteren.android.core.R;
import com.galteren.android.core.audio.events.EcAudioRecorderCompleteEvent;
import com.galteren.android.core.audio.events.EcAudioRecorderErrorEvent;
import com.galteren.android.core.audio.events.EcAudioRecorderReadyEvent;
import com.galteren.android.core.audio.events.EcAudioRecorderStopEvent;
import com.galteren.android.core.data.EcTutorManager;
import com.galteren.android.core.data.db.progress.EcLearnedWord;
import com.galteren.android.core.newdesign.events.CreateCompleteActivityEvent;
import com.galteren.android.core.newdesign.events.CreateCompleteSpeakEvent;
import com.galteren.android.core.newdesign.events.EcDialogNextActivityEvent;
import com.galteren.android.core.newdesign.events.EcKeyboardShowEvent;
import com.galteren.android.core.newdesign.events.EcPostRollTryAgainButtonEvent;
import com.galteren.android.core.newdesign.events.EcReplyLineEvent;
import com.galteren.android.core.newdesign.events.EcUpdateVideoButtonModeInVideoPlayerTabletEvent;
import com.galteren.android.core.newdesign.events.EcVideoStatusShowSmallCompareButtonEvent;
import com.galteren.android.core.newdesign.events.EcWordDetailShowRequestEvent;
import com.galteren.android.core.newdesign.events.EcWordStudyCardPlayRecorderWordEvent;
import com.galteren.android.core.newdesign.util.ProgressUtil;
import com.facebook.appevents.AppEventsLogger;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import com.galteren.android.core.asset.AssetManager;
import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.db.content.EcLogin;
import com.galteren.android.core.newdesign.events.EcVideoLineEndEvent;
import com.galteren.android.core.util.HttpClientListener;
import com.galteren.android.core.util.SpeakScoreUtil;
import java.io.IOException;
import java.util.Collections;
import org.androidannotations.annotations.AfterViews;
import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import com.galteren.android.core.ga.util.EcGaEventsUtil;
import com.galteren.android.core.ga.util.EcGaManager;
import com.galteren.android.core.newdesign.events.EcKeyboardDismissEvent;
import com.galteren.android.core.newdesign.events.EcKeyboardHideEvent;
import com.galteren.android.core.newdesign.events.EcRecordStartButtonClickedEvent;
import com.galteren.android.core.newdesign.events.EcRecordStopButtonClickedEvent;
import com.galteren.android.core.newdesign.events.EcVideoPausedEvent;
import com.galteren.android.core.newdesign.events.EcVideoPlayerFragmentFinishEvent;
import com.galteren.android.core.newdesign.events.EcVideoStartedEvent;
import com.galteren.android.core.newdesign.events.SpeakLineFeedBackProgressDialogEvent;
import android.os.AsyncTask;
import com.galteren.android.core.newdesign.events.EcShowSpeakSkipLineEvent;
import com.galteren.android.core.newdesign.events.EcVideoStatusUpdateDialogEndTimeDurationEvent;
import java.io.File;
import java.util.ArrayList;
import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.support.v4.app.Fragment;
import com.galteren.android.core.data.EcResult;
import com.galteren.android.core.data.db.content.EcLineWordMatch;
import com.galteren.android.core.newdesign.events.EcCaretClickEvent;
import com.galteren.android.core.newdesign.events.EcExceptionEvent;
import com.galteren.android.core.newdesign.events.EcLoadDialogEvent;
import com.galteren.android.core.newdesign.events.EcNetworkStateChangeEvent;
import com.galteren.android.core.newdesign.events.EcSkipLineEvent;
import com.galteren.android.core.newdesign.events.EcTranscriptMoveEvent;
import com.galteren.android.core.newdesign.events.EcUpdateSpokenLineEvent;
import com.galteren.android.core.newdesign.util.EcWordHintsAnimUtil;
import com.galteren.android.core.util.LibUtils;
import java.math.BigDecimal;

@EFragment(resName = "ec_video_player_fragment")
public class EcVideoPlayerFragment extends EcBaseFragment implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener {
    private final String TAG = EcVideoPlayerFragment.class.getSimpleName();

    /**
     * Bundle keys for saved instance state. onSaveInstanceState and the restore branch of the
     * EcVideoPlayerUpdateUiEvent handler write and read the same strings as literals, so a key has
     * to change in all three places at once to keep save and restore matching.
     */
    private static final String VIDEO_URI_KEY = "videoUri";
    private static final String VIDEO_CURRENT_POSITION_KEY = "videoCurrentPosition";
    private static final String VIDEO_STATE_KEY = "videoState";
    private static final String WORD_DETAIL_SHOWING = "isWordDetailShowing";

    private static final String ACTIVITY_TYPE_KEY = "activityType";
    private static final String CURRENT_LINE_INDEX_KEY = "currentLineIndex";
    private static final String VIDEO_PLAYER_START_BUTTON_VISIBLE_KEY = "videoPlayerStartButton";
    private static final int NEXT_LINE_CUE_START_BUFFER = 100;
    private static final int WORD_HINT_DURATION = 750; // 500 milliseconds duration + 250 margin
    private static final int HINT_DURATION = 500;
    /**
     * Tags under which the post-roll dialog, the completed post-roll fragment and the
     * video-loading error dialog are shown and looked up. The show and findFragmentByTag calls
     * pass the same strings as literals.
     */
    private static final String POST_ROLL_DIALOG_TAG = "post_roll";
    private static final String POST_ROLL_COMPLETED_DIALOG_TAG = "completed_post_roll";
    private static final String VIDEO_LOADING_ERROR_TAG = "video_loading_error_tag";
    /**
     * Video-load timeout lengths for phones and tablets. runVideoLoadTimeOutTimer schedules the
     * same 10 and 30 second values as literals.
     */
    private static final long VIDEO_TIME_OUT = 10000L;
    private static final long VIDEO_TIME_OUT_TABLET = 30000L;
    /**
     * Polling interval of the position watcher and the timer tick, which both repost themselves
     * with a literal 250 ms.
     */
    private static final int VIDEO_WATCHER_TIMEOUT_MSEC = 250;

    /**
     * Localised strings injected by resource name. The rejection messages below are chosen by
     * showToastBasedOnRejectionCode; the others label the record controls and the error dialogs.
     */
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

    /**
     * Playback state kept by this fragment rather than read from the player. startVideo sets
     * PLAYING, pauseVideo sets PAUSED and onDestroy sets STOP, and the value is also restored from
     * saved state. Completion of the video does not change it, which is why the timer tick also
     * asks VideoView.isPlaying before publishing a position.
     */
    public enum VIDEO_STATE {STOP, PLAYING, PAUSED};

    private VIDEO_STATE videoState = VIDEO_STATE.STOP;

    private EcSessionManager ecSessionManager;
    EcContentManager ecContentManager = EcContentManager.getInstance();
    EcProgressManager ecProgressManager = EcProgressManager.getInstance();
    private EcAudioRecorder audioRecorder;
    /**
     * Created in initialize from the hosting activity. It supplies the pause-each-line setting,
     * the speak featured-lines-only switch, the site language and the first-completion flag.
     */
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

    /**
     * One Animation instance shared by the record hint, the compare label, the no-connection hint
     * and the stop-recording hint. Each caller sets the duration, and most set a start offset or
     * listener, before starting it. Those settings stay in place for the next caller that does not
     * set them.
     */
    @AnimationRes
    Animation fade_in;
    @AnimationRes
    Animation ec_pulse;
    /**
     * Pixel sizes used by positionProgressDialogInVideoPlayerCenter: fixed x and y offsets in
     * landscape, and half the fragment height in portrait.
     */
    @DimensionPixelSizeRes
    int ec_video_player_fragment_height;
    @DimensionPixelSizeRes
    int ec_speak_progress_dialog_x;
    @DimensionPixelSizeRes
    int ec_speak_progress_dialog_y;
    /**
     * Tint that disableRecordButton lays over the record image while offline.
     */
    @ColorRes
    int lightened;

    /**
     * Remote video address given by the dialog. The VideoView plays the path that setVideoUri gets
     * back from the asset cache, and onError rewrites this address when retrying over plain HTTP.
     */
    private String videoUri;
    /**
     * True when the asset cache returned a path different from videoUri. onError uses it to choose
     * between clearing a cached copy and retrying or reporting a network load failure.
     */
    private boolean videoFromCache = false;
    /**
     * Players for replaying the user's own recording: RAW recordings go through rawAudioPlayer,
     * other formats through mediaPlayer. Both are replaced on each playback and stopped in
     * stopPlayingRecordedAudio.
     */
    private RAWAudioPlayer rawAudioPlayer;
    private ECMediaPlayer mediaPlayer;

    /**
     * Modal dialog shown while audio is processed or the user's recording plays.
     * closeProgressDialog dismisses and clears it, and the compare watchdog task can dismiss it
     * too.
     */
    private ProgressDialog progressDialog;
    /**
     * Kept so onDestroy can mark the reload canceled, which stops it from applying a reloaded
     * dialog to this fragment.
     */
    private RetryLoadDialogAsyncTask retryloadDialogTask;
    /**
     * Last speak error dialog shown, kept so onPause can dismiss it.
     */
    private AlertDialog speakErrorDialog;
    private EcConstants.ActivityType activityType;

    /**
     * Index into getLines() of the line being played; -1 means before the first line. setNextLine
     * stores the target minus one and playNextLine increments before playing, so a target is
     * normally reached through that pair. isCurrentPositionOnLineEnd can also clamp it, and the
     * caret handler can move it back by two.
     */
    private volatile int currentLineIndex = 0;
    /**
     * Set when a new line starts and cleared once EcVideoLineCueStarted has been posted for it, so
     * the watcher announces each line's cue start only once.
     */
    private boolean notYetNotifiedForCueStart = true;
    /**
     * True from a seekTo call until onSeekComplete. While it is set, playerSeekTo drops new seeks
     * and startVideo defers itself.
     */
    private boolean onSeek = false;
    /**
     * Set when startVideo was asked to play during a seek or typing mode; onSeekComplete consumes
     * it and starts playback.
     */
    private boolean callStartVideoOnSeekComplete = false;
    /**
     * A seek requested before the player was prepared. The flag and the target in callSeekToMs are
     * applied in onPrepared.
     */
    private boolean callSeekAfterVideoOnPrepared = false;
    private int callSeekToMs = 0;
    /**
     * Set on the first-time load path of the UI update handler. The ready-complete handler then
     * moves to the first line that still needs work instead of resuming a saved position.
     */
    private boolean isInitialized;
    /**
     * Saved state captured in onActivityCreated and read later by the EcVideoPlayerUpdateUiEvent
     * handler.
     */
    private Bundle savedInstanceState = null;
    /**
     * True from onActivityCreated until the first onPause, so saved state is restored only during
     * the creation pass and not on later updates.
     */
    private boolean isFromCreate;
    /**
     * Set by EcUpdateVideoButtonModeInVideoPlayerTabletEvent and cleared by the ready-complete
     * handler. While it is set and the keyboard is not up, the next UI update takes the fresh-load
     * branch instead of restoring.
     */
    private boolean isFromTabletButton;

    /**
     * Playback position remembered on pause, when the fragment is hidden, or from saved state. A
     * non-zero value makes the ready-complete handler seek there and resume.
     */
    private int lastVideoPosition = 0;
    /**
     * Guards postRollRunnable so EcPostRollShowEvent is posted once; EcPostRollResetFlagEvent sets
     * it back.
     */
    private boolean isPostRollShowing = false;
    /**
     * Whether the whole dialog was already complete when the session started, read by
     * checkifDialogOrModeIsAlreadyCompleted and passed to the post-roll bundle.
     */
    private boolean isDialogAlreadyCompleted = false;

    private EcDialog ecDialog;
    private long ecNextDialogId;
    /**
     * Accumulated letter grade of the speak session. It is shown on screen and passed to the
     * post-roll bundle as speakGrade.
     */
    private String speakLetterGrade;
    /**
     * Accumulated speak score, taken from the last record result or computed from stored spoken
     * lines, and passed to the speak end screen.
     */
    private Double speakDialogScore;
    /**
     * Letter-grade mapper initialised in initialize. It turns scores into grades for display, for
     * the good-recording check and for completion events.
     */
    private LetterGrade letterGrade;
    /**
     * Spoken-line record of the current line, supplied by EcUpdateSpokenLineEvent. Recording
     * files, the cache check and the remote audio URL are all looked up through it.
     */
    private EcSpokenLine currentSpokenLine;

    /**
     * Read once in initialize from the account. When true, learn and speak pick the next line from
     * session selections instead of from stored correctness.
     */
    private boolean dynamicLearnEnabled;
    /**
     * Dynamic selections, fetched in initialize and again when a UI update comes from the start
     * screen.
     */
    private List<EcLine> dynamicLines;
    private List<EcWord> dynamicWords;

    /**
     * compareSpeechDialogShown mirrors the compare progress state. The timer and its task close
     * the compare dialog if playback has not started by the record timeout. videoLoadTimeOutTimer
     * reports a load failure if playback has not begun in time.
     */
    private boolean compareSpeechDialogShown;
    private Timer compareSpeechDialogShownTimer;
    private TimerTask compareSpeechDialogShownTimerTask;
    private Timer videoLoadTimeOutTimer;

    /**
     * Speak-session flags set in toUncompletedLineOrRestart when a session starts: every line
     * already good, no spoken lines yet, and at least one line never spoken. The result handler
     * uses them to choose between advancing and showing the post-roll.
     */
    private boolean isSpeakDone;
    private boolean isSpeakFirstSession;
    /**
     * True while the transcript keyboard is in use; startVideo does not start playback then.
     */
    private boolean isTypingMode;
    /**
     * Set while a word detail card is showing; a restored position is then seeked to without
     * auto-playing.
     */
    private boolean isWordDetailShowing;
    boolean startedSpeakWUnspokenLines;

    /**
     * Main-thread handlers created in initialize. handler runs the position watcher and delayed
     * plays. postRollHandler holds the 3 second post-roll delay so line changes can cancel it.
     * speakHandler holds the stop-recording hint and the record pulse, which showStopRecordButton
     * and onPause clear.
     */
    private Handler handler;
    private Handler postRollHandler;
    private Handler speakHandler;

    private PermissionUtils permissionUtils;

    /**
     * Single player reused for the good, okay and bad grade sounds; it is reset before each sound.
     */
    private MediaPlayer soundFxPlayer;
    /**
     * Time on task: started on load and on resume, paused in onPause. Its elapsed seconds go into
     * the completion events.
     */
    private StopWatch timeOnTaskStopWatch = new StopWatch();
    private AudioRecordingUtil audioRecordingUtil = AudioRecordingUtil.getInstance();
    /**
     * Course context, where -1 means none. It decides whether the dialog's own featured lines or
     * the course's are used, and only a positive id is sent in completion events.
     */
    private long courseId = -1;

    /**
     * Zero means no timed recording is running. The release handler measures hold time only when
     * this is non-zero, and stopRecordButtonClicked resets it.
     */
    private long recordStartTime; // system time when recording is started

    /**
     * Toasts reused across calls, so repeated errors update one message instead of stacking
     * several.
     */
    private Toast errorLoadingLinesToast;
    private Toast slowSpeakErrorToast;
    /**
     * False after every setVideoUri until onPrepared. Play and seek requests made in between are
     * recorded as deferred flags.
     */
    private boolean mediaPlayerPrepared = false;
    /**
     * A playNextLine requested before preparation; onPrepared runs it once. It is cleared when the
     * fragment pauses, is hidden, or the tablet switches activity.
     */
    private boolean callPlayNextLineOnPrepared = false;
    /**
     * isPlayOnLoad from the last UI update. In landscape it decides whether the ready-complete
     * handler plays the chosen line or shows the start button; portrait always plays.
     */
    private boolean pauseOnCompleteReady = false;
    /**
     * Infinite record-button pulse, kept so it can be canceled when recording stops or the button
     * hides.
     */
    private ObjectAnimator pulsateAnimator;

    /**
     * Set when saved state was restored during the creation pass, so the ready-complete handler
     * replays the saved line. A reloaded dialog clears it.
     */
    boolean isFromSavedData;

    private void onCompletedRecordingPlay() {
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
     * Returning true marks the error as handled, so MediaPlayer does not go on to call the
     * completion listener. An empty message means no toast; only the compare controls are
     * restored.
     */
    private MediaPlayer.OnErrorListener onMp3ErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            onErrorRecordingPlay("");
            return true;
        }
    };

    /**
     * Passed to RAWAudioPlayer in playRawAudio, so RAW playback ends in the same error, completion
     * and cancel handling as the MP3 path.
     */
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
     * Hides the per-line grade icon when its animation ends; the accumulated grade stays visible.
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
    /**
     * Publishes the playback position every 250 ms for the dialog's start-time display. It stops
     * rescheduling itself once the state is PAUSED or the player reports it is not playing, and
     * startVideo posts it again. In speak mode a stopped player triggers the check that offers
     * recording when a line's cue end lies past the video's end.
     */
    private Runnable timerTic = new Runnable() {

        @Override
        public void run() {
            if (isVideoOnPause()) {
                return;
            }
            if (ecVideoPlayerView.isPlaying()) {
                eventBus.post(new EcVideoStatusUpdateDialogStartTimeEvent(ecVideoPlayerView.getCurrentPosition()));
                timerHandler.postDelayed(timerTic, 250); // 250 millisecond
            } else {
                if (activityType == EcConstants.ActivityType.DIALOG_SPEAK) {
                    speakModeHandlingIfVideoDurationIsIncorrect();
                }
            }
        }
    };

    /**
     * Shows the post-roll at most once until EcPostRollResetFlagEvent clears isPostRollShowing. It
     * runs either directly or after 3 seconds through postRollHandler.
     */
    private Runnable postRollRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isPostRollShowing) {
                eventBus.post(new EcPostRollShowEvent());
                isPostRollShowing = true;
            }
        }
    };

    /**
     * Completion state of the current activity when the session started, captured by
     * checkifDialogOrModeIsAlreadyCompleted. Completion events and experience points are created
     * only while this is false, so a repeat session does not award them again.
     */
    private boolean isCurrentActivityAlreadyCompleted = false;

    /**
     * Polls the player every 250 ms while a line plays. It raises cue-start and line-end events,
     * shows the spinner on lag, and decides what happens at a line's end: a pause for learn and
     * speak, and an optional pause then an advance for watch. It reschedules itself only in some
     * branches; once it stops, only startVideo posts it again.
     */
    private Runnable videoPositionWatcher = new Runnable() {
        // Makes the pause-each-line option pause once per line end. It is set when the pause
        // happens, so the next tick at the same end advances instead, and cleared when the
        // position is back inside a line.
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
                    // In watch mode this fires once 80% of the line has played, and again on every
                    // tick until the index moves on, so listeners see repeated line-end events for
                    // the same line.
                    sendVideoLineEndEvent();
                }

                if (isVideoOnPlay()) {
                    // A position that stays the same while playing means the video is lagging.
                    lagCounter.setCurrentPosition(ecVideoPlayerView.getCurrentPosition());
                    // Ten identical readings in a row show the spinner; at one reading every 250
                    // ms that is about 2.5 seconds without movement. Any change in position resets
                    // the count.
                    if (lagCounter.isLagging()) {
                        showVideoSpinner(true);
                        Log.d("videoPositionWatcher", "video is lagging.");
                    } else {
                        // Playback is moving, so the load-time metrics for the current mode are
                        // closed. These calls run on every non-lagging tick.
                        if (activityType == EcConstants.ActivityType.DIALOG_LEARN) {
                            EcNewRelicManager.getInstance().endRecord(getActivity(), EcNewRelicManager.EcNewRelicMetric.LEARN_START_SCREEN_VIDEO_LOAD);
                        } else if (activityType == EcConstants.ActivityType.DIALOG_SPEAK) {
                            EcNewRelicManager.getInstance().endRecord(getActivity(), EcNewRelicManager.EcNewRelicMetric.SPEAK_START_SCREEN_VIDEO_LOAD);
                        }

                        EcNewRelicManager.getInstance().endRecord(getActivity(), activityType);

                        // The start-count event is retried until it succeeds. The flag becomes
                        // false when the send reports success and stays true otherwise, so a
                        // failed send is tried again on the next non-lagging tick.
                        // onActivityCreated arms it on a fresh start.
                        if (EcNewRelicManager.sendStartVideoCountEvent && activityType == EcConstants.ActivityType.DIALOG_WATCH) {
                            EcNewRelicManager.sendStartVideoCountEvent = !EcNewRelicManager.getInstance().sendVideoStartCountEvent(getActivity());
                        }
                        showVideoSpinner(false);
                    }
                }

                // Reached when the position is at or past the line's cue end.
                // isCurrentPositionOnLineEnd may also clamp an out-of-range index to the last line
                // here.
                if (isVideoOnPlay() && isCurrentPositionOnLineEnd()) {
                    showVideoSpinner(false);
                    // Line reached its end, if we have pause configuration
                    if (preferences.getPauseEachLine()
                            && activityType == EcConstants.ActivityType.DIALOG_WATCH
                            && hasNextLine()
                            && !wasCurrentLinePaused) {
                        // Pause-each-line applies only to watch mode with another line to come.
                        // This branch does not reschedule the watcher. Pressing play calls
                        // startVideo, which posts it again, and the flag then sends the next tick
                        // to the advance branch.
                        pauseVideoAndShowPlayButton();
                        wasCurrentLinePaused = true;
                    } else {
                        // Learn and speak stop at every line end and announce it; watch keeps
                        // playing through the gap between lines.
                        if (activityType != EcConstants.ActivityType.DIALOG_WATCH) {
                            pauseVideo();
                        }
                        // Tell the world
                        if (activityType != EcConstants.ActivityType.DIALOG_WATCH) {
                            sendVideoLineEndEvent();
                        }

                        // If we are watching dialog then play next line or end video
                        if (activityType == EcConstants.ActivityType.DIALOG_WATCH) {

                            // Watch moves the index only once the position is within 100 ms of the
                            // next line's cue start, so a silent gap still counts as the previous
                            // line. Example: a next cue at 12000 ms advances from 11901 ms on. On
                            // the last line, the play-next event for that same line is posted on
                            // each tick.
                            boolean hasNextLine = hasNextLine();
                            if (!hasNextLine || (hasNextLine && isAlmostAtNextLine())) {
                                if (hasNextLine)
                                    incrementCurrentLineIndex();
                                notYetNotifiedForCueStart = true;
                                eventBus.post(
                                        new EcVideoPlayNextLineEvent(
                                                getCurrentLine(),
                                                getCurrentLineIndex()));
                            }
                            handler.postDelayed(videoPositionWatcher, 250);
                        }
                        // Speak stops here for the user to record; after the last line the
                        // video-end event is posted as well. The watcher is not rescheduled, so
                        // nothing moves on until a new line is played.
                        if (activityType == EcConstants.ActivityType.DIALOG_SPEAK) {

                            showStartRecordButton(true);
                            if (!hasNextLine()) {
                                eventBus.post(new EcVideoEndEvent());
                            }
                        }
                    }
                } else if (isVideoOnPlay()) {
                    // Inside the line: clear the pause marker, announce the cue start once the
                    // position reaches it, and keep polling.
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
            /**
             * Counts consecutive ticks that read the same position. currentPosition starts at -1,
             * so the first real reading never counts as a repeat.
             */
            private static final int LAG_COUNT_THRESHOLD = 10;
            private long currentPosition = -1;
            private long lagCountPosition = 0;

            /**
             * A repeated position adds one; a new position is remembered and the count restarts at
             * zero. Example: readings 4000, 4000, 4000 give counts 0, 1, 2.
             */
            public void setCurrentPosition(long currentPosition) {
                if (currentPosition == this.currentPosition) {
                    ++this.lagCountPosition;
                } else {
                    this.currentPosition = currentPosition;
                    this.lagCountPosition = 0;
                }
            }

            public boolean isLagging() {
                return this.lagCountPosition >= LAG_COUNT_THRESHOLD;
            }
        }
    };

    /**
     * Pulses the record image between 1 and 1.2 times its size, 310 ms each way, reversing with no
     * end; cancelPulsateAnimator stops it. speakHintAnimListener schedules it once the record hint
     * has faded in.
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
     * After the record hint finishes fading in, this starts the pulse through speakHandler unless
     * system animations are turned off. The null check covers callbacks that arrive before
     * initialize has created the handler.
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
     * Fades the stop-recording label in over 2 seconds and keeps it visible afterwards through
     * fillAfter. Any start offset left on fade_in by the previous caller still applies.
     * showStopRecordButton schedules it.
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

    /**
     * Shared error path for both recording players. It shows an optional toast, then on the UI
     * thread hides the compare progress and brings the compare button back so the user can try
     * playback again.
     */
    private void onErrorRecordingPlay(String message) {

        if (!ECStringUtils.isBlank(message)) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showComparePlayingProgress(false);
                showCompareButton(true);
                closeProgressDialog();
            }
        });
    }

    /**
     * Cancel restores the same controls as an error, without any message.
     */
    private void onCancelRecordingPlay() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showCompareButton(true);
                showComparePlayingProgress(false);
                closeProgressDialog();
            }
        });
    }

    /**
     * Reloads the dialog in the background after the user asks to retry a failed video load.
     */
    public void onEventMainThread(EcRetryVideoLoadingEvent event) {
        executeRetryLoadingDialog();
    }

    /**
     * Stores the dialog, activity type and course sent by the host; no video or line state is
     * touched here.
     */
    public void onEventMainThread(VideoPlayerDataArrivalEvent event) {
        ecDialog = event.getEcDialog();
        activityType = event.getActivityType();
        courseId = event.getCourseId();
    }

    /**
     * Landscape only. When the tablet switches to a learn or speak activity different from the
     * current one, playback stops and any play deferred until preparation is dropped, so the old
     * video does not start.
     */
    public void onEventMainThread(EcDialogStartVideoPlayerTabletEvent event) {
        if (!Config.isOrientationPortrait(getContext())) {
            if (event.getActivityType() != EcConstants.ActivityType.DIALOG_WATCH && event.getActivityType() != activityType) {
                ecVideoPlayerView.stopPlayback();
                callPlayNextLineOnPrepared = false;
            }
        }
    }

    /**
     * Configures the fragment for a dialog. It either restores from saved state, reloads the
     * dialog as new, or does neither, then records the play-on-load choice and reports readiness.
     * No line is played here; the ready-complete handler chooses the first line.
     */
    public void onEventMainThread(EcVideoPlayerUpdateUiEvent event) {
        courseId = event.getCourseId();

        // An update from the start screen refreshes the dynamic word and line selections and
        // always takes the fresh-load branch below.
        if (event.isFromStartScreen()) {
            dynamicWords = getDynamicWords();
            dynamicLines = getDynamicLines();
        }
        // Restore branch. It needs saved state with an activity type or a video already set, must
        // not follow a tablet button press made outside typing mode, and must not come from the
        // start screen. Fields are actually restored only during the creation pass with saved
        // state; a later repeated update with the same video changes nothing here.
        if (((savedInstanceState != null && savedInstanceState.containsKey("activityType") && savedInstanceState.getSerializable("activityType") != null) || videoUri != null)
                && (!isFromTabletButton || isTypingMode) && !event.isFromStartScreen()) {
            //come back of home
            if (savedInstanceState != null && isFromCreate) {
                //still loading activity
                ecDialog = event.getEcDialog();
                activityType = (EcConstants.ActivityType) savedInstanceState.getSerializable("activityType");
                videoState = (VIDEO_STATE) savedInstanceState.getSerializable("videoState");
                currentLineIndex = savedInstanceState.getInt("currentLineIndex");
                isWordDetailShowing = savedInstanceState.getBoolean("isWordDetailShowing");
                // The video is reloaded only when none is set or the saved address differs
                // ignoring case, so a rotation with the same video keeps the prepared player.
                if (videoUri == null) {
                    setVideoUri(savedInstanceState.getString("videoUri"));
                } else if (videoUri.compareToIgnoreCase(savedInstanceState.getString("videoUri")) != 0) {
                    setVideoUri(savedInstanceState.getString("videoUri"));
                }
                lastVideoPosition = savedInstanceState.getInt("videoCurrentPosition");
                // Makes the ready-complete handler replay the saved line instead of choosing one
                // from progress.
                isFromSavedData = true;
            }
        } else {
            //first time start video activity must load data
            ecDialog = event.getEcDialog();
            // Fresh load. The dialog and activity type must be in place before setDefaults, which
            // reads progress for them, and before setVideoUri, which builds the cache id from the
            // dialog.
            activityType = event.getActivityType();

            setDefaults();

            setVideoUri(ecDialog.getVideoUrl());

            // Record and compare controls start hidden; they appear when a speak line ends or a
            // result arrives.
            showCompareButton(false);
            showStartRecordButton(false);
            isInitialized = true;
            timeOnTaskStopWatch.start();
            sendGaEvent(activityType);
        }

        // Auto-advance from the previous activity resets the index to 0 whatever branch ran above.
        pauseOnCompleteReady = event.isPlayOnLoad();
        if (event.isFromAutoNextActivity()) {
            currentLineIndex = 0;
        }

        sendFragmentReady(event.getDialogLoadTimestamp(), getName());

        // The spinner covers the wait for preparation unless the start-video button is already
        // visible.
        if (!UITools.isVisible(ecVideoPlayerStartVideo)) {
            showVideoSpinner(true);
        }
    }

    public void onEventMainThread(EcHideVideoSpinnerEvent event) {
        showVideoSpinner(false);
    }

    /**
     * Chooses where playback starts once the host is ready, in priority order. A fresh load goes
     * to the first line that still needs work. Restored saved data replays the saved line. A
     * remembered position seeks and resumes. In landscape the start button waits for a tap.
     * Otherwise playback continues from the current index.
     */
    public void onEventMainThread(EcVideoFragmentReadyCompleteEvent event) {

        if (isInitialized) {

            // Portrait always plays on load; landscape plays only when the update asked for it.
            // The completion snapshot is taken right after the line is chosen.
            toUncompletedLineOrRestart(!Config.isOrientationPortrait(getActivity()) ? pauseOnCompleteReady : true);
            checkifDialogOrModeIsAlreadyCompleted();

        } else if (isFromSavedData) {

            setNextLine(getCurrentLineIndex());

            // setNextLine with the current index queues that same line again, so the saved line
            // restarts from its padded cue start.
            playNextLineAndPostNextLineEventOrPostVideoEndEvent();

        } else if (lastVideoPosition != 0) {

            // Pause first, then seek. If the player is prepared, startVideo waits for the seek to
            // complete. If not, playback starts now and the seek is held for onPrepared. While a
            // word card shows, the seek happens without playing; typing skips both the play and
            // the transcript update.
            pauseVideo();
            playerSeekTo(lastVideoPosition);
            if (!isTypingMode) {
                if (!isWordDetailShowing) {
                    startVideo();
                }
                eventBus.post(new EcVideoPlayerUpdateTranscriptEvent(getCurrentLineIndex()));
            }
        } else if (!Config.isOrientationPortrait(getActivity())) {
            showStartVideoButton(true);
        } else {
            playNextLineAndPostNextLineEventOrPostVideoEndEvent();
        }
        if (mediaPlayerPrepared) {
        }
        // A tablet button press applies to one update only.
        isFromTabletButton = false;
        showOrHideWordHintForTablet(true);
    }

    /**
     * A word detail card cancels any recording in progress and hides the stop control; the flag
     * keeps a restored position from auto-playing.
     */
    public void onEventMainThread(EcWordDetailShowEvent event) {
        cancelRecording();
        showStopRecordButton(false);
        isWordDetailShowing = true;
    }

    public void onEventMainThread(EcWordDetailHideEvent event) {
        isWordDetailShowing = false;
    }

    private void toUncompletedLineOrRestart(boolean playOnLoad) {
        if ((!isModeCompleted()) && (activityType == EcConstants.ActivityType.DIALOG_WATCH)) {
            moveToLineWithoutProgress(playOnLoad);
        } else if (activityType == EcConstants.ActivityType.DIALOG_LEARN) {
            moveToLineWithIncorrectAnswer(true, playOnLoad);
        } else if (activityType == EcConstants.ActivityType.DIALOG_SPEAK) {
            // Speak state is captured before a line is chosen. isSpeakDone means every line was
            // already good at the start, and in that case SpeakCompletedAndDoneEvent is posted
            // before moving on.
            isSpeakDone = isSpeakLineAllGood();
            startedSpeakWUnspokenLines = isSpeakHasLineWOutProgress();
            isSpeakFirstSession = isSpeakFirstSession();
            if (isSpeakDone) {
                eventBus.post(new SpeakCompletedAndDoneEvent());
            }
            moveToNextInCorrectSpeakLine(playOnLoad);
        } else {
            startFromBeginningIfModeIsCompleted(playOnLoad);
        }
    }

    /**
     * Returns the first line at or after currentLine whose spoken score is not good; failing that,
     * the earliest such line before it; failing that, currentLine + 1. Example with states good,
     * bad, good, good: from 2 or from 0 the result is 1. With four good lines from 3 it is 4, past
     * the end, so playNextLine returns false and the caller posts the video-end event.
     */
    private int getNextLineIndexForSpeak(int currentLine) {
        int lineIndex = -1;
        int firstUnfinishedPreviousLine = -1;
        List<EcLine> ecLines = getLines();
        if (ecLines.size() != 0) {
            for (int i = 0; i < ecLines.size(); i++) {
                boolean isGood = isLineGood(ecLines.get(i));
                if (!isGood) {
                    if (currentLine <= i) {
                        //if we found line with mistake then we should return this line:
                        lineIndex = i;
                        break;
                    } else if (firstUnfinishedPreviousLine == -1) {
                        firstUnfinishedPreviousLine = i;
                    }
                }
            }
        }
        if (lineIndex == -1) {
            //there is no more line that to be performed after current, so then we should try found
            //not performed line before current line:
            if (firstUnfinishedPreviousLine == -1) {
                lineIndex = currentLine + 1;
            } else {
                lineIndex = firstUnfinishedPreviousLine;
            }
        }
        return lineIndex;
    }

    private Integer getNextSelectedOrSpokenLinePosition(Long currentLineId) {
        List<LineModel> lines = getAllSessionLines();
        int startingPos;
        if (currentLineIndex < 0) {
            startingPos = 0;
        } else {
            startingPos = currentLineIndex;
        }
        for (int i = startingPos; i < lines.size(); i++) {
            LineModel line = lines.get(i);
            if (currentLineId == null || currentLineId.longValue() != line.getLineId().longValue()) {
                SpokenLineModel spokenLine = line.getSpokenLine();
                if (spokenLine == null) {
                    return i;
                } else if (spokenLine != null && line.isSelected()) {
                    return i;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first line that is not yet good, or 0 when every line is good or there are no
     * lines, so a completed speak session restarts at the top.
     */
    private int getLineIndexForSpeak() {
        int lineIndex = 0;
        List<EcLine> lines = getLines();
        if (lines.size() != 0) {
            for (int i = 0; i < lines.size(); i++) {
                boolean isGood = isLineGood(lines.get(i));
                if (!isGood) {
                    lineIndex = i;
                    break;
                }
            }
        }
        return lineIndex;
    }

    private void moveToNextInCorrectSpeakLine(boolean playOnLoad) {
        Integer pos;
        if (dynamicLearnEnabled) {
            pos = getNextSelectedOrSpokenLinePosition(null);
        } else {
            pos = getLineIndexForSpeak();
        }
        setNextLine(pos == null ? 0 : pos);
        if (playOnLoad) {
            playNextLineAndPostNextLineEventOrPostVideoEndEvent();
        } else {
            showStartVideoButton(true);
        }
    }

    /**
     * A line is good when the speak progress has a spoken record for it whose score maps to the
     * GOOD state. Missing progress, a missing line or a lookup error all count as not good;
     * progress is read again on every call.
     */
    private boolean isLineGood(EcLine ecLine) {
        try {
            EcActivityProgress progress = ecProgressManager.getDialogSpeakActivityProgress(getActivity(), ecDialog);
            if (progress == null || ecLine == null) {
                return false;
            }
            EcSpokenLine ecSpokenLine = ecProgressManager.getSpokenLine(getActivity(), ecLine.getLineId(), progress.getActivityProgressId());
            if (ecSpokenLine != null
                    && com.galteren.android.core.data.Progress.States.getFromScore(getActivity(), ecSpokenLine.getScore())
                    .equalsIgnoreCase("GOOD")) {
                return true;
            }
        } catch (EcException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Spoken record for a line in the current speak progress, or null when there is no progress,
     * no line, or the lookup fails.
     */
    private EcSpokenLine getSpokenLine(EcLine ecLine) {
        try {
            EcActivityProgress progress = ecProgressManager
                    .getDialogSpeakActivityProgress(getActivity(), ecDialog);
            if (progress == null || ecLine == null) {
                return null;
            }
            return ecProgressManager.getSpokenLine(getActivity(),
                    ecLine.getLineId(), progress.getActivityProgressId());
        } catch (EcException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Chooses the next learn line. Fixed mode takes the first featured line whose learned record
     * is not complete for its featured words, or 0 when all are complete. Dynamic mode takes the
     * first line after the current index whose learned record has a word selected on the start
     * screen. If none is found, it uses 0 on start and the current index + 1 otherwise.
     */
    private void moveToLineWithIncorrectAnswer(boolean onStart, boolean playOnLoad) {
        int lineIndexToStart = 0;
        try {
            EcActivityProgress progress = ecProgressManager.getDialogLearnActivityProgress(getActivity(), ecDialog);
            List<EcLine> featuredLines;
            if (isDynamicLearn()) {
                featuredLines = getDynamicFeaturedLines();
            } else if (isDynamicSpeak()) {
                featuredLines = dynamicLines;
            } else {
                if (courseId == -1) {
                    featuredLines = ecDialog.getFeaturedLines();
                } else {
                    featuredLines = ecDialog.getCourseFeaturedLines(courseId);
                }
            }
            if (progress != null && featuredLines != null) {
                progress.resetLearnedLines();
                for (int i = 0; i < featuredLines.size(); i++) {
                    boolean isCompleted = false;
                    boolean lineWSelectedWord = false;
                    EcLine line = featuredLines.get(i);
                    for (EcLearnedLine learnedLine : progress.getLearnedLines()) {
                        List<EcWord> featuredWordsInLine;
                        if (isDynamicLearn()) {
                            featuredWordsInLine = ecDialog.getLineDynamicWords(getActivity(), learnedLine.getLineId(), getDynamicFeaturedLines(), dynamicWords, courseId);
                        } else if (isDynamicSpeak()) {
                            featuredWordsInLine = ecDialog.getLineFeaturedWords(learnedLine.getLineId(), courseId);
                        } else {
                            featuredWordsInLine = ecDialog.getLineFeaturedWords(learnedLine.getLineId(), courseId);
                        }
                        // In dynamic mode only the matching learned record's words matter and
                        // completeness is ignored; a line with no learned record is never chosen
                        // here.
                        if (dynamicLearnEnabled) {
                            if (learnedLine.getLineId() == line.getLineId()) {
                                if (withSelectedWordFromStartScreen(featuredWordsInLine)) {
                                    lineWSelectedWord = true;
                                }
                                break;
                            }
                        } else {
                            if (learnedLine.getLineId() == line.getLineId() && learnedLine.isCompleted(featuredWordsInLine)) {
                                isCompleted = true;
                                break;
                            }
                        }
                    }
                    // Only lines after the current index qualify in dynamic mode, so the search
                    // moves forward.
                    if (lineWSelectedWord && i > currentLineIndex) {
                        lineIndexToStart = i;
                        break;
                    }
                    if (!dynamicLearnEnabled && !isCompleted) {
                        lineIndexToStart = i;
                        break;
                    }
                }
            }
        } catch (EcException e) {
            e.printStackTrace();
        }
        if (dynamicLearnEnabled) {
            int indexToStart;
            // Nothing found while advancing means step to the next line. Example: current 2 with
            // no later match gives 3, which may be past the end, in which case playNextLine
            // reports there is no line.
            if (!onStart && lineIndexToStart == 0) {
                indexToStart = currentLineIndex + 1;
            } else {
                indexToStart = lineIndexToStart;
            }
            setNextLine(indexToStart);
        } else {
            setNextLine(lineIndexToStart);
        }
        if (playOnLoad) {
            playNextLineAndPostNextLineEventOrPostVideoEndEvent();
        } else {
            showStartVideoButton(true);
        }
    }

    /**
     * True when at least one word of the line matches, by orthography, a session word that is
     * selected. The session words are indexed by orthography in a map, and the result is read
     * synchronously on the calling thread through blockingGet.
     */
    private boolean withSelectedWordFromStartScreen(List<EcWord> wordInLine) {
        return Observable.fromIterable(getAllSessionWords())
                .toMap(wordModel -> wordModel.getOrthography())
                .map(stringWordModelMap -> {
                    boolean wordsAllSelected = false;
                    for (EcWord ecWord : wordInLine) {
                        if (stringWordModelMap.containsKey(ecWord.getOrthography())) {
                            WordModel wordModel = stringWordModelMap.get(ecWord.getOrthography());
                            if (wordModel.isSelected()) {
                                wordsAllSelected = true;
                                break;
                            }
                        }
                    }
                    return wordsAllSelected;
                }).blockingGet();
    }

    /**
     * Records whether the whole dialog and the current activity were already complete before this
     * session, so the post-roll can tell a fresh completion from a repeat. On a read error both
     * flags keep their previous values.
     */
    private void checkifDialogOrModeIsAlreadyCompleted() {
        try {
            EcDialogProgress ecDialogProgress = ecProgressManager.loadDialogProgressFromCache(getActivity(),
                    ecDialog);
            if (ecDialogProgress != null
                    && ecDialogProgress.getProgressStatus() != null
                    && ecDialogProgress.getProgressStatus() == EcConstants.ProgressStatus.COMPLETED.getValue()) {
                isDialogAlreadyCompleted = true;
            } else {
                isDialogAlreadyCompleted = false;
            }
            isCurrentActivityAlreadyCompleted = isModeCompleted();
        } catch (EcException e) {
            e.printStackTrace();
        }
    }

    /**
     * activityType must be set, because switching on a null enum throws NullPointerException.
     * Types other than the three dialog activities count as not completed.
     */
    private boolean isModeCompleted() {
        switch (activityType) {
            case DIALOG_LEARN:
                return isLearnCompleted();
            case DIALOG_SPEAK:
                return isSpeakCompleted();
            case DIALOG_WATCH:
                return isWatchCompleted();
            default:
                return false;
        }
    }

    private void startFromBeginningIfModeIsCompleted(boolean playOnLoad) {
        setNextLine(0);
        if (playOnLoad) {
            playNextLineAndPostNextLineEventOrPostVideoEndEvent();
        } else {
            showStartVideoButton(true);
        }
    }

    /**
     * Used only for watch: the first line without a completed watched record, or 0 when all lines
     * are watched or there are none.
     */
    private void moveToLineWithoutProgress(boolean playOnLoad) {
        int lineIndex = 0;
        List<EcLine> lines = getLines();
        if (getLines().size() != 0) {
            for (int i = 0; i < lines.size(); i++) {
                boolean hasProgress = hasProgress(lines.get(i));
                if (!hasProgress) {
                    lineIndex = i;
                    break;
                }
            }
        }
        setNextLine(lineIndex);
        if (playOnLoad) {
            playNextLineAndPostNextLineEventOrPostVideoEndEvent();
        } else {
            showStartVideoButton(true);
        }
    }

    /**
     * Whether the line has a record in the current activity's progress. Any learned or spoken
     * record counts for learn and speak; watch also requires the watched record to be completed.
     * Missing progress, an unknown type or a lookup error give false.
     */
    private boolean hasProgress(EcLine ecLine) {
        boolean hasProgress = false;
        try {
            EcActivityProgress progress;
            switch (activityType) {
                case DIALOG_LEARN:
                    progress = ecProgressManager.getDialogLearnActivityProgress(getActivity(), ecDialog);
                    if (progress != null) {
                        progress.resetLearnedLines();
                        List<EcLearnedLine> learnedLines = progress.getLearnedLines();
                        for (int i = 0, listSize = learnedLines.size(); i < listSize; i++) {
                            EcLearnedLine learnedLine = learnedLines.get(i);
                            if (learnedLine.getLineId() == ecLine.getLineId()) {
                                hasProgress = true;
                                break;
                            }
                        }
                    } else {
                        hasProgress = false;
                    }
                    break;
                case DIALOG_SPEAK:
                    progress = ecProgressManager.getDialogSpeakActivityProgress(getActivity(), ecDialog);
                    if (progress != null) {
                        progress.resetSpokenLines();
                        List<EcSpokenLine> spokenLines = progress.getSpokenLines();
                        for (int i = 0, listSize = spokenLines.size(); i < listSize; i++) {
                            EcSpokenLine spokenLine = spokenLines.get(i);
                            if (spokenLine.getLineId() == ecLine.getLineId()) {
                                hasProgress = true;
                                break;
                            }
                        }
                    } else {
                        hasProgress = false;
                    }
                    break;
                case DIALOG_WATCH:
                    progress = ecProgressManager.getDialogWatchActivityProgress(getActivity(), ecDialog);
                    if (progress != null) {
                        progress.resetWatchedLines();
                        List<EcWatchedLine> watchedLines = progress.getWatchedLines();
                        for (int i = 0, listSize = watchedLines.size(); i < listSize; i++) {
                            EcWatchedLine watchedLine = watchedLines.get(i);
                            if (watchedLine.getLineId() == ecLine.getLineId() && watchedLine.isCompleted()) {
                                hasProgress = true;
                                break;
                            }
                        }
                    } else {
                        hasProgress = false;
                    }

                    break;
                default:
                    break;
            }
        } catch (EcException e) {
            e.printStackTrace();
        }

        return hasProgress;
    }

    /**
     * Completion as stored in each activity's progress. Missing progress or a read error counts as
     * not completed; the watch and learn checks below follow the same rule.
     */
    private boolean isSpeakCompleted() {
        try {
            EcActivityProgress progress = ecProgressManager.getDialogSpeakActivityProgress(getActivity(), ecDialog);
            if (progress != null) {
                return progress.isCompleted();
            }
        } catch (EcException e) {
            e.printStackTrace();
        }

        return false;
    }

    private boolean isWatchCompleted() {
        boolean watchCompleted = false;
        try {
            EcActivityProgress progress = ecProgressManager.getDialogWatchActivityProgress(getActivity(), ecDialog);
            if (progress != null) {
                watchCompleted = progress.isCompleted();
            }
        } catch (EcException e) {
            e.printStackTrace();
        }
        return watchCompleted;
    }

    private boolean isLearnCompleted() {
        boolean learnkCompleted = false;
        try {
            EcActivityProgress progress = ecProgressManager.getDialogLearnActivityProgress(getActivity(), ecDialog);
            if (progress != null) {
                learnkCompleted = progress.isCompleted();
            }
        } catch (EcException e) {
            e.printStackTrace();
        }
        return learnkCompleted;
    }

    /**
     * Swiping to another transcript page plays that line, cancels a pending delayed post-roll and
     * stops any recording. Selecting the page already playing does nothing.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(EcTranscriptPageSelectedEvent event) {
        if (event.getPageSelected() != getCurrentLineIndex()) {
            setNextLine(event.getPageSelected());
            playNextLineAndPostNextLineEventOrPostVideoEndEvent();
            postRollHandler.removeCallbacksAndMessages(null);
            cancelRecording();
        }
    }

    /**
     * Transcript controls reuse the on-screen record and compare handlers.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(EcStartSpeakRecordingEvent event) {
        recordButtonClicked();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(EcPlaySpeakRecordingEvent event) {
        compareButtonClicked();
    }

    /**
     * Learn feedback for the typed word. A correct answer brings up the next button, anything else
     * the slow-speak button, and both outcomes are reported to analytics.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(EcVideoStatusUpdateEvent event) {
        hideOverlayedButtons();

        if (event.getWordState() == EcConstants.LearnedWordState.CORRECT.getValue()) {
            showLearnNextButton(true);

            sendGaEvent(EcConstants.LearnedWordState.CORRECT);
        } else {
            showLearnSlowSpeakButton(true);

            sendGaEvent(EcConstants.LearnedWordState.INCORRECT);
        }
    }

    /**
     * performClick on the image runs its click handler, recordButtonClicked, even though its touch
     * listener consumes raw touches.
     */
    @Click(resName = "ecVideoPlayerRecordButtonLabel")
    public void onClickRecordButtonLabel() {
        ecVideoPlayerRecordButtonImage.performClick();
    }

    /**
     * Asks for the current line to be replayed slowly and hides the slow-speak button. Without a
     * current line, nothing is posted.
     */
    @Click(resName = "ecVideoPlayerSlowSpeak")
    protected void slowSpeakButtonClicked() {
        try {
            eventBus.post(new EcSlowSpeakClickedEvent(ecDialog, getCurrentLine(),
                                                      null, getCurrentLineIndex(), false));
            showLearnSlowSpeakButton(false);
        } catch (EcException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the next button and asks listeners to compute whether to play the next line from the
     * current index.
     */
    @Click(resName = "ecVideoPlayerPlayNext")
    protected void playNextButtonClicked() {
        showLearnNextButton(false);
        eventBus.post(new EcLearnComputePlayNext(getCurrentLineIndex()));
    }

    /**
     * Tapping the no-connection icon checks the network again: online shows the record control,
     * offline repeats the hint.
     */
    @Click(resName = "ecVideoPlayerNoConnectionImage")
    protected void noConnectionImageClicked() {
        if (NetworkHelper.verifyConnection(getActivity())) {
            showStartRecordButton(true);
        } else {
            showNoConnectionHint();
        }
    }

    /**
     * Learn's answer to the next-line computation: play the next line, show the post-roll after
     * the last line, or replay the current line. In dynamic mode the next line is the next one
     * forward with a selected word.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(EcLearnPlayNextEvent event) {
        if (event.isPlayNextLine()) {
            if (hasNextLine()) {
                if (dynamicLearnEnabled) {
                    moveToLineWithIncorrectAnswer(false, true);
                } else {
                    playNextLineAndPostNextLineEventOrPostVideoEndEvent();
                }
            } else {
                eventBus.post(new EcVideoPostRollTriggerEvent(false));
            }
        } else {
            replayVideo();
        }
    }

    /**
     * Queues the current line again and drops a pending delayed post-roll.
     */
    private void replayVideo() {
        setNextLine(getCurrentLineIndex());
        playNextLineAndPostNextLineEventOrPostVideoEndEvent();
        postRollHandler.removeCallbacksAndMessages(null);
    }

    /**
     * A line chosen from the indicator plays from its padded start; a pending post-roll and any
     * recording are canceled.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(EcLineIndicatorSelectedEvent event) {
        setNextLine(event.getSelectedLineIndex());
        playNextLineAndPostNextLineEventOrPostVideoEndEvent();
        postRollHandler.removeCallbacksAndMessages(null);
        cancelRecording();
    }

    /**
     * Speak result: closes the processing dialog and stores the accumulated score. The older
     * feedback design animates the grade, and that animation later posts
     * EcVideoSpeakResultPostAnimation. The newer design only stores the grade and hides the
     * overlay buttons.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(EcRecordResultEvent event) {
        EcNewRelicManager.getInstance().endRecord(getActivity(), EcNewRelicManager.EcNewRelicMetric.RECORDING);
        closeProgressDialog();
        speakDialogScore = event.getAccumulatedScore();

        if (!isNewLineFeedbackEnabled()) {
            startSpeakGradeAnimation(event.getLineId(), event.getAccumulatedLetterGrade(),
                                                           event.getState());
        } else {
            speakLetterGrade = event.getAccumulatedLetterGrade();
            hideOverlayedButtons();
        }
        showStopRecordButton(false);
    }

    /**
     * A recording error returns to the ready-to-record state with no spinner and no compare
     * button.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(EcRecordErrorEvent event) {
        showStartRecordButton(true);
        showStopRecordButton(false);
        showVideoSpinner(false);
        showCompareButton(false);
    }

    /**
     * Pausing from the transcript shows the play button. In landscape the speak and slow-speak
     * controls are hidden too, and if the start-video overlay is still showing, the next line is
     * played instead.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(EcTranscriptPauseVideoEvent event) {
        pauseVideoAndShowPlayButton();

        if (!Config.isOrientationPortrait(getActivity())) {
            showStartRecordButton(false);
            showStopRecordButton(false);
            showLearnSlowSpeakButton(false);
            showVideoSpinner(false);

            if (ecVideoPlayerStartVideoContainer != null && ecVideoPlayerStartVideoContainer.isShown()) {
                playNextLineAndPostNextLineEventOrPostVideoEndEvent();
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(EcTranscriptPlayVideoEvent event) {
        startVideo();
    }

    /**
     * True when any spoken word has the BAD status.
     */
    private boolean hasWordError(EcSpokenLine ecSpokenLine) {
        for (EcSpokenWord word : ecSpokenLine.getSpokenWords()) {
            if (word.getStatus() == EcConstants.SpokenWordStatus.BAD.getValue()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A recording is good when its grade starts with A or B, so B- qualifies, and no word was
     * marked bad. The newer feedback design grades the score field, the older one the points
     * score.
     */
    private boolean hasGoodRecording(EcSpokenLine ecSpokenLine) {
        String grade = letterGrade.getLetterGrade(isNewLineFeedbackEnabled() ? ecSpokenLine.getScore() :
                                                          ecSpokenLine.getPointsScore());
        return (grade.startsWith("A") || grade.startsWith("B")) && !hasWordError(ecSpokenLine);
    }

    /**
     * Closed captions pause playback only once the player is prepared.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(EcVideoStatusShowCloseCaptionEvent event) {
        if (mediaPlayerPrepared) {
            pauseVideoAndShowPlayButton();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(EcFeaturedWordStatusEvent event) {
        showLearnNextButton(true);
    }

    /**
     * Sets the post-roll guard to the value carried by the event and hides the record and compare
     * controls.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(EcPostRollResetFlagEvent event) {
        isPostRollShowing = event.getIsPostRollShowing();
        showStartRecordButton(false);
        showCompareButton(false);
    }

    /**
     * Delayed triggers wait 3 seconds on postRollHandler, where line selections can cancel them.
     * Immediate triggers pause first and run through handler.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(EcVideoPostRollTriggerEvent event) {
        if (event.isDelayTrigger()) {
            postRollHandler.postDelayed(postRollRunnable, 3000);
        } else {
            pauseVideo();
            handler.post(postRollRunnable);
        }
    }

    /**
     * A first speak session means no speak progress or no spoken lines; a read error gives false.
     */
    private boolean isSpeakFirstSession() {
        boolean firstSession = false;
        try {
            EcActivityProgress ecActivityProgress = null;

            ecActivityProgress = ecProgressManager.getDialogSpeakActivityProgress(getActivity(), ecDialog);

            if (ecActivityProgress == null) {
                firstSession = true;
            } else {
                List<EcSpokenLine> ecSpokenLines = ecActivityProgress.getSpokenLines();
                if (ecSpokenLines == null || ecSpokenLines.size() == 0) {
                    firstSession = true;
                }
            }
        } catch (EcException e) {
            e.printStackTrace();
        }
        return firstSession;
    }

    private boolean noMoreRequiredLines(Long linedId, String lineState) {
        boolean noMore = true;
        if (isSpeakFirstSession) {
            if (!isCurrentPositionOnLineEnd() || hasNextLine() || !lineState.equalsIgnoreCase("GOOD")) {
                noMore = false;
            }
        } else {
            if (!lineState.equalsIgnoreCase("GOOD") || getNextSelectedOrSpokenLinePosition(linedId) != null) {
                noMore = false;
            }
        }
        return noMore;
    }

    /**
     * Runs after a line's grade has been shown and decides what comes next in speak. The post-roll
     * appears when a session that began with unspoken lines has nothing more required, or when
     * every line is now good and no selected or unspoken line remains; the newer design waits 2
     * seconds first. Otherwise a GOOD line advances and any other rating stays for another try.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(EcVideoSpeakResultPostAnimation event) {
        boolean newDesignEnabled = isNewLineFeedbackEnabled();

        // The newer design has no grade animation, so the compare button appears here for lines
        // that are not good.
        if (newDesignEnabled && !event.getLineState().equalsIgnoreCase("GOOD")) {
            showCompareButton(true);
        }

        // True only when the session did not start with every line good but all lines are good
        // now.
        boolean justCompletedAllLines = !(isSpeakDone) && isSpeakLineAllGood();

        boolean noMoreRequiredLines = noMoreRequiredLines(event.getCurrentLineId(),
                                                          event.getLineState());

        Integer nextSelectedLinePos = getNextSelectedOrSpokenLinePosition(event.getCurrentLineId());

        if ((startedSpeakWUnspokenLines && noMoreRequiredLines) ||
                (justCompletedAllLines && nextSelectedLinePos == null)) {

            if (newDesignEnabled) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        eventBus.post(new EcVideoPostRollTriggerEvent(false));
                    }
                }, 2000);
            } else {
                eventBus.post(new EcVideoPostRollTriggerEvent(false));
            }
        } else {
            if (event.getLineState().equalsIgnoreCase("GOOD")) {
                // A session that began fully good stays on the current line when no selected or
                // unspoken line remains. Otherwise the target is the next selected or unspoken
                // line, or else the next line not yet good from getNextLineIndexForSpeak.
                boolean stayOnCurrentLine = nextSelectedLinePos == null && isSpeakDone;

                if (!stayOnCurrentLine) {
                    setNextLine(nextSelectedLinePos == null ? getNextLineIndexForSpeak(currentLineIndex) : nextSelectedLinePos);
                    playNextLineAndPostNextLineEventOrPostVideoEndEvent();
                }
            }
        }
    }

    /**
     * True when every line scores GOOD; an empty line list also gives true.
     */
    public boolean isSpeakLineAllGood() {
        int i = 0;
        boolean allGood = true;

        List<EcLine> lines = getLines();

        if (lines.size() != 0) {
            for (i = 0; i < lines.size(); i++) {
                boolean isGood = isLineGood(lines.get(i));
                if (isGood == false) {
                    allGood = isGood;
                    break;
                }
            }
        }

        return allGood;
    }

    /**
     * True when at least one line has no spoken record yet.
     */
    public boolean isSpeakHasLineWOutProgress() {
        int i = 0;

        List<EcLine> lines = getLines();

        if (lines.size() != 0) {
            for (i = 0; i < lines.size(); i++) {
                if (getSpokenLine(lines.get(i)) == null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opens the all-activities-completed screen with request code 1039, which onActivityResult
     * handles. When the course has only a watch activity, the earned points are passed as a string
     * such as +10 for display; otherwise the string is empty.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(EcPostRollShowCompletedAllActivitiesEvent event) {
        Context context = getActivity();
        if (context != null) {
            String watchOnlyActivityPoints = "";
            if(courseId != -1l && ecDialog.hasWatchActivityForCourse(courseId) && !ecDialog.hasLearnActivityForCourse(courseId) && !ecDialog.hasSpeakActivityForCourse(courseId)){
                watchOnlyActivityPoints = "+"+EcInfoExperiencePointsUtil.getPoints(getActivity(), activityType);
            }
            Intent intent = EcPostRollCompletedAllActivitiesActivity.createLaunchIntent(context,
                    ecDialog.getDialogId(), courseId, watchOnlyActivityPoints);
            startActivityForResult(intent, 1039);
        }
    }

    /**
     * Shows the end of an activity. Watch opens the post-roll dialog, with a bundle holding only
     * watchActivityOnlyCompleted for watch-only courses. Speak and learn start an end-screen
     * activity with request code 1, then ask the host to create the completion event.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(EcPostRollShowEvent event) {
        if (activityType == EcConstants.ActivityType.DIALOG_WATCH) {
            EcPostRollDialogFragment postRoll = new EcPostRollDialogFragment_();

            if(courseId != -1l && ecDialog.hasWatchActivityForCourse(courseId) && !ecDialog.hasLearnActivityForCourse(courseId) && !ecDialog.hasSpeakActivityForCourse(courseId)){
                Bundle bundle = new Bundle();
                bundle.putBoolean("watchActivityOnlyCompleted", true);
                postRoll.setArguments(bundle);
            } else {
                postRoll.setArguments(constructPostRollBundle());
            }

            postRoll.show(getActivity().getSupportFragmentManager(), "post_roll");
        } else {
            Intent intent = null;
            // Speak's end screen gets the accumulated score and the session lines; learn chooses
            // between the dynamic and fixed end screens.
            if (activityType == EcConstants.ActivityType.DIALOG_SPEAK) {
                intent = EndScreenActivity.createIntent(getActivity(), activityType,
                                                        ecDialog.getDialogId(), Long.valueOf(courseId),
                                                        speakDialogScore, ecDialog.getTitle(),
                                                        getAllSessionLines(), isModeCompleted());
            } else if (shouldShowLearnDynamicEndScreen()) {
                intent = EndScreenActivity.createIntent(getActivity(), activityType,
                                                        ecDialog.getDialogId(), Long.valueOf(courseId),
                                                        ecDialog.getTitle(), getAllSessionWords(),
                                                        isModeCompleted());
            } else {
                intent = FixedItemEndScreenActivity.createIntent(getActivity(),
                                                                 ecDialog.getDialogId(), courseId, getAllSessionWords());
            }

            startActivityForResult(intent, 1);

            requestForActivityCompletion(activityType);
        }
    }

    /**
     * Learn uses the dynamic end screen inside a course, or for dialogs whose goals include none
     * of pronunciation, grammar or communication.
     */
    private boolean shouldShowLearnDynamicEndScreen() { return courseId != -1 || !dialogMeanToTeach(ecDialog); }

    /**
     * True when any goal id matches the pronunciation, grammar or communication topic. A null
     * dialog, or any error while reading goals, gives false.
     */
    private boolean dialogMeanToTeach(EcDialog dialog) {
        boolean result = false;

        if (dialog != null) {
            try {
                List<EcGoalId> ecGoals = dialog.getGoalIds();

                for (EcGoalId goal : ecGoals) {
                    int id = goal.getGoalId().intValue();
                    if (id == EcConstants.Topic.PRONUNCIATION.getValue() || id == EcConstants.Topic.GRAMMAR.getValue() ||
                            id == EcConstants.Topic.COMMUNICATION.getValue()) {
                        result = true;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    private void requestForActivityCompletion(EcConstants.ActivityType activityType) {

        // Hosts other than the two player activities get no completion request.
        Activity activity = getActivity();
        // the hosting activity creates the completion event
        if (activity instanceof EcVideoPlayerActivity) {
            ((EcVideoPlayerActivity) activity).createCompleteActivityEvent(activityType);
        } else if (activity instanceof EcVideoPlayerActivityTablet) {
            ((EcVideoPlayerActivityTablet) activity).createCompleteActivityEvent(activityType);
        }

    }

    /**
     * Builds and queues the completion event for the activity, then flushes in the background;
     * nothing is sent when login is disabled. The line count serves as both the correct and the
     * total count, time on task comes from the stopwatch, speak adds the letter grade of score,
     * and the course id is sent only when positive.
     */
    private void createCompleteActivityEvent(EcConstants.ActivityType activityType, double score){
        EcEvent ecEvent;
        Context context = getActivity();

        boolean disableLogin = Config.getDisableLogin(context);

        try {
            if (disableLogin == false) {
                ecEvent = null;
                long correctTotal = getLines().size();

                if (activityType == EcConstants.ActivityType.DIALOG_WATCH) {
                    ecEvent = EcProgressManager
                            .createCompleteActivityWatchEvent(context,
                                    timeOnTaskStopWatch.getElapsedSec(),
                                    ecDialog.getWatchActivity().getActivityId(),
                                    courseId > 0 ? courseId : null);
                } else if (activityType == EcConstants.ActivityType.DIALOG_LEARN) {
                    ecEvent = EcProgressManager.createCompleteActivityLearnEvent(
                            context, timeOnTaskStopWatch.getElapsedSec(), correctTotal, correctTotal,
                            ecDialog.getLearnActivity().getActivityId(), courseId > 0 ? courseId : null);
                } else if (activityType == EcConstants.ActivityType.DIALOG_SPEAK) {
                    ecEvent = EcProgressManager.createCompleteActivitySpeakEvent(
                            context,
                            letterGrade.getLetterGrade(score),
                            score, timeOnTaskStopWatch.getElapsedSec(),
                            correctTotal, correctTotal, ecDialog.getSpeakActivity().getActivityId(),
                            courseId > 0 ? courseId : null);
                }

                ecProgressManager.queueEvent(context, ecEvent);
                flushEvents(context);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        } catch (EcException e) {
            if (e.getCode() != EcException.Code.ASSERT) {
                Crashlytics.logException(e);
            }
            e.printStackTrace();
        }

    }

    // Flushes pending events on a separate non-UI thread (due to @Background)
    @Background
    public void flushEvents(Context context) {
        // Failures are printed and reported to Crashlytics, not rethrown.
        try {
            ecProgressManager.flushEvents(context);
        } catch (EcException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    /**
     * Delivered on a background thread by the event bus. It queues a speak completion event with
     * the grade, score and line count from the event, but only when the cached speak progress is
     * already COMPLETED, and it does not flush.
     */
    public void onEventBackgroundThread(CreateCompleteSpeakEvent event) {
        Context context = getActivity();
        EcDialogProgress ecDialogProgress = null;

        try {

            ecDialogProgress = EcProgressManager.getInstance().loadDialogProgressFromCache(context, ecDialog);

            if(ecDialogProgress != null) {
                if(ecDialogProgress.getSpeakActivityProgress() != null &&
                        ecDialogProgress.getSpeakActivityProgress().getProgressStatus() == EcConstants.ProgressStatus.COMPLETED.getValue()) {
                    EcProgressManager.getInstance().queueEvent(context, EcProgressManager.createCompleteActivitySpeakEvent(context, event.getDialogSpeakGrade(), event.getDialogSpeakScore(), timeOnTaskStopWatch.getElapsedSec(), event.getSpeakLineCount(), event.getSpeakLineCount(), ecDialog.getSpeakActivity().getActivityId(), (courseId > 0) ? Long.valueOf(courseId) : null));
                }
            }

        } catch (EcException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        } catch (JSONException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }

    }


    //
    // Event Handlers
    ////

    /**
     * Pause the video when the keyboard shows; the "Play" button stays hidden
     * when the position is at the end of a line.
     */
    public void onEventMainThread(EcKeyboardShowEvent event) {
        pauseVideo();
        // Overlay buttons are cleared first, so the play button is the only control this handler
        // can leave on screen.
        hideOverlayedButtons();
        if(isCurrentPositionOnLineEnd()) {
            showPlayButton(false);
        } else {
            showPlayButton(true);
        }
    }

    /**
     * Moving to the next activity hides the learn next button.
     */
    public void onEventMainThread(EcDialogNextActivityEvent event) {
        showLearnNextButton(false);
    }

    /**
     * Recorder failure: the record control returns and the generic recognizer error is shown.
     */
    public void onEventMainThread(EcAudioRecorderErrorEvent event) {
        showStartRecordButton(true);
        closeProgressDialog();
        showSpeakErrorMessage(defaultRecognizerError);
    }

    public void onEventMainThread(EcAudioRecorderReadyEvent event) {
        closeProgressDialog();
    }

    /**
     * A stop coming from the recorder goes through the same path as pressing the stop button.
     */
    public void onEventMainThread(EcAudioRecorderStopEvent event) {
        closeProgressDialog();
        stopRecordButtonClicked();
    }

    /**
     * Handles the recognizer's answer for a finished recording. A rejected or failed result
     * restores the record control, shows the small compare button if an earlier recording exists,
     * and explains the rejection. An accepted result makes the new temporary recording the kept
     * one for this line and session.
     */
    public void onEventMainThread(EcAudioRecorderCompleteEvent event) {
        Context context = getActivity();

        if (context != null) {
            closeProgressDialog();

            if (event.getSpeakResult().getSpeakResultScore().getStatus() == EcConstants.SpokenLineStatus.REJECTED ||
                    event.getSpeakResult().getSpeakResultScore().getStatus() == EcConstants.SpokenLineStatus.FAILED) {
                showStartRecordButton(true);
                if (hasAudio()) {
                    //compare button
                    eventBus.post(new EcVideoStatusShowSmallCompareButtonEvent());
                }
                showToastBasedOnRejectionCode(event.getSpeakResult().getSpeakResultScore().getRejectionCode());
            } else {
                String sessionTimeKey = event.getSpeakResult().getSpeakResultRequest().getSessionTimeKey();
                try {
                    // rename current audio file
                    String lineId = String.valueOf(getCurrentLine().getLineId());
                    // Order matters: the previous kept file and the other files for this line and
                    // session are deleted before the temporary file is renamed to the kept name.
                    if (hasAudio()) {
                        audioRecordingUtil.getAudioFile(context, false, sessionTimeKey, lineId).delete();
                    }
                    audioRecordingUtil.deleteAudioFiles(context, lineId, sessionTimeKey);
                    audioRecordingUtil.getAudioFile(context, true, sessionTimeKey, lineId).renameTo(
                            audioRecordingUtil.getAudioFile(context, false, sessionTimeKey,  lineId));
                } catch (EcException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Try again from the post-roll restarts at the first line that still needs work, and always
     * plays.
     */
    public void onEventMainThread(EcPostRollTryAgainButtonEvent event) {
        toUncompletedLineOrRestart(true);
    }

    public void onEventMainThread(EcUpdateVideoButtonModeInVideoPlayerTabletEvent event) {
        isFromTabletButton = true;
    }

    /**
     * Slow-speak requests from the keyboard get an error toast; other replies replay the given
     * line and cancel a pending post-roll. Both paths leave a breadcrumb with the dialog and line
     * ids noting that slow-speak audio was unavailable.
     */
    public void onEventMainThread(EcReplyLineEvent event) {
        if (event.isFromKeyboardSlowSpeak()) {
            showSlowSpeakErrorToast();
        } else {
            setNextLine(event.getCurrentLineIndex());
            playNextLineAndPostNextLineEventOrPostVideoEndEvent();
            postRollHandler.removeCallbacksAndMessages(null);
        }
        try {
            Crashlytics.log("Slow Speak Audio not available.  DialogId=" + ecDialog.getDialogId() + " LineId=" + getCurrentLine().getLineId());
        } catch (EcException e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the part of the user's recording between the word's start and end times.
     */
    public void onEventMainThread(EcWordStudyCardPlayRecorderWordEvent event) {
        this.playWordAudio(event.getStartTime(), event.getEndTime());
    }

    /**
     * Re-posts the request as a show event for the word and line, and hides the tablet word hint.
     */
    public void onEventMainThread(EcWordDetailShowRequestEvent event) {
        eventBus.post(new EcWordDetailShowEvent(event.getEcWord(), event.getLineIndex()));
        showOrHideWordHintForTablet(false);
    }

    // only for the speak activity, where there is a stop recording button, do not allow study card functionality if the stop recording button is visible
    private boolean isStudyCardAllowed() {
        if (activityType == EcConstants.ActivityType.DIALOG_SPEAK && ecVideoPlayerStopRecordButton.isShown()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Reuses one toast instance, so repeated taps update its text instead of queuing more toasts.
     */
    @UiThread
    protected void showSlowSpeakErrorToast() {
        String errorMessage = getActivity().getString(R.string.playing_slow_speak_error_general);
        if (slowSpeakErrorToast != null) {
            slowSpeakErrorToast.setText(errorMessage);
        } else {
            slowSpeakErrorToast = Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG);
        }
        slowSpeakErrorToast.show();
    }

    private void showErrorLoadingLinesToastThenCloseActivity(String errorMsg) {
        if (errorLoadingLinesToast != null) {
            errorLoadingLinesToast.setText(errorMsg);
        } else {
            errorLoadingLinesToast = Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG);
        }
        errorLoadingLinesToast.show();
        getActivity().finish();
    }

    /**
     * Maps recognizer rejection codes to messages: 1 too loud, 2 and 6 too quiet, 3 the poorSnr
     * string, 4 junk noise, 5 empty file. Any other code shows the generic recognizer error when
     * online and the no-connection message when offline.
     */
    private void showToastBasedOnRejectionCode(int rejectionCode) {
        String defaultMsg = tooQuiet;
        String errorMsg;
        switch (rejectionCode) {
            case 1:
                errorMsg = tooLoud;
                break;
            case 2:
            case 6:
                errorMsg = tooQuiet;
                break;
            case 3:
                errorMsg = poorSnr;
                break;
            case 4:
                errorMsg = junkNoise;
                break;
            case 5:
                errorMsg = emptyFile;
                break;
            default:
                errorMsg = NetworkHelper.verifyConnection(getActivity()) ? defaultRecognizerError : no_connection_videos;
                break;
        }
        showSpeakErrorMessage(errorMsg);
    }

    /**
     * Hides the stop control and shows a dialog that cannot be canceled and closes only through
     * OK. A fragment without an activity shows nothing. Each call replaces the stored reference
     * that hideSpeakErrorMessage dismisses.
     */
    private void showSpeakErrorMessage(String errorMsg) {
        Context context = getActivity();
        if (context != null) {
            showStopRecordButton(false);
            // show error dialog
            speakErrorDialog = new AlertDialog.Builder(context)
                    .setTitle(videoErrorLoadingDialogTitle)
                    .setMessage(errorMsg)
                    .setCancelable(false)
                    .setPositiveButton(ok, null)
                    .create();
            speakErrorDialog.show();
        }
    }

    private void hideSpeakErrorMessage() {
        if (speakErrorDialog != null) {
            speakErrorDialog.dismiss();
        }
    }

    /**
     * Builds the arguments for the post-roll dialog. Progress is recomputed first and then read
     * from cache. The bundle carries whether the whole dialog is complete, per-mode counts, the
     * total line and featured-word counts, and three completion flags. Experience points are added
     * when the activity is complete now but was not at session start, and login is enabled.
     */
    private Bundle constructPostRollBundle() {
        Bundle b = new Bundle();
        boolean activityCompleted = false;

        List<EcLine> lines;
        List<EcLearnedLine> learnedLines;

        List<EcSpokenLine> spokenLines;
        List<EcWatchedLine> watchedLines;

        int lineCount;
        int numberOfLearnedWords;
        int numberOfLinesLearned;
        int numberOfSpokenLines;
        int numberOfLinesWatched;

        ProgressUtil.computeProgress(getActivity(), ecDialog, courseId);
        EcDialogProgress ecDialogProgress = null;
        try {
            ecDialogProgress = ecProgressManager.loadDialogProgressFromCache(getActivity(), ecDialog);
            if (ecDialogProgress != null && ecDialogProgress.getProgressStatus() == EcConstants.ProgressStatus.COMPLETED.getValue()) {
                b.putBoolean("allActivitiesCompleted", true);
                // The first completion of a dialog is also logged once as an app event, guarded by
                // a preference flag.
                if (!preferences.isCompletedFirstWls()) {
                    preferences.setCompletedFirstWls(true);
                    AppEventsLogger logger = AppEventsLogger.newLogger(getContext());
                    String eventName = "First WLS Complete";
                    logger.logEvent(eventName);
                }
            } else {
                b.putBoolean("allActivitiesCompleted", false);
            }
        } catch (EcException e) {
            e.printStackTrace();
        }

        lines = this.getLines();
        int linesSize = lines.size();
        // Watch counts completed watched lines. An activity not marked COMPLETED still counts as
        // complete when that count equals the line count, for example 6 of 6.
        if (activityType == EcConstants.ActivityType.DIALOG_WATCH) {
            numberOfLinesWatched = 0;
            lineCount = this.getLineCount();

            if (ecDialogProgress != null) {
                if (ecDialogProgress.getWatchActivityProgress() != null) {
                    if (ecDialogProgress.getWatchActivityProgress().getProgressStatus() == EcConstants.ProgressStatus.COMPLETED.getValue()) {
                        activityCompleted = true;
                    } else {
                        activityCompleted = false;
                    }

                    if (ecDialogProgress.getWatchActivityProgress().getWatchedLines() != null) {
                        watchedLines = ecDialogProgress.getWatchActivityProgress().getWatchedLines();
                        for (EcWatchedLine watchedLine : watchedLines) {
                            if (watchedLine.getProgressStatus() == EcConstants.ProgressStatus.COMPLETED.getValue()) {
                                numberOfLinesWatched++;
                            }
                        }
                    }

                    if (!activityCompleted) {
                        if (numberOfLinesWatched == lineCount) {
                            activityCompleted = true;
                        } else {
                            activityCompleted = false;
                        }
                    }
                }
            }

            b.putInt("numberOfLinesWatched", numberOfLinesWatched);
        } else if (activityType == EcConstants.ActivityType.DIALOG_LEARN) {
            numberOfLearnedWords = 0;
            numberOfLinesLearned = 0;
            lineCount = this.getLineCount();

            if (ecDialogProgress != null) {
                if (ecDialogProgress.getLearnActivityProgress() != null) {
                    if (ecDialogProgress.getLearnActivityProgress().getProgressStatus() == EcConstants.ProgressStatus.COMPLETED.getValue()) {
                        activityCompleted = true;
                    } else {
                        activityCompleted = false;
                    }

                    // Only learned records whose line is in the current line list count. Completed
                    // records add to lines learned, and each CORRECT word adds to words learned.
                    // Example: two in-list records, one completed with 3 correct words and one
                    // started with 1, give 1 line and 4 words.
                    learnedLines = ecDialogProgress.getLearnActivityProgress().getLearnedLines();

                    if (learnedLines != null) {
                        int learnedLinesSize = learnedLines.size();
                        EcLearnedLine learnedLine = null;
                        List<EcLearnedWord> learnedWords = null;
                        EcLine line = null;
                        boolean hasLine = false;

                        for (int i = 0; i < learnedLinesSize; i++) {
                            learnedLine = learnedLines.get(i);
                            hasLine = false;
                            for (int j = 0; j < linesSize; j++) {
                                line = lines.get(j);
                                if (line.getLineId() == learnedLine.getLineId()) {
                                    hasLine = true;
                                    break;
                                }
                            }

                            if (hasLine) {
                                if (learnedLine.getProgressStatus() == EcConstants.ProgressStatus.COMPLETED.getValue()) {
                                    numberOfLinesLearned++;
                                }

                                learnedWords = learnedLine.getLearnedWords();

                                if (learnedWords != null) {
                                    int size = learnedWords.size();
                                    EcLearnedWord learnedWord = null;

                                    for (int j = 0; j < size; j++) {
                                        learnedWord = learnedWords.get(j);
                                        if (learnedWord != null) {
                                            if (learnedWord.getState() == EcConstants.LearnedWordState.CORRECT.getValue()) {
                                                numberOfLearnedWords++;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    if (!activityCompleted) {
                        if (numberOfLinesLearned == lineCount) {
                            activityCompleted = true;
                        } else {
                            activityCompleted = false;
                        }
                    }
                }
            }

            b.putInt("numberOfLearnedWords", numberOfLearnedWords);
            b.putInt("numberOfLinesLearned", numberOfLinesLearned);
        } else {
            numberOfSpokenLines = 0;
            // Speak counts spoken records. Under the featured-lines-only setting, a record counts
            // only when its line is in the current line list.
            boolean isFeaturedLinesOnly = preferences.getSpeakFeaturedLinesOnly();
            lineCount = this.getLineCount();

            b.putString("speakGrade", speakLetterGrade);

            if (ecDialogProgress != null) {
                if (ecDialogProgress.getSpeakActivityProgress() != null) {
                    if (ecDialogProgress.getSpeakActivityProgress().getProgressStatus() == EcConstants.ProgressStatus.COMPLETED.getValue()) {
                        activityCompleted = true;
                    } else {
                        activityCompleted = false;
                    }

                    spokenLines = ecDialogProgress.getSpeakActivityProgress().getSpokenLines();
                    EcSpokenLine spokenLine = null;
                    boolean hasLine = false;
                    EcLine line = null;

                    int spokenLinesSize = spokenLines.size();
                    for (int i = 0; i < spokenLinesSize; i++) {
                        spokenLine = spokenLines.get(i);
                        if (ecDialogProgress.getSpeakActivityProgress().getSpokenLines() != null) {
                            hasLine = false;
                            if (isFeaturedLinesOnly) {
                                for (int j = 0; j < linesSize; j++) {
                                    line = lines.get(j);
                                    if (line.getLineId() == spokenLine.getLineId()) {
                                        hasLine = true;
                                        break;
                                    }
                                }
                            }

                            if (hasLine || !isFeaturedLinesOnly) {
                                numberOfSpokenLines++;
                            }
                        }
                    }

                    if (!activityCompleted) {
                        if (numberOfSpokenLines == lineCount) {
                            activityCompleted = true;
                        } else {
                            activityCompleted = false;
                        }
                    }
                }
            }

            b.putInt("numberOfSpokenLines", numberOfSpokenLines);
        }

        b.putSerializable("activityType", activityType);
        b.putInt("totalNumberOfLines", lineCount);

        // Featured words are counted per line, from the course matches when a course is set and
        // from the dialog's own matches otherwise.
        int numberOfFeaturedWords = 0;
        for (int i = 0; i < linesSize; i++) {
            EcLine line = lines.get(i);
            if (courseId == -1) {
                numberOfFeaturedWords += line.getLineFeaturedWordMatches().size();
            } else {
                numberOfFeaturedWords += line.getCourseLineFeaturedWords(courseId).size();
            }
        }
        b.putInt("numberOfFeaturedWords", numberOfFeaturedWords);

        b.putBoolean("activityAllAlreadyCompleted", isDialogAlreadyCompleted);
        b.putBoolean("activityCompleted", activityCompleted);
        b.putBoolean("activityAlreadyCompleted", isCurrentActivityAlreadyCompleted);

        // Points are awarded only for a completion that happens in this session; the flags read at
        // session start prevent a second award.
        if (activityCompleted && !isCurrentActivityAlreadyCompleted) {
            // update experience points in Activity Summary and in the Account Status
            if (!Config.getDisableLogin(getActivity())) {
                int points = EcInfoExperiencePointsUtil.getPoints(getActivity(), activityType);
                updateActivitySummaryExperiencePoints(points);
                updateAccounStatusExperiencePoints(points);
            }
        }

        return b;
    }

    /**
     * Errors from the point updates are reported but not rethrown, so a failed update does not
     * stop the bundle from being built.
     */
    private void updateActivitySummaryExperiencePoints(int points) {
        try {
            ecProgressManager.addExperiencePoints(getActivity(), points);
        } catch (EcException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    private void updateAccounStatusExperiencePoints(int points) {
        try {
            EcTutorManager.getInstance().updateExperiencePoints(getActivity(), points);
        } catch (EcException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    /**
     * Creates the completion event only when the activity was not already complete at session
     * start; speak passes the averaged points score.
     */
    public void onEventMainThread(CreateCompleteActivityEvent event) {
        EcConstants.ActivityType activityType = event.getActivityType();

        if(!isCurrentActivityAlreadyCompleted) {

            double score = 0.0;
            if (activityType == EcConstants.ActivityType.DIALOG_SPEAK) {
                score = getSpeakScore();
            }
            createCompleteActivityEvent(activityType, score);
        }

    }

    /**
     * Averages the points score over the lines. Stored spoken scores are summed, filtered to
     * current lines under the featured-only setting, and divided by the count of all current
     * lines, not of spoken ones. Example: four lines with spoken scores 80 and 60 give 140 / 4 =
     * 35. A zero total skips the division.
     */
    private double getSpeakScore() {
        double score = 0.0;
        ProgressUtil.computeProgress(getActivity(), ecDialog, courseId);
        EcDialogProgress ecDialogProgress = null;
        try {
            ecDialogProgress = ecProgressManager.loadDialogProgressFromCache(getActivity(), ecDialog);
        } catch (EcException e) {
            e.printStackTrace();
        }
        if (ecDialogProgress != null) {
            List<EcSpokenLine> spokenLines = null;
            List<EcLine> lines = this.getLines();
            int linesSize = lines.size();
            boolean isFeaturedLinesOnly = preferences.getSpeakFeaturedLinesOnly();

            if (ecDialogProgress.getSpeakActivityProgress() != null) {
                spokenLines = ecDialogProgress.getSpeakActivityProgress().getSpokenLines();
                EcSpokenLine spokenLine = null;
                boolean hasLine = false;
                EcLine line = null;

                int spokenLinesSize = spokenLines.size();
                for (int i = 0; i < spokenLinesSize; i++) {
                    spokenLine = spokenLines.get(i);
                    if (ecDialogProgress.getSpeakActivityProgress().getSpokenLines() != null) {
                        hasLine = false;
                        if (isFeaturedLinesOnly) {
                            for (int j = 0; j < linesSize; j++) {
                                line = lines.get(j);
                                if (line.getLineId() == spokenLine.getLineId()) {
                                    hasLine = true;
                                    break;
                                }
                            }
                        }

                        if (hasLine || !isFeaturedLinesOnly) {
                            score += spokenLine.getPointsScore();
                        }
                    }
                }
            }
        }
        if (Double.compare(score, 0.0) != 0) {
            score =  score / this.getLineCount();
        }
        return score;
    }

    /**
     * Largest lead before a line's cue start, in milliseconds, used by
     * getCurrentLinePaddedCueStart.
     */
    private static final int DEFAULT_CUE_BUFFER = 750;

    /**
     * Plays the grade feedback for a rated line in three steps. On the next frame it shows the
     * icon and plays the sound for GOOD, OKAY or anything else. After 1.2 s the accumulated grade
     * background changes. After 1.6 s the grade letter appears, BAD lines get the compare button,
     * and EcVideoSpeakResultPostAnimation is posted to decide what comes next.
     */
    private void startSpeakGradeAnimation(final Long lineId, final String accumulatedLetterGrade, final String state) {
        ecLineGrade.clearAnimation();
        ecSpeakGradeContainer.setVisibility(View.VISIBLE);
        ecAccumulatedLineGrade.setVisibility(View.VISIBLE);
        ecAccumulatedLineGradeBg.setVisibility(View.VISIBLE);
        getView().post(new Runnable() {
            int soundRawId = 0;

            @Override
            public void run() {
                if (state.equalsIgnoreCase("GOOD")) {
                    ecLineGrade.setImageResource(R.drawable.ec_icon_speak_done);
                    soundRawId = R.raw.ec_sound_good;
                } else if (state.equalsIgnoreCase("OKAY")) {
                    ecLineGrade.setImageResource(R.drawable.ec_icon_speak_incomplete);
                    soundRawId = R.raw.ec_sound_ok;
                } else {
                    ecLineGrade.setImageResource(R.drawable.ec_icon_speak_failed);
                    soundRawId = R.raw.ec_sound_bad;
                }

                ecVideoPlayerView.setBackgroundColor(Color.argb(0, 0, 0, 0));

                ecLineGrade.setVisibility(View.VISIBLE);
                ecLineGrade.bringToFront();
                Animation lineGradeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.speak_grade_animation);
                lineGradeAnimation.setAnimationListener(ecLineGradeAnimateListener);
                ecLineGrade.startAnimation(lineGradeAnimation);
                // The shared sound player is reset and loaded from the raw resource each time.
                // prepare is synchronous here, and the descriptor is closed once playback has
                // started.
                AssetFileDescriptor afd = getActivity().getResources().openRawResourceFd(soundRawId);
                soundFxPlayer.reset();
                try {
                    soundFxPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    soundFxPlayer.prepare();
                    soundFxPlayer.start();
                    afd.close();

                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
        ecAccumulatedLineGradeBg.postDelayed(new Runnable() {
            @Override
            public void run() {
                setAccumulatedLineGradBg(accumulatedLetterGrade);
            }
        }, 1200);
        ecAccumulatedLineGrade.postDelayed(new Runnable() {
            @Override
            public void run() {
                ecAccumulatedLineGrade.setText(accumulatedLetterGrade);
                // The letter shown becomes the session grade used by the post-roll bundle.
                speakLetterGrade = accumulatedLetterGrade;
                if (state.equalsIgnoreCase("BAD")) {
                        showCompareButton(true);
                }
                eventBus.post(new EcVideoSpeakResultPostAnimation(lineId, state));
            }
        }, 1600);
    }

    private void setDefaults() {
        handler.removeCallbacksAndMessages(null);
        postRollHandler.removeCallbacksAndMessages(null);
        currentLineIndex = -1;
        mediaPlayerPrepared = false;
        if (activityType == EcConstants.ActivityType.DIALOG_SPEAK) {

            try {
                EcActivityProgress activityProgress = ecProgressManager.getDialogSpeakActivityProgress(getActivity(), ecDialog);
                if (activityProgress != null && activityProgress.getSpokenLines().size() > 0) {

                    List<EcSpokenLine> spokenLines = activityProgress.getSpokenLines();
                    speakDialogScore = SpeakScoreUtil.getDialogSpeakScore(spokenLines, getLines());
                    speakLetterGrade = letterGrade.getLetterGrade(speakDialogScore);
                    ecAccumulatedLineGrade.setText(speakLetterGrade);
                    setAccumulatedLineGradBg(speakLetterGrade);
                    ecAccumulatedLineGrade.setVisibility(View.VISIBLE);
                    ecSpeakGradeContainer.setVisibility(View.VISIBLE);
                }
            } catch (EcException e) {
                e.printStackTrace();
            }

        } else {
            ecAccumulatedLineGrade.setVisibility(View.GONE);
            ecSpeakGradeContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Green for grades starting with A or B+, yellow for any other B or a C, red otherwise. B+
     * must be tested before B. Examples: B+ green, B- yellow, D red.
     */
    private void setAccumulatedLineGradBg(String speakLetterGrade) {
        if(speakLetterGrade.startsWith("A") || speakLetterGrade.startsWith("B+")) {
            ecAccumulatedLineGradeBg.setImageResource(R.drawable.ec_grade_bg_green);
        } else if(speakLetterGrade.startsWith("B") || speakLetterGrade.startsWith("C")) {
            ecAccumulatedLineGradeBg.setImageResource(R.drawable.ec_grade_bg_yellow);
        }else{
            ecAccumulatedLineGradeBg.setImageResource(R.drawable.ec_grade_bg_red);
        }
    }

    /**
     * Starts the current line a little ahead of its cue start when there is a previous line.
     * The lead is DEFAULT_CUE_BUFFER, or half of the gap to the previous line's end when that
     * gap is not larger than DEFAULT_CUE_BUFFER.
     *
     * @return a little ahead of the line's cue start time
     */
    private int getCurrentLinePaddedCueStart() {
        int currCueStartTime = 0;

        try {
            currCueStartTime = getCurrentLineCueStart();
        } catch (EcException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }

        // Example: the previous line ends at 10000 ms. A cue start of 12000 leaves a 2000 ms gap,
        // more than 750, so playback starts at 11250. A cue start of 10400 leaves 400, so it
        // starts 200 ms early at 10200. A 300 ms overlap moves the start 150 ms later. The first
        // line starts at its cue start.
        int dynamicCueStart = currCueStartTime;
        int diff = currCueStartTime - getPrevLineEnd();
        if (getPrevLineEnd() > 0) {
            // Modify the start buffer time to prevent dialog lines from running together.
            if (diff > DEFAULT_CUE_BUFFER) {
                dynamicCueStart = currCueStartTime - DEFAULT_CUE_BUFFER;
            } else {
                dynamicCueStart = (int) (currCueStartTime - (diff * .5));
            }
        }

        // Fall back to the unpadded start when the padding would go below zero.
        if (dynamicCueStart < 0) {
            dynamicCueStart = currCueStartTime;
        }

        return dynamicCueStart;
    }

    /**
     * @return the prev line's cue end or 0 if not found.
     */
    private int getPrevLineEnd() {
        // Returns 0 for the first line or an empty list, which getCurrentLinePaddedCueStart reads
        // as no previous line. The previous line is found through indexOf of the current line, so
        // the current index must be in range.
        int prevLineEnd = 0;
        if (getCurrentLineIndex() > 0 && getLines().size() != 0) {
            EcLine prevLine = getLines().get(getLines().indexOf(getLines().get(getCurrentLineIndex())) - 1);
            prevLineEnd = prevLine.getCueEnd();
        }
        return prevLineEnd;
    }

    /**
     * @return the appropriate list of EcLines given the current activity type
     */
    private List<EcLine> getLines() {
        // Line list for the mode, built anew on each call. Learn uses the dynamic selection or the
        // featured lines, preferring the course's lines when it has any. Speak uses the dynamic
        // lines, the featured lines under the featured-only setting, or all lines. Watch uses all
        // lines. An unknown type logs a warning and gives an empty list, never null; a null
        // activityType throws.
        List<EcLine> lines = null;
        switch (activityType) {
            case DIALOG_LEARN: {
                if(isDynamicLearn()){
                    lines = getDynamicFeaturedLines();
                    break;
                }
                if (courseId != -1 && !ecDialog.getCourseFeaturedLines(courseId).isEmpty()) {
                    lines = ecDialog.getCourseFeaturedLines(courseId);
                }
                else {
                    lines = ecDialog.getFeaturedLines();
                }
                break;
            }
            case DIALOG_SPEAK: {
                if(isDynamicSpeak()){
                    lines = getDynamicLines();
                    break;
                }
                if(preferences.getSpeakFeaturedLinesOnly()){
                    if(courseId != -1 && !ecDialog.getCourseFeaturedLines(courseId).isEmpty()){
                        lines = ecDialog.getCourseFeaturedLines(courseId);
                    } else {
                        lines = ecDialog.getFeaturedLines();
                    }
                }
                else {
                    lines = ecDialog.getLines();
                }
                break;
            }
            case DIALOG_WATCH: {
                lines = ecDialog.getLines();
                break;
            }
            default: {
                Log.w(EcVideoPlayerFragment.class.getSimpleName(), "Unrecognized activity type: " + activityType);
            }
        }

        if(lines == null){
            Log.w(EcVideoPlayerFragment.class.getSimpleName(), "lines is null value changing to empty list.");
            lines = Collections.emptyList();
        }

        return lines;
    }

    /**
     * Pauses, seeks only when the position differs and seeking both ways is allowed, then starts.
     * If a seek was issued, startVideo waits for onSeekComplete.
     */
    private void playVideoStartOnPosition(int msPosition) {
        pauseVideo();
        if (ecVideoPlayerView.getCurrentPosition() != msPosition && ecVideoPlayerView.canSeekBackward() && ecVideoPlayerView.canSeekForward()) {
            playerSeekTo(msPosition);
        }
        startVideo();
    }

    /**
     * Posts the video-end event whenever playNextLine returns false, which includes starting the
     * last line. Out-of-range index errors are printed and swallowed.
     */
    private void playNextLineAndPostNextLineEventOrPostVideoEndEvent(){
        try{
            if(!playNextLine()) {
                 eventBus.post(new EcVideoEndEvent());
            }
        }catch (ArrayIndexOutOfBoundsException ex){
            ex.printStackTrace();
        }
    }

    private void setNextLine(int position){
        this.currentLineIndex = position-1;
    }

    private boolean playNextLine(){
        boolean hasPlayed = true;
        if (mediaPlayerPrepared) {
            try {
                incrementCurrentLineIndex();
                if(!hasNextLine()) {
                    hasPlayed = false;
                }

                eventBus.post(new EcVideoPlayNextLineEvent(getCurrentLine(), getCurrentLineIndex()));
                eventBus.post(new EcWordDetailHideEvent());
                notYetNotifiedForCueStart = true;

                playVideoStartOnPosition(getCurrentLinePaddedCueStart());
                showOrHideWordHintForTablet(true);
            } catch (EcException e) {
                e.printStackTrace();
                hasPlayed = false;
            }
        } else {
            // Configure the app to call playNextLine when the current media is prepared.
            callPlayNextLineOnPrepared = true;
        }
        return hasPlayed;
    }

    /**
     *
     * @return the cue start of the current line
     */
    private int getCurrentLineCueStart() throws EcException {
        // Throws an ASSERT EcException when there is no current line.
        EcLine line = getCurrentLine();
        if (line == null) {
            throw new EcException(EcException.Code.ASSERT, "Retrieved a null line for getCurrentLine()");
        }

        return line.getCueStart();
    }

    private void incrementCurrentLineIndex() {
        this.currentLineIndex += 1;
    }

    /**
     * True when a line after the current one exists. Example: three lines with index 1 gives 2 <
     * 3, true; index 2 gives false. With no lines it is false even at -1.
     */
    private boolean hasNextLine() {
        return (currentLineIndex + 1) < getLineCount();
    }

    private int getLineCount() {
        return getLines().size();
    }

    /**
     * Points the player at the path the asset cache returns for this dialog's video, records the
     * load start and marks the player unprepared, so playback waits for onPrepared. ecDialog must
     * already be set, because the cache id is derived from it.
     */
    void setVideoUri(String videoUri) {
        this.videoUri = videoUri;
        String videoCachePath = AssetManager.getInstance().getOrCreateCache(AssetManager.createCacheIdForVideo(ecDialog), videoUri);

        if (Build.VERSION.SDK_INT < 17) {
            videoCachePath = videoCachePath.replace("file://", ""); // Strip the scheme on API levels below 17.
        }

        // A cache path that differs from the remote address, ignoring case, means a cached file
        // will be played; onError relies on this to choose its recovery.
        videoFromCache = !videoCachePath.equalsIgnoreCase(videoUri);
        ecVideoPlayerView.setVideoURI(Uri.parse(videoCachePath));
        EcNewRelicManager.getInstance().recordVideoLoadStart();
        mediaPlayerPrepared = false;
    }

    public String getVideoUri() {
        return this.videoUri;
    }

    /**
     * Starts or resumes video playback.
     */
    public void playVideo() {
        startVideo();
    }

    /**
     * Stops the load timeout and the record pulse, closes the load error dialog, resets the state
     * to STOP, and tells a running reload not to apply its result.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelTimeOutTimer();
        cancelPulsateAnimator();
        dismissVideoErrorMessage();
        videoState = EcVideoPlayerFragment.VIDEO_STATE.STOP;

        if(retryloadDialogTask != null){
            retryloadDialogTask.setCanceled(true);
        }
    }

    /**
     * Runs once the views are injected. The handlers are created here on the main thread, so the
     * watcher, the timer tick and the speak hints all run there. A recorder setup failure is
     * reported and leaves audioRecorder null, which onResume turns into a finish event. The load
     * timeout starts now.
     */
    @AfterViews
    public void initialize() {
        handler = new Handler();
        speakHandler = new Handler();
        timerHandler = new Handler();
        preferences=new Preferences(getActivity());
        permissionUtils = PermissionUtils.getInstance();
        ecSessionManager = EcSessionManager.getInstance();
        ecVideoPlayerView.setOnPreparedListener(this);
        ecVideoPlayerView.setOnCompletionListener(this);
        ecVideoPlayerView.setOnErrorListener(this);
        dynamicLearnEnabled = EcAccountManager.getInstance().isDynamicSelectionEnabled(getActivity());

        try {
            initializeRecorder();
        } catch (EcException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }


        soundFxPlayer = new MediaPlayer();
        letterGrade = new LetterGrade();
        letterGrade.init(getActivity());
        postRollHandler = new Handler();
        // The intent must carry extras; a missing next-dialog id reads as 0.
        ecNextDialogId = getActivity().getIntent().getExtras().getLong("ecNextDialogId");
        dynamicWords = getDynamicWords();
        dynamicLines = getDynamicLines();
        setRecordButtonListener();
        setStopRecordButtonListener();
        runVideoLoadTimeOutTimer();

        // The newer line-feedback design hides the accumulated grade box.
        if(isNewLineFeedbackEnabled()) {
            ecAccumulatedLineGradeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches to the stop-record image: pressing down stops the recording. Returning true
     * consumes every touch, so the view's own click handling does not run for touches.
     */
    private void setRecordButtonListener() {
        this.ecVideoPlayerStopRecordButtonImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    stopRecordButtonClicked();
                }
                return true;
            }
        });
    }

    /**
     * Attaches to the record image and makes it work as push-to-talk as well as tap-to-toggle.
     * Pressing starts recording. On release the record button hides; if the hold lasted long
     * enough the recording stops, otherwise the stop label asks for a tap. Example: a 2000 ms line
     * needs a 1500 ms hold. Hold time is measured only while recordStartTime is non-zero.
     */
    private void setStopRecordButtonListener() {
        this.ecVideoPlayerRecordButtonImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ecVideoPlayerStopRecordButtonLabel.setText(release_to_stop_recording);
                    recordButtonClicked();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    UITools.setVisibility(ecVideoPlayerRecordButton, false);
                    if (recordStartTime != 0) {
                        int holdTime = (int) (System.currentTimeMillis() - recordStartTime);
                        if (isRecordHoldThresholdReached(holdTime, getCurrentLineLength())) {
                            stopRecordButtonClicked();
                            ecVideoPlayerStopRecordButtonLabel.setText(release_to_stop_recording);
                        } else {
                            ecVideoPlayerStopRecordButtonLabel.setText(stop_recording);
                        }
                    }
                }
                return true;
            }
        });
    }

    /**
     * The threshold is 75% of the line length, clamped to 1000–2000 ms. Examples: an 800 ms line
     * gives 600, raised to 1000; a 4000 ms line gives 3000, capped at 2000.
     */
    private boolean isRecordHoldThresholdReached(int holdTime, int currentLineLength) {
        int max = 2000;
        int percentLen = (int) (currentLineLength * .75);
        percentLen = Math.max(1000, percentLen);
        percentLen = Math.min(max, percentLen);
        return holdTime >= percentLen;

    }

    /**
     * Builds the recorder with the recognizer address, account id, site language and region
     * setting. Without login the account id stays 0. With login an active login is required, or an
     * UNHANDLED EcException is thrown. The account id is narrowed to int.
     */
    private void initializeRecorder() throws EcException {
        long accountId = 0;
        Context context = getActivity();
        if(!Config.getDisableLogin(context)) {
            EcLogin ecLogin = EcAccountManager.getInstance().getActiveLogin(getActivity());
            if (getActivity() == null || ecLogin == null) {
                throw new EcException(EcException.Code.UNHANDLED, "Null Pointer on ecLogin.");
            } else {
                accountId = ecLogin.getAccountId();
            }
        }
        audioRecorder = new EcAudioRecorder(context, Config.getRecognizerUrl(context), (int)accountId,
                preferences.getSiteLanguage(), Config.isRegionCDNChina(context),  getHttpClientListener(context));
    }

    /**
     * Counts recognizer requests, successes, HTTP errors with their status code, and exceptions
     * under the configured metrics category.
     */
    private HttpClientListener getHttpClientListener(Context context) {
        final String categoryName = Config.getNewRelicRecognizerCategory(context);

        return new HttpClientListener() {
            @Override
            public void onRequest() {
                EcNewRelicManager.getInstance().recordRecognizerRequestCount(categoryName);
            }

            @Override
            public void onSuccess() {
                EcNewRelicManager.getInstance().recordRecognizerSuccessCount(categoryName);
            }

            @Override
            public void onError(int statusCode) {
                EcNewRelicManager.getInstance().recordRecognizerExceptionCount(categoryName, statusCode);
            }

            @Override
            public void onException(Exception ex) {
                EcNewRelicManager.getInstance().recordRecognizerExceptionCount(categoryName);
            }
        };
    }

    /**
     * True once the position is less than 100 ms before the next line's cue start; false when
     * there is no next line.
     */
    private boolean isAlmostAtNextLine() {
        EcLine ecLine = getNextLine();
        if (ecLine == null) {
            return false;
        }
        return ecLine.getCueStart() - 100 < ecVideoPlayerView.getCurrentPosition();
    }

    /**
     * Next line for the three dialog modes. It is null for a null or other activity type, or when
     * the index runs past the list.
     */
    private EcLine getNextLine() {
        EcLine line = null;
        if (activityType == null) {
            line = null;
        } else {
            try {
                switch (activityType) {
                    case DIALOG_LEARN: {
                        line = getLines().get(getCurrentLineIndex() + 1);
                        break;
                    }
                    case DIALOG_SPEAK: {
                            line = getLines().get(getCurrentLineIndex() + 1);
                        break;
                    }
                    case DIALOG_WATCH: {
                        line = getLines().get(getCurrentLineIndex() + 1);
                        break;
                    }
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                line = null;
            } catch (IndexOutOfBoundsException e) {
                line = null;
            }
        }
        return line;
    }

    /**
     * Speak line-end events also say whether a recording for the line already exists. A missing
     * current line is reported instead of posting.
     */
    private void sendVideoLineEndEvent() {
        try {
            EcLine ecLine = getCurrentLine();
            if (activityType == EcConstants.ActivityType.DIALOG_SPEAK) {
                eventBus.post(new EcVideoLineEndEvent(ecLine, getCurrentLineIndex(), hasAudio()));
            }else{
                eventBus.post(new EcVideoLineEndEvent(ecLine, getCurrentLineIndex()));
            }
        } catch (EcException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    private boolean isLastLine() {
        boolean retIsLastLine = false;
        try {
            EcLine lastLine = getLines().get(getLineCount() - 1);
            if (lastLine == getCurrentLine()) {
                retIsLastLine = true;
            } else {
                retIsLastLine = false;
            }
        } catch (EcException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        return retIsLastLine;
    }

    private int getCurrentLineIndex() {
        return currentLineIndex;
    }

    /**
     * Cue end of the current line, or 0 when there is none.
     */
    private int getCurrentLineCueEnd() {
        int cueLineEnd = 0;
        try {
            cueLineEnd = getCurrentLine().getCueEnd();
        } catch (EcException e) {
            e.printStackTrace();
        }
        return cueLineEnd;
    }

    public boolean isVideoOnStop() {
        return videoState == VIDEO_STATE.STOP;
    }

    public boolean isVideoOnPause() {
        return videoState == VIDEO_STATE.PAUSED;
    }

    public boolean isVideoOnPlay() {
        return videoState == VIDEO_STATE.PLAYING;
    }

    /**
     * Starts or resumes playback, unless a seek is in flight or the keyboard is up, in which case
     * it only marks a deferred start. Starting hides the overlay buttons, stops the load timeout
     * and closes the load error dialog. The timer tick and the position watcher are posted in both
     * cases.
     */
    private void startVideo() {
        if (!onSeek && !isTypingMode) {
            try {
                eventBus.post(new EcVideoStartedEvent(ecVideoPlayerView.getCurrentPosition(), getCurrentLine(), getCurrentLineIndex()));
                callStartVideoOnSeekComplete = false;
                if (!ecVideoPlayerView.isPlaying()) {
                    ecVideoPlayerView.start();
                }
                videoState = VIDEO_STATE.PLAYING;
                hideOverlayedButtons();
                cancelTimeOutTimer();
                dismissVideoErrorMessage();
            } catch (EcException e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
        } else {
            // Start is deferred until the seek completes or typing mode ends.
            callStartVideoOnSeekComplete = true;
        }
        timerHandler.postDelayed(timerTic, 250);
        handler.postDelayed(videoPositionWatcher, 250);
    }

    /**
     * Hides every overlay control. The start-video container may not be injected yet, so it is
     * checked first.
     */
    private void hideOverlayedButtons() {
        showPlayButton(false);
        showStartRecordButton(false);
        showStopRecordButton(false);
        showCompareButton(false);
        showComparePlayingProgress(false);
        showLearnNextButton(false);
        showLearnSlowSpeakButton(false);
        if (ecVideoPlayerStartVideoContainer != null) {
            showStartVideoButton(false);
        }
    }

    /**
     * Pauses only from PLAYING and only when the view allows it; otherwise the call changes
     * nothing, including the state.
     */
    private void pauseVideo() {
        if (isVideoOnPlay() && ecVideoPlayerView.canPause()) {
            try {
                eventBus.post(new EcVideoPausedEvent(ecVideoPlayerView.getCurrentPosition(), getCurrentLine()));
                ecVideoPlayerView.pause();
                videoState = VIDEO_STATE.PAUSED;
            } catch (EcException e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
        }
    }

    /**
     * Synchronized lookup of the current line in getLines(). A null or unexpected activity type,
     * or an index out of range including -1, raises an ASSERT EcException.
     */
    private synchronized EcLine getCurrentLine() throws EcException {
        if (activityType == null) {
            throw new EcException(EcException.Code.ASSERT, "Activity type is null");
        }
        try {
            EcLine line;
            switch (activityType) {
                case DIALOG_LEARN:
                    line = getLines().get(getCurrentLineIndex());
                    break;
                case DIALOG_SPEAK:
                    line = getLines().get(getCurrentLineIndex());
                    break;
                case DIALOG_WATCH:
                    line = getLines().get(getCurrentLineIndex());
                    break;
                default:
                    throw new EcException(EcException.Code.ASSERT, "Invalid activity type: " + activityType);
            }
            return line;
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new EcException(EcException.Code.ASSERT, "Invalid current line index.", e);
        } catch (IndexOutOfBoundsException e) {
            throw new EcException(EcException.Code.ASSERT, "Invalid current line index.", e);
        }
    }

    /**
     * Keeps the state bundle for the later UI update and marks the creation pass. A fresh start
     * re-arms the start-count metric.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        if (savedInstanceState == null) {
            EcNewRelicManager.sendStartVideoCountEvent = true;
        }
        isFromCreate = true;
    }

    /**
     * A recorder that failed to initialise makes the fragment ask to finish with an error message.
     * The spinner shows unless the start button is up, and the stopwatch resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (audioRecorder == null) {
            eventBus.post(new EcVideoPlayerFragmentFinishEvent(getString(R.string.whoops_there_was_a_problem)));
        }
        if (!UITools.isVisible(ecVideoPlayerStartVideo)) {
            showVideoSpinner(true);
        }
        timeOnTaskStopWatch.start();
    }

    /**
     * When the fragment is hidden with a dialog loaded, deferred plays are dropped, the video
     * pauses, and its position is remembered for the ready-complete handler. The load timeout is
     * canceled either way.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (ecDialog != null) {
                callPlayNextLineOnPrepared = false;
                callPlayNextLineOnPrepared = false;
                callStartVideoOnSeekComplete = false;
                pauseVideo();
                lastVideoPosition = ecVideoPlayerView.getCurrentPosition();
            }
            cancelTimeOutTimer();
        }
    }

    private boolean isPostRollVisible() {
        return getFragmentManager().findFragmentByTag("post_roll") != null;
    }

    /**
     * Stops any recording, passing true where the stop button passes false.
     */
    private void cancelRecording() {
        if (audioRecorder != null) {
            audioRecorder.stopRecording(true);
        }
    }

    /**
     * Leaves a consistent state when the screen goes away. Deferred plays are dropped, the video
     * pauses with its position saved, recording playback and recording stop, the timeout is
     * canceled, the stopwatch pauses, the error dialog closes and pending speak hints are removed.
     * Ending the creation pass here means later UI updates do not restore saved state.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (ecDialog != null) {
            callPlayNextLineOnPrepared = false;
            callPlayNextLineOnPrepared = false;
            callStartVideoOnSeekComplete = false;
            pauseVideo();
            lastVideoPosition = ecVideoPlayerView.getCurrentPosition();
        }
        stopPlayingRecordedAudio();
        cancelRecording();
        cancelTimeOutTimer();
        isFromCreate = false;
        timeOnTaskStopWatch.pause();
        hideSpeakErrorMessage();
        speakHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Stops both recording players and clears the compare progress and its dialog.
     */
    @UiThread
    public void stopPlayingRecordedAudio() {
        if (rawAudioPlayer != null) {
            rawAudioPlayer.stop();
        }
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        showComparePlayingProgress(false);
        closeProgressDialog();
    }

    @Override
    public void onDestroyView() {
        cancelTimeOutTimer();
        super.onDestroyView();
    }

    /**
     * The keys written here match the literals read back in the UI update handler; the start-video
     * button visibility is saved as well.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("videoUri", videoUri);
        outState.putInt("videoCurrentPosition", ecVideoPlayerView.getCurrentPosition());
        outState.putSerializable("videoState", videoState);
        outState.putInt("currentLineIndex", currentLineIndex);
        outState.putSerializable("activityType", activityType);
        outState.putBoolean("videoPlayerStartButton", ecVideoPlayerStartVideoContainer.isShown());
        outState.putBoolean("isWordDetailShowing", isWordDetailShowing);
    }

    @Click(resName = "ecVideoPlayerContainer")
    public void videoContainerClicked() {
        videoClicked();
    }

    /**
     * Taps toggle playback once the player is prepared. Playing pauses and shows the play button;
     * paused resumes only while the play button is visible; stopped starts. Otherwise, in learn
     * with the keyboard up, the tap closes the keyboard.
     */
    @Click(resName = "ecVideoPlayerView")
    public void videoClicked() {
        if (mediaPlayerPrepared) {
            if (isVideoOnPlay()) {
                pauseVideo();
                showPlayButton(true);
            } else if (isVideoOnPause() && ecVideoPlayerPlayButton.getVisibility() == View.VISIBLE) {
                startVideo();
            } else if (isVideoOnStop()) {
                playVideo();
            } else {
                if (activityType == EcConstants.ActivityType.DIALOG_LEARN && isTypingMode) {
                    eventBus.post(new EcKeyboardDismissEvent());
                }
            }
        }
    }

    private void showPlayButton(boolean show) {
        UITools.setVisibility(ecVideoPlayerPlayButton, show);
    }

    private void showLearnSlowSpeakButton(boolean show) {
        UITools.setVisibility(ecVideoPlayerSlowSpeak, show);
    }

    private void showLearnNextButton(boolean show) {
        ecVideoPlayerPlayNext.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * In learn while paused, the play button checks there is a current line and closes the
     * keyboard. At a line end it plays the next line, or shows the post-roll after the last one;
     * mid-line it simply resumes. In every other case it resumes unless the current line ends
     * after the video's duration.
     */
    @Click(resName = "ecVideoPlayerPlayButton")
    public void videoPlayButtonClicked() {
        if (activityType == EcConstants.ActivityType.DIALOG_LEARN && isVideoOnPause()) {

            // getLines never returns null; the check that matters is an index at or beyond the
            // line count.
            if (getLines() == null || getLines().isEmpty() || getLineCount() <= getCurrentLineIndex()) {
                toastMessage(whoopsThereWas_aProblem);

            } else {
                if (isTypingMode) {
                    eventBus.post(new EcKeyboardDismissEvent());
                }
                eventBus.post(new EcKeyboardHideEvent());
                if (isCurrentPositionOnLineEnd() && hasNextLine()) {
                    if (dynamicLearnEnabled) {
                        if (activityType == EcConstants.ActivityType.DIALOG_LEARN) {
                            moveToLineWithIncorrectAnswer(false, true);
                        } else {
                            playNextLineAndPostNextLineEventOrPostVideoEndEvent();
                        }
                    } else {
                        playNextLineAndPostNextLineEventOrPostVideoEndEvent();
                    }
                } else if (isCurrentPositionOnLineEnd() && !hasNextLine()) {
                    eventBus.post(new EcVideoPostRollTriggerEvent(false));
                } else {
                    startVideo();
                }
            }
        } else {
            try {
                if (!isVideoDurationIncorrect()) {
                    startVideo();
                } else {
                    // Hide the play button when the video duration is incorrect.
                    showPlayButton(false);
                }
            } catch (EcException e) {
                e.printStackTrace();
                toastMessage(whoopsThereWas_aProblem);
            }
        }
    }

    /**
     * At or past the line end when the position has reached the cue end or, on the last line, is
     * within 250 ms of it either way. An index beyond the list is clamped to the last line and
     * treated as at the end. Example: a last line ending at 8000 ms counts as ended at 7800 ms.
     */
    private boolean isCurrentPositionOnLineEnd() {
        if (getCurrentLineIndex() >= getLineCount()) {
            currentLineIndex = getLineCount() - 1;
            return true;
        } else {
            boolean currentPositionAfterLineEnd = getCurrentLineCueEnd() <= ecVideoPlayerView.getCurrentPosition();
            boolean noNextLineAndWeAreTooCloseToBeTheLastOne = !hasNextLine() && Math.abs(ecVideoPlayerView.getCurrentPosition() - getCurrentLineCueEnd()) < 250;
            boolean equals = currentPositionAfterLineEnd || noNextLineAndWeAreTooCloseToBeTheLastOne;
            return equals;
        }
    }

    /**
     * The 80% point of the current line, or on the last line within 250 ms of that point. Example:
     * a cue from 2000 to 7000 gives 6000, so 6000 ms or later counts.
     */
    private boolean isCurrentPositionOnAlmostLineEnd() {
        int cueStart = 0;
        try {
            cueStart = getCurrentLineCueStart();
        } catch (EcException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }

        int currentPosition = ecVideoPlayerView.getCurrentPosition();
        int lineDuration80Percent = (int) ((getCurrentLineCueEnd() - cueStart) * 0.8 + cueStart);

        return lineDuration80Percent <= currentPosition || (!hasNextLine() && Math.abs(currentPosition - lineDuration80Percent) < 250);
    }

    /**
     * Replays the current line from its padded cue start.
     */
    @Click(resName = "ecVideoPlayerPlayAgainButton")
    public void playAgainButtonClicked() {
        setNextLine(getCurrentLineIndex());
        playNextLine();
    }

    @Click(resName = "ecVideoPlayerDoneButton")
    public void doneButtonClicked() {
    }

    /**
     * Offline: dims the record button and shows the no-connection hint. Online: hides the tablet
     * word hint, then asks for microphone permission or starts recording.
     */
    @Click(resName = "ecVideoPlayerRecordButtonImage")
    public void recordButtonClicked() {
        if (!NetworkHelper.verifyConnection(getActivity())) {
            disableRecordButton();
            showNoConnectionHint();
        } else {
            showOrHideWordHintForTablet(false);
            if (!permissionUtils.hasSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO)) {
                permissionUtils.requestMicrophonePermission(this);
            } else {
                startRecording();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {

        final Context context = getActivity();

        // Only request code 182 is handled. If the microphone is still denied, the denied message
        // is shown. A grant does not start recording; the user presses again.
        if (context != null) {
            switch (requestCode) {
                case 182: { // If request is cancelled, the result arrays are empty.
                    if (grantResults.length > 0 && (grantResults[0] != PackageManager.PERMISSION_GRANTED) && !permissionUtils.hasSelfPermission(context, Manifest.permission.RECORD_AUDIO)) {
                        permissionUtils.showDeniedMessage(this, getView(), Manifest.permission.RECORD_AUDIO);
                    }
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Starts recording the current line into the temporary file, with a timeout of four times the
     * line length. On success the controls switch to the stop state, the grade area shows, and the
     * start time is saved for the hold check. A false return or an exception goes to the error
     * path. The start is reported to analytics either way.
     */
    private void startRecording() {
        try {
            if (audioRecorder.start(getAudioFile(true), ecDialog.getDialogId().intValue(), getCurrentLine(), System.currentTimeMillis(), preferences.getSiteLanguage(), getCurrentLineRecordTimeOut())) {
                eventBus.post(new EcRecordStartButtonClickedEvent());
                hideOverlayedButtons();
                showStartRecordButton(false);
                showStopRecordButton(true);
                UITools.show(ecSpeakGradeContainer);
                UITools.show(ecAccumulatedLineGrade);
                EcGaManager.getInstance().startSpeedGaTrackingEvent("timeToGetSpeechFeedBack", "RecognitionRequest", EcGaEventsUtil.getGaRecordLineEvent(getActivity(), ecDialog.getDialogId(), getCurrentLine().getLineId(), "RecordLine"));
                recordStartTime = System.currentTimeMillis();
            } else {
                audioRecorderErrorHandling(defaultRecognizerError);
            }
        } catch (EcException | IllegalStateException e) {
            audioRecorderErrorHandling(defaultRecognizerError);
        }
        sendGaEventRecorder("recordStart");
    }

    /**
     * Leaves recording mode after a failure: listeners hear a stop, the error dialog opens, the
     * controls return to ready, and the recorder is canceled.
     */
    private void audioRecorderErrorHandling(String errorMessage) {
        eventBus.post(new EcRecordStopButtonClickedEvent());
        showSpeakErrorMessage(errorMessage);
        showStartRecordButton(true);
        showStopRecordButton(false);
        cancelRecording();
    }

    /**
     * Replaces any hint with the no-connection text and fades it in over 500 ms after a 500 ms
     * delay.
     */
    private void showNoConnectionHint() {
        clearhint();
        ecVideoPlayerRecordButtonLabel.setText(speak_no_connection);
        UITools.setVisibility(ecVideoPlayerRecordButtonLabel, true);
        fade_in.setDuration(500);
        fade_in.setStartOffset(500);
        ecVideoPlayerRecordButtonLabel.startAnimation(fade_in);
    }

    @Override
    @UiThread
    public void toastMessage(String message) {
        Toast t = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
        Rect bounds = new Rect();
        // Offset the toast horizontally so the text sits roughly in the middle of the view.
        ecAccumulatedLineGrade.getPaint().getTextBounds(message, 0, message.length(), bounds);
        // Example: a 1000 px wide view with text measured at 400 px gives 500 - 140 = 360 px from
        // the left.
        final int centerWidth = (int) ((getView().getWidth() / 2) - (Math.abs(bounds.width() * 0.7) / 2));
        t.setGravity(Gravity.BOTTOM | Gravity.LEFT, centerWidth, 0);
        t.show();
    }

    /**
     * Four times the line length, capped at 30 seconds. Examples: 3000 ms gives 12000; 9000 ms
     * gives 36000, capped to 30000. No current line gives 0.
     */
    private int getCurrentLineRecordTimeOut() {
        int totMsec = getCurrentLineLength() * 4;
        if (totMsec > 30000) {
            totMsec = 30000;
        }
        return totMsec;
    }

    /**
     * Cue end minus cue start of the current line, or 0 when there is no line.
     */
    private int getCurrentLineLength() {
        int lineLength = 0;
        try {
            EcLine line = getCurrentLine();
            lineLength = line.getCueEnd() - line.getCueStart();
        } catch (EcException e) {
            e.printStackTrace();
        }
        return lineLength;
    }

    @Click(resName = "ecVideoPlayerStopRecordButtonImage")
    public void stopRecordButtonClicked() {
        // Acts only while recording. It stops the pulse, clears the start time and stops the
        // recorder, then keeps the stop control up during processing. The older design shows a
        // modal processing dialog; the newer one posts an event for its own indicator. The stop is
        // reported to analytics in every case.
        showOrHideWordHintForTablet(false);
        if (audioRecorder.isRecording()) {
            cancelPulsateAnimator();
            recordStartTime = 0;
            audioRecorder.stopRecording(false);
            EcNewRelicManager.getInstance().startRecord(getActivity(), EcNewRelicManager.EcNewRelicMetric.RECORDING);
            eventBus.post(new EcRecordStopButtonClickedEvent());
            showStopRecordButton(true);

            if (!isNewLineFeedbackEnabled()) {
                progressDialog = ProgressDialog.show(getActivity(), null, getActivity().getResources().getString(R.string.processing_audio), true, false);
                positionProgressDialogInVideoPlayerCenter(progressDialog);
            } else {
                eventBus.post(new SpeakLineFeedBackProgressDialogEvent(true));
            }
        }
        sendGaEventRecorder("recordStop");
    }

    /**
     * Landscape uses fixed x and y offsets from the top left; portrait places the dialog half the
     * fragment height down from the top.
     */
    private void positionProgressDialogInVideoPlayerCenter(ProgressDialog progressDialog) {
        Window window = progressDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if (!Config.isOrientationPortrait(getActivity())) {
            window.setGravity(Gravity.TOP | Gravity.LEFT);
            params.x = ec_speak_progress_dialog_x;
            params.y = ec_speak_progress_dialog_y;
        } else {
            window.setGravity(Gravity.TOP);
            params.y = ec_video_player_fragment_height / 2;
        }
        window.setAttributes(params);
    }

    @Click(resName = "ecVideoPlayerCompareButtonImage")
    public void compareButtonClicked() {
        if (audioRecordingUtil.isRecordingCached(getActivity(), currentSpokenLine)) {
            playCachedAudio(getActivity(), false, 0, -1);
        } else {
            cacheRecording();
        }
    }

    /**
     * Plays the whole recording, or the slice between startTime and endTime, where -1 means the
     * end. RAW files use the RAW player, others the MP3 player. preLoaded means the download
     * already opened the progress dialog, so it is closed here when playback could not start. A
     * read error shows a toast.
     */
    public void playCachedAudio(final Context context, final boolean preLoaded, final int startTime, final int endTime) {
        try {
            final String lineId = String.valueOf(getCurrentLine().getLineId());
            File file = audioRecordingUtil.getCachedFile(context, currentSpokenLine, lineId);
            if (file.exists()) {
                if (audioRecordingUtil.isRaw(file)) {
                    playRawAudio(file, startTime, endTime);
                } else {
                    playMp3Audio(file, startTime, endTime, preLoaded);
                }

                EcGaManager.getInstance().sendGaEvent("Player", "CompareSpeech", EcGaEventsUtil.getGaCompareSpeechEvent("Speak"), EcGaEventsUtil.getGaEventTimeStamp());

                return;
            }

        } catch (IOException ex) {
            ex.printStackTrace();
            Toast.makeText(context, R.string.cannot_play_audio, Toast.LENGTH_LONG).show();
            showComparePlayingProgress(false);
            closeProgressDialog();
        } catch (EcException e) {
            e.printStackTrace();
        }
        if (preLoaded) {
            showComparePlayingProgress(false);
            closeProgressDialog();
        }
    }

    /**
     * Downloads the current line's recording on the thread pool; the task plays it when done.
     */
    public void cacheRecording() {
        try {
            String lineId = String.valueOf(getCurrentLine().getLineId());
            new LoadAudioRecordingAsyncTask(lineId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (EcException e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the kept recording file of the current line exists; errors give false.
     */
    public boolean hasAudio() {
        boolean foundAudio = false;
        try {
            foundAudio = getAudioFile(false).exists();

        } catch (EcException e) {
            e.printStackTrace();
        }
        return foundAudio;
    }
    private void cancelPulsateAnimator() {
        if (pulsateAnimator != null) {
            pulsateAnimator.cancel();
        }
    }

    /**
     * Shows or hides the record control and rebuilds its hint. Offline it is dimmed with the
     * no-connection hint, unless the icon is already up. Online the label reads tap and speak with
     * no progress, speak the line once any line was spoken, and try again for a current line
     * without a good recording; a good recording gets no hint. The skip button shows only when the
     * current line has a record.
     */
    @UiThread
    protected void showStartRecordButton(final boolean show) {
        boolean isConnected = NetworkHelper.verifyConnection(getActivity());
        ecVideoPlayerRecordButtonLabel.clearAnimation();
        ecVideoPlayerRecordButton.clearAnimation();
        UITools.setVisibility(ecVideoPlayerRecordButton, show);
        UITools.setVisibility(ecVideoPlayerRecordButtonImage, show);
        UITools.setVisibility(ecVideoPlayerRecordButtonLabel, false);
        ecVideoPlayerRecordButtonImage.clearAnimation();
        ecVideoPlayerRecordButtonImage.clearColorFilter();

        if (show) {
            boolean showSpeakButtonHint = true;
            boolean showSpeakSkipButton = false;
            if (!isConnected) {
                if (!UITools.isVisible(ecVideoPlayerNoConnectionImage)) {
                    disableRecordButton();
                    showNoConnectionHint();
                }
            } else {
                UITools.softHide(ecVideoPlayerNoConnectionImage);
                String speakLblTxt = getString(R.string.tap_and_speak_the_line);
                try {
                    EcActivityProgress activityProgress = ecProgressManager.getDialogSpeakActivityProgress(getActivity(), ecDialog);
                    if (activityProgress != null) {
                        if (activityProgress.getSpokenLines().size() > 0) {
                            speakLblTxt = getString(R.string.speak_the_line);
                        }
                        List<EcSpokenLine> spokenLines = activityProgress.getSpokenLines();
                        for (int i = 0, size = spokenLines.size(); i < size; i++) {
                            EcSpokenLine spokenLine = spokenLines.get(i);
                            if (spokenLine.getLineId() == getCurrentLine().getLineId().longValue()) {
                                showSpeakSkipButton = true;
                                // If there is a good recording just play
                                if (hasGoodRecording(spokenLine)) {
                                    showSpeakButtonHint = false;
                                } else {
                                    speakLblTxt = getString(R.string.try_again);
                                }
                                break;
                            }
                        }
                    }
                } catch (EcException e) {
                    e.printStackTrace();
                }
                ecVideoPlayerRecordButtonLabel.setText(speakLblTxt);
                if (showSpeakButtonHint) {
                    UITools.setVisibility(ecVideoPlayerRecordButtonLabel, true);
                    fade_in.setDuration(500);
                    fade_in.setStartOffset(1000);
                    fade_in.setAnimationListener(speakHintAnimListener);
                    ecVideoPlayerRecordButtonLabel.startAnimation(fade_in);
                }

                if (showSpeakSkipButton) {
                    eventBus.post(new EcShowSpeakSkipLineEvent(true));
                } else {
                    eventBus.post(new EcShowSpeakSkipLineEvent(false));
                }
            }
        } else {
            cancelPulsateAnimator();
        }
    }

    // Start Video
    @UiThread
    protected void showStartVideoButton(final boolean show) {
        // The container may not be injected yet. In that case the call retries every 50 ms and,
        // meanwhile, looks the view up by id itself.
        if (ecVideoPlayerStartVideoContainer != null) {
            UITools.setVisibility(ecVideoPlayerStartVideoContainer, show);
        } else {
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    showStartVideoButton(show);
                }
            }, 50);
        }
        if (ecVideoPlayerStartVideoContainer == null) {
            setEcVideoPlayerStartVideoContainer();
        }
    }

    /**
     * Finds the container by id and wires its click to onStartVideoClick; does nothing when it is
     * already set or still missing.
     */
    private void setEcVideoPlayerStartVideoContainer() {
        if (ecVideoPlayerStartVideoContainer == null) {
            ecVideoPlayerStartVideoContainer = (FrameLayout) getView().findViewById(R.id.ecVideoPlayerStartVideoContainer);
            if (ecVideoPlayerStartVideoContainer != null) {
                ecVideoPlayerStartVideoContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onStartVideoClick();
                    }
                });
            }
        }
    }

    // Stop record
    @UiThread
    protected void showStopRecordButton(final boolean show) {
        // make sure to cancel the track record timers
        speakHandler.removeCallbacksAndMessages(null);

        // Clearing speakHandler above also cancels a queued record pulse. When shown, the stop
        // hint appears after 1.5 times the line length, so a 2000 ms line waits 3000 ms.
        ecVideoPlayerStopRecordButton.clearAnimation();
        UITools.setVisibility(ecVideoPlayerStopRecordButtonLabel, false);
        ecVideoPlayerStopRecordButtonLabel.clearAnimation();

        UITools.setVisibility(ecVideoPlayerStopRecordButton, show);

        if (show) {
            speakHandler.postDelayed(showStopRecordingHint, getCurrentLineStopRecordingHintTimeOut());
        }
    }

    private long getCurrentLineStopRecordingHintTimeOut() {
        return (long)(getCurrentLineLength() * 1.5);
    }

    // Compare button
    @UiThread
    protected void showCompareButton(final boolean show) {
        // The compare label fades in 1 second after the button appears.
        ecVideoPlayerCompareButton.clearAnimation();
        ecVideoPlayerCompareButtonLabel.clearAnimation();
        UITools.setVisibility(ecVideoPlayerCompareButton, show);
        UITools.setVisibility(ecVideoPlayerCompareButtonLabel, false);

        if (show) {
            UITools.setVisibility(ecVideoPlayerCompareButtonLabel, show);
            fade_in.setDuration(500);
            fade_in.setStartOffset(1000);
            ecVideoPlayerCompareButtonLabel.startAnimation(fade_in);
        }
    }

    // Video spinner
    @UiThread
    protected void showVideoSpinner(final boolean show) {
        UITools.setVisibility(ecVideoPlayerLoadingContainer, show);
    }

    // onCompletion Watch mode
    private void forceCompleteWatchMode() {
        // Marks lines beyond the video's end as watched when the cues outlast the video. Lines
        // ending before the duration are kept and the rest are cut. If the last kept line is only
        // STARTED, it joins the cut lines. Only when every kept line has progress are line-end
        // events posted for the cut lines. Example: with a 60000 ms video and a last cue ending at
        // 61000, that line is posted once all earlier lines are watched.
        List<EcLine> ecLines = getLines();
        List<EcLine> tempLines = new ArrayList<EcLine>();
        List<EcLine> linesBeforeVideoCut = new ArrayList<EcLine>();
        boolean incompleteProgress = false;
        ProgressUtil.computeProgress(getActivity(), ecDialog);
        // Determine lines before video duration
        int ecLinesSize = ecLines.size();
        for (int i = 0; i < ecLinesSize; i++) {
            EcLine ecLine = ecLines.get(i);
            if (ecLine.getCueEnd().intValue() < ecVideoPlayerView.getDuration()) {
                linesBeforeVideoCut.add(ecLine);
            } else {
                tempLines.add(ecLine);
            }
        }
        if (!linesBeforeVideoCut.isEmpty()) {
            boolean islastLineStarted = false;
            EcLine lastLineBeforeVideoCut = linesBeforeVideoCut.get(linesBeforeVideoCut.size() - 1);
            try {
                EcActivityProgress progress = ecProgressManager.getDialogWatchActivityProgress(getActivity(), ecDialog);
                if (progress != null) {
                    for (EcWatchedLine watchedLine : progress.getWatchedLines()) {
                        if (watchedLine.getLineId() == lastLineBeforeVideoCut.getLineId().longValue()
                                && watchedLine.getProgressStatus().intValue() == EcConstants.ProgressStatus.STARTED.getValue()) {
                            islastLineStarted = true;
                            break;
                        }
                    }
                }

                if (islastLineStarted) {
                    tempLines.add(lastLineBeforeVideoCut);
                    linesBeforeVideoCut.remove(lastLineBeforeVideoCut);
                }
            } catch (EcException e) {
                e.printStackTrace();
            }
        }

        // Check if the lines before the cut have no progressed on
        int linesBeforeVideoCutSize = linesBeforeVideoCut.size();
        for (int i = 0; i < linesBeforeVideoCutSize; i++) {
            EcLine lineBeforeCut = linesBeforeVideoCut.get(i);
            if (!hasProgress(lineBeforeCut)) {
                incompleteProgress = true;
                break;
            }

        }
        if (!incompleteProgress) {
            int tempLineSize = tempLines.size();
            for (int j = 0; j < tempLineSize; j++) {
                EcLine cutLines = tempLines.get(j);
                eventBus.post(new EcVideoLineEndEvent(cutLines));
            }
        }
    }

    // Events
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Every mode hears that the video ended. Watch with cues past the duration completes the
        // cut lines first; the other non-speak modes then show the post-roll, while speak leaves
        // that to its result handling.
        eventBus.post(new EcVideoEndEvent());

        if (activityType != EcConstants.ActivityType.DIALOG_SPEAK) {
            // handles cases when the line cues run past the actual video duration
            if (activityType == EcConstants.ActivityType.DIALOG_WATCH) {
                if (getLines().size() != 0) {
                    EcLine lastLine = getLines().get(getLineCount() - 1);
                    if (lastLine.getCueEnd().intValue() > ecVideoPlayerView.getDuration()) {
                        forceCompleteWatchMode();
                    }
                }
            }

            eventBus.post(new EcVideoPostRollTriggerEvent(false));
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The seek listener is attached here because the MediaPlayer is only available in this
        // callback. The player is marked prepared before the deferred actions run, so playNextLine
        // and playerSeekTo act now instead of deferring again.
        mp.setOnSeekCompleteListener(this);
        if (!mediaPlayerPrepared && (callPlayNextLineOnPrepared || callSeekAfterVideoOnPrepared)) {
            showVideoSpinner(false);
        }
        mediaPlayerPrepared = true;
        EcNewRelicManager.getInstance().recordVideoLoadSuccess();
        //VideoStart Success
        EcGaManager.getInstance().stopSpeedGaTrackingEvent("timeWhenVideoStarts");
        if (callPlayNextLineOnPrepared) {
            callPlayNextLineOnPrepared = false;
            playNextLine();
        }
        if (callSeekAfterVideoOnPrepared) {
            callSeekAfterVideoOnPrepared = false;
            playerSeekTo(callSeekToMs);
        }
        eventBus.post(new EcVideoStatusUpdateDialogEndTimeDurationEvent(mp.getDuration()));
        sendGaEvent("Success");
        Log.i(EcVideoPlayerFragment.class.getSimpleName(), "onPrepared()");
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        // Recovery depends on the source. A network source on API 19 or lower that uses https is
        // retried once over http; the rewritten address no longer contains https, so there is no
        // second retry. Otherwise the load error dialog shows. A cached source has its cache entry
        // removed and the same address loaded again on the next main-thread turn.
        EcGaManager.getInstance().cancelSpeedGaTrackingEvent("timeWhenVideoStarts");
        if (!videoFromCache) {
            if (videoUri.contains("https") && ecDialog.getVideoUrl() != null && Build.VERSION.SDK_INT <= 19) {
                String tmp = videoUri.replace("https", "http");
                setVideoUri(tmp);
            } else {
                showVideoLoadingErrorDialog();
            }
        } else {
            //clear cache for corrupted files if any
            if (getActivity() != null) {
                showVideoSpinner(true);
                AssetManager.getInstance().removeCache(AssetManager.createCacheIdForVideo(ecDialog), ecDialog.getVideoUrl());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        setVideoUri(videoUri);
                    }
                });
            }
        }

        sendGaEvent("Error");

        // The error is then reported with a code chosen from what and extra: as a load failure
        // before preparation, or as a buffer error with network details after it. Returning true
        // marks the error handled, so the VideoView does not show its own error dialog.
        showVideoSpinner(true);
        Log.d("onError", mediaPlayerPrepared + " | " + what + " " + extra + " | " + videoUri);
        String errorCode = "-11800";
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            errorCode = "-11819";
        }
        switch (extra) {
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED: {
                errorCode = "-11821";
                break;
            }
            case MediaPlayer.MEDIA_ERROR_MALFORMED: {
                errorCode = "-11841";
                break;
            }
            case MediaPlayer.MEDIA_ERROR_IO: {
                errorCode = "-11849";
                break;
            }
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT: {
                errorCode = "-11805";
                break;
            }
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED: {
                errorCode = "-11812";
                break;
            }
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK: {
                errorCode = "-11838";
                break;
            }
            default:
                break;
        }
        if (!mediaPlayerPrepared) {
            EcNewRelicManager.getInstance().recordVideoLoadFailed(errorCode);
        } else {
            Context context = getActivity();
            EcNewRelicManager.getInstance().recordVideoBufferError(errorCode, NetworkHelper.getNetworkType(context), NetworkHelper.verifyConnection(context));
        }
        return true;
    }

    @Override
    public void onSeekComplete(MediaPlayer arg0) {
        // Ends the seek, runs a start that was waiting for it, and hides the spinner that
        // playerSeekTo showed.
        onSeek = false;
        if (callStartVideoOnSeekComplete) {
            startVideo();
        }
        showVideoSpinner(false);
    }

    /**
     * Seeks when the player is prepared and idle. While a seek is in flight, a new one is dropped.
     * Before preparation the target is kept for onPrepared. The spinner shows in every case.
     */
    public void playerSeekTo(int msec) {
        if (mediaPlayerPrepared && !onSeek) {
            ecVideoPlayerView.seekTo(msec);
            onSeek = true;
        } else if (!mediaPlayerPrepared) {
            callSeekAfterVideoOnPrepared = true;
            onSeek = false;
            callSeekToMs = msec;
        }
        showVideoSpinner(true);
    }

    private void pauseVideoAndShowPlayButton() {
        pauseVideo();
        showPlayButton(true);
    }
    /**
     * Showing opens the playing-your-speech dialog and starts a watchdog at the record timeout: if
     * the MP3 player exists and is not playing by then, the dialog closes with the slow-speak
     * error toast. Hiding closes the dialog and cancels the timer.
     */
    private void showComparePlayingProgress(boolean show) {
        compareSpeechDialogShown = show;
        if (show) {
            progressDialog = ProgressDialog.show(getActivity(), null, getActivity().getResources().getString(R.string.playing_your_speech), true, false);
            positionProgressDialogInVideoPlayerCenter(progressDialog);
            compareSpeechDialogShownTimerTask = new TimerTask() {

                @Override
                public void run() {
                    if (progressDialog != null && progressDialog.isShowing() && mediaPlayer != null && !mediaPlayer.isPlaying()) {
                        progressDialog.dismiss();
                        showSlowSpeakErrorToast();
                    }
                }
            };
            compareSpeechDialogShownTimer = new Timer();
            compareSpeechDialogShownTimer.schedule(compareSpeechDialogShownTimerTask, getCurrentLineRecordTimeOut());
        } else {
            closeProgressDialog();
            if (compareSpeechDialogShownTimer != null) {
                compareSpeechDialogShownTimer.cancel();
                compareSpeechDialogShownTimer = null;
            }
        }
    }

    /**
     * Also tells the newer feedback design to hide its own indicator.
     */
    private void closeProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (isNewLineFeedbackEnabled()) {
            eventBus.post(new SpeakLineFeedBackProgressDialogEvent(false));
        }
    }

    /**
     * Plays the queued next line and hides the start button.
     */
    @Click(resName="ecVideoPlayerStartVideo")
    public void onStartVideoClick() {
        playNextLineAndPostNextLineEventOrPostVideoEndEvent();
        showStartVideoButton(false);
    }

    /**
     * True when the current line's cue end lies past the video's duration. Throws when
     * activityType is null; an index of -1 gives false.
     */
    private boolean isVideoDurationIncorrect() throws EcException {
        boolean incorrectDuration = false;
        if (activityType == null) {
            throw new EcException(EcException.Code.UNHANDLED, "ActivityType must not be null at this point");
        }

        if (getCurrentLineIndex() != -1 && getCurrentLine() != null && ecVideoPlayerView != null && getCurrentLine().getCueEnd().intValue() > ecVideoPlayerView.getDuration()) {
            incorrectDuration = true;
        }
        return incorrectDuration;
    }

    /**
     * Speak only. A line running past the end of the video may never reach its end in the watcher,
     * so the record control is shown here, plus the video-end event after the last line.
     */
    private void speakModeHandlingIfVideoDurationIsIncorrect() {
        try {
            if (isVideoDurationIncorrect()) {
                showStartRecordButton(true);
                if (!hasNextLine()) {
                    eventBus.post(new EcVideoEndEvent());
                }
            }
        } catch (EcException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), getString(R.string.whoops_there_was_a_problem), Toast.LENGTH_SHORT).show();
        }
    }

    ///
    /// Utils
    ///

    private void showVideoLoadingErrorDialog() {
        // Shown and found by the same tag, so dismissVideoErrorMessage can close it.
        EcErrorVideoLoadingDialogFragment videoError = new EcErrorVideoLoadingDialogFragment();
        videoError.show(getActivity().getSupportFragmentManager(), "video_loading_error_tag");
    }

    private void dismissVideoErrorMessage() {
        EcErrorVideoLoadingDialogFragment videoError = (EcErrorVideoLoadingDialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag("video_loading_error_tag");
        if (videoError != null) {
            videoError.dismiss();
        }
    }

    /**
     * Reports the load result with player version and connectivity; skipped without a dialog or an
     * activity.
     */
    private void sendGaEvent(String code) {
        Context context = getActivity();
        if (ecDialog != null && context != null) {
            EcGaManager.getInstance().sendGaEvent("VideoPlayer Screen", "Player", "VideoLoad", EcGaEventsUtil.getGaVideoLoadEvent(ecDialog, EcGaEventsUtil.getPlayerVersion(context), NetworkHelper.getConnectivityType(context), code), EcGaEventsUtil.getGaEventTimeStamp());
        }
    }

    private void sendGaEvent(EcConstants.ActivityType activityType) {
        if (activityType == EcConstants.ActivityType.DIALOG_WATCH) {

            EcGaManager.getInstance().sendGaEvent("Player",
                    "Start",
                    EcGaEventsUtil.getGaStartPlayerEvent(ecDialog.getDialogId(), "Watch"),
                    EcGaEventsUtil.getGaEventTimeStamp()
            );

        } else if (activityType == EcConstants.ActivityType.DIALOG_LEARN) {
            EcGaManager.getInstance().sendGaEvent("Player",
                    "Start",
                    EcGaEventsUtil.getGaStartPlayerEvent(ecDialog.getDialogId(), "Learn"),
                    EcGaEventsUtil.getGaEventTimeStamp()

            );
        } else if (activityType == EcConstants.ActivityType.DIALOG_SPEAK) {
            EcGaManager.getInstance().sendGaEvent("Player",
                    "Start",
                    EcGaEventsUtil.getGaStartPlayerEvent(ecDialog.getDialogId(), "Speak"),
                    EcGaEventsUtil.getGaEventTimeStamp()
            );
        }
    }

    private void sendGaEvent(EcConstants.LearnedWordState learnedWordState) {
        if (learnedWordState == EcConstants.LearnedWordState.CORRECT) {
            EcGaManager.getInstance().sendGaEvent("Player", "LearnWord",
                    EcGaEventsUtil.getGaLearnWordPlayerEvent(ecDialog.getDialogId(), "Learn", String.valueOf(EcConstants.LearnedWordState.CORRECT)),
                    EcGaEventsUtil.getGaEventTimeStamp());
        } else {
            EcGaManager.getInstance().sendGaEvent("Player", "LearnWord",
                    EcGaEventsUtil.getGaLearnWordPlayerEvent(ecDialog.getDialogId(), "Learn", String.valueOf(EcConstants.LearnedWordState.INCORRECT)),
                    EcGaEventsUtil.getGaEventTimeStamp());
        }
    }

    private void sendGaEventRecorder(String event) {
        EcGaManager.getInstance().sendGaEvent("Player",
                event,
                EcGaEventsUtil.getGaRecorderEvent(ecDialog.getDialogId(), "Speak"),
                EcGaEventsUtil.getGaEventTimeStamp()
        );
    }

    /**
     * Keyboard hidden: typing mode ends and the tablet word hint may come back. A start deferred
     * during typing is not resumed here.
     */
    public void onEventMainThread(EcKeyboardHideEvent event) {
        isTypingMode = false;
        showOrHideWordHintForTablet(true);
    }

    /**
     * Transcript movement enters typing mode, which blocks startVideo, and hides the tablet word
     * hint.
     */
    public void onEventMainThread(EcTranscriptMoveEvent event) {
        isTypingMode = true;
        showOrHideWordHintForTablet(false);
    }

    /**
     * Skips forward: the next line if one exists, otherwise the post-roll.
     */
    private void nextLine() {
        if (hasNextLine()) {
            playNextLine();
        } else {
            eventBus.post(new EcVideoPostRollTriggerEvent(false));
        }
    }

    public void onEventMainThread(EcSkipLineEvent event) {
        nextLine();
    }

    public void onEventMainThread(EcCaretClickEvent event) {

        if (event.getIsLeftCaretClicked() && currentLineIndex > 0) {
            currentLineIndex -= 2;
        }
        nextLine();
    }

    /**
     * Runs the reload on the thread pool where that is available, passing the dialog id.
     */
    @SuppressLint("NewApi")
    private void executeRetryLoadingDialog() {
        retryloadDialogTask = new RetryLoadDialogAsyncTask();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            retryloadDialogTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ecDialog.getDialogId());
        } else {
            retryloadDialogTask.execute(ecDialog.getDialogId());
        }
    }

    /**
     * Starts a one-shot timer, 30 seconds on tablets and 10 on phones, that reports a failed load
     * if playback has not begun. startVideo, onPause and the teardown paths cancel it.
     */
    private void runVideoLoadTimeOutTimer() {
        TimerTask timeOutTask = new VideoLoadTimeOutTimerTask(getActivity());
        videoLoadTimeOutTimer = new Timer();
        long time = LibUtils.isTablet(getContext()) ? 30000L : 10000L;
        videoLoadTimeOutTimer.schedule(timeOutTask, time);
    }

    private void cancelTimeOutTimer() {
        if (videoLoadTimeOutTimer != null) {
            videoLoadTimeOutTimer.cancel();
        }
    }

    /**
     * Runs on the timer's thread. If the video is not playing when it fires, the error dialog is
     * shown and the failure is recorded with code 2.
     */
    private class VideoLoadTimeOutTimerTask extends TimerTask {

        private Context context;

        private VideoLoadTimeOutTimerTask(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            synchronized (context) {
                if (!isVideoOnPlay()) {
                    showVideoLoadingErrorDialog();
                    EcNewRelicManager.getInstance().recordVideoLoadFailed("2");
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1039
                || requestCode == 1) {
            if (resultCode == 1019) {
                final Activity activity = getActivity();
                if (activity != null) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("dialogId", data.getLongExtra("dialogId", 0));
                    activity.setResult(1019, returnIntent);
                    activity.finish();
                }
            } else if (resultCode == 1053) {
                onEventMainThread(new EcPostRollResetFlagEvent(false));
                Long id = data.getLongExtra("Id", 0);
                int linePosition = 0;
                if (activityType == EcConstants.ActivityType.DIALOG_SPEAK) {
                    linePosition = findLinePositionByLineId(id);
                } else if (activityType == EcConstants.ActivityType.DIALOG_LEARN) {
                    linePosition = findLinePositionByWordId(id);
                }
                final int lineToBePlayed = linePosition;
                // Play the selected line after a 0.5s delay
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setNextLine(lineToBePlayed);
                        playNextLine();
                    }
                }, 500);
            }
        } else {
            Fragment completedPostRollFragment = getActivity().getSupportFragmentManager().findFragmentByTag("completed_post_roll");
            if (completedPostRollFragment != null) {
                completedPostRollFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Position of the line with this id, or -1.
     */
    private int findLinePositionByLineId(Long lineId) {
        List<EcLine> lines = getLines();
        for (int i = 0; i < lines.size(); i++) {
            if (lineId.longValue() == lines.get(i).getLineId().longValue()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Position of the first line containing the word, or -1.
     */
    private int findLinePositionByWordId(Long wordId) {
        List<EcLine> lines = getLines();
        for (int i = 0; i < lines.size(); i++) {
            EcLine ecLine = lines.get(i);
            List<EcLineWordMatch> ecLineWordMatches = ecLine.getLineWordMatches();
            for (int j = 0; j < ecLineWordMatches.size(); j++) {
                if (wordId.longValue() == ecLineWordMatches.get(j).getWordId().longValue()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Network changes toggle the record control; going offline also clears the hint.
     */
    public void onEventMainThread(EcNetworkStateChangeEvent event) {
        if (event.isConnected()) {
            enableRecordButton();
        } else {
            disableRecordButton();
            clearhint();
        }
    }

    /**
     * Only a visible record control is rebuilt, which clears the dim tint and restores its hint.
     */
    private void enableRecordButton() {
        if (UITools.isVisible(ecVideoPlayerRecordButton)) {
            showStartRecordButton(true);
        }
    }

    private void clearhint() {
        ecVideoPlayerRecordButtonLabel.clearAnimation();
        UITools.setVisibility(ecVideoPlayerRecordButtonLabel, false);
    }

    /**
     * Dims a visible record control and shows the no-connection icon. Taps still reach
     * recordButtonClicked, which checks the network again.
     */
    @UiThread
    protected void disableRecordButton() {
        if (UITools.isVisible(ecVideoPlayerRecordButton)) {
            ecVideoPlayerRecordButtonImage.setColorFilter(lightened, PorterDuff.Mode.SRC_ATOP);
            UITools.show(ecVideoPlayerNoConnectionImage);
        }
    }

    /**
     * Landscape only. The hint shows when it is requested and the dialog's word hint has not been
     * tapped yet, and hides otherwise; fades run only when the visibility actually changes.
     */
    @UiThread
    protected void showOrHideWordHintForTablet(boolean show) {
        if (!Config.isOrientationPortrait(getActivity())) {
            if (!ecSessionManager.getTappedWordHintList().contains(ecDialog.getDialogId()) && show) {
                if (wordHintForTablet.getVisibility() == View.GONE) {
                    wordHintFadeIn();
                }
            } else {
                if (wordHintForTablet.getVisibility() == View.VISIBLE) {
                    wordHintFadeOut();
                }
            }
        }
    }

    /**
     * Both fades use 750 ms, the same value as WORD_HINT_DURATION.
     */
    @UiThread
    protected void wordHintFadeIn() {
        EcWordHintsAnimUtil.wordHintFadeIn(wordHintForTablet, 750);
    }

    @UiThread
    protected void wordHintFadeOut() {
        EcWordHintsAnimUtil.wordHintFadeOut(wordHintForTablet, 750);
    }

    /**
     * Plays an MP3 recording with 50 ms of padding on each side. When not preloaded, the progress
     * dialog appears here and the compare button hides; a preloaded file already has the dialog
     * from the download task. A new player is made each time, given both the local file and the
     * remote audio URL.
     */
    public void playMp3Audio(File audioFile, int startTimeInMilliseconds, int endTimeInMilliseconds, boolean isFromCache) throws IOException {
        startTimeInMilliseconds = adjustStartTime(startTimeInMilliseconds);
        endTimeInMilliseconds = adjustEndTime(endTimeInMilliseconds);

        if (!isFromCache) {
            showComparePlayingProgress(true);
            showCompareButton(false);
        }
        mediaPlayer = new ECMediaPlayer();
        mediaPlayer.start(getActivity(), audioFile.getAbsolutePath(), currentSpokenLine.getAudioURL(), onMp3CompletionListener,
                onMp3ErrorListener, startTimeInMilliseconds, endTimeInMilliseconds);
    }

    /**
     * Supplies the spoken-line record used to find and fetch recordings.
     */
    public void onEventMainThread(EcUpdateSpokenLineEvent event) {
        this.currentSpokenLine = event.getSpokenLine();
    }

    /**
     * Kept or temporary recording file of the current line; requires an attached activity and a
     * current line.
     */
    public File getAudioFile(boolean temp) throws EcException {
        Context context = getActivity();
        if (context == null) {
            throw new EcException(EcException.Code.ASSERT, "No usable context.");
        }
        String lineId = String.valueOf(getCurrentLine().getLineId());
        return audioRecordingUtil.getAudioFile(context, temp, currentSpokenLine, lineId);
    }

    /**
     * Plays the slice of the cached recording that covers one word, padded by 50 ms on each side.
     * Nothing happens without a cached recording; errors are only printed, and no progress dialog
     * is shown.
     */
    private void playWordAudio(long startTimeInMilliseconds, long endTimeInMilliseconds) {
        Context context = getActivity();
        if (context != null && audioRecordingUtil.isRecordingCached(context, currentSpokenLine)) {
            startTimeInMilliseconds = adjustStartTime(startTimeInMilliseconds);
            endTimeInMilliseconds = adjustEndTime(endTimeInMilliseconds);
            try {
                String lineId = String.valueOf(getCurrentLine().getLineId());
                File audioFile = audioRecordingUtil.getCachedFile(context, currentSpokenLine, lineId);
                if (audioFile.exists()) {
                    if (audioRecordingUtil.isRaw(audioFile)) {
                        playRawWordAudio(startTimeInMilliseconds, endTimeInMilliseconds);
                    } else {
                        playMp3WordAudio(audioFile, startTimeInMilliseconds, endTimeInMilliseconds);
                    }

                }
            } catch (EcException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * intValueExact throws ArithmeticException for times that do not fit an int; the caller's
     * catch handles it.
     */
    private void playMp3WordAudio(File audioFile, long startTimeInMilliseconds, long endTimeInMilliseconds) throws Exception {
        new ECMediaPlayer().start(getActivity(), audioFile.getAbsolutePath(), new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        }, new BigDecimal(startTimeInMilliseconds).intValueExact(), new BigDecimal(endTimeInMilliseconds).intValueExact());

    }

    /**
     * Plays the word slice from the kept recording file, with a listener that ignores every
     * outcome.
     */
    private void playRawWordAudio(long startTimeInMilliseconds, long endTimeInMilliseconds) throws EcException {
        rawAudioPlayer = new RAWAudioPlayer(getAudioFile(false), new StatusListener() {
            @Override
            public void onError(String error) {
            }

            @Override
            public void onComplete(SpeakResult result) {
            }

            @Override
            public void onCancel() {
            }
        }, startTimeInMilliseconds, endTimeInMilliseconds);
        rawAudioPlayer.start();
    }

    /**
     * Plays a RAW recording through the compare listener, so completion replays the current line.
     * The progress dialog opens only if one is not already showing.
     */
    public void playRawAudio(File audioFile, long startTime, long endTime) {
        startTime = adjustStartTime(startTime);
        endTime = adjustEndTime(endTime);

        rawAudioPlayer = new RAWAudioPlayer(audioFile, this.comparePlayerStatusListener, startTime, endTime);
        rawAudioPlayer.start();
        if (progressDialog == null || !progressDialog.isShowing()) {
            showComparePlayingProgress(true);
        }
        showCompareButton(false);
    }

    /**
     * Starts 50 ms early but never below 0; a start of 0 stays 0. Examples: 1000 becomes 950, 30
     * becomes 0.
     */
    protected int adjustStartTime(int startTime) {

        if (startTime != 0) {
            startTime -= 50;
        }

        if (startTime < 0) {
            startTime = 0;
        }

        return startTime;
    }

    /**
     * -1 means play to the end and is kept; any other end gets 50 ms more, so 2000 becomes 2050.
     */
    protected int adjustEndTime(int endTime) {
        if (endTime != -1) {
            endTime += 50;
        }
        return endTime;
    }

    /**
     * Long versions of the same two rules, used by word playback.
     */
    protected long adjustStartTime(long startTime) {

        if (startTime != 0) {
            startTime -= 50;
        }

        if (startTime < 0) {
            startTime = 0;
        }

        return startTime;
    }

    protected long adjustEndTime(long endTime) {

        if (endTime != -1) {
            endTime += 50;
        }

        return endTime;
    }

    /**
     * Fetches the current line's recording into the local cache. On the main thread it first reads
     * the session key and shows progress. The blocking fetch then runs in the background under an
     * id of the form speakmode/<lineId>-<sessionTimeKey>, without the suffix when there is no key.
     * The result triggers playback.
     */
    class LoadAudioRecordingAsyncTask extends AsyncTask<Void, Void, String> {

        private String lineId = "";
        private String sessionTimeKey = null;

        LoadAudioRecordingAsyncTask(String lineId) {
            this.lineId = lineId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A null spoken line gives no session suffix.
            sessionTimeKey = (currentSpokenLine != null) ? currentSpokenLine.getSessionTimeKey() : null;
            showComparePlayingProgress(true);
            showCompareButton(false);
        }

        @Override
        protected String doInBackground(Void... params) {
            String subDirUrl = sessionTimeKey == null ? "" : "-" + sessionTimeKey;
            return AssetManager
                    .getInstance()
                    .getOrCreateCacheBlocking(
                            "speakmode/"
                                    + lineId
                                    + subDirUrl, currentSpokenLine.getAudioURL());
        }

        @Override
        protected void onPostExecute(String string) {
            super.onPostExecute(string);
            Context context = getActivity();
            if (context != null) {
                // An audio URL ending in null.mp3 is treated as no recording: the progress closes
                // and a cannot-play toast appears. Otherwise the cached file plays as preloaded.
                if (currentSpokenLine.getAudioURL().endsWith("null.mp3")) {
                    showComparePlayingProgress(false);
                    Toast.makeText(context, R.string.cannot_play_audio, Toast.LENGTH_LONG).show();
                } else {
                    playCachedAudio(context, true, 0, -1);
                }
            }
        }

    }

    /**
     * Read from the account on every call.
     */
    private boolean isNewLineFeedbackEnabled() {
        return EcAccountManager.getInstance().lineFeedbackNewDesignEnabled(getActivity());
    }

    /**
     * Reloads the dialog after a failed video load. It first announces the load and captures the
     * site language, then loads the dialog for that language and en in the background, wrapping
     * any EcException. Unless canceled, success sets the dialog, reloads the video, clears the
     * saved-data flag, reports readiness and restarts the timeout. Failure posts the exception,
     * shows the error dialog and records code 1, plus the raw code when non-zero.
     */
    class RetryLoadDialogAsyncTask extends AsyncTask<Long, Void, EcResult<EcDialog, EcException>> {

        private boolean canceled;

        private String nativeLanguage;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            eventBus.post(new EcLoadDialogEvent());
            nativeLanguage = preferences.getSiteLanguage();
        }

        @Override
        protected EcResult<EcDialog, EcException> doInBackground(Long... params) {
            EcResult<EcDialog, EcException> dialogResult;
            try {
                EcDialog ecDialog = ecContentManager.loadDialog(getActivity(), params[0], nativeLanguage, "en");
                dialogResult = new EcResult<EcDialog, EcException>(ecDialog);
            } catch (EcException e) {
                dialogResult = new EcResult<EcDialog, EcException>(null, e);
            }
            return dialogResult;
        }

        @Override
        protected void onPostExecute(EcResult<EcDialog, EcException> dialogResult) {
            super.onPostExecute(dialogResult);

            if (canceled) {
                return;
            }

            if (dialogResult != null && dialogResult.getResult() != null) {
                ecDialog = dialogResult.getResult();
                setVideoUri(ecDialog.getVideoUrl());
                isFromSavedData = false;
                sendFragmentReady(System.currentTimeMillis(), getName());
                cancelTimeOutTimer();
                runVideoLoadTimeOutTimer();
            } else if (dialogResult != null) {
                EcException exception = dialogResult.getException();
                eventBus.post(new EcExceptionEvent(exception));
                showVideoLoadingErrorDialog();
                String eventName = "1";
                if (exception.getRawCode() != 0) {
                    eventName = eventName + " " + exception.getRawCode();
                }
                EcNewRelicManager.getInstance().recordVideoLoadFailed(eventName);
            }
        }

        /**
         * Called from onDestroy; onPostExecute then ignores the result.
         */
        public void setCanceled(boolean canceled) {
            this.canceled = canceled;
        }
    }
}
