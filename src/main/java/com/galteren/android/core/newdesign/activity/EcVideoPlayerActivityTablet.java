/*
 * Runs the tablet video player for one dialog and moves the learner between its watch, learn and
 * speak modes. Each onPostResume starts LoadDialogAsyncTask, whose result chains into a progress
 * load: a network task or a cached @Background path, chosen by config. The network path first
 * caches the selected words and lines; then initializeProgress builds the watched, learned and
 * spoken line maps and posts update events. Event-bus handlers here receive results back, update
 * those maps, queue progress events, count paywall hits or spend share credits, and post
 * completion events. computeNextActivity picks the next mode, and dialogLoadTimestamp ties
 * fragment-ready events to the latest load; ecDialog, activityType, dynamicWords and dynamicLines
 * are shared across these paths, so getTabletLines answers differently once a start-screen
 * selection exists.
 */
package com.galteren.android.core.newdesign.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.R;
import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.asset.AssetManager;
import com.galteren.android.core.audio.events.EcAudioRecorderCompleteEvent;
import com.galteren.android.core.audio.player.ECMediaPlayer;
import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.EcResult;
import com.galteren.android.core.data.EcSessionManager;
import com.galteren.android.core.data.EcTutorManager;
import com.galteren.android.core.data.db.content.EcActivity;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcDialogActivityMatch;
import com.galteren.android.core.data.db.content.EcGoalId;
import com.galteren.android.core.data.db.content.EcLine;
import com.galteren.android.core.data.db.content.EcLineWordMatch;
import com.galteren.android.core.data.db.content.EcWord;
import com.galteren.android.core.data.db.progress.EcActivityProgress;
import com.galteren.android.core.data.db.progress.EcDialogProgress;
import com.galteren.android.core.data.db.progress.EcEvent;
import com.galteren.android.core.data.db.progress.EcLearnedLine;
import com.galteren.android.core.data.db.progress.EcSpokenLine;
import com.galteren.android.core.data.db.progress.EcTutorSession;
import com.galteren.android.core.data.db.progress.EcWatchedLine;
import com.galteren.android.core.data.nextvideo.BrowseIterator;
import com.galteren.android.core.data.nextvideo.ClassVideosIterator;
import com.galteren.android.core.data.nextvideo.CourseIterator;
import com.galteren.android.core.data.nextvideo.MyVideosIterator;
import com.galteren.android.core.ga.util.EcGaEventsUtil;
import com.galteren.android.core.ga.util.EcGaManager;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.DialogLineUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.FeatureKnobUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.LineWordsUseCase;
import com.galteren.android.core.newarchitecture.injection.components.StartScreenComponent;
import com.galteren.android.core.newarchitecture.injection.modules.StartScreenModule;
import com.galteren.android.core.newarchitecture.presentation.contract.LineModel;
import com.galteren.android.core.newarchitecture.presentation.contract.WordModel;
import com.galteren.android.core.newarchitecture.presentation.wls.startscreen.WordLineSelectionFragment;
import com.galteren.android.core.newarchitecture.presentation.wls.startscreen.contracts.StartScreenSelectionContract;
import com.galteren.android.core.newdesign.events.CreateCompleteActivityEvent;
import com.galteren.android.core.newdesign.events.CreateCompleteSpeakEvent;
import com.galteren.android.core.newdesign.events.EcDialogDetailRetryEvent;
import com.galteren.android.core.newdesign.events.EcDialogDetailUpdateUiEvent;
import com.galteren.android.core.newdesign.events.EcDialogNextActivityEvent;
import com.galteren.android.core.newdesign.events.EcDialogOfTheDayUpdateEvent;
import com.galteren.android.core.newdesign.events.EcDialogStartVideoPlayerTabletEvent;
import com.galteren.android.core.newdesign.events.EcExceptionEvent;
import com.galteren.android.core.newdesign.events.EcHideVideoSpinnerEvent;
import com.galteren.android.core.newdesign.events.EcKeyboardHideEvent;
import com.galteren.android.core.newdesign.events.EcKeyboardShowEvent;
import com.galteren.android.core.newdesign.events.EcLearnAnswerEvent;
import com.galteren.android.core.newdesign.events.EcLearnStatusUpdateEvent;
import com.galteren.android.core.newdesign.events.EcLoadDialogEvent;
import com.galteren.android.core.newdesign.events.EcModeButtonsSelectedEvent;
import com.galteren.android.core.newdesign.events.EcNextVideoClickedEvent;
import com.galteren.android.core.newdesign.events.EcPaywallCheckEvent;
import com.galteren.android.core.newdesign.events.EcRecordErrorEvent;
import com.galteren.android.core.newdesign.events.EcRecordResultEvent;
import com.galteren.android.core.newdesign.events.EcRecordStartProcessingEvent;
import com.galteren.android.core.newdesign.events.EcRestartVideoPlayerEvent;
import com.galteren.android.core.newdesign.events.EcSendGaModeButtonClickedEvent;
import com.galteren.android.core.newdesign.events.EcSlowSpeakClickedEvent;
import com.galteren.android.core.newdesign.events.EcSlowSpeakEndEvent;
import com.galteren.android.core.newdesign.events.EcTranscriptLayoutMoveEvent;
import com.galteren.android.core.newdesign.events.EcTranscriptMoveEvent;
import com.galteren.android.core.newdesign.events.EcTranscriptPauseVideoEvent;
import com.galteren.android.core.newdesign.events.EcTranscriptUpdateUiEvent;
import com.galteren.android.core.newdesign.events.EcUpdateSpokenLineEvent;
import com.galteren.android.core.newdesign.events.EcUpdateTranscriptAndLineIndicatorEvent;
import com.galteren.android.core.newdesign.events.EcUpdateVideoButtonModeInVideoPlayerTabletEvent;
import com.galteren.android.core.newdesign.events.EcVideoFinishActivityEvent;
import com.galteren.android.core.newdesign.events.EcVideoFragmentReadyCompleteEvent;
import com.galteren.android.core.newdesign.events.EcVideoFragmentReadyEvent;
import com.galteren.android.core.newdesign.events.EcVideoLineCueStarted;
import com.galteren.android.core.newdesign.events.EcVideoLineEndEvent;
import com.galteren.android.core.newdesign.events.EcVideoPlayerUpdateButtonEvent;
import com.galteren.android.core.newdesign.events.EcVideoPlayerUpdateUiEvent;
import com.galteren.android.core.newdesign.events.EcWordDetailShowEvent;
import com.galteren.android.core.newdesign.events.SpeakLineFeedBackProgressDialogEvent;
import com.galteren.android.core.newdesign.events.VideoPlayerDataArrivalEvent;
import com.galteren.android.core.newdesign.fragment.EcTranscriptFragment;
import com.galteren.android.core.newdesign.util.EcNextDialogParams;
import com.galteren.android.core.newdesign.util.ProgressUtil;
import com.galteren.android.core.newdesign.util.ThumbSelectionGaParams;
import com.galteren.android.core.newrelic.util.EcNewRelicManager;
import com.galteren.android.core.speakresult.SpeakResult;
import com.galteren.android.core.speakresult.SpeakResultScore;
import com.galteren.android.core.speakresult.SpeakResultWord;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.EcPayWallUtils;
import com.galteren.android.core.util.EcShareCreditUtils;
import com.galteren.android.core.util.LetterGrade;
import com.galteren.android.core.util.NetworkHelper;
import com.galteren.android.core.util.SpeakScoreUtil;
import com.galteren.android.core.widget.ECProgressDialog;
import com.nineoldandroids.animation.ObjectAnimator;

import de.greenrobot.dao.DaoException;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.json.JSONException;

/**
 * Modes: W - Watch   S - Speak   L- Learn
 * 
 * Dialog Video Player Activity.
 * 
 */

@SuppressLint("NewApi")
@EActivity( resName = "ec_video_player_activity" )
public class EcVideoPlayerActivityTablet extends EcBasePlayerActivityTablet implements StartScreenSelectionContract.View
{

	/**
	 * onEventAsync counts ready events whose timestamp matches the current load and posts the
	 * completion event once the count reaches 4. Because the test is >=, a fifth matching event
	 * posts it again until resetFragmentReady sets the count back to zero.
	 */
	private static final int 	TOTAL_READY_FRAGMENT = 4;
    /**
     * Keys shared by the launching intent's extras and the saved-state bundle; DIALOG_ID is also
     * the extra name put on intents handed back through setResult.
     */
    private static final String ACTIVITY_TYPE = "activityType";
    private static final String DIALOG_ID = "dialogId";
    private static final String DIALOG_TITLE = "dialogTitle";
    private static final String DIALOG_LOADED = "dialogLoaded";
    private static final String DIALOG_ADDED_TO_PAYWALL_HIT ="dialogAddedToPaywallHit";
	private static final String NEXT_DIALOGS = "nextDialogs";
	private static final String DIALOG_FROM_SHARE_CREDITS = "dialogFromShareCredits";
	private static final String COURSE_ID = "courseId";
	private static final String PAYWALL_INTENT = "paywallIntent";

	/**
	 * Built in onCreate from the activity component and used there to inject this activity;
	 * getStartScreenComponent exposes the same component.
	 */
	private StartScreenComponent startScreenComponent;

	/**
	 * Once either flag is true, later completed spoken lines and correct learn answers stop
	 * spending share credits or adding paywall hits for this dialog; both survive recreation
	 * through the saved-state bundle.
	 */
	private boolean dialogFromShareCredits;
	private boolean dialogAddedToPayWallHit;
	/**
	 * Watch progress from the last initializeProgress call, or null when the dialog had no
	 * progress record.
	 */
	private EcActivityProgress ecWatchActivityProgress;

	private Dialog alertDialog;
	/**
	 * Static, so the values outlive this activity instance and are shared by every instance in the
	 * process; shouldPostDialogLineWatchEventHack is the one method in this class that reads and
	 * writes them.
	 */
	private static double progressMonitorHack = 0;
	private static boolean firstTimeHack = true;
	/**
	 * Set when a mode-button event switches modes; processDialogProgress reads it to post a
	 * transcript and line-indicator update instead of choosing a next mode, then clears it.
	 */
	private boolean isFromModeButtons = false;

	/**
	 * Counter and ledger for findUnusedId. lastUnusedId starts at START_ID on a fresh create; on
	 * recreation it begins at the int default of zero.
	 */
	private int lastUnusedId;
	private List<Integer> unusedIdsList;
	/**
	 * Set in onDestroy; the update-event posts check it together with isFinishing so late async
	 * results are not posted to a destroyed screen.
	 */
	private boolean wasDestroyed = false;
	/**
	 * Ready events counted for the current dialogLoadTimestamp; incremented under
	 * synchronized(this) in onEventAsync and reset to zero whenever a new timestamp is taken.
	 */
	private int fragmentCount;

	/**
	 * Per-line progress for the three modes, keyed by EcLine objects from getTabletLines. Handlers
	 * look entries up with lines carried by events, so lookups depend on EcLine equality. The
	 * learned and spoken maps are rebuilt on every proceedToActivity, the watched map in
	 * initializeProgress.
	 */
	private Map<EcLine, EcWatchedLine>	watchedLineMap;
	private Map<EcLine, EcLearnedLine>	learnedLineMap;
	private Map<EcLine, EcSpokenLine>	spokenLineMap;

	/**
	 * Line ids that already produced a watch event in this activity instance, so a line that ends
	 * twice queues its watch event once.
	 */
	private HashSet<Long> processedWatchedDialogLineId;
	/**
	 * Kept so onStop can mark a still-running task as canceled; LoadDialogProgressAsyncTask's
	 * onPostExecute skips its work when that flag is set.
	 */
	private LoadDialogAsyncTask loadDialogTask;
	private LoadDialogProgressAsyncTask loadDialogProgressTask;

	/**
	 * Stamp from System.currentTimeMillis put on each new EcVideoPlayerUpdateUiEvent. onEventAsync
	 * counts ready events carrying this value and no other, so readiness reported against an
	 * earlier load is not counted.
	 */
	private long dialogLoadTimestamp;

	/**
	 * Turns numeric speak scores into letter grades for a single line and for the whole dialog;
	 * set up in initialize.
	 */
	private LetterGrade		letterGrade;

	/**
	 * Created in onCreate; read for the site language before a dialog load and for the
	 * speak-featured-lines-only setting that shapes the speak line set.
	 */
	Preferences preferences;

	/**
	 * Created in initialize; used to delay the post-finish button update by 125 ms.
	 */
	private Handler handler;

	/**
	 * Raised by onRequestPermissionsResult. In updateUi, a resumed dynamic-selection session with
	 * this flag set reposts a fresh update event instead of posting nothing more, then clears it.
	 */
	private boolean refreshFromPermission = false;
	/**
	 * View fields bound by the annotation processor once the layout is set; they are null before
	 * then.
	 */
	@ViewById
	View     ecLineIndicator;
	@ViewById
	ViewPager ecTranscriptPager;
	/**
	 * Injected in onCreate through startScreenComponent. initialize hands dialog and course ids to
	 * dialogLineUseCase and lineWordsUseCase, and retrievePlayerContentsAndActivity relies on
	 * those ids when it asks for lines and words.
	 */
	@Inject
	DialogLineUseCase dialogLineUseCase;
	@Inject
	LineWordsUseCase lineWordsUseCase;
	/**
	 * Source of the dynamic-selection and learn-sections switches read through
	 * isDynamicSelectionEnabled and isLearnSectionEnabled.
	 */
	@Inject
	FeatureKnobUseCase featureKnobUseCase;
	@ViewById
	View ecKeyboardContainer;
	@ViewById
	ViewGroup ecTranscriptFragmentContainer;
	@ViewById
	View videoStatusBar;

	/**
	 * Current session selection. allSessionWords and allSessionLines are the models chosen or
	 * fetched for learn and speak; dynamicWords and dynamicLines are the matching cached EcWord
	 * and EcLine objects. Non-empty dynamicWords or dynamicLines make getTabletLines return the
	 * selected lines instead of the dialog's featured or full lines.
	 */
	private List<WordModel> allSessionWords;
	private List<LineModel> allSessionLines;
	private List<EcWord> dynamicWords;
	private List<EcLine> dynamicLines;
	/**
	 * Cached, replaying source of the learn line set built by getDynamicFeaturedLines; shared by
	 * getTabletLines and the learn-answer handler.
	 */
	private Observable<List<EcLine>> lineProviderObservable;
	/**
	 * Set by onStartLearn so the next getDynamicFeaturedLines call rebuilds the line source from
	 * the new words; cleared when it does.
	 */
	boolean newSetOfWords;
    /**
     * Set when LoadDialogAsyncTask succeeds; saved and restored with the instance state.
     */
    private boolean dialogLoaded;

    /**
     * Extra key whose value is a Parcelable Intent; showSettings launches it with request code 1.
     */
    public static final String SETTINGS_INTENT = "settingsIntent";


    /**
     * Hooks the base class uses to read current state. The dialog is null until
     * LoadDialogAsyncTask succeeds, and the session lists are null until a selection is made.
     */
    @Override
    protected EcDialog getCurrentEcDialog() {
    	return this.ecDialog;
	}

	/**
	 * Both switches are read from featureKnobUseCase on each call, so this class keeps no copy of
	 * them.
	 */
	@Override
	public boolean isDynamicSelectionEnabled() {
		return featureKnobUseCase.isDynamicSelectionEnabled();
	}

	@Override
	public boolean isLearnSectionEnabled() {
		return featureKnobUseCase.isLearnSectionsEnabled();
	}

	@Override
    protected List<EcWord> getCurrentDynamicWords() {
        return this.dynamicWords;
    }

    @Override
    protected List<EcLine> getCurrentDynamicLines() {
        return this.dynamicLines;
    }

    @Override
    protected List<WordModel> getCurrentAllSessionsWords() {
        return this.allSessionWords;
    }

    /**
     * findUnusedId increments before testing, so the first id it can return on a fresh create is
     * 1001.
     */
    private static final int START_ID = 1000;

    //Current activity being performed

    EcDialog ecDialog;
    /**
     * activityType is the mode on screen, set from the intent, restored state, mode-button events
     * or computeNextActivity. selectedActivity is the last mode reported by a mode-button click
     * and is where recommendNextActivity starts; nextActivity keeps computeNextActivity's last
     * choice.
     */
    EcConstants.ActivityType activityType;
    private EcConstants.ActivityType selectedActivity;
    private EcConstants.ActivityType nextActivity;


    //dialog and activity being loaded from intent bundle type
    long dialogId;
    /**
     * courseId is -1 when no course is set. Branches test != -1, while progress events test > 0
     * and send null otherwise. The next-video paths do not change dialogId; they hand the new id
     * back through the result intent.
     */
    long courseId = -1;

    /**
     * String resources bound by the annotation processor; whoopsThereWas_a_problem is the toast
     * shown for the handled HTTP and unhandled error codes.
     */
    @StringRes
    String billing_successful_purchase_premium;
    @StringRes
    String billing_invalid_purchase;
    @StringRes
    String whoopsThereWas_a_problem;

    /**
     * Singletons captured at construction and used from the main thread as well as from the
     * AsyncTasks and Rx callables.
     */
    EcContentManager        ecContentManager = EcContentManager.getInstance();
    EcProgressManager       ecProgressManager = EcProgressManager.getInstance();
    EcShareCreditUtils ecShareCreditUtils = EcShareCreditUtils.getInstance();

    /**
     * Guards getNextEcDialogs so the next-dialog iterator is installed once. It is saved and
     * restored, so a recreated screen does not install it again.
     */
    boolean nextDialogIdsSet = false;

    /**
     * Set by onPause and consumed by the next onPostResume as the fromResume flag of the reload,
     * then cleared.
     */
    boolean fromPause;

    /**
     * Bundle given to onCreate; processDialogProgress treats a non-null value as a recreated
     * screen and does not pick a next mode automatically.
     */
    private Bundle savedInstanceState;

    
	@Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);

		// Lets vector drawables load from resources through the support library on older platform
		// versions.
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

		// A fresh start resets the id counter and raises the static start-count flag; a recreated
		// screen skips both steps.
		if( savedInstanceState == null )
        {
            //This is used to guarantee the id for children views
            lastUnusedId                = START_ID;
            EcNewRelicManager.sendStartVideoCountEvent  = true;
    }
		
		// The uncaught exception handler installed right after this is process-wide and is
		// replaced again on every onCreate.
		this.savedInstanceState = savedInstanceState;
    	
    	// Set default uncaught exception handler
        Thread.setDefaultUncaughtExceptionHandler( new SdkCrashHandler( this ) );
		// Injection has to be done here because initialize, which runs after the views are bound,
		// calls into the injected use cases.
		startScreenComponent = getActivityComponent().plus(new StartScreenModule(this));
		startScreenComponent.inject(this);
    	
		preferences = new Preferences(this);
    }

	public StartScreenComponent getStartScreenComponent() {
		return startScreenComponent;
	}

	/**
	 * Contract callback from the start screen; a null title leaves the action bar unchanged.
	 */
	@Override
	public void setTitle(String title) {
		setActionBarTitle(title);
	}

	/**
	 * Start-screen callback for learn. newSetOfWords forces the learn line source to be rebuilt
	 * from these words. dynamicWords has to be set before proceedToActivity, because
	 * getTabletLines reads it to build the learned-line map.
	 */
	@Override
	public void onStartLearn(EcConstants.ActivityType activityType, List<WordModel> sessionWords) {
		newSetOfWords = true;
		this.activityType = activityType;
		this.allSessionWords = sessionWords;
		this.dynamicWords = ecContentManager.getEcWordsFromCache(this, wordModelsToIds(sessionWords));
		proceedToActivity(activityType);
	}

	/**
	 * Start-screen callback for speak. dynamicLines is filled before proceedToActivity so the
	 * spoken-line map is built over exactly the chosen lines; convertToEcLines returns null while
	 * no dialog is loaded.
	 */
	@Override
	public void onStartSpeak(EcConstants.ActivityType activityType, List<LineModel> sessionLines,
							  List<WordModel> sessionWords) {
		this.activityType = activityType;
		this.allSessionWords = sessionWords;
		this.allSessionLines = sessionLines;
		this.dynamicWords = ecContentManager.getEcWordsFromCache(this, wordModelsToIds(sessionWords));
		this.dynamicLines = convertToEcLines(sessionLines);
		proceedToActivity(activityType);
	}

	/**
	 * Entry point for a mode switch. Watch starts at once. With dynamic selection, the learn line
	 * source is rebuilt (connect false) and the start screen shown, and its onStartLearn or
	 * onStartSpeak continues the flow. Otherwise the stored selection is fetched and the mode
	 * started with a new update event.
	 */
	private void startDialogActivity(EcConstants.ActivityType activityType) {
		boolean enabled = isDynamicSelectionEnabled();
		if (activityType == EcConstants.ActivityType.DIALOG_WATCH) {
			proceedToActivity(activityType);
		} else if (enabled) {
			getDynamicFeaturedLines(false);
			showStartScreen(activityType);
		} else {
			retrievePlayerContentsAndActivity(activityType, null);
		}
	}

	/**
	 * Public accessors for the session selection; each may return null before a selection exists.
	 */
	public List<WordModel> getAllSessionWords() {
		return allSessionWords;
	}

	public List<LineModel> getAllSessionLines() {
		return allSessionLines;
	}

	public List<EcWord> getDynamicWords() {
		return dynamicWords;
	}

	public List<EcLine> getDynamicLines() {
		return dynamicLines;
	}

	/**
	 * Fetches the stored selection for learn or speak and then starts the mode. Work runs on the
	 * io scheduler and results land on the main thread, so the fields below are written on the
	 * main thread. A watch type matches neither branch and does nothing. An error only prints its
	 * stack, so proceedToActivity is not reached and no update event is posted.
	 */
	private void retrievePlayerContentsAndActivity(EcConstants.ActivityType activityType,
														  EcVideoPlayerUpdateUiEvent ecVideoPlayerUpdateUiEvent) {
		if (activityType == EcConstants.ActivityType.DIALOG_LEARN) {
			// Learn keeps the words that are selected or session-selected; of five words where two
			// are selected and one is session-selected, three pass the filter.
			lineWordsUseCase.getWords(false)
					.flatMap(wordModels -> Observable.fromIterable(wordModels))
					.filter(wordModel -> wordModel.isSelected() || wordModel.isSessionSelected())
					.toList()
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(words -> {
						// The choice is written back through postSelectedWords and the line source
						// rebuilt before proceedToActivity builds the learned-line map from it.
						allSessionWords = words;
						dynamicWords = ecContentManager.getEcWordsFromCache(this, wordModelsToIds(words));
						postSelectedWords(words);
						getDynamicFeaturedLines(false);
						proceedToActivity(activityType, ecVideoPlayerUpdateUiEvent);
					}, throwable -> throwable.printStackTrace());
		} else if (activityType == EcConstants.ActivityType.DIALOG_SPEAK) {
			// Speak keeps selected or session-selected lines and then derives the session words
			// from them.
			dialogLineUseCase.getLines()
					.flatMap(lineModels -> Observable.fromIterable(lineModels))
					.filter(lineModel -> lineModel.isSelected() || lineModel.isSessionSelected())
					.toList()
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(lines -> {
						allSessionLines = lines;
						postSelectedLines(lines);
						// Has to follow the allSessionLines assignment, since
						// getUserSelectedWordFromSelectedLines reads that field.
						allSessionWords = getUserSelectedWordFromSelectedLines();
						dynamicWords = ecContentManager.getEcWordsFromCache(this, wordModelsToIds(allSessionWords));
						dynamicLines = convertToEcLines(lines);
						getDynamicFeaturedLines(false);
						proceedToActivity(activityType, ecVideoPlayerUpdateUiEvent);
					}, throwable -> throwable.printStackTrace());
		}
	}

	/**
	 * Fire-and-forget write of the learn word selection on the io scheduler. The Learn activity is
	 * the first match in the dialog's activity matches; if none exists nothing is written. Word
	 * head ids, not word ids, go to both postSelectedWords and postSelectedWordsToCache.
	 */
	private void postSelectedWords(List<WordModel> words) {
		Completable.fromCallable(() -> {
			Long activityId = null;
			List<EcDialogActivityMatch> matches = ecDialog.getDialogActivityMatches();
			for (EcDialogActivityMatch match : matches) {
				EcActivity ecActivity =  match.getEcActivity();
				// The Learn activity id keys the stored word selection; the line selection below
				// uses the Speak activity id.
				if (EcConstants.ActivityType.DIALOG_LEARN.getValue() == ecActivity.getTypeId().intValue()) {
					activityId = ecActivity.getActivityId();
					break;
				}
			}
			if (activityId != null) {
				List<Long> ids = Observable.fromIterable(words)
						.map(word -> word.getWordHeadId())
						.toList()
						.blockingGet();
				EcContentManager.getInstance().postSelectedWords(this, activityId, ids);
				EcContentManager.getInstance().postSelectedWordsToCache(this, activityId, ids);
			}
			return Model.IRRELEVANT_VALUE;
		}).subscribeOn(Schedulers.io())
				.subscribe(() -> {

				}, Throwable::printStackTrace);
	}

	/**
	 * Same pattern for the speak line selection, keyed by the dialog's first Speak activity and
	 * sending line ids.
	 */
	private void postSelectedLines(List<LineModel> lines) {
		Completable.fromCallable(() -> {
			Long activityId = null;
			List<EcDialogActivityMatch> matches = ecDialog.getDialogActivityMatches();
			for (EcDialogActivityMatch match : matches) {
				EcActivity ecActivity = match.getEcActivity();
				if (EcConstants.ActivityType.DIALOG_SPEAK.getValue() == ecActivity.getTypeId().intValue()) {
					activityId = ecActivity.getActivityId();
					break;
				}
			}
			if (activityId != null) {
				List<Long> ids = Observable.fromIterable(lines)
						.map(line -> line.getLineId())
						.toList()
						.blockingGet();
				EcContentManager.getInstance().postSelectedDialogLines(this, activityId, ids);
				EcContentManager.getInstance().postSelectedDialogLinesToCache(this, activityId, ids);
			}
			return Model.IRRELEVANT_VALUE;
		}).subscribeOn(Schedulers.io())
				.subscribe(() -> {

				}, Throwable::printStackTrace);
	}

	/**
	 * Collects, line by line, the words that are session-selected or, when a course is set, marked
	 * featured. A word that appears in two selected lines is added twice. allSessionLines has to
	 * be non-null.
	 */
	public List<WordModel> getUserSelectedWordFromSelectedLines() {
		List<WordModel> selectedWords = new ArrayList<>();

		List<LineModel> selectedLines = allSessionLines;
		for (LineModel line : selectedLines) {
			List<WordModel> lineWords = line.getWords();
			for (int i = 0; i < lineWords.size(); i++) {
				if (lineWords.get(i).isSessionSelected() || (courseId != -1 && lineWords.get(i).isFeaturedWord())) {
					selectedWords.add(lineWords.get(i));
				}
			}
		}
		return selectedWords;
	}

	/**
	 * Returns the learn line set as a cold, replaying observable. It is rebuilt when none exists,
	 * when connect is false, or after a new set of words; with connect true an existing one is
	 * reused. Nothing runs until the first subscription, so callers that pass false and drop the
	 * result just prepare the source. The query then runs on whichever thread subscribes first,
	 * such as the main thread through blockingFirst in getTabletLines, and later subscribers get
	 * the cached list.
	 */
	public Observable<List<EcLine>> getDynamicFeaturedLines(boolean connect) {
		if (lineProviderObservable == null || !connect || newSetOfWords) {
			lineProviderObservable = Observable.fromCallable(() -> {
				boolean dynamicSelection = isDynamicSelectionEnabled();
				boolean sectionEnabled = isLearnSectionEnabled();
				ArrayList<Long> featuredWordIds = new ArrayList<>();
				ArrayList<Long> courseFeatureWordIds = new ArrayList<>();
				ArrayList<Long> selectedWordIds = new ArrayList<>();
				// Partitions allSessionWords, which has to be non-null when the source is
				// subscribed. Locked words go to the course list when a course is set, else to the
				// featured list. Unlocked words go to the selected list when dynamic selection is
				// on with sections off, or when the word is not featured; otherwise to featured.
				// Example: with dynamic selection and sections both on, an unlocked featured word
				// goes to featured and an unlocked plain word to selected.
				for (WordModel wordModel : allSessionWords) {
					if (wordModel.isLocked()) {
						if (courseId != -1) {
							courseFeatureWordIds.add(wordModel.getWordId());
						} else {
							featuredWordIds.add(wordModel.getWordId());
						}
					} else {
						if (dynamicSelection && !sectionEnabled || !wordModel.isFeaturedWord()) {
							selectedWordIds.add(wordModel.getWordId());
						} else {
							featuredWordIds.add(wordModel.getWordId());
						}
					}
				}
				// A list is queried only when its partition has words, so an empty partition costs
				// no cache lookup.
				List<EcLine> featuredLines = new ArrayList<>();
				List<EcLine> courseFeaturedLines = new ArrayList<>();
				List<EcLine> selectedLines = new ArrayList<>();
				if (!featuredWordIds.isEmpty()) {
					featuredLines = EcContentManager.getInstance().getLinesByFeatureWordsFromCache(this, ecDialog.getDialogId()
							, ecContentManager.getEcWordsFromCache(this, featuredWordIds));
				}
				if (!courseFeatureWordIds.isEmpty()) {
					courseFeaturedLines = EcContentManager.getInstance().getLinesByCourseFeatureWordsFromCache(this, ecDialog.getDialogId()
							, ecContentManager.getEcWordsFromCache(this, courseFeatureWordIds));
				}
				if (!selectedWordIds.isEmpty()) {
					selectedLines = ecDialog.getSelectedFeaturedLines(ecContentManager.getEcWordsFromCache(this, selectedWordIds));
				}
				// The three results are concatenated; the chain below then drops repeated line
				// ids, keeping the first, and sorts by line sequence, so a line reached through
				// two words appears once and in dialog order.
				featuredLines.addAll(courseFeaturedLines);
				featuredLines.addAll(selectedLines);
				return featuredLines;
			}).flatMap(ecLines -> Observable.fromIterable(ecLines))
					.distinct(EcLine::getLineId)
					.toSortedList((o1, o2) -> o1.getSequence().compareTo(o2.getSequence()))
					.toObservable()
					.replay()
					.autoConnect();
			// Cleared as soon as a source is built, so the next connect=true call reuses it.
			newSetOfWords = false;
		}

		return lineProviderObservable;
	}

	@Override
    protected EcConstants.ActivityType getCurrentActivityType() {
        return this.activityType;
    }

    @Override
    protected long getCurrentCourseId() {
        return this.courseId;
    }

    /**
     * Starts a metric record for the learn or speak start screen, swaps the word/line selection
     * fragment into fragment_container, and marks the video fragment as not visible to the user.
     * The selection made there returns through onStartLearn or onStartSpeak.
     */
    private void showStartScreen(EcConstants.ActivityType activityType) {
		if (activityType == EcConstants.ActivityType.DIALOG_LEARN) {
			EcNewRelicManager.getInstance().startRecord(this, EcNewRelicManager.EcNewRelicMetric.LEARN_START_SCREEN_PAGE_LOAD);
		} else if (activityType == EcConstants.ActivityType.DIALOG_SPEAK) {
			EcNewRelicManager.getInstance().startRecord(this, EcNewRelicManager.EcNewRelicMetric.SPEAK_START_SCREEN_PAGE_LOAD);
		}
		showFragment(R.id.fragment_container,
				WordLineSelectionFragment.newInstance(activityType, dialogId, courseId), false);
		Fragment ecVideoPlayerFragment = getSupportFragmentManager().findFragmentById(R.id.ecVideoPlayerFragment);
		if (ecVideoPlayerFragment != null) {
			ecVideoPlayerFragment.setUserVisibleHint(false);
		}
	}

	private void proceedToActivity(EcConstants.ActivityType activityType) {
		proceedToActivity(activityType, null);
	}

	/**
	 * Enters a mode after a selection. The completion latch is reset so this session can post one
	 * completion event, and the start screen is removed. The learned and spoken maps are rebuilt
	 * from cached progress over the current line sets, which now reflect the selection; the
	 * watched map is left as it is. The given event is reused, or a new one marked as coming from
	 * the start screen is built. Posting is skipped if the screen is finishing or destroyed, while
	 * the start-activity event is queued in both cases.
	 */
	private void proceedToActivity(EcConstants.ActivityType activityType,
			EcVideoPlayerUpdateUiEvent ecVideoPlayerUpdateUiEvent) {
		completeActivityEventSent = false;
		removeFragment(R.id.fragment_container);
		EcDialogProgress ecDialogProgress = getDialogProgress(ecDialog);
		EcActivityProgress ecLearnActivityProgress = (ecDialogProgress != null) ?
				ecDialogProgress.getLearnActivityProgress() : null;
		learnedLineMap = ProgressUtil.createLearnedLineMap(getTabletLines(ecDialog,
				EcConstants.ActivityType.DIALOG_LEARN), ecLearnActivityProgress);
		EcActivityProgress ecSpeakActivityProgress = (ecDialogProgress != null) ?
				ecDialogProgress.getSpeakActivityProgress() : null;
		spokenLineMap = ProgressUtil.createSpokenLineMap(getTabletLines(ecDialog,
				EcConstants.ActivityType.DIALOG_SPEAK), ecSpeakActivityProgress);

		if (ecVideoPlayerUpdateUiEvent != null) {
				setProgressMap(ecVideoPlayerUpdateUiEvent);
				if (!isFinishing() && !wasDestroyed()) {
					eventBus.post(ecVideoPlayerUpdateUiEvent);
				}
		} else {
			EcVideoPlayerUpdateUiEvent event = setProgressMap(new EcVideoPlayerUpdateUiEvent(ecDialog,
					activityType, dialogLoadTimestamp, courseId));
			event.setFromStartScreen(true);
			if (!isFinishing() && !wasDestroyed()) {
				eventBus.post(event);
			}
		}
		sendStartActivityEvent();
	}

	/**
	 * Runs after the views are bound on each create. Reads the launch extras, which have to be
	 * present, with courseId defaulting to -1, and keeps them for next-dialog lookup. Sets up
	 * grading, the handler and the paywall flag, and passes dialog and course ids to the use
	 * cases. Loading the dialog is left to onPostResume.
	 */
	@AfterViews
	public void initialize()
	{
		//create action bar and and back button
		showActionbarBackButton( true );
		Bundle bundle   = getIntent().getExtras();
		nextVideoBundle = bundle;
		activityType = (EcConstants.ActivityType) bundle.getSerializable(ACTIVITY_TYPE);
		dialogId        = bundle.getLong(DIALOG_ID);
		courseId		= bundle.getLong(COURSE_ID, -1);
		unusedIdsList = new ArrayList<>();

		setActionBarTitle(bundle.getString(DIALOG_TITLE));
		letterGrade = new LetterGrade();
		letterGrade.init(this);

		handler = new Handler();

		setPaywallHit(dialogId);
		
    	processedWatchedDialogLineId = new HashSet<>();
		dialogLineUseCase.setDialogLineParameters(dialogId, courseId);
		lineWordsUseCase.setWordSelectionParameters(dialogId, courseId);
	}

	private List<EcLine> convertToEcLines(List<LineModel> lineModels) {
		if (ecDialog != null) {
			final List<EcLine> list = new ArrayList<>();
			final List<EcLine> lines = ecDialog.getLines();
			for (EcLine ecLine : lines) {
				for (LineModel lineModel : lineModels) {
					if (ecLine.getLineId().longValue() == lineModel.getLineId().longValue()) {
						list.add(ecLine);
						break;
					}
				}
			}
			return list;
		}
		return null;
	}

	/**
	 * Shows a paywall screen when the dialog is paywalled, its watch progress is completed and no
	 * share credit is left. Class enrollment takes precedence and leads to the offer screen;
	 * otherwise the share wall is shown when enabled, else the offer screen.
	 */
	private void showWall() {
		boolean watchCompleted = false;
		EcDialogProgress dialogProgress = getDialogProgress(ecDialog);
		if (dialogProgress != null) {
			EcActivityProgress watchProgress = dialogProgress.getWatchActivityProgress();
			if (watchProgress != null) {
				watchCompleted = watchProgress.isCompleted();
			}
		}
		if (paywallHit && watchCompleted && !hasAvailableDialogCredit())
		{
			EcPayWallUtils ecPayWallUtils = EcPayWallUtils.getInstance();
			if (EcAccountManager.getInstance().isEnrolledInClass(this)) {
				ecPayWallUtils.showOfferScreen(this, DIALOG_ID, dialogId);
			} else if (isShowShareWall()) {
				ecPayWallUtils.showWall(this,
						DIALOG_ID, dialogId);
			} else {
				ecPayWallUtils.showOfferScreen(this, DIALOG_ID, dialogId);
			}

		}
	}

	private void executeLoadingDialog() {
    	executeLoadingDialog(false);
	}

	/**
	 * On API 11 and later the task goes to the thread pool, so it does not wait behind other
	 * AsyncTasks on the default serial executor.
	 */
	private void executeLoadingDialog(final boolean fromResume) {

        loadDialogTask = new LoadDialogAsyncTask(fromResume);

        if( Build.VERSION.SDK_INT >= 11 )
        {
            loadDialogTask.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR, dialogId );
        }
        else
        {
            loadDialogTask.execute( dialogId );
        }
    }
	
	private void executeLoadingDialogProgress( EcDialog ecDialog ) 
	{
		executeLoadingDialogProgress(ecDialog, false);
	}

	/**
	 * With progress sync disabled, progress comes from the cache on a background thread and goes
	 * straight to initializeProgress. Otherwise the network task loads it and caches the selected
	 * words and lines first. Both paths end in initializeProgress.
	 */
	private void executeLoadingDialogProgress( EcDialog ecDialog , boolean fromResume )
	{
			if( Config.getDisableProgressSync( this ) )
			{
				loadDialogProgressFromCache( ecDialog , fromResume);
			}
			else
			{
				loadDialogProgress( ecDialog,  fromResume );
			}
	}

	/**
	 * Installs the session's next-dialog iterator once, chosen from the nextDialogParams extra in
	 * this order: my videos, class videos, a course when the params carry one, else browse with
	 * topic, sort and difficulty. The course iterator takes this screen's courseId, not the value
	 * in the params. The flag is set even when the extra is absent, so no later attempt is made.
	 */
	private void getNextEcDialogs(EcDialog ecDialog) {
		if (!nextDialogIdsSet) {
			EcNextDialogParams ecNextDialogParams = (EcNextDialogParams) nextVideoBundle
					.getSerializable("nextDialogParams");
			if (ecNextDialogParams != null) {

				Long topic = ecNextDialogParams.getTopic();
				EcConstants.SortBy sortBy = ecNextDialogParams.getSortBy();
				EcDialog.DifficultyLevel difficultyLevel = ecNextDialogParams.getDifficultyLevel();
				EcConstants.ProgressStatus progressStatus = ecNextDialogParams.getProgressStatus();

				if (ecNextDialogParams.isFromMyVideos()) {
					EcSessionManager.getInstance().setNextDialogIdIterator(
							new MyVideosIterator(getApplicationContext(), dialogId, progressStatus, difficultyLevel));
				} else if (ecNextDialogParams.isFromMyClassVideos()) {
					EcSessionManager.getInstance().setNextDialogIdIterator(
							new ClassVideosIterator(getApplicationContext(), dialogId, difficultyLevel, progressStatus));
				} else if (ecNextDialogParams.getCourseId() != -1) {
					EcSessionManager.getInstance().setNextDialogIdIterator(
							new CourseIterator(getApplicationContext(), courseId, dialogId));
				} else {
					EcSessionManager.getInstance().setNextDialogIdIterator(
							new BrowseIterator(getApplicationContext(), dialogId, topic, sortBy, difficultyLevel));
				}
			}
			nextDialogIdsSet = true;
		}
	}

	/**
	 * Cached progress for the dialog, or null when the cache throws; callers treat null as no
	 * progress.
	 */
	private EcDialogProgress getDialogProgress(EcDialog ecDialog) {
		EcDialogProgress ecDialogProgress = null;
		try {
			ecDialogProgress = ecProgressManager.loadDialogProgressFromCache(this, ecDialog);
		} catch (EcException e) {
			e.printStackTrace();
		}

		return ecDialogProgress;
	}

	private void loadDialogProgress(EcDialog ecDialog, boolean fromResume)
	{
		loadDialogProgressTask = new LoadDialogProgressAsyncTask(fromResume);
		if(Build.VERSION.SDK_INT >= 11)
		{
			loadDialogProgressTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ecDialog);
		}
		else
		{
			loadDialogProgressTask.execute( ecDialog );
		}
	}
	
	protected void loadDialogProgressFromCache(EcDialog ecDialog) {
		loadDialogProgressFromCache(ecDialog, false);
	}

	/**
	 * The annotation runs this on a background thread, so initializeProgress, its blocking Rx
	 * calls and its event posts also run there. Handlers named onEventMainThread still receive on
	 * the main thread.
	 */
	@Background
	protected void loadDialogProgressFromCache( EcDialog ecDialog , boolean fromResume ) 
	{
		EcDialogProgress ecDialogProgress = null;
		
		try
		{
			ecDialogProgress = ecProgressManager.loadDialogProgressFromCache( this, ecDialog );
		}
		catch( EcException e )
		{
			e.printStackTrace();
			Log.i( "Video Player Activity", " Error getting cached dialog progress." );
		}

		initializeProgress( ecDialogProgress, fromResume );
	}

	private void showActionbarBackButton( boolean isBackButtonEnabled ) 
	{
		if( isBackButtonEnabled )
		{
			getSupportActionBar().setHomeButtonEnabled( true );
			getSupportActionBar().setDisplayHomeAsUpEnabled( true );
		}
		else
		{
			getSupportActionBar().setHomeButtonEnabled( false );
			getSupportActionBar().setDisplayHomeAsUpEnabled( false );
		}
	}

	/**
	 * courseId is not saved; on recreation initialize reads it again from the launch intent.
	 */
	@Override
    protected void onSaveInstanceState( Bundle outState )
    {
        super.onSaveInstanceState( outState );
		outState.putSerializable(ACTIVITY_TYPE, activityType);
		outState.putLong(DIALOG_ID, dialogId);
		outState.putBoolean(DIALOG_LOADED, dialogLoaded);
		outState.putBoolean(DIALOG_ADDED_TO_PAYWALL_HIT, dialogAddedToPayWallHit);
		outState.putBoolean(NEXT_DIALOGS, nextDialogIdsSet);
		outState.putBoolean(DIALOG_FROM_SHARE_CREDITS, dialogFromShareCredits);
    }
	
	@Override
    protected void onResume()
    {
        super.onResume();
            
        if( EcSessionManager.getInstance().isLoggedOut() )
        {
        	finishOnInvalidToken();
            finish();
        }
    }
	
	/**
	 * Runs after onCreate and initialize, so for a recreated screen these values replace the ones
	 * read from the intent.
	 */
	@Override
    protected void onRestoreInstanceState( Bundle savedInstanceState )
    {
        super.onRestoreInstanceState( savedInstanceState );
        activityType = (EcConstants.ActivityType) savedInstanceState.getSerializable(ACTIVITY_TYPE);
        dialogId 	  = savedInstanceState.getLong(DIALOG_ID);
		dialogLoaded = savedInstanceState.getBoolean(DIALOG_LOADED);
		dialogAddedToPayWallHit = savedInstanceState.getBoolean( DIALOG_ADDED_TO_PAYWALL_HIT );
		nextDialogIdsSet = savedInstanceState.getBoolean(NEXT_DIALOGS);
		dialogFromShareCredits = savedInstanceState.getBoolean(DIALOG_FROM_SHARE_CREDITS);
    }

	/**
	 * Set by result code 1053 in onActivityResult; makes the next onPostResume skip the dialog
	 * reload once.
	 */
	boolean modeRestart;
	
    /**
     * Each resume posts the paywall state, starts a metric record for the mode, and raises the
     * start-count flag for non-watch modes. It then reloads the dialog and its progress unless a
     * mode restart was requested. fromPause tells the reload it is a return from pause, and both
     * flags are cleared afterward.
     */
    @Override
    protected void onPostResume()
    {
            super.onPostResume();
            eventBus.post(new EcPaywallCheckEvent(isPaywallHitAndNoAvailableDialogCredit()));

		EcNewRelicManager.getInstance().startRecord(this, activityType);

		updateSendStartVideoCountEvent(activityType);

		if (!modeRestart) {
			executeLoadingDialog(fromPause);
		}
		modeRestart = false;
		fromPause = false;
    }

	/**
	 * Home acts as back; the settings item pauses the video before opening the settings intent.
	 */
	@Override
	public boolean onOptionsItemSelected( MenuItem item ) 
	{
		int itemId = item.getItemId();
		if( itemId == android.R.id.home )
		{
			onBackPressed();
		}
		else if( itemId == R.id.more_settings )
		{
			eventBus.post(new EcTranscriptPauseVideoEvent());
			showSettings(this, SETTINGS_INTENT);
		}
		else
		{
			return super.onOptionsItemSelected( item );
		}

		return true;
	}

	/**
	 *
	 * @param context - The activity context
	 * @param type - The the intent to retrieve from extras
	 */
	private void showSettings(Context context, String type) {
		// Reads the Intent stored under the given extra key; a value of another type yields null.
		// Request code 1 matches the branch in onActivityResult that finishes this screen for
		// result codes 1029 to 1031.
		final Activity activity = (Activity) context;
		final Parcelable parcelableIntent = activity.getIntent().getExtras().getParcelable(type);
		final Intent extra = parcelableIntent instanceof Intent ? (Intent) parcelableIntent : null;
		activity.startActivityForResult(extra, 1);
	}

    /**
     * Sends one Ga thumbnail-selection event when the extra is present, joining the dialog's goal
     * ids with commas, so ids 4, 7 and 9 give "4,7,9". The extra is removed afterward so later
     * progress loads do not resend it. When the dialog has no goal ids, nothing is sent and the
     * extra is kept.
     */
    private void sendGaVideoSelected() {
        if (getIntent().hasExtra("ThumbnailClickParam")
                && getIntent().getSerializableExtra("ThumbnailClickParam") != null) {
            List<EcGoalId> goalIds = ecDialog.getGoalIds();
            if (goalIds != null && !goalIds.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < goalIds.size(); i++) {
                    if (i == goalIds.size() - 1) {
                        sb.append(String.valueOf(goalIds.get(i).getGoalId()));
                    } else {
                        sb.append(String.valueOf(goalIds.get(i).getGoalId() + ","));
                    }
                }
                ThumbSelectionGaParams params = (ThumbSelectionGaParams) getIntent().getSerializableExtra(
                        "ThumbnailClickParam");
                EcGaManager.getInstance().sendGaEvent("Browse", "Thumbnail", EcGaEventsUtil.getVideoSelectedEvent(String.valueOf(sb), params.getContext(),
                        params.getPosition() == null ? null : Integer.toString(params.getPosition())),
                        EcGaEventsUtil.getGaEventTimeStamp());
                getIntent().removeExtra("ThumbnailClickParam");
            }

        }
    }

	/**
	 * Order matters. processDialogProgress runs first and may pick a next mode without UI, then
	 * the three line maps are rebuilt from this progress, and updateUi uses them. A null progress
	 * yields maps built without a progress record.
	 */
	private void initializeProgress( EcDialogProgress ecDialogProgress, boolean fromResume )
	{
		processDialogProgress( ecDialogProgress , fromResume);

		ecWatchActivityProgress = ( ecDialogProgress != null )
				? ecDialogProgress.getWatchActivityProgress() : null;
		watchedLineMap = ProgressUtil.createWatchedLineMap( getTabletLines(ecDialog, EcConstants.ActivityType.DIALOG_WATCH),
				ecWatchActivityProgress );

		EcActivityProgress ecLearnActivityProgress = ( ecDialogProgress != null )
				? ecDialogProgress.getLearnActivityProgress() : null;
		learnedLineMap = ProgressUtil.createLearnedLineMap( getTabletLines(ecDialog, EcConstants.ActivityType.DIALOG_LEARN),
				ecLearnActivityProgress );


		EcActivityProgress ecSpeakActivityProgress = ( ecDialogProgress != null )
				? ecDialogProgress.getSpeakActivityProgress() : null;
		spokenLineMap = ProgressUtil.createSpokenLineMap( getTabletLines(ecDialog, EcConstants.ActivityType. DIALOG_SPEAK ),
				ecSpeakActivityProgress );

		updateUi(ecDialog, activityType, fromResume);
	}

	/**
	 * Posts the UI for the loaded dialog. With dynamic selection and a non-watch mode, a
	 * data-arrival event goes out, followed by a fresh update event when returning from a
	 * permission prompt, or by the start screen on a first load; a plain resume posts nothing
	 * more. Otherwise a new load timestamp is taken and the ready count reset. Watch then posts
	 * its event with the watched map, while learn and speak fetch the stored selection first.
	 */
	private void updateUi(EcDialog ecDialog, EcConstants.ActivityType activityType, boolean fromResume) {
		if (isDynamicSelectionEnabled() && activityType != EcConstants.ActivityType.DIALOG_WATCH) {
			eventBus.post(new VideoPlayerDataArrivalEvent(ecDialog, activityType, courseId));
			if (refreshFromPermission && fromResume) {
				refreshFromPermission = false;
				dialogLoadTimestamp = System.currentTimeMillis();
				resetFragmentReady();
				EcVideoPlayerUpdateUiEvent event = setProgressMap(new EcVideoPlayerUpdateUiEvent(ecDialog,
						activityType, dialogLoadTimestamp, courseId));
				event.setFromResume(fromResume);
				if (!isFinishing() && !wasDestroyed()) {
					eventBus.post(event);
				}
			} else if (isDynamicSelectionEnabled() && !fromResume) {
				showStartScreen(activityType);
			}
		} else {
			dialogLoadTimestamp = System.currentTimeMillis();
			resetFragmentReady();
			EcVideoPlayerUpdateUiEvent event = new EcVideoPlayerUpdateUiEvent(ecDialog,
					activityType, dialogLoadTimestamp, courseId);
			event.setFromResume(fromResume);
			if (activityType != EcConstants.ActivityType.DIALOG_WATCH) {
				retrievePlayerContentsAndActivity(activityType, event);
			} else {
				setProgressMap(event);
				if (!isFinishing() && !wasDestroyed()) {
					eventBus.post(event);
				}
			}
		}
		sendStartActivityEvent();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		refreshFromPermission = true;
	}

	private boolean wasDestroyed() {
		return wasDestroyed;
	}

	/**
	 * Handles a finished recording on the posting thread, and rejected or failed scores are
	 * dropped. A line already in the spoken map is a re-speak, and its old points are kept for the
	 * delta; a new line is counted through onLineAdded. The result is processed into the spoken
	 * record, stored and announced. Paywall or credit accounting runs unless already done for this
	 * dialog, and then a speak event with points and grade is queued.
	 */
	public void onEvent( EcAudioRecorderCompleteEvent event )
	{
		SpeakResult speakResult = event.getSpeakResult();

		if( speakResult.getSpeakResultScore().getStatus() == EcConstants.SpokenLineStatus.REJECTED
				|| speakResult.getSpeakResultScore().getStatus() == EcConstants.SpokenLineStatus.FAILED ){
			return;
		}

		//this line is reSpoken
		EcSpokenLine ecSpokenLine = spokenLineMap.get(
				getSpeakEcLine(speakResult.getSpeakResultRequest().getDialogLineId()));
		// Zero marks a line spoken for the first time when the delta is computed below.
		int oldPoints = 0;
		if( ecSpokenLine != null)
		{
			oldPoints = ecSpokenLine.getPoints();
            onLineReSpoken();
		}
		else
		{
			Log.i("EcBasePlayerActivity", "onLineAdded");
			onLineAdded();
			//this line is new spoken line so create new records for line and word
		}

		// A null record means processing failed for a new line, so nothing is stored or sent.
		ecSpokenLine = this.setEcSpokenLineData(ecSpokenLine, speakResult);
		if( ecSpokenLine == null )
		{
			return;
		}

		// The map is updated before progress, totals and grades are computed below, so they
		// include this result.
		spokenLineMap.put(getSpeakEcLine(speakResult.getSpeakResultRequest().getDialogLineId()), ecSpokenLine);

		postRecordResultEvent(ecSpokenLine);
		eventBus.post( new EcUpdateSpokenLineEvent(ecSpokenLine));
		eventBus.post(new EcTranscriptUpdateUiEvent());
		
		// do not add to paywall if from share credit or one of the paywall lines is already selected.  only count the first line
		EcPayWallUtils ecPayWallUtils = EcPayWallUtils.getInstance();
    	// Share credits are spent before the paywall is touched: with a credit left, one is
    	// consumed and the dialog counts as credited; otherwise a paywall hit is recorded. Once
    	// either flag is true this block is skipped.
    	EcShareCreditUtils ecShareCreditUtils = EcShareCreditUtils.getInstance();
		if( !dialogAddedToPayWallHit && !dialogFromShareCredits &&
				ecSpokenLine.isCompleted() && ecPayWallUtils.shouldAddToPaywallHit(this, ecDialog.getDialogId(), courseId ) )
		{
			if (ecShareCreditUtils.hasDialogShareCredits(this))
			{
				ecShareCreditUtils.decreaseShareCredits(this);
				dialogFromShareCredits = true ;
			}
			else
			{
				dialogAddedToPayWallHit = ProgressUtil.addDialogPaywallHit( this, ecDialog );
			}
		}
        
        try {
        	if ( !Config.getDisableLogin(getApplicationContext()) )
			{
				getApplicationContext();
				SpeakResultScore speakResultScore = speakResult.getSpeakResultScore();
				int linePoints = speakResult.getSpeakResultScore().getLinePoints();
				int pointsMax = speakResult.getSpeakResultScore().getMaxPoints();
				int totalSpeakPoints = this.getSpeakTotalPoints();
				double speakProgress = this.getSpeakProgress();
				int speakLineCount = this.getSpeakLineCount();
				// The delta is nonzero only when speak progress is exactly 1.0. A line with no
				// earlier points then reports the whole speak total, and a re-spoken line reports
				// the change, so a line re-spoken from 60 to 80 points gives 20.
				int pointsLineDelta = 0;
				
				//
				// the following only matters when the progress is 100% - track (un)completion percentage
				//
				if(Double.compare(speakProgress, 1.0) == 0){
					// line is being spoken time
					if( oldPoints == 0){pointsLineDelta = totalSpeakPoints;}
					// line is being re-spoken time
					else{pointsLineDelta = linePoints - oldPoints;}
				}
				
				// The session time key is parsed as a long; a malformed key throws
				// NumberFormatException, which is caught below along with the JSON and manager
				// errors.
				double dialogSpeakScore = SpeakScoreUtil.getDialogSpeakScore(this.spokenLineMap);
				String dialogGrade = letterGrade.getLetterGrade(dialogSpeakScore);
				EcEvent ecEvent = EcProgressManager.createDialogLineSpeakEvent(this , linePoints, 
						pointsMax, pointsLineDelta, totalSpeakPoints, ecSpokenLine.getScore(), dialogGrade ,
						speakResultScore.getErrorCode(), speakResultScore.getRejectionCode(),
						speakResult.getSpeakResultMeta().getXmlUrl(), ecSpokenLine.getLineId(),
						speakProgress , 1, speakLineCount ,
						this.ecDialog.getSpeakActivity().getActivityId(),
						Long.parseLong( speakResult.getSpeakResultRequest().getSessionLineTimeKey() ),
						this.courseId > 0 ? this.courseId : null );

				this.ecProgressManager.queueEvent(this, ecEvent);
				createCompleteActivityEvent(EcConstants.ActivityType.DIALOG_SPEAK);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (EcException e) {
			// Manager errors coded ASSERT are printed without being reported to Crashlytics.
			if(e.getCode() != EcException.Code.ASSERT)
			{
				Crashlytics.logException(e);
			}
			e.printStackTrace();
		}
	}

	/**
	 * Latch that limits learn and speak completion events to one per session started through
	 * proceedToActivity; createCompletedEvent also sets it when cached progress is already
	 * completed. The watch path does not use it.
	 */
	boolean completeActivityEventSent = false;

	/**
	 * Watch posts a completion event whenever its lines are all complete, so it can post again on
	 * later calls; learn and speak go through createCompletedEvent and the latch.
	 */
	public void createCompleteActivityEvent(EcConstants.ActivityType activityType) {
		boolean create = true;
		List<EcLine> lines = getTabletLines(ecDialog, activityType);
		if (activityType == EcConstants.ActivityType.DIALOG_WATCH) {
			if (isWatchComplete(lines)) {
				eventBus.post(new CreateCompleteActivityEvent(activityType));
			}
		} else {
			if (activityType == EcConstants.ActivityType.DIALOG_LEARN) {
				create = createCompletedEvent(EcConstants.ActivityType.DIALOG_LEARN);
			} else if (activityType == EcConstants.ActivityType.DIALOG_SPEAK) {
				create = createCompletedEvent(EcConstants.ActivityType.DIALOG_SPEAK);
			}
			if (create && !completeActivityEventSent) {
				completeActivityEventSent = true;
				eventBus.post(new CreateCompleteActivityEvent(activityType));
			}
		}
	}

	/**
	 * True when each line has a watched record with COMPLETED status, and an empty list gives
	 * true. watchedLineMap has to be non-null.
	 */
	private boolean isWatchComplete(List<EcLine> lines) {
		boolean complete = true;
		int lineSize = lines.size();
		for (int i = 0; i < lineSize; i++) {
			EcLine line = lines.get(i);
			EcWatchedLine watchLine = watchedLineMap.get(line);
			if (watchLine == null || watchLine.getProgressStatus().intValue() != EcConstants.ProgressStatus.COMPLETED.getValue()) {
				complete = false;
				break;
			}
		}
		return complete;
	}

	/**
	 * Decides whether a learn or speak completion is new. A cached COMPLETED status returns false
	 * and sets the latch, so no event follows. Otherwise the mode's own check runs, and a positive
	 * result marks the cached progress COMPLETED and saves it. Example: three speak lines with two
	 * spoken give false; after the third, the status is written and true returned.
	 */
	private boolean createCompletedEvent(EcConstants.ActivityType activityType) {
		EcActivityProgress ecActivityProgress = getDialogProgressFromCache(activityType);
		boolean create = true;
		if (ecActivityProgress != null && ecActivityProgress.getProgressStatus() != null) {
			if (ecActivityProgress.getProgressStatus().intValue() == EcConstants.ProgressStatus.COMPLETED.getValue()) {
				create = false;
			}
		}
		if (!create) {
			completeActivityEventSent = true;
		}
		if(create) {
			if (activityType == EcConstants.ActivityType.DIALOG_SPEAK) {
				create = isSpeakLinesAllSpoken();
			} else {
				create = isLearnLinesCompleted();
			}
		}
		if(create && ecActivityProgress != null) {
			ecActivityProgress.setProgressStatus(EcConstants.ProgressStatus.COMPLETED.getValue());
			ecProgressManager.updateActivityProgress(this, ecActivityProgress);
		}
		return create;
	}

	/**
	 * Each learn line needs a learned record that is answered for that line's dynamic words; a
	 * missing record or a DaoException makes the check fail. An empty line set passes.
	 */
	private boolean isLearnLinesCompleted() {
		boolean complete = 	true;
		List<EcLine> lines = getTabletLines(ecDialog, EcConstants.ActivityType.DIALOG_LEARN);
		for (int i = 0; i < lines.size(); i++) {
			EcLine line = lines.get(i);
			EcLearnedLine learnedLine = learnedLineMap.get(line);
			if (learnedLine != null) {
				List<EcWord> wordsInLine = ecDialog.
						getLineDynamicWords(this, learnedLine.getLineId(), lines, getDynamicWords(), courseId);
				try {
					if (!learnedLine.isAnswered(wordsInLine)) {
						complete = false;
						break;
					}
				} catch (DaoException e) {
					return false;
				}
			} else {
				complete = false;
				break;
			}
		}
		return complete;
	}

	/**
	 * Counts a line as spoken when it has a record, completed or not.
	 */
	private boolean isSpeakLinesAllSpoken() {
		boolean spoken = true;
		for (EcLine ecLine : getTabletLines(ecDialog, EcConstants.ActivityType.DIALOG_SPEAK)) {
			if (spokenLineMap.get(ecLine) == null) {
				spoken = false;
				break;
			}
		}
		return spoken;
	}

	/**
	 * A type other than learn or speak reads the watch progress; null covers both a missing record
	 * and a cache error.
	 */
	private EcActivityProgress getDialogProgressFromCache(EcConstants.ActivityType activityType) {
		EcDialogProgress ecDialogProgress;
		try {
			ecDialogProgress = ecProgressManager.loadDialogProgressFromCache(this, ecDialog);
			if (ecDialogProgress == null) {
				return null;
			}
			EcActivityProgress ecActivityProgress = null;
			if (activityType == EcConstants.ActivityType.DIALOG_LEARN) {
				ecActivityProgress = ecDialogProgress.getLearnActivityProgress();
			} else if (activityType == EcConstants.ActivityType.DIALOG_SPEAK) {
				ecActivityProgress = ecDialogProgress.getSpeakActivityProgress();
			} else {
				ecActivityProgress = ecDialogProgress.getWatchActivityProgress();
			}
			return ecActivityProgress;
		} catch (EcException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	private void createCompleteSpeakEvent( int linePoints, int pointsMax,
			String dialogGrade, double dialogSpeakScore, int speakLineCount )
	{
		eventBus.post( new CreateCompleteSpeakEvent( linePoints, pointsMax,
				dialogGrade, dialogSpeakScore, speakLineCount ) );
	}
    
	/**
	 * Counts map entries that carry a non-null spoken record.
	 */
	private int getSpeakLineCount() 
	{
		int count = 0;
		
		Iterator<Map.Entry<EcLine, EcSpokenLine>> iterator = spokenLineMap.entrySet().iterator();
		while (iterator.hasNext()) 
		{
			Map.Entry<EcLine, EcSpokenLine> pair = iterator.next();
			if( pair.getValue() != null )
			{
				count ++;
			}
		}
		
		return count;
	}

	/**
	 * Fraction of current speak lines whose record is completed, so 4 of 5 gives 0.8. Both
	 * branches divide by the same size. An empty line set gives 0/0, which is NaN, and NaN never
	 * compares equal to 1.0 in the delta test.
	 */
	private double getSpeakProgress()
	{
		double progress = 0;

		List<EcLine> lines = getTabletLines(ecDialog, EcConstants.ActivityType.DIALOG_SPEAK);
		int linesSize = lines.size();
		for(int i = 0; i < linesSize; i++)
		{
			EcLine line = lines.get(i);
			EcSpokenLine spokenLine = spokenLineMap.get(line);
			if( spokenLine != null && spokenLine.isCompleted())
			{
				progress += 1;
			}
		}

		if (preferences.getSpeakFeaturedLinesOnly()) {
			progress = progress / (double) lines.size();
		} else {
			progress = progress / (double) lines.size();
		}
		return progress;
	}

	/**
	 * Sum of points over the spoken records in the map, including the new line once it is stored.
	 */
	private int getSpeakTotalPoints()
	{
		int points = 0;
		
		Iterator<Map.Entry<EcLine, EcSpokenLine>> it = spokenLineMap.entrySet().iterator();
	    while( it.hasNext() ) 
	    {
	    	Map.Entry<EcLine, EcSpokenLine> setItem = it.next();
			
			if( setItem.getValue() != null )
			{
				points += setItem.getValue().getPoints();
			}
	    }

		return points;
	}

	/**
	 * Finds the map key for a line id by linear search; returns null when no key matches, for
	 * example a line outside the current speak set.
	 */
	private EcLine getSpeakEcLine( long dialogLineId ) 
	{
		for( Map.Entry<EcLine, EcSpokenLine> entry : spokenLineMap.entrySet() )
		{
			if( entry.getKey() != null )
			{		
				if( entry.getKey().getLineId() == dialogLineId )
				{
					return entry.getKey();
				}
			}
		}	
		
		return null;
	}
	
	/**
	 * Grades the line and the whole dialog from the updated map and posts both, along with a state
	 * derived from the line score.
	 */
	private void postRecordResultEvent( EcSpokenLine ecSpokenLine )
	{
		double lineScore        	= ecSpokenLine.getScore();
		double dialogSpeakScore 	= SpeakScoreUtil.getDialogSpeakScore( spokenLineMap );
		String lineLetterGrade	= letterGrade.getLetterGrade( lineScore );
		
		eventBus.post( new EcRecordResultEvent(
				ecSpokenLine.getLineId(),
				lineLetterGrade,
				lineScore,
				letterGrade.getLetterGrade( dialogSpeakScore ),
				dialogSpeakScore,
				com.galteren.android.core.data.Progress.States.getFromScore( this, lineScore )));
	}

	/**
	 * Returns the processed record, or the record passed in when processing throws; for a
	 * first-time line that is null, which the caller treats as failure. A word event is queued per
	 * word result after a successful parse.
	 */
	private EcSpokenLine setEcSpokenLineData(EcSpokenLine ecSpokenline, SpeakResult speakResult)
	{
		try
		{
			ecSpokenline = ecProgressManager.processSpeakResultXml(getApplicationContext(), ecDialog,
					ecSpokenline, speakResult);

			for (SpeakResultWord wordResult : speakResult.getSpeakResultWords())
			{
				this.createRecordedWordEvent(ecSpokenline, wordResult);
			}
		}
		catch( EcException e )
		{
			e.printStackTrace();
		}

		return ecSpokenline;
	}

	private void createRecordedWordEvent( EcSpokenLine ecSpokenline, SpeakResultWord wordResult )
	{
		EcWord ecWord = null;
		EcLine ecLine = getEcLine( ecDialog , ecSpokenline);
		
		// only the first matching occurrence of the word in the line is used
		for(EcLineWordMatch ecLineWordMatch : ecLine.getLineWordMatches() )
		{		
            // The first word in the line whose instance and root ids both match the result is
            // used; the result's ids are read as ints and widened for the comparison. No match
            // means no event.
            if( ( ecLineWordMatch.getEcWord().getWordInstanceId().longValue() == wordResult.getWordInstanceId().intValue() ) &&
                    ( ecLineWordMatch.getEcWord().getWordRootId().longValue() == wordResult.getWordRootId().intValue() ) )
          
			{
				ecWord = ecLineWordMatch.getEcWord();
				break;
			}
		}
		
		EcEvent ecEvent;
		
		if( ecWord != null )
		{
			if ( !Config.getDisableLogin( getApplicationContext() ) )
			{
				try 
				{
					// The boolean passed is true for GOOD; OKAY and BAD both count as not good.
					ecEvent = EcProgressManager.createRecordedWordEvent(
							this,
							this.getWordStatus(wordResult).equals("GOOD"),
							ecWord,
							ecDialog.getSpeakActivity().getActivityId(),
                            courseId > 0 ? courseId : null );
                    
					this.ecProgressManager.queueEvent(this, ecEvent);
				} 
				catch (JSONException e) 
				{
					e.printStackTrace();

				}
				catch( EcException e )
				{
					if(e.getCode() != EcException.Code.ASSERT)
					{
						Crashlytics.logException(e);
					}
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Linear scan of the dialog's lines for the record's line id; null when absent.
	 */
	private EcLine getEcLine( EcDialog ecDialog, EcSpokenLine ecSpokenline )
	{
		EcLine ecLine = null;
		
		for( EcLine line: ecDialog.getLines() )
		{
			if( line.getLineId() == (ecSpokenline.getLineId() ) )
			{
				ecLine = line;
				break;
			}
		}
		
		return ecLine;
	}
	
	/**
	 * Maps a word result to GOOD, OKAY or BAD. A deletion evaluation overrides the status, so a
	 * GOOD word that was deleted becomes BAD. If reading the result throws, the last value set is
	 * kept, starting from GOOD.
	 */
	private String getWordStatus( SpeakResultWord wordResult )
	{
		String state = "GOOD";

		try
		{
			if( wordResult.getStatus() == EcConstants.SpokenWordStatus.GOOD )
			{
				state = "GOOD";
			}
			else
			{
				state = "OKAY";
			}

			if( wordResult.getEvaluation() == EcConstants.SpokenWordEvaluation.DELETION )
			{
				state = "BAD";
			}
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}

		return state;
	}
	
	/**
	 * Attaches the map that matches the event's own mode, not activityType, and returns the same
	 * event so calls can chain.
	 */
	private EcVideoPlayerUpdateUiEvent setProgressMap(EcVideoPlayerUpdateUiEvent event)
	{
		switch( event.getActivityType() )
		{
			case DIALOG_WATCH:
				event.setWatchProgressMap( watchedLineMap );
				break;
			case DIALOG_LEARN:
				event.setLearnProgressMap( learnedLineMap );
				break;
			case DIALOG_SPEAK:
				event.setSpokenProgressMap( spokenLineMap );
				break;
			default:
				break;
		}
		return event;
	}

	/**
	 * WARNING:  This method alters the class-level variables progressMonitorHack and firstTimeHack.
	 * 
	 * @param watchedLinedCount
	 * @param watchedLineMapSize
	 * @return
	 */ 
	private boolean shouldPostDialogLineWatchEventHack(int watchedLinedCount, int watchedLineMapSize) 
	{
		// Allows a post when the stored ratio is below 1 and either this is the first call or the
		// ratio grew. Trace for 5 lines: 2/5 on the first call posts and stores 0.4; 2/5 again is
		// refused; 3/5 posts and stores 0.6. 5/5 posts and stores 1.0, which sets firstTimeHack
		// back to true, so the next call restarts from its own ratio.
		boolean shouldPost = false;
		double progressMonitorCurrent = (double)watchedLinedCount/(double)watchedLineMapSize;
		
		if( firstTimeHack ) 
		{
			progressMonitorHack = progressMonitorCurrent;
		}
		
		if( !( firstTimeHack &&(progressMonitorHack >= 1) ) &&
			!( !firstTimeHack && (progressMonitorHack >= 1) ) &&
			!( !firstTimeHack && (progressMonitorHack >= progressMonitorCurrent) ) )
		{
			shouldPost 				= true;
			progressMonitorHack 	= progressMonitorCurrent;
		}

		if( progressMonitorHack >= 1 ){ firstTimeHack = true; }
		else  				{ firstTimeHack = false;}

		return shouldPost;
	}

	/**
	 * Runs on the posting thread when a line's video segment ends; completed lines are skipped so
	 * no second watch event is built. The line has to have an entry in the watched map.
	 */
	public void onEvent(EcVideoLineEndEvent event) {
		if (watchedLineMap != null) {
			 EcWatchedLine ecWatchedLine = watchedLineMap.get(event.getEcLine());
				if (!ecWatchedLine.isCompleted()) {
					createWatchLineAndViewedWordEvent(ecWatchedLine, event.getEcLine().getLineWordMatches());
				}
		}
	}

	/**
	 * Marks the line completed whether or not login is enabled. With login on, it then queues one
	 * watch event per line id per activity instance. Progress sent is completed watched lines over
	 * watch lines, so 3 of 10 gives 0.3, and the line count passed is for the current mode's line
	 * set.
	 */
	private void createWatchLineAndViewedWordEvent(EcWatchedLine ecWatchedLine, List<EcLineWordMatch> words) {
		ProgressUtil.updateWatchedLine( this, ecDialog,
				ecWatchedLine, EcConstants.ProgressStatus.COMPLETED.getValue() );


		int watchedLinedCount = getWatchedLineCount();
		EcEvent ecEvent;
		int watchActivityLineCount = getTabletLines(ecDialog, EcConstants.ActivityType.DIALOG_WATCH).size();
		int activityLineCount =  getTabletLines(ecDialog, activityType).size();

		if ( !Config.getDisableLogin( getApplicationContext() ) ) {
			try {

				boolean shouldPost = false;

				if ( !processedWatchedDialogLineId.contains( ecWatchedLine.getLineId() )) {
					shouldPost = true;
					processedWatchedDialogLineId.add(ecWatchedLine.getLineId() );
				}

				if( shouldPost )
				{
					ecEvent = EcProgressManager.createDialogLineWatchEvent(
							this,
							ecWatchedLine.getLineId(),
							(double) watchedLinedCount / watchActivityLineCount,
							1, activityLineCount ,
							ecDialog.getWatchActivity().getActivityId(),
							courseId > 0 ? courseId : null );

					ecProgressManager.queueEvent(this, ecEvent);
					createCompleteActivityEvent(EcConstants.ActivityType.DIALOG_WATCH);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}  catch( EcException e ) {
				if(e.getCode() != EcException.Code.ASSERT)
				{
					Crashlytics.logException(e);
				}
				e.printStackTrace();
			}
		}
	}

	/**
	 * Counts completed records; every value in the map has to be non-null.
	 */
	private int getWatchedLineCount() {
		int watchedLineCount = 0;

		for( Map.Entry<EcLine, EcWatchedLine> entry : watchedLineMap.entrySet() )
		{
			watchedLineCount = entry.getValue().isCompleted() ? watchedLineCount + 1 : watchedLineCount;
		}
		return watchedLineCount;
	}

	/**
	 * In watch mode a line moves from NOT_STARTED to STARTED when its cue begins; lines already
	 * started or completed are left alone.
	 */
	public void onEventMainThread(EcVideoLineCueStarted event) {
		if (activityType == EcConstants.ActivityType.DIALOG_WATCH ) {
			if( watchedLineMap != null )
			{
				EcWatchedLine ecWatchedLine = watchedLineMap.get(event.getEcLine());
				if( ecWatchedLine.getProgressStatus().intValue() == EcConstants.ProgressStatus.NOT_STARTED.getValue() )
				{
					ProgressUtil.updateWatchedLine( this, ecDialog,
							ecWatchedLine, EcConstants.ProgressStatus.STARTED.getValue() );
				}
			}
		}
	}


	/**
	 * Handles a typed learn answer. When a selection exists, the line's featured words come from
	 * the dynamic line set, which blocks on the cached source and may run its query here on the
	 * main thread. Otherwise they are the dialog's featured words for the course. An incomplete
	 * line is updated with the answer. A correct answer may spend a credit or count a paywall hit
	 * unless already done for this dialog, then a status event and typed-word events follow, and
	 * completion is checked.
	 */
	public void onEventMainThread(EcLearnAnswerEvent event)
	{
		EcLearnedLine ecLearnedLine = learnedLineMap.get(event.getEcLine());
		List<EcWord> featuredWordsInLine;
		if (dynamicWords != null && !dynamicWords.isEmpty()) {
			featuredWordsInLine = ecDialog.getLineDynamicWords(this, ecLearnedLine.getLineId(),
					getDynamicFeaturedLines(true).blockingFirst(), dynamicWords, courseId);
		} else {
			featuredWordsInLine = ecDialog.getLineFeaturedWords(ecLearnedLine.getLineId(), courseId);
		}
		if( !ecLearnedLine.isCompleted(featuredWordsInLine))
		{
			try
			{
				ecLearnedLine = ProgressUtil.updateLearnedLine( this,
																ecDialog,
																event.getEcLine(),
																event.getEcWord(),
																ecLearnedLine,
																featuredWordsInLine,
																event.getIncorrectAnswer(),
																event.getWordState() , courseId );
			}
			catch( EcException e )
			{
				Crashlytics.logException(e);
				e.printStackTrace();
			}
		}
		
		// Stored back even when the update threw, keeping the record that was read.
		learnedLineMap.put(event.getEcLine(), ecLearnedLine);
		
		// if state is good, count the line towards the paywall hit
		boolean correct = (event.getWordState() == EcConstants.LearnedWordState.CORRECT.getValue()) ? true : false ;
		
		// do not add to paywall if from share credit or one of the paywall lines is already
		// selected.  only count the first line
		EcPayWallUtils ecPayWallUtils = EcPayWallUtils.getInstance();
    	EcShareCreditUtils ecShareCreditUtils = EcShareCreditUtils.getInstance();
		if( correct && !dialogAddedToPayWallHit && !dialogFromShareCredits &&  ecPayWallUtils.shouldAddToPaywallHit(this, ecDialog.getDialogId(), courseId) )
		{
			if (ecShareCreditUtils.hasDialogShareCredits(this))
			{
				ecShareCreditUtils.decreaseShareCredits( this  );
				dialogFromShareCredits = true ;
			}
			else
			{
				dialogAddedToPayWallHit = ProgressUtil.addDialogPaywallHit( this, ecDialog );
			}
		}

		eventBus.post(new EcLearnStatusUpdateEvent(
						ecLearnedLine.isCompleted(featuredWordsInLine),
						ProgressUtil.lineHasCorrectAnswer(ecLearnedLine)));

		if ( !Config.getDisableLogin( getApplicationContext() ) )
		{
			EcEvent ecEvent;
			try 
			{	
				// The typed text sent is the answer when correct and the incorrect answer
				// otherwise; a correct answer also queues a learned-word event before the
				// completion check.
				ecEvent = EcProgressManager.createTypedWordEvent(
						this,
						event.getEcWord(),
						correct ? event.getAnswer() : event.getIncorrectAnswer() ,
						correct,
						ecDialog.getLearnActivity().getActivityId(), 
						courseId > 0 ? courseId : null );

				this.ecProgressManager.queueEvent(this, ecEvent);

				// if good, send a LearnedWordEvent.
				if (correct) 
				{
					ecEvent = EcProgressManager.createLearnedWordEvent(
							this,
							event.getEcWord(),
							ecDialog.getLearnActivity().getActivityId() ,
							courseId > 0 ? courseId : null);
					
					this.ecProgressManager.queueEvent(this, ecEvent);
				}

				createCompleteActivityEvent(EcConstants.ActivityType.DIALOG_LEARN);
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
			catch( EcException e )
			{
				if(e.getCode() != EcException.Code.ASSERT)
				{
					Crashlytics.logException(e);
				}
				e.printStackTrace();
			}					
		}
	}
	private void setActionBarTitle( String title )
	{	    
		if( title != null )
		{
			getSupportActionBar().setTitle( title );
		}
	}

	/**
	 * Queues a start event for the current mode's activity and refreshes the session time key; the
	 * mode and dialog have to be set. A type outside the three modes leaves the activity null in
	 * the event.
	 */
	private void sendStartActivityEvent()
	{
		EcActivity ecActivity = null;
		switch( this.activityType )
        {
            case DIALOG_WATCH:
                ecActivity = this.ecDialog.getWatchActivity();
                break;
            case DIALOG_LEARN:
            	ecActivity = this.ecDialog.getLearnActivity();
                break;
            case DIALOG_SPEAK:
            	ecActivity = this.ecDialog.getSpeakActivity();
                break;
            default:
                break;
        }

		if ( !Config.getDisableLogin( getApplicationContext() ) )
		{
			try 
			{
				ecProgressManager.queueEvent(this, EcProgressManager.createStartActivityEvent(
						this, ecActivity, courseId > 0 ? courseId : null ) );
				
				ProgressUtil.updateProgressSessionTimeKey( this, ecDialog );
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			} catch( EcException e )
			{
				if(e.getCode() != EcException.Code.ASSERT)
				{
					Crashlytics.logException(e);
				}
				e.printStackTrace();
			}			
		}
	}

	/**
	 * Keeps the action bar title in step with the dialog of each update event.
	 */
	public void onEventMainThread( final EcVideoPlayerUpdateUiEvent event )
	{
		setActionBarTitle(event.getEcDialog().getTitle());
	}

	/**
	 * This screen posts EcDialogNextActivityEvent itself from computeNextActivity and from
	 * mode-button handling, so those posts also arrive here.
	 */
	public void onEventMainThread(EcDialogNextActivityEvent event) {
		onDialogActivityExit();
	}

	/**
	 * Resolves the dialog's slow-speak audio through the asset cache and plays the line's segment
	 * in the background.
	 */
	public void onEventMainThread(EcSlowSpeakClickedEvent event) {
		EcDialog ecDialog = event.getEcDialog();
		EcLine ecLine = event.getEcLine();
		int lineIndex = event.getLineIndex();

		String audioPath = ecDialog.getSlowSpeakAudioUrl();
		String cachedAudioPath = AssetManager.getInstance().getOrCreateCache(
				AssetManager.createCacheIdForSlowSpeak(ecDialog), audioPath);
		playSlowSpeak(cachedAudioPath, ecLine, lineIndex);
	}

	/**
	 * Set when slow-speak playback starts and cleared by its completion listener; a request made
	 * while it is set is dropped without an end event.
	 */
	private boolean isSlowSpeakPlaying = false;

	/**
	 * A null or invalid path posts the end event at once and plays nothing. Playback covers the
	 * line's slow-speak start to end, and the end event comes from the completion listener.
	 */
	@Background
	protected void playSlowSpeak(String audioPath, final EcLine ecLine, final int lineIndex) {
		if (audioPath == null || ! ECMediaPlayer.isMediaValid(this, audioPath)) {
			eventBus.post(new EcSlowSpeakEndEvent(lineIndex));
			return;
		}

		MediaPlayer.OnCompletionListener listener = new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mP)
			{
				eventBus.post(new EcSlowSpeakEndEvent(lineIndex));
                isSlowSpeakPlaying = false;
			}
		};

		if (!isSlowSpeakPlaying) {
            isSlowSpeakPlaying = true;

            new ECMediaPlayer().start(this, audioPath, listener, ecLine.getSlowSpeakStart(),
                    ecLine.getSlowSpeakEnd());
        }
	}

	/**
	 * Runs on the UI thread through the annotation, so background code can call it.
	 */
	@UiThread
	protected void hideProgressDialog(ECProgressDialog ecProgressDialog) {
		ECProgressDialog.hide(ecProgressDialog);
	}

	protected void startProcessingAudio() {
		eventBus.post(new EcRecordStartProcessingEvent());
	}

	//Method to get a unused ID in the current Activity
	//that ID will be used for inflating new views/components to the view hierarchy
	public int findUnusedId(int excludedId)
	{
		// Advances the counter until the id is not used by a view in this hierarchy, differs from
		// excludedId and was not handed out before, then records it. Example: counter 1000, a view
		// with id 1001, excluded 1002, gives 1003.
		do
		{
			lastUnusedId++;
		}
		while(isViewIdTaken(lastUnusedId) || excludedId == lastUnusedId || !unusedIdsList.isEmpty() && unusedIdsList.contains(lastUnusedId));

		unusedIdsList.add(lastUnusedId);

		return lastUnusedId;
	}

	private boolean isViewIdTaken(int id)
	{
		if (findViewById(id) != null)
		{
			return true;
		}
		return false;
	}

	public void onAudioCompleted( SpeakResult speakResult )
	{
		eventBus.post( new EcRecordResultEvent(0, "A", 0, "B", 0, "GOOD"));
	}

	public void onAudioError(String errorMessage)
	{
		eventBus.post( new EcRecordErrorEvent() );
	}

	public void onEventMainThread(EcExceptionEvent ecExceptionEvent) {
	}

	public void onEvent(EcVideoPlayerUpdateUiEvent event) {
		event.getEcDialog();
	}

	/**
	 * Loads dialog progress off the main thread, using the course unit when a course is set;
	 * doInBackground returns a result object on both paths. A null progress with no exception
	 * counts as success, so a dialog with no progress still initializes. The success path caches
	 * the selected content and sends the thumbnail event, and the error path shows a toast for the
	 * listed codes.
	 */
	private class LoadDialogProgressAsyncTask
			extends AsyncTask<EcDialog, Void, EcResult<EcDialogProgress, EcException>>
	{
		private boolean canceled;
		private boolean fromResume;
		public LoadDialogProgressAsyncTask(boolean fromResume) {
			this.fromResume = fromResume;
		}

		@Override
			protected EcResult<EcDialogProgress, EcException> doInBackground( EcDialog... params )
			{
				EcDialog ecDialog;
				EcResult<EcDialogProgress, EcException> result;

				try {
					ecDialog = params[0] ;
					EcDialogProgress ecDialogProgress;
					if ( courseId != -1 ) {
						ecDialogProgress = ecProgressManager.loadDialogProgress(EcVideoPlayerActivityTablet.this,
								ecDialog, ecDialog.getCourseUnitId( courseId ));
					} else {
						ecDialogProgress = ecProgressManager.loadDialogProgress( EcVideoPlayerActivityTablet.this, ecDialog );
					}
					result = new EcResult<EcDialogProgress, EcException>(ecDialogProgress);
				}
				catch( EcException e )
				{
					result = new EcResult<EcDialogProgress, EcException>( null, e );
				}

				return result;
			}

		@Override
			protected void onPostExecute(EcResult<EcDialogProgress, EcException> result) {
				super.onPostExecute(result);

				// Skips the UI work when onStop marked the task canceled; the background load
				// itself is not interrupted.
				if (!canceled) {
					if ((result != null && result.getResult() != null)
							|| (result.getResult() == null && result.getException() == null)) {
						EcDialogProgress ecDialogProgress = result.getResult();
						cacheSelectedContents(ecDialogProgress, fromResume);
						sendGaVideoSelected();
					} else if (result != null) {
						EcException exception = result.getException();
						switch (exception.getCode()) {
							case HTTP_401_INVALID_ACCESS_TOKEN:
							case HTTP_401_NO_AUTHENTICATION_CHALLENGES:
							case HTTP_401_NO_TOKEN:
							case HTTP_500_SERVER_ERROR:
							case HTTP_503_SERVICE_UNAVAILABLE:
							case UNHANDLED:
								showToast(whoopsThereWas_a_problem);
								break;
							default:
								break;
						}
					}
				}
			}

		public void setCanceled( boolean canceled )
		{
			this.canceled = canceled;
		}
	}

	/**
	 * Loads the dialog by id. onPreExecute posts a loading event and reads the site language on
	 * the main thread for doInBackground, which asks for that language along with English. On
	 * success the dialog replaces ecDialog, paywall state is refreshed, a detail update is posted
	 * and the progress load chained. On failure an exception event goes out, and the listed codes
	 * show a toast.
	 */
	private class LoadDialogAsyncTask extends AsyncTask<Long, Void, EcResult<EcDialog, EcException>>
	{
		private String nativeLanguage;
		private boolean canceled;
		private boolean fromResume;
		LoadDialogAsyncTask(boolean fromResume) {
			this.fromResume = fromResume;
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			eventBus.post(new EcLoadDialogEvent());
			nativeLanguage = preferences.getSiteLanguage();
		}

		@Override
			protected EcResult<EcDialog, EcException> doInBackground( Long... params )
			{
				EcDialog ecDialog;
				EcResult<EcDialog, EcException> result;

				try 
				{
					ecDialog = ecContentManager.loadDialog(
							EcVideoPlayerActivityTablet.this ,
							params[0].longValue(),
							nativeLanguage, "en" );

					result = new EcResult<EcDialog, EcException>( ecDialog );
				}
				catch( EcException e )
				{
					result = new EcResult<EcDialog, EcException>( null, e );
				}

				return result;
			}

		@Override
			protected void onPostExecute(EcResult<EcDialog, EcException> result)
			{
				super.onPostExecute(result);
				
				if( result != null && result.getResult() != null ) 
				{
					dialogLoaded = true;
					ecDialog = result.getResult();

					setPaywallHit(dialogId);
					EcDialogDetailUpdateUiEvent event = new EcDialogDetailUpdateUiEvent(ecDialog, courseId, true, isPaywallHitAndNoAvailableDialogCredit());
					event.setFromResume(fromResume);
					eventBus.post(event);
					executeLoadingDialogProgress(ecDialog, fromResume);
				}
				else if ( result != null )
				{
					EcException exception = result.getException();

					// notify ecEvent
					eventBus.post( new  EcExceptionEvent( exception ) );

					if( exception != null )
					{
						switch( exception.getCode() )
						{
							case HTTP_401_INVALID_ACCESS_TOKEN:
							case HTTP_401_NO_AUTHENTICATION_CHALLENGES:
							case HTTP_401_NO_TOKEN:
							case HTTP_500_SERVER_ERROR:
							case HTTP_503_SERVICE_UNAVAILABLE:
							case UNHANDLED:
								showToast( whoopsThereWas_a_problem );
								break;
							default:
								break;
						}
					}
				}
			}
			
		public void setCanceled(boolean canceled) 
		{
			this.canceled = canceled;
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Read by the update-event posts so late async results stop posting once the screen is
		// destroyed.
		wasDestroyed = true;
	}
	
	/**
	 * True when each activity the course assigns to this dialog is at 100. Example: a course with
	 * watch and speak, both at 100, and learn at 40 gives 2 of 2 and true. A course with none of
	 * the three gives 0 of 0, also true.
	 */
	private boolean shouldForceDialogCompleteForCourse( EcDialog ecDialog, int watchProgress,
			int learnProgress, int speakProgress )
	{
		int activityForCourseCount  = 0;
		int activityCompletedCount  = 0;
		boolean forceDialogComplete = false;
		
		if( ecDialog.hasWatchActivityForCourse( this.courseId ) )
		{
			activityForCourseCount ++;
			if( watchProgress == 100 )
			{
				activityCompletedCount ++;
			}
		}
		if( ecDialog.hasLearnActivityForCourse( this.courseId ) )
		{
			activityForCourseCount ++;
			if( learnProgress == 100 )
			{
				activityCompletedCount ++;
			}
		}
		if( ecDialog.hasSpeakActivityForCourse( this.courseId ) )
		{
			activityForCourseCount ++;
			if( speakProgress == 100 )
			{
				activityCompletedCount ++;
			}
		}
		if( activityForCourseCount == activityCompletedCount )
		{
			forceDialogComplete = true;
		}
		
		return forceDialogComplete;
	}
	
	/**
	 * Percentage of speak lines with a spoken record, truncated, so 7 of 10 gives 70. The line set
	 * follows the featured-only preference and prefers course featured lines when there are any.
	 * An empty line set gives 0/0, which casts to 0, and a null progress gives 0.
	 */
	private int computeProgressForSpeak( EcActivityProgress speakActivityProgress ) 
	{
		int progress = 0;

		if( speakActivityProgress != null )
		{
			List<EcLine> lines;
			if (preferences.getSpeakFeaturedLinesOnly()) {
				if (courseId != -1 && !ecDialog.getCourseFeaturedLines(courseId).isEmpty()) {
					lines = ecDialog.getCourseFeaturedLines(courseId);
				} else {
					lines = ecDialog.getFeaturedLines();
				}
			} else {
				lines = ecDialog.getLines();
			}

			int lineCount = 0;
			if (lines != null) {
				for( EcLine line : lines )
				{
					for( EcSpokenLine spokenLine : speakActivityProgress.getSpokenLines() )
					{
						if( line.getLineId() == spokenLine.getLineId() )
						{
							lineCount++;
						}
					}
				}
				progress = (int)(( (double)lineCount / (double)lines.size() ) * 100);
			}
		}
		
		return progress;
	}

	/**
	 * Percentage of featured learn lines with a completed learned record, truncated, so 3 of 4
	 * gives 75. Course featured lines are used when the course has any.
	 */
	private int computeProgressForLearn( EcActivityProgress activityProgress )
	{
		int progress 		= 0;

		if( activityProgress != null )
		{
			List<EcLine> lines;
			// If there is a course and that course has featured learn lines, only show those, otherwise
			// display all featured lines.
			if ( courseId != -1 && ! ecDialog.getCourseFeaturedLines(courseId).isEmpty() )
			{
				lines = ecDialog.getCourseFeaturedLines(courseId);
			}
			else
			{
				lines = ecDialog.getFeaturedLines();
			}

			int numLearnedLines = 0;

			if (lines != null) {
				for (EcLine line : lines) {
					for (EcLearnedLine learnedLine : activityProgress.getLearnedLines()) {
						// return completed only lines
						if (line.getLineId() == learnedLine.getLineId() && learnedLine.isCompleted()) {
							numLearnedLines++;
						}
					}
				}
				progress = (int) ((((double) numLearnedLines) / ((double) lines.size())) * 100);
			}
		}

		return progress;
	}
	
	/**
	 * True when the speak progress status equals COMPLETED; a null progress or status gives false.
	 */
	private boolean computeFeatureProgress( EcActivityProgress speakActivityProgress )
	{
		boolean isComplete = false;
		
		if( speakActivityProgress != null )
		{
			if( speakActivityProgress.getProgressStatus() != null
					&& speakActivityProgress.getProgressStatus() == EcConstants.ProgressStatus.COMPLETED.getValue() )
			{
				isComplete = true;
			}
			else
			{
				isComplete = false;
			}
		}

		return isComplete;
	}

	/**
	 * Learn progress is recounted from lines. Other modes use the stored fraction times 100,
	 * truncated, so 0.456 gives 45 and a null fraction gives 0.
	 */
	private int computeProgress( EcActivityProgress activityProgress )
	{
		int progress 	= 0; // measured in 0-100
			
		if( activityProgress != null )
		{
			if( activityProgress.getTypeId() == EcConstants.ActivityType.DIALOG_LEARN.getValue() )
			{
				progress = computeProgressForLearn( activityProgress );
			}
			else
			{
				Double activityProgressPercentage = activityProgress.getProgress();
				progress    = (int) (activityProgressPercentage != null
						? (activityProgressPercentage * 100) : 0);
			}
		}

		return progress;
	}
	
	/**
	 * Slides the transcript container to the event's height over 200 ms with ease-in-out timing.
	 */
	public void onEventMainThread( EcTranscriptLayoutMoveEvent event )
	{
		ObjectAnimator animator = ObjectAnimator.ofFloat(ecTranscriptFragmentContainer, "translationY",
				new float[]{event.getHeight()});
		animator.setInterpolator(new AccelerateDecelerateInterpolator());
		animator.setDuration(200);
		animator.start();
	}
	
	/**
	 * Leaving the screen forces a progress computation and touches course progress when a course
	 * is set. It also marks fromBackground, so later loads do not pick a next mode unless no mode
	 * is set, and flushes queued events in the background.
	 */
	@Override
	protected void onPause() 
	{
		super.onPause();
		fromPause = true;

		ProgressUtil.forceComputeProgress(this, ecDialog);

		if (courseId != -1) {
			try {
				ecProgressManager.touchCourseProgress(this, courseId);
			} catch (EcException ecException) {
				ecException.printStackTrace();
				Crashlytics.logException(ecException);
			}
		}
		fromBackground = true;
		flushProgressEvents();
	}
	
	@Override
	protected void onStop() 
	{
		// Marks still-running load tasks canceled; the progress task checks the flag before
		// applying its result.
		super.onStop();

		if (isTaskRunning(loadDialogTask))
		{
			loadDialogTask.setCanceled(true);
		}
		
		if (isTaskRunning(loadDialogProgressTask))
		{
			loadDialogProgressTask.setCanceled(true);
		}
	}
	
	private boolean isTaskRunning(AsyncTask asyncTask)
	{
		// AsyncTask status stays RUNNING until onPostExecute has run, so a task still in
		// doInBackground counts; pending or finished tasks do not.
		return asyncTask != null && asyncTask.getStatus() == AsyncTask.Status.RUNNING;
	}
	
	/**
	 * Refreshed on dialog load, progress processing and dialog-of-the-day updates.
	 */
	private void setPaywallHit( long dialogId )
	{
		paywallHit = EcPayWallUtils.getInstance().isPaywallHit(this, dialogId);
	}
	
	/**
	 * The combination of a paywall hit and no share credit is what blocks non-watch modes at
	 * several gates here.
	 */
	private boolean isPaywallHitAndNoAvailableDialogCredit()
	{
		return paywallHit && !hasAvailableDialogCredit();
	}
	
	private boolean hasAvailableDialogCredit()
	{
		return ecShareCreditUtils.hasDialogShareCredits(this);
	}
	
	/**
	 * A watch-only dialog is one whose course assigns watch but neither learn nor speak; without a
	 * course a dialog is never watch-only.
	 */
	private boolean isWatchOnlyDialog(EcDialog ecDialog) {
		return (courseId != -1) && ecDialog.hasWatchActivityForCourse(courseId) && !ecDialog.hasLearnActivityForCourse(courseId) &&
				!ecDialog.hasSpeakActivityForCourse(courseId);
	}

	/**
	 * Handles a mode-button request. When the paywall blocks and a non-watch mode is asked for,
	 * the mode becomes watch and no further events are posted. Otherwise the request is marked as
	 * coming from mode buttons, and unless it is logic-based its type becomes the mode. Asking for
	 * the mode already shown just pauses the video; a new mode pauses for non-watch and starts
	 * through startDialogActivity. The events posted afterward refresh progress and the buttons
	 * and hide the keyboard.
	 */
	public void onEventMainThread(EcDialogStartVideoPlayerTabletEvent ecDialogStartVideoPlayerTabletEvent) {
		if (isPaywallHitAndNoAvailableDialogCredit() && ecDialogStartVideoPlayerTabletEvent.getActivityType() != EcConstants.ActivityType.DIALOG_WATCH) {
			activityType = EcConstants.ActivityType.DIALOG_WATCH;
		} else {
			isFromModeButtons = true;
			EcConstants.ActivityType tempCurrentActivityHolder = activityType;
			if (!ecDialogStartVideoPlayerTabletEvent.isUseLogicBasedActivity()) {
				activityType = ecDialogStartVideoPlayerTabletEvent.getActivityType();
			}
			if (!paywallHit || activityType == EcConstants.ActivityType.DIALOG_WATCH || hasAvailableDialogCredit()) {
				// Compared with the requested type, so a logic-based request for another type
				// restarts the mode that activityType still holds.
				if( tempCurrentActivityHolder == ecDialogStartVideoPlayerTabletEvent.getActivityType()) {
					eventBus.post(new EcTranscriptPauseVideoEvent());
				} else {
                    if (activityType != EcConstants.ActivityType.DIALOG_WATCH) {
                        eventBus.post(new EcTranscriptPauseVideoEvent());
                    }
					startDialogActivity(activityType);
				}
				EcNewRelicManager.getInstance().startRecord(this, activityType);
				updateSendStartVideoCountEvent(activityType);
                eventBus.post(new EcDialogNextActivityEvent(activityType));
                eventBus.post(new EcUpdateVideoButtonModeInVideoPlayerTabletEvent());
                eventBus.post(new EcKeyboardHideEvent());
                eventBus.post(new EcModeButtonsSelectedEvent(activityType, true));
			}
		}
	}

	/**
	 * Loads the dialog from cache by id and returns its first activity of the given type, or null.
	 * Cache errors propagate to the Rx callers, which map them to empty lists or
	 * Model.IRRELEVANT_VALUE.
	 */
	private Long findActivityId(long dialogId, EcConstants.ActivityType activityType) throws Exception {
		EcDialog ecDialog = ecContentManager.loadDialogFromCache(this, dialogId);
		List<EcDialogActivityMatch> matches = ecDialog.getDialogActivityMatches();
		for (EcDialogActivityMatch match : matches) {
			EcActivity ecActivity =  match.getEcActivity();
			if (activityType.getValue() == ecActivity.getTypeId().intValue()) {
				return ecActivity.getActivityId();

			}
		}
		return null;
	}

	/**
	 * Blocks the calling thread. Stored learn selections become word head ids and then cached
	 * EcWords; an error anywhere in the chain yields an empty list.
	 */
	private List<EcWord> getSelectedWords(Long dialogId) {
		return Observable.fromCallable(() -> ecContentManager.getSelectedWordsFromCache(this, findActivityId(dialogId,
                                                                                                      EcConstants.ActivityType.DIALOG_LEARN)))
				.flatMap(ecSelectedWords -> Observable.fromIterable(ecSelectedWords))
				.map(ecSelectedWord -> ecSelectedWord.getWordHeadId())
				.toList()
				.map(ids -> ecContentManager.getEcWordsByWordHeadIdsFromCache(this, ids))
				.onErrorReturn(throwable -> new ArrayList<>())
				.blockingGet();
	}

	private void cacheSelectedContents(EcDialogProgress ecDialogProgress, boolean fromResume) {
		// Both fetches run on the io scheduler for their effect, and their return values are
		// dropped. A failure is mapped to Model.IRRELEVANT_VALUE so it cannot stop the merge, and
		// initializeProgress still runs.
		Observable<String> obs1 = Observable.fromCallable(() -> {
			ecContentManager.getSelectedWords(this, findActivityId(dialogId,
                                                                           EcConstants.ActivityType.DIALOG_LEARN));
			return Model.IRRELEVANT_VALUE;
		}).onErrorReturn(
				throwable -> Model.IRRELEVANT_VALUE)
				.subscribeOn(Schedulers.io());
		Observable<String> obs2 = Observable.fromCallable(() -> {
			ecContentManager.getSelectedDialogLines(this, findActivityId(dialogId,
                                                                                 EcConstants.ActivityType.DIALOG_SPEAK));
			return Model.IRRELEVANT_VALUE;
		}).onErrorReturn(
				throwable -> Model.IRRELEVANT_VALUE).subscribeOn(Schedulers.io());

		// Progress initialization runs once, after both cache steps have finished.
		Observable.merge(obs1, obs2).toList().observeOn(AndroidSchedulers.mainThread())
				.subscribe(s -> {
					initializeProgress(ecDialogProgress, fromResume);
				}, throwable -> { throwable.printStackTrace(); });
	}


	/**
	 * Blocking counterpart for speak: stored line selections become line ids and then cached
	 * EcLines; an error anywhere in the chain yields an empty list.
	 */
	private List<EcLine> getSelectedLines(Long dialogId) {
		return Observable.fromCallable(() -> ecContentManager.getSelectedDialogLinesFromCache(this, findActivityId(dialogId,
                                                                                                               EcConstants.ActivityType.DIALOG_SPEAK)))
				.flatMap(ecSelectedLines -> Observable.fromIterable(ecSelectedLines))
				.map(selectedLine -> selectedLine.getLineId())
				.toList()
				.map(ids -> ecContentManager.getLinesByLinesIdsFromCache(this, ids))
				.onErrorReturn(throwable -> new ArrayList<>())
				.blockingGet();
	}

    /**
     * Recomputes progress after a mode ends or a button update is requested. Percentages are
     * truncated from fractions, so 0.999 gives 99 and 100 needs at least 1.0. With a course,
     * force-complete follows the course's activities; without one it needs watch and learn at 100
     * and speak marked completed. A mode-button request that is not an activity end just
     * re-highlights the button; other cases choose the next mode with UI. The selected words and
     * lines are read blocking on the main thread.
     */
    public void onEventMainThread(EcUpdateVideoButtonModeInVideoPlayerTabletEvent event) {
        ProgressUtil.computeProgress(this, ecDialog);
        try {
			flushProgressEvents();
			EcDialogProgress ecDialogProgress = ecProgressManager.loadDialogProgressFromCache(this, ecDialog);
			int watchProgress = 0;
			int learnProgress = 0;
			int speakProgress = 0;
			boolean speakFeatureProgressComplete = false;
			boolean forceDialogComplete = false;
			boolean isWatchComplete = false;
			boolean isLearnComplete = false;
			boolean isSpeakComplete = false;
			List<EcWord> ecWords = getSelectedWords(ecDialog.getDialogId());
			List<EcLine> ecLines = getSelectedLines(ecDialog.getDialogId());

			if (ecDialogProgress != null) {
				EcActivityProgress watchActivityProgress = ecDialogProgress.getWatchActivityProgress();
				EcActivityProgress learnActivityProgress = ecDialogProgress.getLearnActivityProgress();
				EcActivityProgress speakActivityProgress = ecDialogProgress.getSpeakActivityProgress();
				watchProgress = (int) ((watchActivityProgress != null) ? (watchActivityProgress.computeProgress(this,
						ecDialog, ecWords, ecLines, courseId)) * 100.0 : 0);
				if (watchActivityProgress != null && watchActivityProgress.isCompleted()) {
					isWatchComplete = true;
				} else {
					isWatchComplete = false;
				}
				learnProgress = (int) ((learnActivityProgress != null) ? (learnActivityProgress.computeProgress(this,
						ecDialog, ecWords,
						getTabletLines(ecDialog, EcConstants.ActivityType.DIALOG_LEARN), courseId)) * 100.0 : 0);
				if (learnActivityProgress != null && learnActivityProgress.isCompleted()) {
					isLearnComplete = true;
				} else {
					isLearnComplete = false;
				}
				speakProgress = (int) ((speakActivityProgress != null) ? (speakActivityProgress.computeProgress(this,
						ecDialog, ecWords, ecLines, courseId)) * 100.0 : 0);
				if (speakActivityProgress != null && speakActivityProgress.isCompleted()) {
					isSpeakComplete = true;
				} else {
					isSpeakComplete = false;
				}
				speakFeatureProgressComplete = computeFeatureProgress(ecDialogProgress.getSpeakActivityProgress());

				if (courseId != -1) {
					forceDialogComplete = shouldForceDialogCompleteForCourse(ecDialog, watchProgress, learnProgress, speakProgress);
				} else if (watchProgress == 100 && learnProgress == 100 && speakFeatureProgressComplete) {
					forceDialogComplete = true;
				} else {
					forceDialogComplete = false;
				}
			}
			setPaywallHit(dialogId);
			eventBus.post(new EcDialogDetailUpdateUiEvent(ecDialog, ecDialogProgress, true, watchProgress, learnProgress,
					speakProgress, speakFeatureProgressComplete, forceDialogComplete, courseId, isPaywallHitAndNoAvailableDialogCredit()));
			if (isFromModeButtons && !event.isFromActivityEnd()) {
				eventBus.post(new EcModeButtonsSelectedEvent(activityType, false));
			} else {
				computeNextActivity(isWatchComplete, isLearnComplete, isSpeakComplete, true, false, event.isContinueBtnPressed());
			}
		} catch (EcException e) {
			e.printStackTrace();
		}
	}

    /**
     * Flushes queued progress events without waiting for them, so callers continue at once.
     */
    protected void flushProgressEvents() {
        sendProgressEventsAsync();
    }
    
    /**
     * Runs on AsyncTask's default executor, unlike the load tasks, which use the thread pool;
     * errors are printed.
     */
    protected void sendProgressEventsAsync()
	{
        AsyncTask<Void, Void, Void> asyncFlushEvents = new AsyncTask<Void, Void, Void>()
        {
            @Override
            protected Void doInBackground(Void... params)
            {
                try
                {
                    ecProgressManager.flushEvents(EcVideoPlayerActivityTablet.this);
                }
                catch (EcException e)
                {
                    e.printStackTrace();
                }
                return null;
            }
        };

        asyncFlushEvents.execute();
	}

    /**
     * Recommends the next mode starting from the last mode-button choice, or from watch when there
     * was none. From watch with no choice yet, unfinished watch comes first; otherwise the order
     * is learn, speak, watch. From learn it is speak, watch, learn, and from speak it is watch,
     * learn, speak. With nothing unfinished the answer is watch, and the flag reports that the
     * activities are done. Example: no choice, watch done and learn not done gives learn.
     */
    private Pair<EcConstants.ActivityType, Boolean> recommendNextActivity(
            boolean isWatchComplete, boolean isLearnComplete, boolean isSpeakComplete) {
        EcConstants.ActivityType currentActivity = selectedActivity == null ? EcConstants.ActivityType.DIALOG_WATCH : selectedActivity;
        EcConstants.ActivityType recommendedActivity = null;
        if (currentActivity == EcConstants.ActivityType.DIALOG_WATCH) {
            if (selectedActivity == null && !isWatchComplete) {
                recommendedActivity = EcConstants.ActivityType.DIALOG_WATCH;
            } else if (!isLearnComplete) {
                recommendedActivity = EcConstants.ActivityType.DIALOG_LEARN;
            } else if (!isSpeakComplete) {
                recommendedActivity = EcConstants.ActivityType.DIALOG_SPEAK;
            } else if (!isWatchComplete) {
                recommendedActivity = EcConstants.ActivityType.DIALOG_WATCH;
            }
        } else if (currentActivity == EcConstants.ActivityType.DIALOG_LEARN) {
            if (!isSpeakComplete) {
                recommendedActivity = EcConstants.ActivityType.DIALOG_SPEAK;
            } else if (!isWatchComplete) {
                recommendedActivity = EcConstants.ActivityType.DIALOG_WATCH;
            } else if (!isLearnComplete) {
                recommendedActivity = EcConstants.ActivityType.DIALOG_LEARN;
            }
        } else if (currentActivity == EcConstants.ActivityType.DIALOG_SPEAK) {
            if (!isWatchComplete) {
                recommendedActivity = EcConstants.ActivityType.DIALOG_WATCH;
            } else if (!isLearnComplete) {
                recommendedActivity = EcConstants.ActivityType.DIALOG_LEARN;
            } else if (!isSpeakComplete) {
                recommendedActivity = EcConstants.ActivityType.DIALOG_SPEAK;
            }
        }

        boolean activitiesProgressCompleted = false;
        if (recommendedActivity == null) {
            activitiesProgressCompleted = true;
            recommendedActivity = EcConstants.ActivityType.DIALOG_WATCH;
        }

        return new Pair<>(recommendedActivity, activitiesProgressCompleted);
    }

	/**
	 * Set in onPause; processDialogProgress reads it so a load after the screen went to the
	 * background does not pick a next mode on its own.
	 */
	private boolean fromBackground;

    /**
     * Chooses and starts the next mode. In portrait, or without a continue press, the choice is
     * watch unless the paywall allows more, in which case recommendNextActivity decides. In
     * landscape after continue, it steps forward from the current mode to the first unfinished
     * one. A watch-only course dialog forces watch. The choice is stored even when the paywall
     * then blocks it; events are posted, and with updateUi the start screen or a new update event
     * shown, just for allowed choices.
     */
    private void computeNextActivity(boolean isWatchCompleted, boolean isLearnCompleted, boolean isSpeakCompleted,
                      boolean updateUi, boolean fromResume, boolean continuePressed) {
        Log.d("DIALOG DETAIL", "WATCH: " + isWatchCompleted);
        Log.d("DIALOG DETAIL", "LEARN: " + isLearnCompleted);
        Log.d("DIALOG DETAIL", "SPEAK: " + isSpeakCompleted);
		boolean activitiesProgressCompleted = false;
		EcConstants.ActivityType activityType;
		if (Config.isOrientationPortrait(getApplicationContext()) || !continuePressed) {
			activityType = EcConstants.ActivityType.DIALOG_WATCH;
			if (!paywallHit || hasAvailableDialogCredit()) {
				Pair<EcConstants.ActivityType, Boolean> pair = recommendNextActivity(isWatchCompleted,
						isLearnCompleted, isSpeakCompleted);
				activityType = pair.first;
				activitiesProgressCompleted = pair.second;
			}
		} else {
			activityType = this.activityType;
			int normalizedActivityTypeValue = activityType.getValue() -
					EcConstants.ActivityType.DIALOG_WATCH.getValue();
			// The loop treats watch, learn and speak as DIALOG_WATCH's value plus 0, 1 and 2 and
			// walks them modulo 3, stopping before it returns to the start; from learn it checks
			// speak, then watch. When a checked mode is finished, the mode-selected event is
			// posted for the current mode before the next step. The first unfinished mode ends the
			// loop.
			for(int i = normalizedActivityTypeValue + 1;
			    	i % 3 != normalizedActivityTypeValue; i++) {
				int nextActivityTypeValue = i % 3 + EcConstants.ActivityType.DIALOG_WATCH.getValue();
				EcConstants.ActivityType nextActivityType = EcConstants.ActivityType.fromInt(nextActivityTypeValue);
				switch (nextActivityType) {
					case DIALOG_WATCH:
						if (!isWatchCompleted) {
							activityType = EcConstants.ActivityType.DIALOG_WATCH;
						}
						break;
					case DIALOG_LEARN:
						if (!isLearnCompleted) {
							activityType = EcConstants.ActivityType.DIALOG_LEARN;
						}
						break;
					case DIALOG_SPEAK:
						if (!isSpeakCompleted) {
							activityType = EcConstants.ActivityType.DIALOG_SPEAK;
						}
						break;
					default:
						Log.e(EcVideoPlayerActivity.class.getSimpleName(), "Invalid activityType: " + nextActivityType);
				}
				if (activityType != this.activityType) {
					break;
				}
				eventBus.post(new EcModeButtonsSelectedEvent(activityType, false));
			}
		}
		if (isWatchOnlyDialog(ecDialog)) {
			activityType = EcConstants.ActivityType.DIALOG_WATCH;
		}
		// remainOnCurrentMode keeps the new update event from autoplaying when the mode did not
		// change.
		boolean remainOnCurrentMode;
		if (this.activityType == activityType) {
			remainOnCurrentMode = true;
		} else {
			remainOnCurrentMode = false;
		}

		this.activityType = activityType;
		nextActivity = activityType;
		if (!paywallHit || nextActivity == EcConstants.ActivityType.DIALOG_WATCH || hasAvailableDialogCredit()) {
			EcNewRelicManager.getInstance().startRecord(this, activityType);
			updateSendStartVideoCountEvent(activityType);

			eventBus.post(new EcDialogNextActivityEvent(nextActivity, activitiesProgressCompleted));

			if (updateUi) {
				boolean enabled = isDynamicSelectionEnabled();
				// The condition reduces to dynamic selection being on with a non-watch mode; those
				// go to the start screen, and the rest get a fresh timestamp and update event.
				if (enabled && (!enabled || nextActivity != EcConstants.ActivityType.DIALOG_WATCH)) {
						showStartScreen(activityType);
				} else {
					dialogLoadTimestamp = System.currentTimeMillis();
					resetFragmentReady();
					EcVideoPlayerUpdateUiEvent ecVideoPlayerUpdateUiEvent = new EcVideoPlayerUpdateUiEvent(ecDialog, nextActivity,
							dialogLoadTimestamp, courseId);
					// Autoplay needs landscape, a continue press and a mode change. Continuing
					// from learn into speak in landscape plays at once, while a portrait continue
					// does not.
					ecVideoPlayerUpdateUiEvent.setPlayOnLoad(!Config.isOrientationPortrait(getApplicationContext())
							&& continuePressed && !remainOnCurrentMode);
					ecVideoPlayerUpdateUiEvent.setFromResume(fromResume);
					ecVideoPlayerUpdateUiEvent.setFromAutoNextActivity(true);
					if (nextActivity == EcConstants.ActivityType.DIALOG_WATCH) {
						setProgressMap(ecVideoPlayerUpdateUiEvent);
						eventBus.post(ecVideoPlayerUpdateUiEvent);
					} else {
						retrievePlayerContentsAndActivity(nextActivity, ecVideoPlayerUpdateUiEvent);
					}
				}
			}
			eventBus.post(new EcModeButtonsSelectedEvent(nextActivity, false, activitiesProgressCompleted));
			eventBus.post(new EcHideVideoSpinnerEvent());
		}
    }

    /**
     * Computes the same progress figures as the button-update handler for freshly loaded progress,
     * refreshes paywall state and posts the detail update. It then picks a next mode without UI,
     * refreshes the transcript after a mode-button switch, or updates the buttons with an
     * all-complete flag, and clears isFromModeButtons. The selected words and lines are read
     * blocking on the calling thread.
     */
    private void processDialogProgress( EcDialogProgress ecDialogProgress , boolean fromResume ) 
	{
		boolean isWatchComplete = false;
		int watchProgress = 0;
		boolean isLearnComplete = false;
		int learnProgress = 0;
		boolean isSpeakComplete = false;
		int speakProgress = 0;
		boolean speakFeatureProgressComplete = false;
		boolean forceDialogComplete = false;
		List<EcWord> ecWords = getSelectedWords(ecDialog.getDialogId());
		List<EcLine> ecLines = getSelectedLines(ecDialog.getDialogId());

		if( ecDialogProgress != null ) 
		{
			EcActivityProgress watchActivityProgress = ecDialogProgress.getWatchActivityProgress();
			EcActivityProgress learnActivityProgress = ecDialogProgress.getLearnActivityProgress();
			EcActivityProgress speakActivityProgress = ecDialogProgress.getSpeakActivityProgress();
			watchProgress = (int) ((watchActivityProgress != null)? (watchActivityProgress.computeProgress(this, ecDialog, ecWords, ecLines, courseId) )* 100.0 : 0);
			if (watchActivityProgress != null && watchActivityProgress.isCompleted()) {
				isWatchComplete = true;
			} else {
				isWatchComplete = false;
			}
			learnProgress = (int) ((learnActivityProgress != null)? (learnActivityProgress.computeProgress(this, ecDialog, ecWords, getTabletLines(ecDialog, EcConstants.ActivityType.DIALOG_LEARN), courseId )) * 100.0 : 0);
			if (learnActivityProgress != null && learnActivityProgress.isCompleted()) {
				isLearnComplete = true;
			} else {
				isLearnComplete = false;
			}
			speakProgress = (int) ((speakActivityProgress != null)? (speakActivityProgress.computeProgress(this, ecDialog, ecWords, ecLines, courseId)) * 100.0 : 0);
			if (speakActivityProgress != null && speakActivityProgress.isCompleted()) {
				isSpeakComplete = true;
			} else {
				isSpeakComplete = false;
			}

			speakFeatureProgressComplete = computeFeatureProgress(ecDialogProgress.getSpeakActivityProgress());

			if ( courseId != -1 )
			{
				forceDialogComplete = shouldForceDialogCompleteForCourse( ecDialog, watchProgress, learnProgress, speakProgress );
			}
			else
			{
				if ( watchProgress == 100 && learnProgress == 100 && speakFeatureProgressComplete)
				{
					forceDialogComplete = true;
				}
				else
				{
					forceDialogComplete = false;
				}
			}
		}

		setPaywallHit(dialogId);

		eventBus.post( new EcDialogDetailUpdateUiEvent(ecDialog, ecDialogProgress,	true,
                watchProgress, learnProgress, speakProgress, speakFeatureProgressComplete,
                forceDialogComplete , courseId, isPaywallHitAndNoAvailableDialogCredit()) );

		// dialog is coming back from another screen and needs to enter an activity
		if ((isFromModeButtons == false && savedInstanceState == null && !fromBackground) || activityType == null)
		{
			computeNextActivity(isWatchComplete, isLearnComplete, isSpeakComplete,
                    false, fromResume, false);
		}
		else if (isFromModeButtons) {
			eventBus.post(new EcUpdateTranscriptAndLineIndicatorEvent(activityType, ecDialog));
		}
		else
		{
			eventBus.post( new EcVideoPlayerUpdateButtonEvent( activityType, isWatchComplete && isLearnComplete && isSpeakComplete ));
		}

		isFromModeButtons = false;
	}

	/**
	 * Latest paywall answer for this dialog, refreshed by setPaywallHit and read by several mode
	 * gates.
	 */
	private boolean paywallHit;

	/**
	 * Posts the raw paywall flag, whereas onPostResume posts the paywall flag combined with the
	 * absence of share credits.
	 */
	public void onEventMainThread( EcDialogOfTheDayUpdateEvent event )
	{
		setPaywallHit(dialogId);
		eventBus.post(new EcPaywallCheckEvent(paywallHit));
	}

	/**
	 * Records the clicked mode for recommendNextActivity before the Ga send, so a cache error does
	 * not lose it.
	 */
	public void onEventMainThread( EcSendGaModeButtonClickedEvent event ) {
		selectedActivity = event.getActivityType();
		try
		{
			EcDialogProgress ecDialogProgress = ecProgressManager.loadDialogProgressFromCache( this, ecDialog );

			EcGaManager.getInstance().sendGaEvent( "VideoPlayer Screen", "Player", "Start",
					EcGaEventsUtil.getGaModeButtonsClickEvent( dialogId,
							EcGaEventsUtil.getPlayerVersion( this ),
							event.getActivityType(),
							NetworkHelper.getConnectivityType(this),
							ecDialogProgress != null
									? EcConstants.ProgressStatus.toEnum( ecDialogProgress.getProgressStatus() )
									: null ),
					EcGaEventsUtil.getGaEventTimeStamp() );
		}
		catch ( EcException e )
		{
			e.printStackTrace();
			Log.i( "Video Player Activity", " Error getting cached dialog progress." );
		}
	}
	
	/**
	 * Hands the original dialog id back with the result code stored in the playerOrigin extra,
	 * zero when absent, and closes without a transition animation.
	 */
	public void onEventMainThread( EcRestartVideoPlayerEvent event )
	{
		Intent intent = new Intent();
		intent.putExtra(DIALOG_ID, getIntent().getExtras().getLong(DIALOG_ID));
		int origin = getIntent().getExtras().getInt("playerOrigin");
		setResult(origin, intent);
		finish();
		overridePendingTransition(0, 0);
	}

	/**
	 * Runs on a background thread, hence the lock. Example: after a load stamped T, four ready
	 * events stamped T post the completion event, while events stamped with an older value are
	 * ignored.
	 */
	public void onEventAsync(EcVideoFragmentReadyEvent event) {
		synchronized (this) {
			if (event.getLoadTimestamp() == dialogLoadTimestamp) {
				fragmentCount++;
				if (fragmentCount >= TOTAL_READY_FRAGMENT) {
					eventBus.post(new EcVideoFragmentReadyCompleteEvent(true));
				}
			}
		}
	}

	/**
	 * Called together with each new dialogLoadTimestamp so counts from an earlier load do not
	 * carry over.
	 */
	private void resetFragmentReady() {
		fragmentCount = 0;
	}

	/**
	 * Queues a studied-word event against the current mode's activity; the mode has to be one of
	 * the three, since the activity id is read directly.
	 */
	public void onEventMainThread(EcWordDetailShowEvent event) {

		EcActivity activity = null;
		switch (activityType)
		{
			case DIALOG_WATCH:
				activity = this.ecDialog.getWatchActivity();
				break;
			case DIALOG_LEARN:
				activity = this.ecDialog.getLearnActivity();
				break;
			case DIALOG_SPEAK:
				activity = this.ecDialog.getSpeakActivity();
				break;
			default:
				break;
		}
		try {
			EcEvent ecEvent = EcProgressManager.createStudiedWordEvent(this, event.getEcWord(),
					activity.getActivityId(), activity.getTypeId(), courseId > 0 ? courseId : null);
			ecProgressManager.queueEvent(this, ecEvent);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (EcException e) {
			e.printStackTrace();
		}

	}

	/**
	 * A retry reloads the dialog, which chains into a progress load again.
	 */
	public void onEventMainThread(EcDialogDetailRetryEvent event) {
		executeLoadingDialog();
	}

	@Override
	protected void finishOnInvalidToken() {
		this.finish();
	}

	/**
	 * Launch extras captured in initialize; getNextEcDialogs reads the nextDialogParams entry from
	 * them.
	 */
	private Bundle nextVideoBundle;

	public void onEventMainThread(EcNextVideoClickedEvent event) {
		Intent intent = getIntent();
		intent.putExtra(DIALOG_ID, event.getDialogId());
		setResult(1019, intent);
		finish();
	}

	/**
	 * Uses word ids, unlike postSelectedWords, which sends word head ids.
	 */
	private List<Long> wordModelsToIds(List<WordModel> wordModels) {
		List<Long> words = new ArrayList<>();
		for (WordModel word : wordModels) {
			words.add(word.getWordId());
		}
		return words;
	}

	/**
	 * Returns the line set for a mode. Watch uses the dialog's lines. Learn uses the dynamic line
	 * source when words were selected, else course featured lines when the course has some, else
	 * the dialog's featured lines. Speak uses the selected lines, else featured lines under the
	 * featured-only preference, else the full list. A null result becomes an empty list, so
	 * callers can iterate without null checks.
	 */
	private List<EcLine> getTabletLines(EcDialog ecDialog, EcConstants.ActivityType activityType) {
		List<EcLine> lines = null;
		switch (activityType) {
			case DIALOG_WATCH:
                lines = ecDialog.getLines();
                break;
			case DIALOG_LEARN:
				if (dynamicWords != null && !dynamicWords.isEmpty()) {
					// Blocks until the learn line source emits; on the first subscription this
					// runs the cache queries on the calling thread.
					lines = getDynamicFeaturedLines(true).blockingFirst();
				} else if (courseId == -1 ||
						ecDialog.getCourseFeaturedLines(courseId).isEmpty()) {
					lines = ecDialog.getFeaturedLines();
				} else {
					lines = ecDialog.getCourseFeaturedLines(courseId);
				}
                break;
			case DIALOG_SPEAK:
				if (dynamicLines != null && !dynamicLines.isEmpty()) {
					lines = dynamicLines;
				} else if (preferences.getSpeakFeaturedLinesOnly()) {
					if (courseId == -1 || ecDialog.getCourseFeaturedLines(courseId).isEmpty()) {
						lines = ecDialog.getFeaturedLines();
					} else {
						lines = ecDialog.getCourseFeaturedLines(courseId);
					}
                } else {
                    lines = ecDialog.getLines();
                }
                break;
			default:
				break;
		}
		if (lines == null) {
            lines = Collections.emptyList();
        }
		return lines;
	}

	/**
	 * Measures the keyboard, line indicator, status bar, transcript pager and English transcript
	 * views and posts how far the transcript has to move; the views have to be laid out to report
	 * nonzero heights.
	 */
	public void onEventMainThread(EcKeyboardShowEvent event) {
		int ecKeyboardFragmentHeight = findViewById(R.id.ecKeyboardFragment).getHeight();
		int lineIndicatorHeight = findViewById(R.id.ecLineIndicatorFragment).getHeight();
		int videoStatusBarHeight = findViewById(R.id.ecVideoStatusFragment).getHeight();
		ViewPager viewPager = (ViewPager) findViewById(R.id.ecTranscriptPager);
		int transcriptPagerViewHeight = viewPager.getHeight();
		EcTranscriptFragment ecTranscriptFragment =
				(EcTranscriptFragment) getSupportFragmentManager().findFragmentById(R.id.ecTranscriptFragment);
		View englishTranscriptView = ecTranscriptFragment.getLineTranscriptFragment().getView().findViewById(R.id
				.ecLineTranscriptText);
		int englishTranscriptViewHeight = englishTranscriptView.getHeight();
		int computedValue = computeMovementHeight(ecKeyboardFragmentHeight, lineIndicatorHeight,
				transcriptPagerViewHeight, englishTranscriptViewHeight, videoStatusBarHeight);
		eventBus.post(new EcTranscriptMoveEvent(computedValue));
	}

	private int computeMovementHeight(int ecKeyboardFragmentHeight, int lineIndicatorHeight,
	                                  int transcriptPagerViewHeight, int englishTranscriptHeight,
	                                  int videoStatusBarHeight) {
		// Example: an indicator of 100 plus a pager of 400 is 500, and a 350 keyboard leaves 150.
		// A 200 transcript gives 50, which is raised to a 60 status bar height, so 60 is returned;
		// a 300 transcript would give 150.
		int totalHeight = lineIndicatorHeight + transcriptPagerViewHeight;
		int keyboardDifference = totalHeight - ecKeyboardFragmentHeight;
		int movementHeight = englishTranscriptHeight - keyboardDifference;
		return movementHeight < videoStatusBarHeight ? videoStatusBarHeight : movementHeight;
	}

	/**
	 * Portrait closes the screen, while landscape waits 125 ms and posts a button update marked as
	 * an activity end, carrying the continue press. A blocking paywall then also shows the wall
	 * and closes the screen.
	 */
	public void onEventMainThread(EcVideoFinishActivityEvent event) {
        if (Config.isOrientationPortrait(this)) {
            finish();
        } else {
            final boolean isContinueBtnPressed = event.isContinueBtnPressed();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    eventBus.post(new EcUpdateVideoButtonModeInVideoPlayerTabletEvent(true, isContinueBtnPressed));
                }
            }, 125);

        }
        if (paywallHit && !hasAvailableDialogCredit()) {
            showWall();
            finish();
        }
	}


	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		// Results reach the video player and metadata fragments before the base class handles them
		// and before the result codes below are checked.
		final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.ecVideoPlayerFragment);

		if (fragment != null)
		{
			fragment.onActivityResult(requestCode, resultCode, data);
		}

		final Fragment containerFragment = getSupportFragmentManager().findFragmentById(R.id.ecVideoMetadataContainer);

		if (containerFragment != null) {
			containerFragment.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);

		// Request 1028 is started by showLessonScheduler. With data present, result 909093 passes
		// a new dialog id up and 909094 passes a course id, and either one finishes this screen.
		if (requestCode == 1028) {
			if (data != null) {
				final Intent intent = this.getIntent();
				if (resultCode == 909093) {
					long newDialogId = data.getLongExtra(DIALOG_ID, 0);
					intent.putExtra(DIALOG_ID, newDialogId);
					setResult(909093, intent);

					finish();
				} else if (resultCode == 909094) {
					long courseId = data.getLongExtra(COURSE_ID, -1);
					intent.putExtra(COURSE_ID, courseId);
					setResult(909094, intent);
					overridePendingTransition(0, 0);
					finish();
				}
			}
		}

        // The other checks here test the result code alone; this one also needs request code 1
        // from showSettings.
        if (requestCode == 1 && 
        		(resultCode == 1029 ||
        		 resultCode == 1030 ||
        		 resultCode == 1031)) 
        {
        	setResult(resultCode);
        	finish();
        }
        
        // Result codes 1041 and 1051 open the lesson scheduler, 1050 replays a finish event with
        // continue pressed, and 1053 makes the next onPostResume skip the reload.
        if (resultCode == 1041 || resultCode == 1051) {
        	showLessonScheduler();
        }
    
        if (resultCode == 1052) {
        	setResult(resultCode);
        	finish();
        }

        if(resultCode == 1050) {
            onEventMainThread(new EcVideoFinishActivityEvent(true));
        }

        if (resultCode == 1053) {
            modeRestart = true;
        }
    }

    /**
     * Installs the next-dialog iterator; once nextDialogIdsSet is true, later detail updates do
     * nothing here.
     */
    public void onEventMainThread(EcDialogDetailUpdateUiEvent event) {
        getNextEcDialogs(event.getEcDialog());
    }

    /**
     * Needs the intent-factory Parcelable in the launch extras; without it nothing opens. The
     * factory gets this dialog id, a fixed Ga context, the session type (GL in go-live mode, else
     * LT) and the current session status, and the result returns with request code 1028.
     */
    private void showLessonScheduler() {
		final Intent intent = getIntent();
		if (intent != null) {
			final Parcelable parcelableIntent = intent.getExtras().getParcelable(TutorSessionActivityIntentFactory.BUNDLE_PARCEL_KEY);
			final TutorSessionActivityIntentFactory extra = parcelableIntent instanceof TutorSessionActivityIntentFactory ?
					(TutorSessionActivityIntentFactory) parcelableIntent : null;
			if(extra != null) {
				Bundle bundle = new Bundle();
				bundle.putLong(TutorSessionActivityIntentFactory.GO_LIVE_DIALOG_ID_BUNDLE_KEY, dialogId);
				bundle.putString(TutorSessionActivityIntentFactory.GA_CONTEXT_BUNDLE_KEY, "VideoDetail");
				Intent lessonSchedulerIntent = extra.createTutorSessionScreen(this,
						isGoLiveMode(this) ? EcConstants.SessionType.GL : EcConstants.SessionType.LT,
						getSessionStatus() , bundle);
				startActivityForResult(lessonSchedulerIntent, 1028);
			}
		}
	}

	/**
	 * In go-live mode the status comes from this dialog's latest cached GL session, otherwise from
	 * the latest LT session; a missing session or an error gives UNSCHEDULED.
	 */
	private EcConstants.SessionStatus getSessionStatus() {
		EcTutorSession ecTutorSession = null;
		if (isGoLiveMode(this)) {
			ecTutorSession = getGlSession(this, dialogId);
		} else {
			try {
				ecTutorSession = EcTutorManager.getInstance().getLatestLtSession(this);
			} catch (EcException e) {
				e.printStackTrace();
				Crashlytics.logException(e);
			}
		}

		return ecTutorSession != null ? EcConstants.SessionStatus.fromInt(ecTutorSession.getStatus()) :
				EcConstants.SessionStatus.UNSCHEDULED;
	}

	/**
	 * The dailyLessons account value turns go-live mode on at -1 or at a positive count, so 3
	 * gives true and the default 0 gives false.
	 */
	private boolean isGoLiveMode(Context context) {
		int numDailyLessons = EcAccountManager.getInstance().getEcAccountFeatureValue(context, "dailyLessons", 0);
		return numDailyLessons == -1 || numDailyLessons > 0;
	}

	/**
	 * Returns the first session from the cached GL query for this dialog, or null when the list is
	 * empty or the cache throws.
	 */
	private EcTutorSession getGlSession(Context context, long dialogId) {
		try {
			List<EcTutorSession> ecTutorSessions = EcTutorManager.getInstance()
					.getLatestSessionsFromCache(context, EnumSet.of(EcConstants.SessionType.GL), EnumSet.noneOf(EcConstants.SessionStatus.class),
							dialogId, 0, 1);
			if (!ecTutorSessions.isEmpty()) {
				return ecTutorSessions.get(0);
			}
		} catch (EcException e) {
			e.printStackTrace();
		}
		return null;
	}

	private boolean isGlEnabled(Context context) {
		return EcAccountManager.getInstance().isGoLiveEnabled(context);
	}

	/**
	 * Raises the static start-count flag for learn and speak; watch leaves it as it is, and
	 * nothing here lowers it.
	 */
	private void updateSendStartVideoCountEvent(EcConstants.ActivityType activityType) {
		if (activityType != EcConstants.ActivityType.DIALOG_WATCH)
		{
			EcNewRelicManager.sendStartVideoCountEvent	= true;
		}
	}

    /**
     * Shows or dismisses the transparent progress overlay; the dismiss path clears the reference
     * so a later hide does nothing.
     */
    public void onEventMainThread(SpeakLineFeedBackProgressDialogEvent event) {
        if(event.isShow()){
		    alertDialog = showTransparentProgressDialog();
        }else{
            if(alertDialog!=null){
                alertDialog.dismiss();
                alertDialog=null;
            }
        }

    }

	/**
	 * Builds a non-cancelable, untitled dialog with a fully transparent background, pinned to the
	 * bottom of the window. Its content is as tall as the transcript container, with a right
	 * margin of half the line indicator's width and a bottom margin of its height, so those views
	 * have to be laid out before this runs.
	 */
	public Dialog showTransparentProgressDialog(){
    	Dialog alertDialog = new Dialog(this);
    	alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	alertDialog.setCancelable(false);

		alertDialog.setContentView(R.layout.transparent_progress_dialog);
		alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		LinearLayout transparentProgressdialog = (LinearLayout)alertDialog.findViewById(R.id.ll_progress_dialog);
		FrameLayout.LayoutParams params = null;

		int ecLineIndicatorHeight = findViewById(R.id.ecLineIndicatorFragment).getHeight();
		int ecLineIndicatorWidth = findViewById(R.id.ecLineIndicatorFragment).getWidth();

		params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, ecLineIndicatorWidth/2, ecLineIndicatorHeight);
		transparentProgressdialog.setLayoutParams(params);
		
		// mLayoutParams is the params object just set, so setting its height replaces the
		// WRAP_CONTENT height.
		ViewGroup.LayoutParams mLayoutParams = transparentProgressdialog.getLayoutParams();
		mLayoutParams.height = ecTranscriptFragmentContainer.getHeight();
		final Window window = alertDialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.gravity = Gravity.BOTTOM;
		window.setAttributes(wlp);
		alertDialog.show();
		return alertDialog;
    }
	
}
