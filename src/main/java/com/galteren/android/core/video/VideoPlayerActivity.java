/*
 * Runs one dialog video in watch, learn or speak mode, with a PlayerPM (pm) holding the mode,
 * lines, position and scores and raising named events that the listener fields here turn into
 * fragment refreshes. afterViews builds pm from the intent's activity, applies preferences and
 * decides between a preroll dialog and delayed playback; initFragments then loads the lines off
 * the UI thread before uiInit wires the video, transcript and learn buttons. In learn mode a
 * custom keyboard feeds the current input box, and learnModeResult and learnModeDone pick which
 * controls learnModeUI shows. In speak mode record hands a RecordAudio this activity as its
 * StatusListener, speakState moves READY, RECORDING, UPLOADING, and onComplete writes line and
 * word progress in one transaction before queuing progress events. Pausing, back and dialog
 * outcomes all end in setResultAndFinish, which turns the shared flags into the result code.
 */
package com.galteren.android.core.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.util.TimingLogger;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.galteren.android.core.R;
import com.galteren.android.core.account.AccountAccess;
import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.activity.AbstractLibraryActivity;
import com.galteren.android.core.activity.DialogDetailActivity;
import com.galteren.android.core.activity.IDialogContainer;
import com.galteren.android.core.audio.DeleteOldAudioThread;
import com.galteren.android.core.audio.RecordAudio;
import com.galteren.android.core.audio.StatusListener;
import com.galteren.android.core.audio.player.ECMediaPlayer;
import com.galteren.android.core.audio.player.RAWAudioPlayer;
import com.galteren.android.core.audio.player.SimpleMediaPlayer;
import com.galteren.android.core.audio.player.WordDetailAudioPlayer;
import com.galteren.android.core.audio.recognizer.SpeakResult;
import com.galteren.android.core.data.InternalProgress;
import com.galteren.android.core.data.Progress;
import com.galteren.android.core.data.db.ProgressDB;
import com.galteren.android.core.data.db.ReflectionDB;
import com.galteren.android.core.data.download.Download;
import com.galteren.android.core.data.models.AbstractModel;
import com.galteren.android.core.data.models.InternalModels;
import com.galteren.android.core.data.models.Models;
import com.galteren.android.core.fragments.AbstractDialogFragment;
import com.galteren.android.core.fragments.VideoButtonsFragment;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.ECStringUtils;
import com.galteren.android.core.util.FadeAnimations;
import com.galteren.android.core.util.GA;
import com.galteren.android.core.util.IntentHelper;
import com.galteren.android.core.util.LibUtils;
import com.galteren.android.core.util.ProgressUtils;
import com.galteren.android.core.util.Session;
import com.galteren.android.core.util.UITools;
import com.galteren.android.core.util.image.ImageHelper;
import com.galteren.android.core.util.progressEvents.ProgressEventQueueHelper;
import com.galteren.android.core.video.events.Event;
import com.galteren.android.core.video.events.EventListener;
import com.galteren.android.core.video.events.EventListenerWithDB;
import com.galteren.android.core.video.fragments.CCDialogFragment;
import com.galteren.android.core.video.fragments.DefinitionDialogFragment;
import com.galteren.android.core.video.fragments.LineTranscriptFragment;
import com.galteren.android.core.video.fragments.PrerollDialogFragment;
import com.galteren.android.core.video.fragments.SwipeableTranscriptAreaFragment;
import com.galteren.android.core.video.fragments.VideoPlayerFragment;
import com.galteren.android.core.video.widget.BoxedTextManager;
import com.galteren.android.core.video.widget.LearnModeBoxedText;
import com.galteren.android.core.video.widget.VUMeterView;
import com.galteren.android.core.widget.ECProgressDialog;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.FragmentById;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * This activity plays the video and allows you to select what mode you want to
 * use to watch the video.
 */
@SuppressLint("NewApi")
@EActivity(resName = "ec_video_player")
public class VideoPlayerActivity extends AbstractLibraryActivity implements StatusListener, AbstractDialogFragment.DialogFragmentListener, IDialogContainer, SwipeableTranscriptAreaFragment.ViewPagerOnPageChangeListener {

    /**
     * In miliseconds.
     */
    private static final int DELAY_ANIMATION_TIC = 2000;
    static String TRANSCRIPT_TAG = "transcript_tag";
    /**
     * Static and read by both preroll decisions; when set, the next player start shows the preroll
     * whatever the stored progress, and it is cleared right after being read so it affects a
     * single start.
     */
    public static boolean FORCE_NEXT_PREROLL = false;
    /**
     * Caps the pulse animation: with a 2000 ms tic a play or replay button pulses at most six
     * times, at 2 s through 12 s, and the tic after that clears the animation and resets
     * learnAnimCycleCount.
     */
    private final int LEARN_ANIMATION_MAX_CYCLE = 6;
    /**
     * Shared by both tic runnables and incremented in animateLearnButtons; set back to 0 when a
     * tic stops.
     */
    private int learnAnimCycleCount = 0;
    protected Handler handler;
    /**
     * When true, the next just-listen click dismisses its progress dialog without playing the slow
     * audio; the click handler and the idle pager state both set it back to false.
     */
    public boolean isShowPostRollFirst = false;
    /**
     * Static guard so the done action triggered by swiping past the last line runs once;
     * showPrerollIfNoProgress clears it at each player start.
     */
    public static boolean isPostRollTriggered = false;
    /**
     * Green indicator; learnModeUI shows or hides it and brings it and its parent to the front.
     */
    @ViewById
    View indicator;
    /**
     * Used for keyboard input in learn mode.
     */
    private KeyboardView keyboard;
    /**
     * isTyping is true from learnModeTextEntry until learnModeResult and blocks a second entry;
     * isReplayed, once set by stopLearnAnimation, makes both tic runnables clear their animation;
     * isAlreadyTaken keeps the last isModeAlreadyTaken answer.
     */
    private boolean isTyping = false, isReplayed = false, isAlreadyTaken = false;
    /**
     * Holds the learn-mode input boxes: the current box and boxed text, featured word lists and
     * typed answers; replaceable through setBoxedTextManager.
     */
    private BoxedTextManager boxedTextManager;
    /**
     * Initialised with pm in afterViews and refreshed on the UI thread by refreshTabletButtons.
     */
    @FragmentById
    VideoButtonsFragment buttonsFragment;
    /**
     * Drives playback; uiInit calls init(pm) and most mode flows call into it, so it is used only
     * after views are injected.
     */
    @FragmentById
    public VideoPlayerFragment videoFragment;
    /*
     * Live transcript fragment, used to swipe between lines of the transcript.
     */
    @FragmentById
    SwipeableTranscriptAreaFragment transcriptFragment;
    /**
     * Left and right swipe hints; updateTranscriptCarrot toggles them by line position.
     */
    @ViewById
    ImageView transcriptLeftCarrot;
    @ViewById
    ImageView transcriptRightCarrot;
    /**
     * Player model created in afterViews; most methods here dereference it without a null check
     * and so assume afterViews has run.
     */
    PlayerPM pm;
    /**
     * Static, set to the most recently created instance in onCreate; used as the Context for
     * Preferences in onResume and for the fallback time in getSessionTimeKey.
     */
    public static Activity activity;
    /**
     * Current account from afterViews; record passes its id, or 0 when it is null.
     */
    private Models.Account account;
    // Whether to check user answer in learn mode i.e. whether we're in stop to
    // type or not.
    private boolean checkAnswer;
    // when isShareToFacebook=true, it returns result code 102
    // to DialogDetailActivity
    private boolean isShareToFacebook;
    // a flag to enable or disable video to be paused onTouch
    private boolean allowPauseOnTouch;
    // speak mode:
    private SpeakState speakState = SpeakState.READY;
    // hold generated Ids here to keep track so that we will not have collisions
    // at runtime
    private static int currentUnusedId;
    /**
     * Ids handed out by findUnusedId; static but recreated empty in onCreate, so ids from an
     * earlier instance are forgotten.
     */
    private static List<Integer> unusedIdsList;
    // To ensure that only one recording is made at a time
    private boolean isRecordingEnabled;
    // To ensure we will not generate duplicate layouts whenever we change the
    // orientation.
    private boolean layoutInitialized = false;
    /**
     * Progress dialog created by compare and hidden by playbackListener on complete, error or
     * cancel.
     */
    private ECProgressDialog yourSpeech = null;
    /**
     * Must exist before showPrerollIfNoProgress runs, because that may post playVideoRunnable to
     * it.
     */
    private Handler playVideoHandler;
    /**
     * Found and cleared in record each time recording starts.
     */
    private VUMeterView vuMeterView;

    public static final int SHORT_DELAY_VIDEO_PLAY = 800;

    public static final int LONG_DELAY_VIDEO_PLAY = 3000;
    /**
     * Delay in ms used by playVideoFragment; static, so a value set elsewhere applies to the next
     * post, and both preroll decisions set it back to SHORT_DELAY_VIDEO_PLAY after they post, so
     * such a value is used for one start.
     */
    public static int CURRENT_PLAYBACK_DELAY = SHORT_DELAY_VIDEO_PLAY;

    /**
     * Label sent as the screen of each analytics event; the mode checks run in watch, learn, speak
     * order, giving NULL before pm exists and UNKNOWN when no mode matches.
     */
    private String screenName()
    {
        return pm == null ? "NULL" : pm.isWatchMode() ? "WATCH" : pm.isLearnMode() ? "LEARN" : pm.isSpeakMode() ? "SPEAK" : "UNKNOWN";
    }

    /**
     * Every analytics call in this class goes through here so it carries the current mode as
     * screen name.
     */
    private void trackEvent(String section, String topic, String description, long value)
    {
        GA.trackEvent(screenName(), section, topic, description, value);
    }

    /**
     * Only resets per-instance flags and the static id list; the layout-dependent setup waits for
     * afterViews, which the annotation framework calls once the views are injected.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Clears the inherited back flag that setResultAndFinish reads to choose result code 0.
        onBackPressed = false;
        isShareToFacebook = false;
        allowPauseOnTouch = true;
        unusedIdsList = new ArrayList<Integer>();
        // A fresh manager per instance, so no box from an earlier player survives.
        boxedTextManager = new BoxedTextManager();
    }

    /**
     * Runs on each resume: re-attaches the title click, rebuilds preferences and, unless
     * preferences mark a 1234 activity, stores a new session key.
     */
    @Override
    protected void onResume() {
        super.onResume();
        handleActionBarTitleClickEvent();
        // Must be assigned before is1234Activity and setSessionTimeKey, which both read this
        // field.
        preferences = new Preferences(activity);
        if (!is1234Activity()) {
            // The key is the synchronized current time in the yyyyMMddHHmmssSSS pattern;
            // getSessionTimeKey parses it back with the same pattern when recording.
            setSessionTimeKey(ECStringUtils.getSynchronizedDateString(activity, "yyyyMMddHHmmssSSS"));
        }
    }

    /**
     * The RecordAudio returned by record; null when no recorder started, and set back to null by
     * hideUploadProgress after its recorder is cleaned up.
     */
    private RecordAudio recordingDialog = null;

    /**
     * Shows the title with no icon or logo; the up arrow is turned on only when isBackEnabled, and
     * a false argument leaves the bar as it already is.
     */
    private void manageActionBar(boolean isBackEnabled) {
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setIcon(null);
        if (isBackEnabled) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Makes the action bar title act as a back control: a click sets the back flag and finishes
     * through setResultAndFinish(false), which therefore returns result code 0.
     */
    private void handleActionBarTitleClickEvent() {
        int titleId;
        // From Honeycomb on the title view lives under the framework id; older releases use the
        // app's own R.id.action_bar_title.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            titleId = getResources().getIdentifier("action_bar_title", "id", "android");
        } else {
            titleId = R.id.action_bar_title;
        }

        TextView actionbarTitle = (TextView) findViewById(titleId);
        // AppCompat's own action bar has no view under the framework title id.
        if (actionbarTitle == null) return;
        actionbarTitle.setClickable(true);
        actionbarTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onBackPressed = true;
                setResultAndFinish(false);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Lets the next onConfigurationChanged re-render the keyboard; that method sets the flag
        // back to true, so only the first configuration change after each start does so.
        configUpdateDisabled = false;
        // phones are locked to portrait, tablets to landscape
        setRequestedOrientation(!LibUtils.isTablet(this) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    protected boolean showHomeAsUp() {
        return true;
    }

    protected Models.Account getAccount() {
        return account;
    }

    /**
     * Looks up the reflection database singleton on every call.
     */
    protected ReflectionDB getDB() {
        return ReflectionDB.getInstance(VideoPlayerActivity.this);
    }

    @Override
    public int getDialogId() {
        // Needs pm; calling it before afterViews throws.
        return pm.getDialog().getId();
    }

    @UiThread
    protected void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Opens the closed-caption dialog, telling it whether the current line has a translation;
     * confirming it reaches positiveDialogClick, which calls refreshTranscriptStatus.
     */
    public void selectTranscripts() {
        final InternalModels.Line currentLine = pm.getCurrentLine();

        final boolean isTranslationAvailable = currentLine.getTranslation() != null;
        CCDialogFragment closeCaptionDialog = new CCDialogFragment();

        Bundle args = new Bundle(1);
        args.putBoolean(CCDialogFragment.IS_TRANSLATION_AVAILABLE, isTranslationAvailable);
        closeCaptionDialog.setArguments(args);
        closeCaptionDialog.show(getSupportFragmentManager(), "transcript");
    }

    /**
     * Reads both transcript preferences, shows or hides the English transcript layout and the
     * translation text, then reinitialises the swipe transcript with pm so it redraws with the new
     * choices.
     */
    private void refreshTranscriptStatus() {
        Preferences p = new Preferences(this);
        boolean english = p.isEnglishTranscriptEnabled();
        boolean local = p.isLocalTranscriptEnabled();

        setEnglishTranscript(english);
        setLocalTranscript(local);
        transcriptFragment.init(pm);
    }

    private void setEnglishTranscript(boolean enabled) {
        UITools.setVisibility(this, R.id.transcriptLayout, enabled);
    }

    private void setLocalTranscript(boolean enabled) {
        UITools.setVisibility(this, R.id.translationText, enabled);
    }

    @UiThread
    public void refreshTabletButtons() {
        // Posted to the UI thread so background work can call it.
        buttonsFragment.refresh();
    }

    /**
     * Guarded by layoutInitialized so a repeated call does not rebuild pm or register its
     * listeners twice. Order matters: pm must exist before preferences are applied to it,
     * playVideoHandler before showPrerollIfNoProgress, and initFragments loads the lines in the
     * background before uiInit touches the fragments.
     */
    @AfterViews
    public void afterViews() {
        if (!this.layoutInitialized) {
            this.layoutInitialized = true;

            // Loads the ECActivity whose id came in the intent and marks it IN_PROGRESS unless its
            // stored state is already COMPLETE, so revisiting a finished activity leaves it
            // complete.
            Models.ECActivity act = (Models.ECActivity) getDB().retrieveById(Models.ECActivity.class, IntentHelper.getIdFromIntent(getIntent()));
            String activityStatus = Progress.getProgress(this, act, "ActivityState");
            if (activityStatus == null || !activityStatus.equals("COMPLETE")) {
                InternalProgress.setProgress(this, act, "ActivityState", "IN_PROGRESS");
            }

            pm = createPlayerPm(act);

            Models.Dialog d = pm.getDialog();
            Models.ECActivity curr = pm.getECActivity();
            // completeAtStartup is true only when Activity% is exactly the string "100" before
            // this session; trackSessionProgress uses it to report Revisited rather than Complete.
            String progress = Progress.getProgress(this, curr, "Activity%");
            completeAtStartup = progress != null && "100".equals(progress);

            setTitle(d.getName());
            // Show(or Hide) back button on action bar if required
            manageActionBar(Config.getShowPlayerBackButton(this));
            trackEvent("1:Android.PlayerInit.START", "Activity", "ActivityId", act.getId());
            trackEvent("1:Android.PlayerInit.START", "Activity", "ActivityTypeId", act.getTypeId());

            Preferences preferences = new Preferences(getApplicationContext());
            // A stored character id other than -1 means role play: the flag is saved and pm gets
            // that character; otherwise role play is switched off.
            if (preferences.getCharacterId() != -1) {
                preferences.setIsRolePlay(true);
                pm.setCharacterId(preferences.getCharacterId());
            } else {
                preferences.setIsRolePlay(false);
            }

            // set video thumbnail
            if (LibUtils.isTablet(this)) {
                // Tablets show the dialog thumbnail and reveal the right-hand side panel.
                ImageView iv = (ImageView) findViewById(R.id.video_thumbnail);
                ImageHelper.loadFromURI(this, iv, d.getThumbnailPath(), true, null);
                UITools.show(this, R.id.rightSide);
            }

            // Mode options come from preferences read after the role-play flag was just written
            // above, so isRolePlay reflects that write.
            pm.setHiddenChallengeMode(preferences.isHiddenChallenge());
            pm.setIsRolePlay(preferences.isRolePlay());
            pm.setFeaturedLinesOnly(preferences.getSpeakFeaturedLinesOnly());
            // Created before the next line because showPrerollIfNoProgress may post
            // playVideoRunnable to it.
            playVideoHandler = new Handler();
            showPrerollIfNoProgress(pm.getPlayerMode());
            handler = new Handler();
            // Hardware volume keys adjust STREAM_MUSIC while this activity is in front.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);

            account = AccountAccess.getCurrentAccount(this);
            // Enables the first record call; record disables it until a page scroll state change
            // enables it again.
            setRecordingEnabled(true);
            // initFragments runs on a background thread, so buttonsFragment.init and initKeyboard
            // below can run before the lines are loaded and before uiInit.
            this.initFragments();
            buttonsFragment.init(pm);

            // The keyboard is set up only in learn mode; in other modes the keyboard field stays
            // null.
            if (pm.isLearnMode()) {
                initKeyboard();
            }

            if (LibUtils.isTablet(this)) {
                GA.stopSpeedTracking("UI:Tablet", "TimeToShowWLS", screenName() + ", DialogID:" + getDialogId());
            }

            // Queues the session start for this dialog once per activity instance, guarded by
            // layoutInitialized.
            ProgressEventQueueHelper.queueSessionDialogStart(this, getDialogId());
        }
    }

    public void hideKeyBoard() {
        UITools.hide(keyboard);
    }

    /**
     * Initializes the keyboard object.
     */
    private void initKeyboard() {
        // Binds the qwerty layout to the keyboard view with key previews off;
        // onConfigurationChanged calls this again so the layout is redrawn.
        keyboard = (KeyboardView) findViewById(R.id.keyboardview);
        keyboard.setPreviewEnabled(false);
        // Retrieve Keyboard object from our keyboard layout XML.
        Keyboard kb = new Keyboard(this, R.xml.qwerty);
        // Attach the keyboard object to the keyboard view.
        keyboard.setKeyboard(kb);

        // Forward key presses to the current learn mode box
        keyboard.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void swipeUp() {
            }

            @Override
            public void swipeRight() {
            }

            @Override
            public void swipeLeft() {
            }

            @Override
            public void swipeDown() {
            }

            @Override
            public void onText(CharSequence text) {
            }

            @Override
            public void onRelease(int primaryCode) {
            }

            @Override
            public void onPress(int primaryCode) {
            }

            @Override
            public void onKey(int primaryCode, int[] keyCodes) {

                // Keys are dropped unless both a current box and a current boxed text exist;
                // otherwise each code becomes a key event or the done action on the current box.
                if (boxedTextManager.getCurrentBox() != null && boxedTextManager.getCurrentLearnBoxedText() != null) {
                    // if delete button is pressed
                    if (primaryCode == -5) {
                        // Simulate backspace
                        UITools.simulateKeyPress(boxedTextManager.getCurrentBox(), KeyEvent.KEYCODE_DEL, 0);
                    } else if (primaryCode == 10) {
                        // Simulate a done
                        boxedTextManager.getCurrentBox().onEditorAction(EditorInfo.IME_ACTION_DONE);
                        // After done the keyboard is hidden so the video area is visible again
                        // while the answer is judged.
                        UITools.hide(keyboard);
                    } else {
                        // Otherwise it's a normal key, simulate a keypress.
                        UITools.simulateKeyPress(boxedTextManager.getCurrentBox(), primaryCode, 1);
                    }
                }

            }
        });
    }

    /**
     * Set once in afterViews from the stored activity percentage.
     */
    private boolean completeAtStartup = false;
    /**
     * Starts true and is cleared in onStart; see onConfigurationChanged.
     */
    private boolean configUpdateDisabled = true;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // When enabled, the superclass gets a copy of the current resources configuration with
        // only the new orientation copied in, rather than newConfig itself, and the keyboard is
        // rebuilt. The flag is set back to true in both branches.
        if (!configUpdateDisabled) {
            Configuration c = new Configuration(getResources().getConfiguration());
            c.orientation = newConfig.orientation;

            super.onConfigurationChanged(c);
            // Cause keyboard to be re-rendered
            initKeyboard();
        } else {
            super.onConfigurationChanged(newConfig);
        }
        configUpdateDisabled = true;
    }

    /**
     * Loads the lines and initializes the fragments.
     */
    @SuppressLint("NewApi")
    @Background
    void initFragments() {
        // Runs off the UI thread; pm.getLines loads the lines first so uiInit, posted to the UI
        // thread, finds them. An exception is swallowed and reported as an ERROR event when pm and
        // its activity exist, and if getLines throws uiInit is never reached.
        try {
            pm.getLines();
            uiInit();
            trackEvent("1:Android.PlayerInit.SUCCESS", "Activity", "ActivityId", pm.getECActivity().getId());
            trackEvent("1:Android.PlayerInit.SUCCESS", "Activity", "ActivityTypeId", pm.getECActivity().getTypeId());
        } catch (Exception e) {
            if (pm != null && pm.getECActivity() != null) {
                trackEvent("1:Android.PlayerInit.ERROR", "Activity", "ActivityId", pm.getECActivity().getId());
                trackEvent("1:Android.PlayerInit.ERROR", "Activity", "ActivityTypeId", pm.getECActivity().getTypeId());
            }
        }
    }

    /**
     * Runs on the UI thread after the lines load: both fragments get pm, the video fragment's play
     * button and recording controls are hidden, and learnClick is attached to the three learn
     * buttons.
     */
    @UiThread
    void uiInit() {
        transcriptFragment.init(pm);
        videoFragment.init(pm);
        videoFragment.getView().findViewById(R.id.playButton).setVisibility(View.GONE);
        videoFragment.hideRecordingControls();
        this.pm.checkModeScore();
        // Set clicks.

        this.findViewById(R.id.learnDictImage).setOnClickListener(learnClick);
        this.findViewById(R.id.learnPlay).setOnClickListener(learnClick);
        this.findViewById(R.id.learnReplay).setOnClickListener(learnClick);
        // Learn pulse animations can be posted only after this point; earlier callers find a null
        // handler.
        learnAnimateHandler = new Handler();

        // we should re-position the transcript fragment vertical position to
        // under the play controls for the tablet
        if (LibUtils.isTablet(this)) {
            // Setting BELOW with anchor 0 clears that rule on the transcript's tablet layout
            // params.
            View transcriptFragmentView = transcriptFragment.getView();
            RelativeLayout.LayoutParams transLP = (RelativeLayout.LayoutParams) transcriptFragmentView.getLayoutParams();
            transLP.addRule(RelativeLayout.BELOW, 0);
        }
    }

    /**
     * Shared click handler for the dictionary, play and replay learn buttons. Dictionary disables
     * itself until a definition dialog closes and shows word details. Play advances when the
     * current line is learned, or tries to close on the last line, and otherwise replays the
     * section. The remaining button plays the slow dialog audio for the current line and, when it
     * ends, reopens text entry if the line is still not learned.
     */
    private View.OnClickListener learnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.learnDictImage) {
                enableLearnDictImage(false);
                LineTranscriptFragment.displayWordDetails(VideoPlayerActivity.this, boxedTextManager.getCurrentLearnBoxedText(), pm);
            } else if (v.getId() == R.id.learnPlay) {
                if (pm.isLineLearned()) {
                    if (pm.lastLine()) {
                        closingOnLastLine();
                        // The tag is set to FALSE whether or not closingOnLastLine finished the
                        // activity.
                        v.setTag(Boolean.FALSE);
                    } else {
                        videoFragment.advance();
                    }
                } else {
                    replaySection();
                }
            } else // Otherwise it's the "just listen" button.
            {
                // Plays only when the dialog has an audio path ECMediaPlayer accepts; otherwise no
                // dialog is created and only the pulse is stopped.
                String audioPath = pm.getDialog().getAudioPath();
                if (audioPath != null && ECMediaPlayer.isMediaValid(VideoPlayerActivity.this, audioPath)) {
                    final ECProgressDialog playing = new ECProgressDialog(VideoPlayerActivity.this, R.string.slow_audio_playing);
                    InternalModels.Line line = pm.getCurrentLine();

                    MediaPlayer.OnCompletionListener listener = new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            ECProgressDialog.hide(playing);
                            if (!pm.isLineLearned()) {
                                learnModeTextEntry(boxedTextManager.getCurrentWordId());
                            }
                        }
                    };
                    // With the post-roll flag set, this click dismisses the dialog without
                    // playing, and the flag is cleared for the next click.
                    if (isShowPostRollFirst == false) {
                        // Plays only the current line's range, from getAudioStart to getAudioEnd,
                        // of the dialog audio.
                        new ECMediaPlayer().start(VideoPlayerActivity.this, audioPath, listener, line.getAudioStart(), line.getAudioEnd());
                    } else {
                        ECProgressDialog.hide(playing);
                    }
                    isShowPostRollFirst = false;
                }
                // Stops the pending replay pulse once the user has listened; the handler is null
                // before uiInit.
                if (learnAnimateHandler != null) {
                    learnAnimateHandler.removeCallbacks(learnReplayAnimationTic);
                }
            }
        }
    };

    private Handler learnAnimateHandler;
    /**
     * Repeats every DELAY_ANIMATION_TIC ms: pulses the play button while it is visible until
     * isReplayed is set or six cycles pass, then clears the animation and resets the count. If the
     * button is hidden the chain stops without resetting the count.
     */
    private Runnable learnPlayAnimationTic = new Runnable() {

        @Override
        public void run() {
            View view = findViewById(R.id.learnPlay);
            if (view != null) {
                if (isReplayed == true || learnAnimCycleCount >= LEARN_ANIMATION_MAX_CYCLE) {
                    view.clearAnimation();
                    learnAnimCycleCount = 0;
                } else {
                    if (view != null && view.getVisibility() == View.VISIBLE) {
                        animateLearnButtons(view);
                        learnAnimateHandler.postDelayed(learnPlayAnimationTic, DELAY_ANIMATION_TIC);
                    }
                }
            }
        }

    };

    /**
     * Same pulse cycle as learnPlayAnimationTic, applied to the replay button.
     */
    private Runnable learnReplayAnimationTic = new Runnable() {

        @Override
        public void run() {
            View view = findViewById(R.id.learnReplay);
            if (view != null) {
                if (isReplayed == true || learnAnimCycleCount >= LEARN_ANIMATION_MAX_CYCLE) {
                    view.clearAnimation();
                    learnAnimCycleCount = 0;
                } else {
                    if (view != null && view.getVisibility() == View.VISIBLE) {
                        animateLearnButtons(view);
                        learnAnimateHandler.postDelayed(learnReplayAnimationTic, DELAY_ANIMATION_TIC);
                    }
                }
            }
        }

    };

    /**
     * Returns true and finishes the activity only when the LibUtils app check passes; otherwise it
     * returns false and the player stays on the last line.
     */
    public boolean closingOnLastLine() {
        if (LibUtils.isGalteRenApp(this)) {
            // TODO: maybe this should be a callback.
            finish();
            return true;
        }
        return false;
    }

    /**
     * Pauses the video player fragment.
     */
    public void pauseVideoPlayerFragment() {
        videoFragment.pauseVideo();
    }

    /**
     * True only while a learn box is current and text entry has started; learnModeTextEntry uses
     * it to avoid entering twice.
     */
    public boolean isTypingInLearnMode() {
        return this.boxedTextManager.getCurrentLearnBoxedText() != null && this.isTyping;
    }

    /**
     * The user is now just going to watch/listen (not type.)
     */
    @UiThread
    public void learnModeJustPlay() {
        // Learn layout while a section plays: only the indicator is visible and no button pulses.
        this.isTyping = false;
        learnModeUI(false, false, false, false, false, true, false, false, false);
    }

    /**
     * User should now type in the word that's being spoken.
     */
    public void learnModeTextEntry(int wordId) {
        // Ignored while typing is already under way, so repeated completion callbacks do not reset
        // the boxes.
        if (!isTypingInLearnMode()) {
            this.isTyping = true;
            learnModeTextEntryInternal(wordId);
        }
    }

    /**
     * Selects the boxed text for wordId in group 0, disables featured boxes, clears every featured
     * box and blocks pause-on-touch, then shows the tip, replay and keyboard with the transcript
     * over the video.
     */
    @UiThread
    void learnModeTextEntryInternal(int wordId) {
        this.refreshCurrentLearnEditText(boxedTextManager.getLearnModeBoxedText(0,
                wordId));

        // Whenever the current line has a featured word other than the current word id, the
        // featured word list for wordId is disabled; a line whose only featured word is the
        // current one disables nothing.
        for (Integer featuredWord : pm.getCurrentLine().featuredWords) {
            if (featuredWord != boxedTextManager.getCurrentWordId()) {
                disableView(boxedTextManager.getFeaturedWordList(wordId));
            }
        }

        // Clears every box of the current featured list so the next attempt starts empty.
        resetAllEdittext();

        // Touches must not pause the video while the user types; onPageSelected turns this back
        // on.
        this.allowPauseOnTouch = false;
        // TODO: these setVisibilities need wrapping to null check since
        // pressing back will unwind the Activity during processing.
        learnModeUI(false, false, true, false, true, false, true, true, false);
    }

    private void resetAllEdittext() {
        for (LearnModeBoxedText boxedText : boxedTextManager.getCurrentFeaturedWordList()) {
            boxedText.reset();
        }
    }

    private void disableView(List<LearnModeBoxedText> list) {
        for (LearnModeBoxedText text : list) {
            text.setEnabled(false);
        }
    }

    /**
     * Makes the box current and shows its word in bigText; the box's tag must be a LineWord whose
     * base word id resolves in the database.
     */
    private void refreshCurrentLearnEditText(LearnModeBoxedText learnModeBoxedText) {
        boxedTextManager.setCurrentLearnBoxedText(learnModeBoxedText);
        TextView text = (TextView) findViewById(R.id.bigText);

        int baseWordId = ((InternalModels.LineWord) this.boxedTextManager.getCurrentLearnBoxedText().getTag()).getBaseWordId();
        text.setText(((InternalModels.BaseWord) getDB().retrieveById(InternalModels.BaseWord.class, baseWordId)).getName());
        text.setSelected(true);
    }

    /**
     * Shows the dictionary, word, indicator and a pulsing play button for the word already
     * learned, with no keyboard.
     */
    @UiThread
    public void pauseCorrectLearnMode(int wordId) {
        // This function is intended to pause the learn mode at the
        // corresponding learned word.
        refreshCurrentLearnEditText(boxedTextManager.getLearnModeBoxedText(0, wordId));

        learnModeUI(true, true, false, true, false, true, false, false, true);

    }

    /**
     * A null result re-checks the last line: if its answer is wrong, this is the last line and a
     * box is current, text entry restarts; otherwise the line is finished as correct. A non-null
     * result shows the correct or incorrect text, fades it out over 1500 ms, finishes the line
     * unless typing restarted meanwhile, and queues the typed-word and learn-score events.
     */
    @UiThread
    public void learnModeResult(Boolean correct, int lineId) {
        this.isTyping = false;

        if (correct == null) {
            List<AbstractModel> lines = this.pm.getLines();
            // The dialog's last line is the final element of pm's line list; lineId is compared
            // with its id.
            AbstractModel end = lines.get(lines.size() - 1);
            boolean lastLine = end.getId() == lineId;

            InternalModels.Line endLine = (InternalModels.Line)end;
            boolean wordCorrect = isWordCorrect(endLine);
            if (!wordCorrect && lastLine && boxedTextManager.getCurrentLearnBoxedText() != null) {
                learnModeTextEntryInternal(boxedTextManager.getCurrentWordId());
            } else {
                learnModeDone(true, lineId);
            }
        } else {
            // Removes the video shader laid over the video during typing before the result text
            // appears.
            findViewById(R.id.videoViewShader).setVisibility(View.GONE);
            // correct or incorrect selected, show the result text correspondingly
            learnModeUI(false, false, false, correct, false, true, false, false, false);

            // show overlay termoji
            FadeAnimations.fadeOut(correct ? findViewById(R.id.correctText) : findViewById(R.id.incorrectText), new Animation.AnimationListener() {

                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    // Skipped when text entry restarted during the fade, so a new attempt is not
                    // replaced by the old result's controls.
                    if (!isTyping) {
                        learnModeDone(correct, lineId);
                    }
                }
            }, 1500);

            // Insert progress event into queue in ProgressDB
            ProgressEventQueueHelper.queueWordProgressEvent(this, pm, "typed", correct);
            ProgressEventQueueHelper.queueSessionLearn(this, pm.getECActivity().getId(), pm.getDialog().getId(), pm.getLearnScore());
        }
    }

    /**
     * <P>
     * Checks each featured word of the line; the result for the last featured word is returned.
     * </p>
     * 
     * @param endLine
     * @return true if word is correct else false
     */
    private boolean isWordCorrect(InternalModels.Line endLine) {
        // With featured words [a, b], the result for a is overwritten and only b's answer decides;
        // a line with no featured words yields false.
        boolean isWordCorrect = false;

        for (int i = 0; i < endLine.featuredWords.size(); i++) {
            isWordCorrect = isWordCorrect(endLine, endLine.featuredWords.get(i));
        }

        return isWordCorrect;
    }

    /**
     * <P>
     * Compares the user answer with actual word
     * </p>
     * 
     * @param endLine
     * @param featuredWordId
     * @return true if the user answer matches the word
     */
    private boolean isWordCorrect(InternalModels.Line endLine, Integer featuredWordId) {
        // Only the line word whose id equals featuredWordId is compared; the loop stops at the
        // first match found correct.
        boolean isWordCorrect = false;
        for (AbstractModel model : endLine.getWords(VideoPlayerActivity.this)) {
            InternalModels.LineWord word = (InternalModels.LineWord) model;

            if (!featuredWordId.equals(word.getId())) {
                continue;
            }

            InternalModels.BaseWord baseWord = (InternalModels.BaseWord) ReflectionDB.getInstance(VideoPlayerActivity.this).retrieveById(InternalModels.BaseWord.class, word.getBaseWordId());
            isWordCorrect = isWordCorrect(baseWord, boxedTextManager.getUserLearnAnswer(featuredWordId));
            if (isWordCorrect) {
                break;
            }
        }
        return isWordCorrect;
    }

    private boolean isWordCorrect(InternalModels.BaseWord baseWord, String answerText) {
        // Case-insensitive after trimming both sides: answer " Hello" matches the name "hello".
        // answerText must be non-null.
        String answer = answerText.toLowerCase();
        String correct = baseWord.getName().toString().toLowerCase();

        boolean goodGuess = correct.trim().equals(answer.trim());
        return goodGuess;
    }

    /**
     * Chooses the learn controls once an answer is settled. Example: a correct answer on the last
     * line outside the host app hides play and may reveal playAgain; a wrong answer on the
     * still-current line shows dictionary, word and replay; if pm has already moved to another
     * line only the indicator remains.
     */
    private void learnModeDone(boolean correct, int lineId) {
        List<AbstractModel> lines = this.pm.getLines();
        AbstractModel end = lines.get(lines.size() - 1);
        boolean lastLine = end.getId() == lineId;
        boolean stillOnCurrentLine = pm.getCurrentLine().getId() == lineId;
        boolean ourApp = LibUtils.isGalteRenApp(this);

        // The done overlay appears only for a correct answer on the last line, and never in the
        // GalteRen app.
        boolean showDoneOverlay = correct && lastLine && !ourApp;
        boolean showDict = stillOnCurrentLine;
        boolean showWord = stillOnCurrentLine;
        boolean showReplay = stillOnCurrentLine && !correct;
        boolean showPlay = stillOnCurrentLine && correct && !showDoneOverlay;

        learnModeUI(showDict, showWord, false, showPlay, showReplay, true, false, false, true);

        // playAgain appears only when the whole learn score has reached exactly 100.
        if (showDoneOverlay && (pm.getLearnScore() == 100)) {
            UITools.show(this, R.id.playAgain);
        }

        trackEvent("1:Android.Learn", correct ? "LearnCorrect" : "LearnIncorrect", "DialogLineId", pm.getCurrentLine().getId());
    }

    /**
     * Show some subset of the learn mode UI.
     * 
     * @param showDict
     *            the image that brings up the definition.
     * @param showWord
     *            the text to fill in.
     * @param showTip
     *            tells users to use the BACK button to stop.
     * @param showPlay
     *            the play (advance) button.
     * @param showReplay
     *            the replay button.
     * @param showIndicator
     *            green triangles.
     * @param showKeyboard
     *            the learn mode keyboard.
     * @param transcriptOnTopOfVideo
     *            moves the transcript over the video.
     * @param animatePlayOrReplay
     *            pulses the shown play or replay button.
     */
    private void learnModeUI(boolean showDict, boolean showWord, boolean showTip, boolean showPlay, boolean showReplay, boolean showIndicator, boolean showKeyboard, boolean transcriptOnTopOfVideo, boolean animatePlayOrReplay) {
        // Visibility is set first, then the transcript's layout params, then z-order, keyboard and
        // animation, so later steps see the final layout.
        UITools.setVisibility(this, R.id.bigText, showWord);
        UITools.setVisibility(this, R.id.learnTip, showTip);

        UITools.setVisibility(indicator, showIndicator);
        // On the last line a learned line also hides play.
        if (pm.lastLine()) {
            showPlay &= pm.isLineLearned() == false;
        }

        View replay = findViewById(R.id.learnReplay);
        UITools.setVisibility(replay, showReplay);
        UITools.softHide(this, R.id.learnPlay, !showPlay);
        UITools.softHide(this, R.id.learnDictImage, !showDict);

        // move the transcript fragment on top of videoview
        View transcriptFragmentView = transcriptFragment.getView();
        RelativeLayout.LayoutParams transLP = (RelativeLayout.LayoutParams) transcriptFragmentView.getLayoutParams();
        // Overlay case: the shader is shown, the transcript is pinned to the parent top with the
        // video view's current height, and swiping is turned off. The height is read at call time,
        // so it is 0 if the video view has not been laid out yet.
        if (transcriptOnTopOfVideo) {
            findViewById(R.id.videoViewShader).setVisibility(View.VISIBLE);
            transLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            transLP.height = findViewById(R.id.videoView).getHeight();

            transcriptFragment.setEnabled(false);
        } else {
            // Normal case: transparent background, top rule removed, a fixed dimension height on
            // tablets or wrap content on phones, and swiping re-enabled.
            transcriptFragmentView.setBackgroundColor(Color.TRANSPARENT);
            transLP.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            if (LibUtils.isTablet(this)) {
                Resources resources = getResources();
                transLP.height = resources.getDimensionPixelSize(R.dimen.ec_transcript_height_for_tablet);
            } else {
                transLP.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            }

            transcriptFragment.setEnabled(true);
        }

        // Params are set back on the view so the changed rules and height take effect.
        transcriptFragmentView.setLayoutParams(transLP);

        // The transcript is raised above the video; the replay button is raised again after it so
        // the transcript does not cover it.
        transcriptFragmentView.bringToFront();
        if (showReplay) {
            replay.bringToFront();
        }

        // Assumes a current boxed text is set, since it is given focus; answer checking is turned
        // on and the video play button hidden while typing.
        if (showKeyboard) {
            UITools.show(keyboard);
            boxedTextManager.getCurrentLearnBoxedText().requestFocus();
            this.setCheckAnswer(true);
            UITools.hide(this, R.id.playButton);
        }

        // Play wins when both are shown; needs learnAnimateHandler, which uiInit creates.
        if (animatePlayOrReplay) {
            if (showPlay) {
                learnAnimateHandler.postDelayed(learnPlayAnimationTic, DELAY_ANIMATION_TIC);
            } else if (showReplay) {
                learnAnimateHandler.postDelayed(learnReplayAnimationTic, DELAY_ANIMATION_TIC);
            }
        }

        // The indicator's parent is raised first so the indicator is not hidden behind sibling
        // containers.
        if (showIndicator) {
            ((View) indicator.getParent()).bringToFront();
            indicator.bringToFront();
        }

    }

    /**
     * Loads the ec_pulse animation afresh for each pulse and counts it toward
     * LEARN_ANIMATION_MAX_CYCLE.
     */
    private void animateLearnButtons(View view) {
        Animation pulse = AnimationUtils.loadAnimation(this, R.anim.ec_pulse);
        view.startAnimation(pulse);
        learnAnimCycleCount++;
    }

    /**
     * Sets isReplayed permanently for this instance and removes any pending tics, so no button
     * pulses again.
     */
    private void stopLearnAnimation() {
        isReplayed = true;
        if (learnAnimateHandler != null) {
            learnAnimateHandler.removeCallbacks(learnPlayAnimationTic);
            learnAnimateHandler.removeCallbacks(learnReplayAnimationTic);
        }
    }

    /**
     * Back first submits a typed learn answer: if a box is current, its answer is non-blank and
     * the keyboard is showing, the keyboard closes and the done action runs. Only otherwise does
     * the activity go back. The back flag is set in both cases.
     */
    @Override
    public void onBackPressed() {
        onBackPressed = true;
        if (boxedTextManager.getCurrentLearnBoxedText() != null && !boxedTextManager.getUserLearnAnswer().trim().isEmpty() && keyboard.isShown()) {
            UITools.hide(keyboard);
            if (boxedTextManager.getCurrentBox() != null) {
                boxedTextManager.getCurrentBox().onEditorAction(EditorInfo.IME_ACTION_DONE);
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * All six listeners are registered before the mode is set from the intent's extra string;
     * onDestroy removes the same six by name.
     */
    private PlayerPM createPlayerPm(Models.ECActivity act) {
        PlayerPM pm = new PlayerPM(act, this);

        pm.addListener("playerPositionChanged", playerPositionChangeListener);
        pm.addListener("learnProgressChanged", learnProgressChangeListener);
        pm.addListener("speakProgressChanged", speakProgressChangeListener);
        pm.addListener("watchProgressChanged", watchProgressChangeListener);
        pm.addListener("playerVideoToPause", playerVideoToPauseListener);
        pm.addListener("playerVideoToPlay", playerVideoToPlayListener);
        pm.setPlayerMode(IntentHelper.getExtraStringFromIntent(getIntent()));

        return pm;
    }

    /**
     * Launches the generated VideoPlayerActivity_ subclass for result with request code 1; the id
     * is narrowed to int and from must be an Activity or the cast throws.
     */
    public static void start(Context from, long activityID, String mode) {
        Intent i = IntentHelper.getIntentForClassWithId(from, VideoPlayerActivity_.class, (int) activityID, mode);

        Activity fromActivity = (Activity) from;
        fromActivity.startActivityForResult(i, 1);
    }

    /**
     * Stops playback, starts the background session analytics, then returns a result through
     * setResultAndFinish(false), which calls the base finish.
     */
    public void finish() {
        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        if (videoView != null) {
            videoView.stopPlayback();
        }
        trackSessionProgress();
        setResultAndFinish(false);
    }

    /**
     * Result code precedence: pause gives 1, then back gives 0, then the share flag gives 102,
     * otherwise -1, which is RESULT_OK. The extras carry the player mode and getNumLearnableWords.
     */
    public void setResultAndFinish(boolean onPause) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("playerMode", pm.getPlayerMode());
        returnIntent.putExtra("numberOfQuizzableWords", getNumLearnableWords());

        int result;
        if (onPause) {
            result = 1;
        } else if (onBackPressed) {
            result = 0;
        } else if (isShareToFacebook) {
            result = 102;
        } else {
            result = -1;
        }

        setResult(result, returnIntent);
        super.finish();
    }

    /**
     * Returns 0, which is RESULT_CANCELED, with no extras.
     */
    public void setResultAndFinish() {
        setResult(0);
        super.finish();
    }

    @Override
    protected void onStop() {
        // The video fragment's dialog is dismissed before the activity stops so it does not
        // outlive its window.
        if (videoFragment.customDialog != null) {
            videoFragment.customDialog.dismiss();
        }
        super.onStop();
    }

    /**
     * Runs off the UI thread. Per mode, a score of at least 100 reports Revisited if the activity
     * was already complete at startup, else Complete and sets the matching public progress field
     * to 100; a score of 0 or less reports None and anything in between Partial. Other mode
     * strings report nothing.
     */
    @Background
    void trackSessionProgress() {
        if ("WATCH".equals(pm.getPlayerMode())) {
            if (pm.getWatchScore() >= 100) {
                if (completeAtStartup) {
                    trackEvent("1:Android.PlayerSession", "WatchRevisited", "dialogID: " + pm.getDialog().getId(), 1);
                } else {
                    watchProgress = 100;
                    trackEvent("1:Android.PlayerSession", "WatchComplete", "dialogID: " + pm.getDialog().getId(), 1);
                }
            } else if (pm.getWatchScore() <= 0) {
                trackEvent("1:Android.PlayerSession", "WatchNone", "dialogID: " + pm.getDialog().getId(), 1);
            } else {
                trackEvent("1:Android.PlayerSession", "WatchPartial", "dialogID: " + pm.getDialog().getId(), 1);
            }
        } else if ("LEARN".equals(pm.getPlayerMode())) {
            if (pm.getLearnScore() >= 100) {
                if (completeAtStartup) {
                    trackEvent("1:Android.PlayerSession", "LearnRevisited", "dialogID: " + pm.getDialog().getId(), 1);
                } else {
                    trackEvent("1:Android.PlayerSession", "LearnComplete", "dialogID: " + pm.getDialog().getId(), 1);
                    learnProgress = 100;
                }
            } else if (pm.getLearnScore() <= 0) {
                trackEvent("1:Android.PlayerSession", "LearnNone", "dialogID: " + pm.getDialog().getId(), 1);
            } else {
                trackEvent("1:Android.PlayerSession", "LearnPartial", "dialogID: " + pm.getDialog().getId(), 1);
            }
        } else if ("SPEAK".equals(pm.getPlayerMode())) {
            if (pm.getSpeakScore() >= 100) {
                if (completeAtStartup) {
                    trackEvent("1:Android.PlayerSession", "SpeakRevisited", "dialogID: " + pm.getDialog().getId(), 1);
                } else {
                    speakProgress = 100;
                    trackEvent("1:Android.PlayerSession", "SpeakComplete", "dialogID: " + pm.getDialog().getId(), 1);
                }
            } else if (pm.getSpeakScore() <= 0) {
                trackEvent("1:Android.PlayerSession", "SpeakNone", "dialogID: " + pm.getDialog().getId(), 1);
            } else {
                trackEvent("1:Android.PlayerSession", "SpeakPartial", "dialogID: " + pm.getDialog().getId(), 1);
            }
        }
    }

    /**
     * Sums featured words over all lines and falls back to the line count when there are none:
     * lines with 2, 0 and 1 featured words give 3, and three lines with none also give 3.
     */
    public int getNumLearnableWords() {
        int numberOfQuizzableWords = 0;
        for (AbstractModel model : pm.getLines()) {
            numberOfQuizzableWords += ((InternalModels.Line) model).featuredWords.size();
        }

        if (numberOfQuizzableWords == 0) {
            numberOfQuizzableWords = pm.getLines().size();
        }

        return numberOfQuizzableWords;
    }

    /**
     * Pausing always ends the activity with result 1. An upload in progress is dropped with its
     * temporary file, a recording is stopped with stopRecording(true), unlike stopRecord's false,
     * and swipes re-enabled, and in learn mode the keyboard closes and the pulses stop.
     */
    protected void onPause() {
        super.onPause();
        if (speakState == SpeakState.UPLOADING) {
            hideUploadProgress();
            clearTemporaryAudioFile();
        } else if (speakState == SpeakState.RECORDING) {
            GA.cancelSpeedTracking("TimeToFinishRecording");
            if (recordingDialog != null) {
                recordingDialog.stopRecording(true);
            }
            setSwipeTranscriptEnabled(true);
        } else if (boxedTextManager.getCurrentLearnBoxedText() != null) {
            UITools.hide(keyboard);
            stopLearnAnimation();
        }
        setResultAndFinish(true);
    }

    private File getAudioFile(boolean tmp) {
        // Folder where audio will be recorded to.
        File dir = Download.getLocalFolder(this, "speakmode");

        int id = pm.getCurrentLine().getId();
        String filename = Integer.toString(id);
        filename += (tmp ? ".rawtmp" : ".raw");

        File theFile = new File(dir, filename);

        new DeleteOldAudioThread(dir).start();
        return theFile;
    }

    @Background
    public void clearAudioFiles() {
        // Runs off the UI thread and removes both the temporary and the kept recording of the
        // current line.
        getAudioFile(true).delete();
        getAudioFile(false).delete();
    }

    @Background
    public void clearTemporaryAudioFile() {
        getAudioFile(true).delete();
    }

    /**
     * Plays only when the kept .raw file exists and widens the window by 50 each side: start 1000
     * and end 2000 become 950 and 2050, start 30 becomes 0, start 0 stays 0 and end -1 passes
     * through unchanged.
     */
    public void playAudio(long startTime, long endTime) {
        if (hasAudio()) {
            if (startTime != 0) {
                startTime -= 50;
                if (startTime < 0) {
                    startTime = 0;
                }
            }

            endTime = endTime == -1 ? endTime : endTime + 50;

            new RAWAudioPlayer(getAudioFile(false), this.playbackListener, startTime, endTime).start();
        }
    }

    public boolean hasAudio() {
        return getAudioFile(false).exists();
    }

    /**
     * Both compare buttons play the user's kept recording for the current line.
     */
    @Click
    void compareButton() {
        compare();
    }

    @Click
    void speakSmallComp() {
        compare();
    }

    private void compare() {
        // The dialog is created before playback so playbackListener can close it however playback
        // ends.
        yourSpeech = new ECProgressDialog(VideoPlayerActivity.this, R.string.playing_your_speech);
        playAudio(0, -1);
    }

    /**
     * Closes the "playing your speech" dialog when the recorded audio ends or fails to play.
     */
    private final StatusListener playbackListener = new StatusListener() {
        @Override
        public void onComplete(SpeakResult speakResult) {
            ECProgressDialog.hide(yourSpeech);
        }

        @Override
        public void onError(String err) {
            ECProgressDialog.hide(yourSpeech);
            toast(err);
        }

        @Override
        public void onCancel() {
            ECProgressDialog.hide(yourSpeech);
        }
    };

    @Click
    void recordButton() {
        record();
    }

    @Click
    void stopRecordButton() {
        stopRecord();
    }

    /**
     * Stop the recording
     */
    public void stopRecord() {
        // Acts only while RECORDING: moves to UPLOADING, stops the recorder with false, shows the
        // processing dialog, unlocks swiping and starts timing the feedback, which arrives at
        // onComplete, onError or onCancel.
        if (speakState == SpeakState.RECORDING) {
            UITools.hide(this, R.id.stopRecordButton);
            UITools.hide(this, R.id.vuMeter);

            speakState = SpeakState.UPLOADING;
            if (recordingDialog != null) {
                recordingDialog.stopRecording(false);
            }
            showUploadProgress();
            setSwipeTranscriptEnabled(true);
            GA.startSpeedTracking("TimeToGetSpeechFeedback");
        }
    }

    @Click
    void speakSmallRec() {
        record();
    }

    /**
     * Runs only while recording is enabled and disables it at once, so repeated taps do not start
     * a second recorder. Swiping is locked so the current line cannot change, the VU meter and
     * stop button replace the record button, and the recorder writes to the temporary file with
     * this activity as Context and status listener.
     */
    private void record() {
        if (isRecordingEnabled()) {
            setSwipeTranscriptEnabled(false);
            allowPauseOnTouch = false;
            setRecordingEnabled(false);

            vuMeterView = ((VUMeterView) this.findViewById(R.id.vuMeter));
            vuMeterView.clear();
            UITools.show(vuMeterView);
            UITools.show(this, R.id.stopRecordButton);
            UITools.hide(this, R.id.recordButton);
            speakState = SpeakState.RECORDING;
            GA.startSpeedTracking("TimeToFinishRecording");

            InternalModels.Line currLine = pm.getCurrentLine();
            Models.Account account = getAccount();
            int accountId = account == null ? 0 : account.getId();

            // Passes the dialog id, current line, parsed session key, account id, language and the
            // post-record time derived from the line's start and end.
            recordingDialog = new RecordAudio(this).start(this, getAudioFile(true), this, pm.getDialog().getId(), currLine, getSessionTimeKey(), accountId, preferences.getLanguage(),
                    calculatePostRecordTime(currLine.getStartTime(), currLine.getEndTime()));

            // The upload dialog is prepared only when a recorder started; stopRecord later shows
            // it.
            if (recordingDialog != null) {
                videoFragment.recordStarted();
                initUploadDialog();
            } else {
                GA.cancelSpeedTracking("TimeToFinishRecording");
            }

            trackEvent("1:Android.Record", "RecordStart", "DialogId", pm.getDialog().getId());
        }
    }

    /**
     * return recording state. true- recording enabled else false
     * 
     * @return
     */
    public boolean isRecordingEnabled() {
        return isRecordingEnabled;
    }

    public void setRecordingEnabled(boolean isEnabled) {
        isRecordingEnabled = isEnabled;
    }

    /**
     * Disabling also refreshes the transcript line, undoing a swipe that was mid-way when
     * recording began.
     */
    public void setSwipeTranscriptEnabled(boolean isEnabled) {
        transcriptFragment.setEnabled(isEnabled);
        // reset the transcript line when disable in case it is swiped to next line in the middle
        if (!isEnabled) {
            transcriptFragment.refreshLine();
        }
    }

    /**
     * Returns the larger of 2*end-start and end+3000-start: a line from 1000 to 2500 gives
     * max(4000, 4500) = 4500, one from 1000 to 5000 gives max(9000, 7000) = 9000; the first term
     * wins whenever end exceeds 3000.
     */
    private int calculatePostRecordTime(int startTime, int endTime) {
        int t1 = 2 * endTime - startTime;
        int t2 = endTime + 3000 - startTime;

        return t1 > t2 ? t1 : t2;
    }

    /**
     * Null until initUploadDialog runs after a successful record, and again after
     * hideUploadProgress.
     */
    private ProgressDialog uploadProgress = null;

    private void initUploadDialog() {
        uploadProgress = new ProgressDialog(this);
        uploadProgress.setMessage(getResources().getString(R.string.processing_audio));
        // Back cannot dismiss it, so the user waits for the recognizer result.
        uploadProgress.setCancelable(false); // Prevent cancel with back key
    }

    /**
     * Shows the progress dialog.
     */
    private synchronized void showUploadProgress() {
        // A no-op when no recording set up the dialog.
        if (uploadProgress != null) {
            uploadProgress.show();
        }
    }

    /**
     * Hides the progress dialog.
     */
    private synchronized void hideUploadProgress() {
        // Both the dialog and the recorder are dropped, so a second call finds nothing to clean.
        if (uploadProgress != null) {
            uploadProgress.dismiss();
            uploadProgress = null;
        }

        if (recordingDialog != null) {
            recordingDialog.getRecorder().cleanup();
            recordingDialog = null;
        }
    }

    @Override
    public void onError(String msg) {
        // Recorder failure: state returns to READY, the record button comes back and the temporary
        // file is deleted.
        speakState = SpeakState.READY;
        hideUploadProgress();
        UITools.show(this, R.id.recordButton);
        toast("Recording error: " + msg);
        getAudioFile(true).delete();
    }

    /**
     * A null result is an upload failure. A nonzero error code or a REJECTED or FAILED status
     * shows a message, restores the record button and still queues progress events without a
     * grade. Otherwise the temporary file becomes the kept recording and line points, grade-based
     * status and word results are written in one transaction, with events queued only if it
     * commits. State returns to READY and the dialog closes in every case.
     */
    @Override
    public void onComplete(SpeakResult sr) {
        TimingLogger logger = new TimingLogger("TIMING", "Speak OnComplete");
        logger.addSplit("Before");
        if (sr == null) {
            GA.cancelSpeedTracking("TimeToGetSpeechFeedback");
            toast(getString(R.string.upload_failure));
            trackEvent("1:Android.Record", "RecordFailed", "dialogLineID: " + pm.getCurrentLine().getId(), 1);
            UITools.show(this, R.id.recordButton);
        } else {
            GA.stopSpeedTracking("UI:Speech", "TimeToGetSpeechFeedback", "dialogLineID: " + pm.getCurrentLine().getId());
            SpeakResult.Score score = sr.getScore();

            // score.status must be non-null, since it is compared with equals on itself.
            boolean rejected = score.status.equals("REJECTED");
            if (score.errorCode != 0 || rejected || score.status.equals("FAILED")) {
                int errMsgRes = R.string.default_recognizer_error;

                // log that user got rejected/failed
                if (rejected) {
                    // Rejection codes choose the message: 1 too loud, 2 and 6 too quiet, 3 poor
                    // SNR, 4 junk, 5 empty; any other code keeps the default recognizer message
                    // but is still logged as rejected.
                    switch (score.rejectionCode) {
                        case 1:
                            errMsgRes = R.string.too_loud;
                            trackEvent("1:Android.Record", "ResultTooLoud", "dialogLineID: " + pm.getCurrentLine().getId(), 1);
                            break;

                        case 2:
                            errMsgRes = R.string.too_quiet;
                            trackEvent("1:Android.Record", "ResultTooQuiet", "dialogLineID: " + pm.getCurrentLine().getId(), 1);
                            break;

                        case 3:
                            errMsgRes = R.string.poor_snr;
                            trackEvent("1:Android.Record", "ResultPoorSNR", "dialogLineID: " + pm.getCurrentLine().getId(), 1);
                            break;

                        case 4:
                            errMsgRes = R.string.junk_noise;
                            trackEvent("1:Android.Record", "ResultJunk", "dialogLineID: " + pm.getCurrentLine().getId(), 1);
                            break;

                        case 5:
                            errMsgRes = R.string.empty_file;
                            trackEvent("1:Android.Record", "ResultEmpty", "dialogLineID: " + pm.getCurrentLine().getId(), 1);
                            break;

                        case 6:
                            errMsgRes = R.string.too_quiet;
                            trackEvent("1:Android.Record", "ResultTooQuiet", "dialogLineID: " + pm.getCurrentLine().getId(), 1);
                            break;
                    }
                    trackEvent("1:Android.Record", "ResultRejected", "dialogLineID: " + pm.getCurrentLine().getId(), 1);
                }
                else {
                    trackEvent("1:Android.Record", "ResultFailed", "xmlURL: " + sr.getMeta().xmlUrl, 1);
                }
                toast(getString(errMsgRes));
                UITools.show(this, R.id.recordButton);

                // The compare button is offered only when an earlier kept recording exists, since
                // this failed attempt stays in the temporary file.
                if (hasAudio()) {
                    UITools.show(this, R.id.speakSmallComp);
                }

                // the failed results are still queued, just without point info
                ProgressEventQueueHelper.queueWordProgressEvent(this, pm.getDialog(), pm.getCurrentLine(), "recorded");
                ProgressEventQueueHelper.queueLineSpeakProgressEvent(this, sr, pm.getDialog(), pm.getCurrentLine().getId(), pm.getPosition(), pm.getSpeakScore(), "");
            } else {
                // The accepted attempt replaces the kept recording, so compare now plays it.
                getAudioFile(true).renameTo(getAudioFile(false));

                InternalModels.Line line = pm.getCurrentLine();
                String letterGrade = null;
                boolean isTransactionSuccessful = false;
                // One database is opened and a single transaction spans every progress write
                // below, so a failure part-way leaves none of them stored.
                ReflectionDB reflectionDB = ProgressDB.getInstance(VideoPlayerActivity.this);
                SQLiteDatabase db = reflectionDB.openDB();
                db.beginTransaction();
                try {
                    // Speak points data:
                    InternalProgress.setProgress(VideoPlayerActivity.this, db, reflectionDB, line, "LineSpeakPoints", Integer.toString(score.linePoints));
                    InternalProgress.setProgress(VideoPlayerActivity.this, db, reflectionDB, line, "LineMaxSpeakPoints", Integer.toString(score.maxPoints));
                    InternalProgress.setProgress(VideoPlayerActivity.this, db, reflectionDB, line, "LineSpeakLineScore", Double.toString(score.lineScore));

                    // Add "good" or "bad" status for this line:
                    letterGrade = Progress.getLetterGrade(VideoPlayerActivity.this, db, reflectionDB, line);
                    // Good when the letter grade contains A or B, so a grade "B+" counts and "C"
                    // does not; a null grade is not good.
                    boolean good = letterGrade != null && (letterGrade.contains("A") || letterGrade.contains("B"));

                    // sound to play for the result
                    int soundRes = R.raw.ec_sound_bad;
                    String logicStatus = "BAD";
                    boolean wordErrs = updateWords(db, reflectionDB, sr);

                    // Status is BAD unless the grade is good; a good grade with any word error
                    // becomes OKAY, without errors GOOD, and each status picks its own sound.
                    if (good) {
                        if (wordErrs) {
                            logicStatus = "OKAY";
                            soundRes = R.raw.ec_sound_ok;
                        } else {
                            logicStatus = "GOOD";
                            soundRes = R.raw.ec_sound_good;
                        }
                    }
                    InternalProgress.setProgress(VideoPlayerActivity.this, db, reflectionDB, line, "LineSpeakStatus", logicStatus);
                    pm.updateLineLearned(db, reflectionDB, line, true, logicStatus);
                    transcriptFragment.refreshLine();
                    // The full-points flag compares intValue because both values are Integer
                    // objects.
                    videoFragment.onSpeakProgressFinished(db, reflectionDB, logicStatus, score.maxPoints.intValue() == score.linePoints.intValue());

                    SimpleMediaPlayer.play(VideoPlayerActivity.this, soundRes);

                    trackEvent("1:Android.Record", "ResultGood", "dialogLineID: " + pm.getCurrentLine().getId(), 1);
                    logger.addSplit("After all inserts");
                    // Reached only when every step above threw nothing; otherwise the exception is
                    // printed and endTransaction rolls back.
                    db.setTransactionSuccessful();
                    isTransactionSuccessful = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    db.endTransaction();
                    db.close();
                }

                // Insert event into progress queue if local DB transaction is successful
                if (isTransactionSuccessful) {
                    // Insert event into progress queue
                    ProgressEventQueueHelper.queueWordProgressEvent(this, pm.getDialog(), pm.getCurrentLine(), "recorded");
                    // Queued outside the transaction, and only after it committed, so the queue
                    // never reports progress that was rolled back.
                    ProgressEventQueueHelper.queueLineSpeakProgressEvent(this, sr, pm.getDialog(), pm.getCurrentLine().getId(), pm.getPosition(), pm.getSpeakScore(), letterGrade);
                }

            }
        }
        // Every result path resets the state and clears the dialog and recorder here.
        speakState = SpeakState.READY;
        hideUploadProgress();
        logger.addSplit("After");
        logger.dumpToLog();
    }

    /**
     * This function shows the preroll video detail dialog
     * 
     * @param playerMode
     *            type of player
     */
    void showVideoPreRoll(String playerMode) {
        // A null mode shows nothing and does not start playback either. The preroll receives the
        // mode and the dialog description; confirming resumes the video, and cancel or negative
        // finishes the activity.
        if (playerMode != null) {
            GA.cancelSpeedTracking("TimeToStartPlaying");
            Bundle args = new Bundle(2);
            args.putString("mode", playerMode);
            args.putString("text", pm.getDialog().getDescription());

            PrerollDialogFragment dialog = new PrerollDialogFragment();
            dialog.setArguments(args);
            dialog.show(getSupportFragmentManager(), playerMode + " Preroll");
        }
    }

    /**
     * Shows the preroll for the first three sessions of each mode, with counters 0, 1 and 2, and
     * always on tablets or when forced; a counter of 2 shows it and becomes 3, after which
     * playback starts directly.
     */
    private void incrementSessionCounter(String playerMode) {
        // forcePreroll is true for tablets
        boolean forcePreroll = FORCE_NEXT_PREROLL || LibUtils.isTablet(this);
        FORCE_NEXT_PREROLL = false;
        boolean showPreroll = false;

        Session session = Session.getCurrentSession(this);

        if (pm.isWatchMode()) {
            int count = session.getWatchCounter();
            if (forcePreroll || count < 3) {
                session.setWatchCounter(this, count + 1);
                showPreroll = true;
            }
        } else if (pm.isLearnMode()) {
            int count = session.getLearnCounter();
            if (forcePreroll || count < 3) {
                session.setLearnCounter(this, count + 1);
                showPreroll = true;
            }
        } else if (pm.isSpeakMode()) {
            int count = session.getSpeakCounter();
            if (forcePreroll || count < 3) {
                session.setSpeakCounter(this, count + 1);
                showPreroll = true;
            }
        }

        if (showPreroll) {
            showVideoPreRoll(playerMode);
        } else {
            playVideoFragment();
        }
        CURRENT_PLAYBACK_DELAY = SHORT_DELAY_VIDEO_PLAY;
    }

    /**
     * This function shows the preroll if there is no progress
     * 
     * @param playerMode
     *            type of player
     */
    private void showPrerollIfNoProgress(String playerMode) {
        // forcePreroll is true for tablets
        boolean forcePreroll = FORCE_NEXT_PREROLL || LibUtils.isTablet(this);
        // Cleared right after being read so it forces one start only.
        FORCE_NEXT_PREROLL = false;
        boolean showPreroll = false;

        // Watch and speak show the preroll at 0 percent or less. Learn shows it when the percent
        // is negative, or at 0 only when the dialog has no learn progress either, so 0 percent
        // with learn progress plays directly.
        int progressPercentage = ProgressUtils.getProgress(this, pm.getECActivity());

        if (pm.isWatchMode()) {
            if (forcePreroll || progressPercentage <= 0)
                showPreroll = true;
        } else if (pm.isLearnMode()) {
            // Show Preroll only when neither the activity nor the dialog has learn progress
            if (forcePreroll || progressPercentage < 0) {
                showPreroll = true;
            } else if (progressPercentage <= 0 && !ProgressUtils.isLearnHasProgress(this, pm.getDialog())) {
                showPreroll = true;
            } else {
                showPreroll = false;
            }
        } else if (pm.isSpeakMode()) {
            if (forcePreroll || progressPercentage <= 0) {
                showPreroll = true;
            }
        }

        if (showPreroll) {
            showVideoPreRoll(playerMode);
        } else {
            playVideoFragment();
        }

        CURRENT_PLAYBACK_DELAY = SHORT_DELAY_VIDEO_PLAY;
        // A new start may trigger the swipe-past-last-line done action again.
        isPostRollTriggered = false;
    }

    public void playVideoFragment() {
        // Playback begins after CURRENT_PLAYBACK_DELAY ms on playVideoHandler, which afterViews
        // creates first.
        playVideoHandler.postDelayed(playVideoRunnable, CURRENT_PLAYBACK_DELAY);
    }

    private Runnable playVideoRunnable = new Runnable() {

        @Override
        public void run() {
            // Resumes the video and reveals the transcript pager, checking each fragment and view
            // for null because the post may land after teardown.
            if (videoFragment != null) {
                videoFragment.resumeVideo();
            }
            if (transcriptFragment != null) {
                View v = transcriptFragment.getView();
                if (v != null) {
                    UITools.show(v.findViewById(R.id.pager));
                }
            }
        }
    };

    /**
     * updates the words after recognition
     * 
     * @param db
     * @param sr
     * @return true if any word had errors or the result did not match the line. otherwise false
     */
    private boolean updateWords(SQLiteDatabase db, ReflectionDB reflectionDB, SpeakResult sr) {
        // Walks the recognizer words in order, skipping negative word ids, and pairs each
        // remaining one with the line word at the same index: result ids [-1, 7, 9] pair 7 with
        // line word 0 and 9 with line word 1. A word whose instance id and label both disagree
        // aborts with true before the remaining words are written.
        int wordErrCounter = 0;

        InternalModels.Line line = pm.getCurrentLine();
        List<AbstractModel> words = line.getWords(this);

        int idx = 0;
        for (SpeakResult.Word resultWord : sr.getWords()) {
            if (resultWord.wordId < 0) {
                // null words, do not really matter to us. just continue
                continue;
            }

            InternalModels.LineWord wordModel = (InternalModels.LineWord) words.get(idx);
            InternalModels.BaseWord baseWord = (InternalModels.BaseWord) getDB().retrieveById(InternalModels.BaseWord.class, wordModel.getBaseWordId());
            int errors = 0;

            if (resultWord.wordInstanceId != baseWord.getWordInstanceId()) {
                errors++;
            }

            if (!resultWord.label.equals(baseWord.getName())) {
                errors++;
                trackEvent("1:Android.Record", "ResultMismatch", "dialogLineID: " + pm.getCurrentLine().getId(), 1);
            }

            if (errors == 2) {
                String error = "Id:" + resultWord.wordId + ", " + wordModel.getId() + "Server: " + resultWord.label + ", " + baseWord.getName();
                trackEvent("1:Android.RecognizerService.ERROR", "recognitionRequest", error, errors);
                return true;
            }

            String logicStatus = "GOOD";
            String eval = null;
            if (resultWord.evaluation != null) {
                eval = resultWord.evaluation.toString();
            }

            // A DELETION evaluation gives BAD, any status other than GOOD gives OKAY, and either
            // counts as a word error.
            if ("DELETION".equals(eval)) {
                logicStatus = "BAD";
                wordErrCounter++;
            } else if (!"GOOD".equals(resultWord.status)) {
                logicStatus = "OKAY";
                wordErrCounter++;
            }

            InternalProgress.setProgress(this, db, reflectionDB, wordModel, "SpeakProgress", logicStatus);
            InternalProgress.setProgress(this, db, reflectionDB, wordModel, "StartTime", Long.toString(resultWord.startTime));
            InternalProgress.setProgress(this, db, reflectionDB, wordModel, "EndTime", Long.toString(resultWord.endTime));
            idx++;
        }
        // Reached only when the loop completes without the double-mismatch return.
        line.invalidateChildren();

        return wordErrCounter > 0;
    }

    /**
     * Recorder cancelled: temporary audio is removed, record and, when a kept recording exists,
     * compare buttons return, and the back flag is set for the result code.
     */
    public void onCancel() {
        hideUploadProgress();
        clearTemporaryAudioFile();
        UITools.show(this, R.id.recordButton);

        if (hasAudio()) {
            UITools.show(this, R.id.speakSmallComp);
        }

        onBackPressed = true;
    }

    @UiThread
    void replaySection() {
        // In learn mode the UI switches to play layout before the section replays.
        if (pm.isLearnMode()) {
            learnModeJustPlay();
        }

        videoFragment.playCurrentSection();
    }

    /**
     * Definition dialog: re-enable the dictionary, resume the player and stop word audio. Preroll:
     * resume the video and show the transcript pager. Caption dialog: apply the transcript
     * choices.
     */
    @Override
    public void positiveDialogClick(DialogFragment dialog) {
        if (dialog instanceof DefinitionDialogFragment) {
            enableLearnDictImage(true);
            pm.playerVideoToPlay();
            WordDetailAudioPlayer.stop();
        } else if (dialog instanceof PrerollDialogFragment) {
            videoFragment.resumeVideo();
            transcriptFragment.getView().findViewById(R.id.pager).setVisibility(View.VISIBLE);
        } else if (dialog instanceof CCDialogFragment) {
            refreshTranscriptStatus();
        }
    }

    @Override
    public void negativeDialogClick(DialogFragment dialog) {
        // Set first, so a preroll finished by cancelRecordDialog returns result code 0.
        onBackPressed = true;
        cancelRecordDialog(dialog);
    }

    /**
     * The back flag is set after cancelRecordDialog, so a preroll finished here takes its result
     * code from the flags as they stood before.
     */
    @Override
    public void cancelDialogClick(DialogFragment dialog) {
        if (dialog instanceof DefinitionDialogFragment) {
            enableLearnDictImage(true);
            pm.playerVideoToPlay();
            WordDetailAudioPlayer.stop();
        } else {
            cancelRecordDialog(dialog);
        }
        onBackPressed = true;
    }

    private void cancelRecordDialog(DialogFragment dialog) {
        if (dialog instanceof DefinitionDialogFragment) {
            enableLearnDictImage(true);
            pm.playerVideoToPlay();
        } else if (dialog instanceof PrerollDialogFragment) {
            finish();
        }
    }

    /*
     * Called when a dialog box closes without an answer.
     */
    @Override
    public void cancelDialogOnOutsideTouch(DialogInterface dialog) {
        // Only the dictionary button is re-enabled; the player is not resumed here.
        enableLearnDictImage(true);
        onBackPressed = true;
    }

    private void enableLearnDictImage(boolean flag) {
        (findViewById(R.id.learnDictImage)).setEnabled(flag);
    }

    private void updateTranscriptCarrot() {
        // First line hides the left hint, last line the right one; with a single line the first
        // branch wins and the right hint stays shown.
        if (pm.getPosition() == 0) {
            UITools.softHide(transcriptLeftCarrot);
            UITools.show(transcriptRightCarrot);
        } else if (pm.lastLine()) {
            UITools.softHide(transcriptRightCarrot);
            UITools.show(transcriptLeftCarrot);
        } else {
            UITools.show(transcriptLeftCarrot);
            UITools.show(transcriptRightCarrot);
        }
    }

    /**
     * On a line change learn mode returns to play layout, both fragments follow the new position,
     * and watch mode also redraws the line.
     */
    private EventListener playerPositionChangeListener = new EventListener() {
        @Override
        public void onEvent(Event event) {
            if (pm.isLearnMode()) {
                learnModeJustPlay();
            }

            transcriptFragment.refreshLinePosition();
            videoFragment.refreshLinePosition();
            if (pm.isWatchMode()) {
                transcriptFragment.refreshLine();
            }
        }
    };

    /**
     * Progress events redraw the line and recompute the score from stored progress.
     */
    private EventListener learnProgressChangeListener = new EventListener() {
        @Override
        public void onEvent(Event event) {
            transcriptFragment.refreshLine();
            pm.refreshScore(VideoPlayerActivity.this);
        }
    };

    /**
     * The DB variant is used for events raised with an open database and transaction, so the score
     * is read through that same connection.
     */
    private EventListener speakProgressChangeListener = new EventListenerWithDB() {
        @Override
        public void onEvent(Event event) {
            transcriptFragment.refreshLine();
            pm.refreshScore(VideoPlayerActivity.this);
        }

        @Override
        public void onEvent(SQLiteDatabase db, ReflectionDB reflectionDB, Event event) {
            transcriptFragment.refreshLine();
            pm.refreshScore(db, reflectionDB, VideoPlayerActivity.this);
        }
    };

    private EventListener watchProgressChangeListener = new EventListener() {
        @Override
        public void onEvent(Event event) {
            transcriptFragment.refreshLine();
            pm.refreshScore(VideoPlayerActivity.this);
        }
    };

    /**
     * Pause and play requests only change the video fragment's focus; the fragment decides what
     * that means for playback.
     */
    private EventListener playerVideoToPauseListener = new EventListener() {
        @Override
        public void onEvent(Event event) {
            videoFragment.setVideoFocus(false);
        }
    };

    private EventListener playerVideoToPlayListener = new EventListener() {
        @Override
        public void onEvent(Event event) {
            videoFragment.setVideoFocus(true);
        }
    };

    /**
     * Unregisters the six pm listeners, disposes pm and stops pending pulses; assumes afterViews
     * created pm.
     */
    @Override
    public void onDestroy() {
        pm.removeListener("playerPositionChanged", playerPositionChangeListener);
        pm.removeListener("learnProgressChanged", learnProgressChangeListener);
        pm.removeListener("speakProgressChanged", speakProgressChangeListener);
        pm.removeListener("watchProgressChanged", watchProgressChangeListener);
        pm.removeListener("playerVideoToPause", playerVideoToPauseListener);
        pm.removeListener("playerVideoToPlay", playerVideoToPlayListener);
        pm.dispose();
        stopLearnAnimation();
        sendProgressEventsEveryChangeOfMode();
        super.onDestroy();
    }

    public boolean isVideoCompleted() {
        return DialogDetailActivity.isVideoCompleted();
    }

    /**
     * Reads the static progress in DialogDetailActivity for the current mode; when no mode
     * matches, the previous cached answer is returned.
     */
    public boolean isModeAlreadyTaken() {
        if (pm.isWatchMode()) {
            isAlreadyTaken = DialogDetailActivity.watchProgress == 100;
        } else if (pm.isLearnMode()) {
            isAlreadyTaken = DialogDetailActivity.learnProgress == 100;
        } else if (pm.isSpeakMode()) {
            isAlreadyTaken = DialogDetailActivity.speakProgress == 100;
        }

        return isAlreadyTaken;
    }

    public boolean isVideoAlreadyTaken() {
        // True only when all three modes stand at exactly 100.
        return DialogDetailActivity.watchProgress == 100 && DialogDetailActivity.learnProgress == 100
                && DialogDetailActivity.speakProgress == 100;
    }

    /**
     * Set to 100 by trackSessionProgress when a mode completes during this session.
     */
    public int watchProgress = 0;
    public int learnProgress = 0;
    public int speakProgress = 0;

    private void sendProgressEventsEveryChangeOfMode() {
    }

    /**
     * Scans upward from 101 for an id that no view in the layout uses, that differs from
     * excludedId and that was not handed out before; with 101 already given and excludedId 102, it
     * returns 103 if no view uses it. Each result is recorded so later calls skip it.
     */
    public int findUnusedId(int excludedId) {
        currentUnusedId = 100;
        do {
            currentUnusedId++;
        } while (isViewIdTaken(currentUnusedId) || excludedId == currentUnusedId
                || (!unusedIdsList.isEmpty() && unusedIdsList.contains(currentUnusedId)));
        unusedIdsList.add(currentUnusedId);
        return currentUnusedId;
    }

    private boolean isViewIdTaken(int id) {
        return findViewById(id) == null ? false : true;
    }

    /**
     * Submits the current box as if done was pressed, only when both a box and a boxed text are
     * current.
     */
    public void emulateDone() {
        if (boxedTextManager.getCurrentBox() != null && boxedTextManager.getCurrentLearnBoxedText() != null) {
            boxedTextManager.getCurrentBox().onEditorAction(EditorInfo.IME_ACTION_DONE);
            UITools.hide(keyboard);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // A settled page becomes pm's position, which fires the position listener; touches may
        // pause again.
        allowPauseOnTouch = true;
        pm.setPosition(position);
    }

    /**
     * Both flags together detect a swipe past the last line: the first is true while scroll
     * callbacks report the last line's position, the second when a drag starts on the last line.
     */
    boolean isSlidingTheViewPagerFromLeft = false;
    boolean isDraggingStateAtLastLine = false;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (position == pm.getLines().size() - 1) {
            isSlidingTheViewPagerFromLeft = true;
        } else {
            isSlidingTheViewPagerFromLeft = false;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Recording is allowed while dragging or idle but not while settling. Coming to rest on
        // the last line after a drag that started there pauses the video and runs the video
        // fragment's done action, once per start thanks to isPostRollTriggered.
        switch (state) {
            case ViewPager.SCROLL_STATE_DRAGGING:
                isRecordingEnabled = true;
                if (pm.getPosition() == pm.getLines().size() - 1) {
                    isDraggingStateAtLastLine = true;
                }
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                isRecordingEnabled = false;
                if (pm.isLearnMode() && !pm.lastLine()) {
                    // In learn mode playAgain is hidden while settling unless pm reports the last
                    // line.
                    UITools.hide(this, R.id.playAgain);
                }
                break;
            case ViewPager.SCROLL_STATE_IDLE:
                isRecordingEnabled = true;
                if (!isPostRollTriggered && pm.getPosition() == pm.getLines().size() - 1 && isSlidingTheViewPagerFromLeft
                        && isDraggingStateAtLastLine) {
                    isPostRollTriggered = true;
                    isRecordingEnabled = false;
                    pm.playerVideoToPause();
                    videoFragment.doneButton();
                }
                isDraggingStateAtLastLine = false;
                isShowPostRollFirst = false;
                break;
        }
    }

    public boolean isCheckAnswer() {
        return checkAnswer;
    }

    public void setCheckAnswer(boolean checkAnswer) {
        this.checkAnswer = checkAnswer;
    }

    public BoxedTextManager getBoxedTextManager() {
        return boxedTextManager;
    }

    public void setBoxedTextManager(BoxedTextManager boxedTextManager) {
        this.boxedTextManager = boxedTextManager;
    }

    public boolean isAllowPauseOnTouch() {
        return allowPauseOnTouch;
    }

    public void setShareToFacebook(boolean isShareToFacebook) {
        this.isShareToFacebook = isShareToFacebook;
    }

    /**
     * Speak mode lifecycle: READY until record, RECORDING until stopRecord, UPLOADING until
     * onComplete or onError resets it; onPause checks it to decide what to cancel.
     */
    private enum SpeakState {
        READY, RECORDING, UPLOADING
    }

    /**
     * Rebuilt in each onResume; record reads the language and session key through it.
     */
    private Preferences preferences;

    private void setSessionTimeKey(String sessionTimeKey) {
        preferences.setSessionTimeKey(sessionTimeKey);
    }

    /**
     * Parses the key stored in onResume with the same pattern; if parsing fails, the current
     * synchronized time is used instead.
     */
    private long getSessionTimeKey() {
        String sessionTimeKey = preferences.getSessionTimeKey();
        long dateLong;
        try {
            dateLong = ECStringUtils.getDateLong(sessionTimeKey, "yyyyMMddHHmmssSSS");
        } catch (ParseException e) {
            e.printStackTrace();
            dateLong = ECStringUtils.getSynchronizedDateLong(activity);
        }
        return dateLong;
    }

    private boolean is1234Activity() {
        return preferences.is1234Activity();
    }

    /**
     * Callable from any thread; the meter update is posted to the UI thread.
     */
    public void updateVuMeter(final int volumeValue) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VUMeterView whiteBackground = ((VUMeterView) findViewById(R.id.vuMeter));
                whiteBackground.update(volumeValue);
            }
        });
    }

}
