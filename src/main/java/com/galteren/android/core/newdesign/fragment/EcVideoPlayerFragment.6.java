package com.galteren.android.core.newdesign.fragment;
import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.R;
import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.audio.EcAudioRecorder;
import com.galteren.android.core.audio.player.ECMediaPlayer;
import com.galteren.android.core.audio.player.RAWAudioPlayer;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcLine;
import com.galteren.android.core.data.db.progress.EcSpokenLine;
import com.galteren.android.core.ga.util.EcGaEventsUtil;
import com.galteren.android.core.ga.util.EcGaManager;
import com.galteren.android.core.newdesign.events.EcKeyboardDismissEvent;
import com.galteren.android.core.newdesign.events.EcKeyboardHideEvent;
import com.galteren.android.core.newdesign.events.EcRecordStartButtonClickedEvent;
import com.galteren.android.core.newdesign.events.EcRecordStopButtonClickedEvent;
import com.galteren.android.core.newdesign.events.EcVideoPausedEvent;
import com.galteren.android.core.newdesign.events.EcVideoPlayerFragmentFinishEvent;
import com.galteren.android.core.newdesign.events.EcVideoPostRollTriggerEvent;
import com.galteren.android.core.newdesign.events.EcVideoStartedEvent;
import com.galteren.android.core.newdesign.events.SpeakLineFeedBackProgressDialogEvent;
import com.galteren.android.core.newrelic.util.EcNewRelicManager;
import com.galteren.android.core.util.AudioRecordingUtil;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.NetworkHelper;
import com.galteren.android.core.util.PermissionUtils;
import com.galteren.android.core.util.StopWatch;
import com.galteren.android.core.util.UITools;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;
import org.androidannotations.annotations.res.DimensionPixelSizeRes;
import org.androidannotations.annotations.res.StringRes;

@EFragment(resName = "ec_video_player_fragment")
public class EcVideoPlayerFragment extends EcBaseFragment implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener {

    @StringRes
    String whoopsThereWas_aProblem;
    Preferences preferences;
    @AnimationRes
    Animation fade_in;
    @ViewById
    VideoView ecVideoPlayerView;
    @ViewById
    FrameLayout ecVideoPlayerStartVideoContainer;
    @ViewById
    ImageView ecVideoPlayerStartVideo;
    @ViewById
    ImageView ecVideoPlayerSlowSpeak;
    @ViewById
    ImageView ecVideoPlayerPlayButton;
    @ViewById
    ImageView ecVideoPlayerPlayNext;
    @ViewById
    RelativeLayout ecSpeakGradeContainer;
    @ViewById
    TextView ecAccumulatedLineGrade;
    @ViewById
    TextView ecVideoPlayerRecordButtonLabel;
    @DimensionPixelSizeRes
    int ec_speak_progress_dialog_x;
    @DimensionPixelSizeRes
    int ec_speak_progress_dialog_y;
    @DimensionPixelSizeRes
    int ec_video_player_fragment_height;
    @StringRes
    String speak_no_connection;
    @StringRes
    String defaultRecognizerError;
    private volatile int currentLineIndex = 0;
    private String videoUri;
    private ECMediaPlayer mediaPlayer;
    private VIDEO_STATE videoState = VIDEO_STATE.STOP;
    private boolean onSeek = false;
    private boolean callStartVideoOnSeekComplete = false;
    private Bundle savedInstanceState = null;
    private int lastVideoPosition = 0;
    private EcDialog ecDialog;
    private EcConstants.ActivityType activityType;
    private boolean isTypingMode;
    private StopWatch timeOnTaskStopWatch = new StopWatch();
    private boolean isFromCreate;
    private boolean isWordDetailShowing;
    private PermissionUtils permissionUtils;
    private Handler handler;
    private Handler timerHandler;
    private Handler speakHandler;
    private ProgressDialog progressDialog;
    private boolean dynamicLearnEnabled;
    private long recordStartTime;
    private AudioRecordingUtil audioRecordingUtil = AudioRecordingUtil.getInstance();
    private RAWAudioPlayer rawAudioPlayer;
    private boolean mediaPlayerPrepared = false;
    private boolean callPlayNextLineOnPrepared = false;
    private EcSpokenLine currentSpokenLine;
    private EcAudioRecorder audioRecorder;

    private boolean isLastLine() {
        boolean retIsLastLine = false;
        try {
            // Compares by reference, so the current line counts as last only if it is the same
            // object as the final list entry. Any lookup failure is logged and reported as not
            // last.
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
     * Returns 0 when the current line cannot be resolved, which makes any position count as past
     * the line end.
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

    private void startVideo() {
        if (!onSeek && !isTypingMode) {
            try {
                eventBus.post(new EcVideoStartedEvent(ecVideoPlayerView.getCurrentPosition(), getCurrentLine(), getCurrentLineIndex()));
                // Clears any pending deferred start once playback actually begins, so the
                // seek-complete path does not start the video a second time.
                callStartVideoOnSeekComplete = false;
                // VideoView.start() is only called when not already playing; the state flag and
                // overlay updates still run either way.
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
        // The position watchers are posted on both branches, so a deferred start still keeps
        // polling every 250 ms; each call posts another pair, so repeated starts can stack
        // callbacks unless the runnables guard against it.
        timerHandler.postDelayed(timerTic, 250);
        handler.postDelayed(videoPositionWatcher, 250);
    }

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
     * Synchronized because currentLineIndex is volatile and may change from other threads. Every
     * supported activity type reads the same index; an unknown type, a null type or an
     * out-of-range index all surface as an ASSERT EcException.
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

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        if (savedInstanceState == null) {
            EcNewRelicManager.sendStartVideoCountEvent = true;
        }
        isFromCreate = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The recorder is required for this screen; without it the hosting screen is asked to
        // finish with an error message.
        if (audioRecorder == null) {
            eventBus.post(new EcVideoPlayerFragmentFinishEvent(getString(R.string.whoops_there_was_a_problem)));
        }
        // The spinner shows only while the start-video button is hidden, so it does not cover that
        // button.
        if (!UITools.isVisible(ecVideoPlayerStartVideo)) {
            showVideoSpinner(true);
        }
        timeOnTaskStopWatch.start();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page is hidden, pending auto-play flags are cleared before pausing so that a
        // later prepare or seek completion does not restart playback off-screen; the position is
        // kept for resuming.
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

    private void cancelRecording() {
        if (audioRecorder != null) {
            audioRecorder.stopRecording(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Same teardown as when hidden, plus stopping playback and recording and clearing speak
        // callbacks so none of them fire after the fragment is paused.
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
        // Marks that later resumes are not the first one after creation.
        isFromCreate = false;
        timeOnTaskStopWatch.pause();
        hideSpeakErrorMessage();
        speakHandler.removeCallbacksAndMessages(null);
    }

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

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the names read back when the state is restored.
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

    @Click(resName = "ecVideoPlayerView")
    public void videoClicked() {
        // Taps are ignored until the media player reports it is prepared.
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

    @Click(resName = "ecVideoPlayerPlayButton")
    public void videoPlayButtonClicked() {
        // In learn mode a paused video usually sits at a line end, so play either moves on to the
        // next line, shows the post-roll after the last line, or resumes inside the current line.
        if (activityType == EcConstants.ActivityType.DIALOG_LEARN && isVideoOnPause()) {

            // Guards against an empty list or an out-of-range index before any line lookup.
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
                            // With dynamic learning the next line is chosen by
                            // moveToLineWithIncorrectAnswer instead of simply advancing.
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

    private boolean isCurrentPositionOnLineEnd() {
        // An index at or past the line count is clamped back to the last line and treated as being
        // at its end, so later lookups by index stay in range.
        if (getCurrentLineIndex() >= getLineCount()) {
            currentLineIndex = getLineCount() - 1;
            return true;
        } else {
            boolean currentPositionAfterLineEnd = getCurrentLineCueEnd() <= ecVideoPlayerView.getCurrentPosition();
            // Near the final line, a position within 250 ms of the cue end on either side counts
            // as the end, because the playback position may never reach or pass the exact cue end.
            boolean noNextLineAndWeAreTooCloseToBeTheLastOne = !hasNextLine() && Math.abs(ecVideoPlayerView.getCurrentPosition() - getCurrentLineCueEnd()) < 250;
            boolean equals = currentPositionAfterLineEnd || noNextLineAndWeAreTooCloseToBeTheLastOne;
            return equals;
        }
    }

    private boolean isCurrentPositionOnAlmostLineEnd() {
        int cueStart = 0;
        try {
            cueStart = getCurrentLineCueStart();
        } catch (EcException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }

        int currentPosition = ecVideoPlayerView.getCurrentPosition();
        // Point 80% of the way through the current line, e.g. cueStart 1000 and cueEnd 3000 give
        // 1000 + 2000 * 0.8 = 2600 ms.
        int lineDuration80Percent = (int) ((getCurrentLineCueEnd() - cueStart) * 0.8 + cueStart);

        // As in isCurrentPositionOnLineEnd, the last line also accepts a position within 250 ms of
        // the threshold.
        return lineDuration80Percent <= currentPosition || (!hasNextLine() && Math.abs(currentPosition - lineDuration80Percent) < 250);
    }

    @Click(resName = "ecVideoPlayerPlayAgainButton")
    public void playAgainButtonClicked() {
        // Replays the current line by setting it as the next line to play.
        setNextLine(getCurrentLineIndex());
        playNextLine();
    }

    @Click(resName = "ecVideoPlayerDoneButton")
    public void doneButtonClicked() {
    }

    @Click(resName = "ecVideoPlayerRecordButtonImage")
    public void recordButtonClicked() {
        // Recording needs a connection; without one the record button is disabled and a hint is
        // shown in its place.
        if (!NetworkHelper.verifyConnection(getActivity())) {
            disableRecordButton();
            showNoConnectionHint();
        } else {
            showOrHideWordHintForTablet(false);
            // Without microphone permission a request is made instead; recording is not started
            // from the permission result.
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

        if (context != null) {
            switch (requestCode) {
                // 182 is the request code handled for the microphone permission; the denied
                // message shows only when the result is non-empty, not granted and the permission
                // is still missing.
                case 182: { // If request is cancelled, the result arrays are empty.
                    if (grantResults.length > 0 && (grantResults[0] != PackageManager.PERMISSION_GRANTED) && !permissionUtils.hasSelfPermission(context, Manifest.permission.RECORD_AUDIO)) {
                        permissionUtils.showDeniedMessage(this, getView(), Manifest.permission.RECORD_AUDIO);
                    }
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void startRecording() {
        try {
            // A false return or an exception both go through the same error path, which resets the
            // buttons and cancels the recorder.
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
        // This analytics event is sent whether or not recording actually started.
        sendGaEventRecorder("recordStart");
    }

    private void audioRecorderErrorHandling(String errorMessage) {
        eventBus.post(new EcRecordStopButtonClickedEvent());
        showSpeakErrorMessage(errorMessage);
        showStartRecordButton(true);
        showStopRecordButton(false);
        cancelRecording();
    }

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
        // Half the view width minus half of 70% of the measured text width, e.g. a 1000 px view
        // and 400 px text give 500 - 140 = 360 px from the left.
        final int centerWidth = (int) ((getView().getWidth() / 2) - (Math.abs(bounds.width() * 0.7) / 2));
        t.setGravity(Gravity.BOTTOM | Gravity.LEFT, centerWidth, 0);
        t.show();
    }

    private int getCurrentLineRecordTimeOut() {
        // Recording time-out is four times the line's cue length, capped at 30 seconds, e.g. a
        // 2500 ms line gives 10000 ms and a 9000 ms line gives 30000 ms. A failed line lookup
        // gives length 0 and so a 0 time-out.
        int totMsec = getCurrentLineLength() * 4;
        if (totMsec > 30000) {
            totMsec = 30000;
        }
        return totMsec;
    }

    private int getCurrentLineLength() {
        int lineLength = 0;
        try {
            EcLine line = getCurrentLine();
            // Length in the same units as the cue values; stays 0 if the current line cannot be
            // resolved.
            lineLength = line.getCueEnd() - line.getCueStart();
        } catch (EcException e) {
            e.printStackTrace();
        }
        return lineLength;
    }

    @Click(resName = "ecVideoPlayerStopRecordButtonImage")
    public void stopRecordButtonClicked() {
        showOrHideWordHintForTablet(false);
        // Only an active recording is stopped; the analytics event below is sent regardless.
        if (audioRecorder.isRecording()) {
            cancelPulsateAnimator();
            recordStartTime = 0;
            audioRecorder.stopRecording(false);
            EcNewRelicManager.getInstance().startRecord(getActivity(), EcNewRelicManager.EcNewRelicMetric.RECORDING);
            eventBus.post(new EcRecordStopButtonClickedEvent());
            showStopRecordButton(true);

            // Shows either a modal processing dialog or the inline feedback progress, depending on
            // which feedback mode is enabled.
            if (!isNewLineFeedbackEnabled()) {
                progressDialog = ProgressDialog.show(getActivity(), null, getActivity().getResources().getString(R.string.processing_audio), true, false);
                positionProgressDialogInVideoPlayerCenter(progressDialog);
            } else {
                eventBus.post(new SpeakLineFeedBackProgressDialogEvent(true));
            }
        }
        sendGaEventRecorder("recordStop");
    }

    private void positionProgressDialogInVideoPlayerCenter(ProgressDialog progressDialog) {
        Window window = progressDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Landscape places the dialog at fixed x/y offsets from the top left; portrait centres it
        // horizontally at half the player height.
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
        // Plays the cached recording if present; otherwise it is cached first.
        if (audioRecordingUtil.isRecordingCached(getActivity(), currentSpokenLine)) {
            playCachedAudio(getActivity(), false, 0, -1);
        } else {
            cacheRecording();
        }
    }

    public enum VIDEO_STATE {STOP, PLAYING, PAUSED}
}
