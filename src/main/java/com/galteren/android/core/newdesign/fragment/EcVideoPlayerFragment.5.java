package com.galteren.android.core.newdesign.fragment;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.R;
import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.asset.AssetManager;
import com.galteren.android.core.audio.EcAudioRecorder;
import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.EcSessionManager;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcLine;
import com.galteren.android.core.data.db.content.EcLogin;
import com.galteren.android.core.data.db.content.EcWord;
import com.galteren.android.core.data.db.progress.EcActivityProgress;
import com.galteren.android.core.data.db.progress.EcSpokenLine;
import com.galteren.android.core.newdesign.events.EcVideoEndEvent;
import com.galteren.android.core.newdesign.events.EcVideoLineEndEvent;
import com.galteren.android.core.newdesign.events.EcVideoPlayNextLineEvent;
import com.galteren.android.core.newdesign.events.EcVideoSpeakResultPostAnimation;
import com.galteren.android.core.newdesign.events.EcWordDetailHideEvent;
import com.galteren.android.core.newrelic.util.EcNewRelicManager;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.HttpClientListener;
import com.galteren.android.core.util.LetterGrade;
import com.galteren.android.core.util.PermissionUtils;
import com.galteren.android.core.util.SpeakScoreUtil;
import com.galteren.android.core.util.UITools;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EFragment(resName = "ec_video_player_fragment")
public class EcVideoPlayerFragment extends EcBaseFragment implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener {

    private static final int DEFAULT_CUE_BUFFER = 750;

    @ViewById
    VideoView ecVideoPlayerView;

    private Handler timerHandler;
    private EcDialog ecDialog;
    private EcConstants.ActivityType activityType;

    private String videoUri;
    private boolean videoFromCache = false;

    /**
     * A respresentation of the current state of the video playback.
     *
     */
    public enum VIDEO_STATE {
        STOP, PLAYING, PAUSED
    };

    private VIDEO_STATE videoState = VIDEO_STATE.STOP;
    private volatile int currentLineIndex = 0;

    private List<EcWord> dynamicWords;
    private EcSessionManager ecSessionManager;

    private Handler postRollHandler;
    private boolean notYetNotifiedForCueStart = true;
    private long ecNextDialogId;
    private long courseId = -1; // invalid

    private Handler handler;

    private Handler speakHandler;
    @ViewById
    RelativeLayout ecVideoPlayerRecordButton;
    @ViewById
    ImageView ecVideoPlayerStopRecordButtonImage;
    @ViewById
    ImageView ecVideoPlayerRecordButtonImage;
    @ViewById
    TextView ecVideoPlayerStopRecordButtonLabel;
    @StringRes
    String stop_recording;
    @StringRes
    String release_to_stop_recording;

    private List<EcLine> dynamicLines;
    private EcAudioRecorder audioRecorder;
    private PermissionUtils permissionUtils;
    private Double speakDialogScore;
    private String speakLetterGrade;
    @ViewById
    TextView ecAccumulatedLineGrade;
    @ViewById
    FrameLayout ecAccumulatedLineGradeContainer;
    @ViewById
    ImageView ecAccumulatedLineGradeBg;
    @ViewById
    ImageView ecLineGrade;
    @ViewById
    RelativeLayout ecSpeakGradeContainer;
    private MediaPlayer soundFxPlayer;
    private LetterGrade letterGrade;
    private boolean dynamicLearnEnabled;
    private RetryLoadDialogAsyncTask retryloadDialogTask;

    /*
     * Media player flags used for flow control.
     */

    /**
     * Determines if the media player is prepared to play information
     */
    private boolean mediaPlayerPrepared = false;

    /**
     * Determines if the playNextLine() method should be called when the current video is fully loaded
     */
    private boolean callPlayNextLineOnPrepared = false;
    private long recordStartTime;

    EcProgressManager ecProgressManager = EcProgressManager.getInstance();
    Preferences preferences;

    private void startSpeakGradeAnimation(final Long lineId, final String accumulatedLetterGrade, final String state) {
        ecLineGrade.clearAnimation();
        ecSpeakGradeContainer.setVisibility(View.VISIBLE);
        ecAccumulatedLineGrade.setVisibility(View.VISIBLE);
        ecAccumulatedLineGradeBg.setVisibility(View.VISIBLE);
        // Posted to the view so the grade icon and sound start after the visibility changes above.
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
                AssetFileDescriptor afd = getActivity().getResources().openRawResourceFd(soundRawId);
                // The shared sound player is reset before each use so a new data source can be set
                // even if a previous sound is still loaded.
                soundFxPlayer.reset();
                try {
                    soundFxPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    soundFxPlayer.prepare();
                    soundFxPlayer.start();
                    // The descriptor is closed only when playback started; after an exception it
                    // stays open.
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
        // The accumulated grade background changes at 1200 ms and the letter at 1600 ms, after the
        // line grade animation has begun.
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
                speakLetterGrade = accumulatedLetterGrade;
                if (state.equalsIgnoreCase("BAD")) {
                        showCompareButton(true);
                }
                // Posted only after the letter grade is shown, so listeners act once the result is
                // visible.
                eventBus.post(new EcVideoSpeakResultPostAnimation(lineId, state));
            }
        }, 1600);
    }

    private void setDefaults() {
        handler.removeCallbacksAndMessages(null);
        // Set to -1 so that the first playNextLine() increments the index to 0 before reading the
        // current line.
        currentLineIndex = -1;
        mediaPlayerPrepared = false;
        if (activityType == EcConstants.ActivityType.DIALOG_SPEAK) {

            try {
                EcActivityProgress activityProgress = ecProgressManager.getDialogSpeakActivityProgress(getActivity(), ecDialog);
                // A previous accumulated grade is shown only when some lines were already spoken
                // in this dialog.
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

    private void setAccumulatedLineGradBg(String speakLetterGrade) {
        // "B+" is checked before the plain "B" branch, so B+ gets green while other B grades get
        // yellow.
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

        int dynamicCueStart = currCueStartTime;
        // Worked example: cue start 5000 and previous end 4000 give a gap of 1000, above
        // DEFAULT_CUE_BUFFER, so playback starts at 4250; a previous end of 4600 gives a gap of
        // 400, so playback starts at 4800, halfway into the gap.
        int diff = currCueStartTime - getPrevLineEnd();
        // A previous end of 0 means there is no previous line (first line or empty list), and the
        // line then starts exactly on its cue.
        if (getPrevLineEnd() > 0) {
            // Modify the start buffer time to prevent dialog lines from running together.
            if (diff > DEFAULT_CUE_BUFFER) {
                dynamicCueStart = currCueStartTime - DEFAULT_CUE_BUFFER;
            } else {
                // When the gap is negative because the lines overlap, half of it is added, so the
                // padded start lands after the cue start.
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
        int prevLineEnd = 0;
        if (getCurrentLineIndex() > 0 && getLines().size() != 0) {
            // The previous line is located by looking the current line up again with indexOf and
            // stepping back one; with a duplicate line object earlier in the list, indexOf returns
            // that earlier position, so the line before it is used instead.
            EcLine prevLine = getLines().get(getLines().indexOf(getLines().get(getCurrentLineIndex())) - 1);
            prevLineEnd = prevLine.getCueEnd();
        }
        return prevLineEnd;
    }

    /**
     * @return the appropriate list of EcLines given the current activity type
     */
    private List<EcLine> getLines() {
        List<EcLine> lines = null;
        // Learn and Speak prefer course-featured lines when a course id is set and the course has
        // any, then dialog-featured lines; Speak uses all lines unless the featured-only
        // preference is on.
        switch (activityType) {
            case DIALOG_LEARN: {
                if(isDynamicLearn()){
                    lines = getDynamicFeaturedLines();
                    break;
                }
                // getCourseFeaturedLines is called a second time when it is not empty.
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

        // Never returns null, so callers may call size() and get() on the result without checking.
        if(lines == null){
            Log.w(EcVideoPlayerFragment.class.getSimpleName(), "lines is null value changing to empty list.");
            lines = Collections.emptyList();
        }

        return lines;
    }

    private void playVideoStartOnPosition(int msPosition) {
        pauseVideo();
        // The seek is skipped when the player is already at the target or cannot seek in both
        // directions, so playback then resumes from wherever it was.
        if (ecVideoPlayerView.getCurrentPosition() != msPosition && ecVideoPlayerView.canSeekBackward() && ecVideoPlayerView.canSeekForward()) {
            playerSeekTo(msPosition);
        }
        startVideo();
    }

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
        // Stored one below the target because playNextLine() increments the index before playing.
        this.currentLineIndex = position-1;
    }

    private boolean playNextLine(){
        boolean hasPlayed = true;
        // Playback and seeking require a prepared video; until then the request is deferred.
        if (mediaPlayerPrepared) {
            try {
                // The index is advanced even when no later line exists, so the current line is
                // still posted and played before false is returned.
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
        EcLine line = getCurrentLine();
        if (line == null) {
            throw new EcException(EcException.Code.ASSERT, "Retrieved a null line for getCurrentLine()");
        }

        return line.getCueStart();
    }

    private void incrementCurrentLineIndex() {
        this.currentLineIndex += 1;
    }

    private boolean hasNextLine() {
        return (currentLineIndex + 1) < getLineCount();
    }

    private int getLineCount() {
        return getLines().size();
    }

    void setVideoUri(String videoUri) {
        this.videoUri = videoUri;
        String videoCachePath = AssetManager.getInstance().getOrCreateCache(AssetManager.createCacheIdForVideo(ecDialog), videoUri);

        if (Build.VERSION.SDK_INT < 17) {
            videoCachePath = videoCachePath.replace("file://", ""); // Strip the scheme on API levels below 17.
        }

        // The video counts as cached only when the cache lookup returned a path different from the
        // remote URI.
        videoFromCache = !videoCachePath.equalsIgnoreCase(videoUri);
        ecVideoPlayerView.setVideoURI(Uri.parse(videoCachePath));
        EcNewRelicManager.getInstance().recordVideoLoadStart();
        // The new source is not playable until onPrepared, so playNextLine() defers until then.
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
        // Requires the hosting activity's intent to carry extras; a missing bundle throws here.
        ecNextDialogId = getActivity().getIntent().getExtras().getLong("ecNextDialogId");
        dynamicWords = getDynamicWords();
        dynamicLines = getDynamicLines();
        setRecordButtonListener();
        setStopRecordButtonListener();
        runVideoLoadTimeOutTimer();

        if(isNewLineFeedbackEnabled()) {
            ecAccumulatedLineGradeContainer.setVisibility(View.GONE);
        }
    }

    private void setRecordButtonListener() {
        this.ecVideoPlayerStopRecordButtonImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // This listener sits on the stop button image and stops recording as soon as
                    // it is touched.
                    stopRecordButtonClicked();
                }
                return true;
            }
        });
    }

    private void setStopRecordButtonListener() {
        // This listener sits on the record button image: pressing starts recording and releasing
        // may stop it.
        this.ecVideoPlayerRecordButtonImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ecVideoPlayerStopRecordButtonLabel.setText(release_to_stop_recording);
                    recordButtonClicked();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    UITools.setVisibility(ecVideoPlayerRecordButton, false);
                    // recordStartTime stays 0 until a recording has begun; without that, no hold
                    // time is measured and the label is left unchanged.
                    if (recordStartTime != 0) {
                        int holdTime = (int) (System.currentTimeMillis() - recordStartTime);
                        // A long enough hold is taken as press-and-hold, so releasing stops
                        // recording; a short tap leaves recording running until the stop button is
                        // pressed.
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

    private boolean isRecordHoldThresholdReached(int holdTime, int currentLineLength) {
        int max = 2000;
        // Threshold is 75% of the line length, clamped to 1000..2000 ms; for example a 1200 ms
        // line needs 1000 ms, a 2000 ms line 1500 ms, and a 4000 ms line 2000 ms.
        int percentLen = (int) (currentLineLength * .75);
        percentLen = Math.max(1000, percentLen);
        percentLen = Math.min(max, percentLen);
        return holdTime >= percentLen;

    }

    private void initializeRecorder() throws EcException {
        long accountId = 0;
        Context context = getActivity();
        // With login disabled, the recorder is created with account id 0.
        if(!Config.getDisableLogin(context)) {
            EcLogin ecLogin = EcAccountManager.getInstance().getActiveLogin(getActivity());
            // A missing activity or active login aborts recorder setup; initialize() logs the
            // exception and continues without a recorder.
            if (getActivity() == null || ecLogin == null) {
                throw new EcException(EcException.Code.UNHANDLED, "Null Pointer on ecLogin.");
            } else {
                accountId = ecLogin.getAccountId();
            }
        }
        audioRecorder = new EcAudioRecorder(context, Config.getRecognizerUrl(context), (int)accountId,
                preferences.getSiteLanguage(), Config.isRegionCDNChina(context),  getHttpClientListener(context));
    }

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

    private boolean isAlmostAtNextLine() {
        EcLine ecLine = getNextLine();
        // Null when there is no activity type or the current line is the last one.
        if (ecLine == null) {
            return false;
        }
        // Counts as reached 100 ms before the next line's cue start, so the switch can happen
        // slightly early.
        return ecLine.getCueStart() - 100 < ecVideoPlayerView.getCurrentPosition();
    }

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

    private void sendVideoLineEndEvent() {
        try {
            EcLine ecLine = getCurrentLine();
            // Only Speak includes whether audio was recorded in the line end event.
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

}
