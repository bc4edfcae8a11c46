package com.galteren.android.core.newdesign.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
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
import com.galteren.android.core.R;
import com.galteren.android.core.asset.AssetManager;
import com.galteren.android.core.audio.player.ECMediaPlayer;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcLine;
import com.galteren.android.core.data.db.progress.EcActivityProgress;
import com.galteren.android.core.data.db.progress.EcSpokenLine;
import com.galteren.android.core.data.db.progress.EcWatchedLine;
import com.galteren.android.core.ga.util.EcGaEventsUtil;
import com.galteren.android.core.ga.util.EcGaManager;
import com.galteren.android.core.newdesign.events.EcShowSpeakSkipLineEvent;
import com.galteren.android.core.newdesign.events.EcVideoEndEvent;
import com.galteren.android.core.newdesign.events.EcVideoLineEndEvent;
import com.galteren.android.core.newdesign.events.EcVideoPostRollTriggerEvent;
import com.galteren.android.core.newdesign.events.EcVideoStatusUpdateDialogEndTimeDurationEvent;
import com.galteren.android.core.newdesign.events.SpeakLineFeedBackProgressDialogEvent;
import com.galteren.android.core.newdesign.util.ProgressUtil;
import com.galteren.android.core.newrelic.util.EcNewRelicManager;
import com.galteren.android.core.util.AudioRecordingUtil;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.NetworkHelper;
import com.galteren.android.core.util.UITools;
import com.nineoldandroids.animation.ObjectAnimator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;

@EFragment(resName="ec_video_player_fragment")
public class EcVideoPlayerFragment extends EcBaseFragment implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener {

    // Properties:
    private EcConstants.ActivityType activityType;
    private Timer compareSpeechDialogShownTimer;
    private TimerTask compareSpeechDialogShownTimerTask;
    private EcSpokenLine currentSpokenLine;
    private EcDialog ecDialog;
    private ECMediaPlayer mediaPlayer;
    private String videoUri;
    private AudioRecordingUtil audioRecordingUtil = AudioRecordingUtil.getInstance();
    private boolean mediaPlayerPrepared = false;
    private boolean callPlayNextLineOnPrepared = false;
    EcProgressManager ecProgressManager = EcProgressManager.getInstance();

    @ViewById(resName="ecVideoPlayerView")
    VideoView ecVideoPlayerView;

    @ViewById(resName="ecVideoPlayerLoadingContainer")
    LinearLayout ecVideoPlayerLoadingContainer;

    // Record stuff:

    @ViewById(resName="ecVideoPlayerRecordButton")
    RelativeLayout ecVideoPlayerRecordButton;

    @ViewById(resName="ecVideoPlayerRecordButtonImage")
    ImageView ecVideoPlayerRecordButtonImage;

    @ViewById
    ImageView       ecVideoPlayerNoConnectionImage;

    @ViewById(resName="ecVideoPlayerRecordButtonLabel")
    TextView ecVideoPlayerRecordButtonLabel;

    @ViewById(resName="ecVideoPlayerStopRecordButton")
    RelativeLayout ecVideoPlayerStopRecordButton;

    @ViewById(resName="ecVideoPlayerStopRecordButtonLabel")
    TextView ecVideoPlayerStopRecordButtonLabel;

    @ViewById(resName="ecVideoPlayerCompareButton")
    RelativeLayout ecVideoPlayerCompareButton;

    @ViewById(resName="ecVideoPlayerCompareButtonLabel")
    TextView ecVideoPlayerCompareButtonLabel;

    @ViewById
    FrameLayout ecVideoPlayerStartVideoContainer;

    @AnimationRes
    Animation fade_in;

    private Handler speakHandler;
    private Handler handler;

    public void playCachedAudio(final Context context, final boolean preLoaded, final int startTime, final int endTime) {
        try {
            final String lineId = String.valueOf(getCurrentLine().getLineId());
            File file = audioRecordingUtil.getCachedFile(context, currentSpokenLine, lineId);
            // After a successful play this returns early; if the file is missing it falls through
            // and the dialog is closed only when preLoaded.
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

    public void cacheRecording() {
        try {
            String lineId = String.valueOf(getCurrentLine().getLineId());
            // Runs on the thread pool so caching does not wait behind other serial AsyncTasks.
            new LoadAudioRecordingAsyncTask(lineId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (EcException e) {
            e.printStackTrace();
        }
    }

    public boolean hasAudio() {
        boolean foundAudio = false;
        try {
            // Lookup errors are printed and treated as no audio.
            foundAudio = getAudioFile(false).exists();

        } catch (EcException e) {
            e.printStackTrace();
        }
        return foundAudio;
    }

    ///
    /// Screen States
    ///

    // Record
    private ObjectAnimator pulsateAnimator;
    private void cancelPulsateAnimator() {
        if (pulsateAnimator != null) {
            pulsateAnimator.cancel();
        }
    }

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
                // The no-connection hint and disabled button are applied only once, while the hint
                // image is hidden, so repeated calls do not restart them.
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
                        // Any spoken line at all in this dialog switches the label to the shorter
                        // prompt; the line-specific checks below can change it again.
                        if (activityProgress.getSpokenLines().size() > 0) {
                            speakLblTxt = getString(R.string.speak_the_line);
                        }
                        List<EcSpokenLine> spokenLines = activityProgress.getSpokenLines();
                        for (int i = 0, size = spokenLines.size(); i < size; i++) {
                            EcSpokenLine spokenLine = spokenLines.get(i);
                            // Only the first spoken record matching the current line decides the
                            // skip button and the label.
                            if (spokenLine.getLineId() == getCurrentLine().getLineId().longValue()) {
                                showSpeakSkipButton = true;
                                // If there is a good recording just play
                                if (hasGoodRecording(spokenLine)) {
                                    // A good recording already exists, so no speak hint is shown.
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
                    // The skip button event is posted only when connected; when offline the skip
                    // button state is left unchanged.
                    eventBus.post(new EcShowSpeakSkipLineEvent(true));
                } else {
                    eventBus.post(new EcShowSpeakSkipLineEvent(false));
                }
            }
        } else {
            // Hiding the record button also stops its pulsing animation.
            cancelPulsateAnimator();
        }
    }

    // Start Video
    @UiThread
    protected void showStartVideoButton(final boolean show) {
        if (ecVideoPlayerStartVideoContainer != null) {
            UITools.setVisibility(ecVideoPlayerStartVideoContainer, show);
        } else {
            // Views may not be injected yet; this retries every 50 ms until the container is
            // found.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    showStartVideoButton(show);
                }
            }, 50);
        }
        // The retry above is already scheduled; this lookup may bind the view before that retry
        // runs and attach its click listener.
        if (ecVideoPlayerStartVideoContainer == null) {
            setEcVideoPlayerStartVideoContainer();
        }
    }

    private void setEcVideoPlayerStartVideoContainer() {
        if (ecVideoPlayerStartVideoContainer == null) {
            // A manual lookup is needed because the annotation-bound field can still be null here;
            // the listener is attached only if the view is found.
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

        ecVideoPlayerStopRecordButton.clearAnimation();
        UITools.setVisibility(ecVideoPlayerStopRecordButtonLabel, false);
        ecVideoPlayerStopRecordButtonLabel.clearAnimation();

        UITools.setVisibility(ecVideoPlayerStopRecordButton, show);

        if (show) {
            speakHandler.postDelayed(showStopRecordingHint, getCurrentLineStopRecordingHintTimeOut());
        }
    }

    private long getCurrentLineStopRecordingHintTimeOut() {
        // Stop-recording hint delay is half again the line length, e.g. a 4000 ms line gives 6000
        // ms; the cast truncates any fraction.
        return (long)(getCurrentLineLength() * 1.5);
    }

    // Compare button
    @UiThread
    protected void showCompareButton(final boolean show) {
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
        List<EcLine> ecLines = getLines();
        List<EcLine> tempLines = new ArrayList<EcLine>();
        List<EcLine> linesBeforeVideoCut = new ArrayList<EcLine>();
        boolean incompleteProgress = false;
        ProgressUtil.computeProgress(getActivity(), ecDialog);
        // Determine lines before video duration
        int ecLinesSize = ecLines.size();
        for (int i = 0; i < ecLinesSize; i++) {
            EcLine ecLine = ecLines.get(i);
            // Lines are split by whether their cue ends before the real video duration; a line
            // ending exactly at the duration falls into the set the video cuts off.
            if (ecLine.getCueEnd().intValue() < ecVideoPlayerView.getDuration()) {
                linesBeforeVideoCut.add(ecLine);
            } else {
                tempLines.add(ecLine);
            }
        }
        // If the last line that fits had only been started, it is moved to the cut-off set, so it
        // is also completed below.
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
        // Completion is forced only when every line before the cut already has progress; one line
        // without progress cancels the whole step.
        for (int i = 0; i < linesBeforeVideoCutSize; i++) {
            EcLine lineBeforeCut = linesBeforeVideoCut.get(i);
            if (!hasProgress(lineBeforeCut)) {
                incompleteProgress = true;
                break;
            }

        }
        if (!incompleteProgress) {
            int tempLineSize = tempLines.size();
            // Each cut-off line gets its own line end event, in cue order, since the video never
            // reaches these lines.
            for (int j = 0; j < tempLineSize; j++) {
                EcLine cutLines = tempLines.get(j);
                eventBus.post(new EcVideoLineEndEvent(cutLines));
            }
        }
    }

    // Events
    @Override
    public void onCompletion(MediaPlayer mp) {
        eventBus.post(new EcVideoEndEvent());

        // Speak mode handles a short video in speakModeHandlingIfVideoDurationIsIncorrect, so here
        // only the end event is posted.
        if (activityType != EcConstants.ActivityType.DIALOG_SPEAK) {
            // handles cases when the line cues run past the actual video duration
            if (activityType == EcConstants.ActivityType.DIALOG_WATCH) {
                if (getLines().size() != 0) {
                    // Only the last line is checked, on the assumption that lines are in cue
                    // order; if it ends past the video, some lines were never reached.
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
        mp.setOnSeekCompleteListener(this);
        // The spinner is hidden only on the first prepare, and only if a play or seek was waiting
        // on it; a later prepare leaves the spinner as it is.
        if (!mediaPlayerPrepared && (callPlayNextLineOnPrepared || callSeekAfterVideoOnPrepared)) {
            showVideoSpinner(false);
        }
        // This is set before the queued actions below run, so playNextLine and playerSeekTo see a
        // prepared player and act at once instead of queueing again.
        mediaPlayerPrepared = true;
        EcNewRelicManager.getInstance().recordVideoLoadSuccess();
        //VideoStart Success
        EcGaManager.getInstance().stopSpeedGaTrackingEvent("timeWhenVideoStarts");
        // Each queued flag is cleared before its action runs, so an action that queues again sets
        // a fresh request rather than having it wiped.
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

        EcGaManager.getInstance().cancelSpeedGaTrackingEvent("timeWhenVideoStarts");
        // A stream failure on API 19 or lower with an https URI is retried once over http; since
        // the replaced URI no longer contains "https", a second failure shows the loading error
        // dialog.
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

        // The spinner is shown on every error, including the dialog branch, and stays up until a
        // later prepare or seek completion hides it.
        showVideoSpinner(true);
        Log.d("onError", mediaPlayerPrepared + " | " + what + " " + extra + " | " + videoUri);
        // The default code is used when no known "what" or "extra" value matches; a matching
        // "extra" overrides the value chosen from "what".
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
        // Failures before the first prepare count as load failures; failures after it count as
        // buffering errors, with network type and connectivity attached.
        if (!mediaPlayerPrepared) {
            EcNewRelicManager.getInstance().recordVideoLoadFailed(errorCode);
        } else {
            Context context = getActivity();
            EcNewRelicManager.getInstance().recordVideoBufferError(errorCode, NetworkHelper.getNetworkType(context), NetworkHelper.verifyConnection(context));
        }
        // Returning true marks the error as handled, so onCompletion is not called as a result of
        // it.
        return true;
    }

    @Override
    public void onSeekComplete(MediaPlayer arg0) {
        onSeek = false;
        // This flag is only read here and is never cleared, so once set every later seek
        // completion starts the video.
        if (callStartVideoOnSeekComplete) {
            startVideo();
        }
        showVideoSpinner(false);
    }

    public void playerSeekTo(int msec) {
        // Only one seek runs at a time: a request made while a seek is still running is dropped,
        // not queued.
        if (mediaPlayerPrepared && !onSeek) {
            ecVideoPlayerView.seekTo(msec);
            onSeek = true;
        } else if (!mediaPlayerPrepared) {
            callSeekAfterVideoOnPrepared = true;
            onSeek = false;
            callSeekToMs = msec;
        }
        // The spinner is shown even when the seek is dropped; onSeekComplete from the running seek
        // hides it.
        showVideoSpinner(true);
    }

    private void pauseVideoAndShowPlayButton() {
        pauseVideo();
        showPlayButton(true);
    }

    private ProgressDialog progressDialog;
    private boolean compareSpeechDialogShown;
    private void showComparePlayingProgress(boolean show) {
        compareSpeechDialogShown = show;
        if (show) {
            progressDialog = ProgressDialog.show(getActivity(), null, getActivity().getResources().getString(R.string.playing_your_speech), true, false);
            positionProgressDialogInVideoPlayerCenter(progressDialog);
            compareSpeechDialogShownTimerTask = new TimerTask() {

                @Override
                public void run() {
                    // This runs on the Timer thread: if playback has not started before the record
                    // timeout, the dialog is dismissed and the slow-speak toast is shown.
                    if (progressDialog != null && progressDialog.isShowing() && !mediaPlayer.isPlaying()) {
                        progressDialog.dismiss();
                        showSlowSpeakErrorToast();
                    }
                }
            };
            compareSpeechDialogShownTimer = new Timer();
            // The timeout comes from getCurrentLineRecordTimeOut; hiding the dialog cancels the
            // timer.
            compareSpeechDialogShownTimer.schedule(compareSpeechDialogShownTimerTask, getCurrentLineRecordTimeOut());
        } else {
            closeProgressDialog();
            if (compareSpeechDialogShownTimer != null) {
                compareSpeechDialogShownTimer.cancel();
                compareSpeechDialogShownTimer = null;
            }
        }
    }

    private void closeProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // The feedback dialog event is posted even when no progress dialog was open.
        if (isNewLineFeedbackEnabled()) {
            eventBus.post(new SpeakLineFeedBackProgressDialogEvent(false));
        }
    }

    ///
    /// Actions
    ///

    private boolean onSeek = false;
    private boolean callStartVideoOnSeekComplete = false;

    // MediaPlayer internal implementation
    private boolean callSeekAfterVideoOnPrepared = false;
    private int callSeekToMs = 0;
    private boolean videoFromCache = false;

    @Click(resName="ecVideoPlayerStartVideo")
    public void onStartVideoClick() {
        playNextLineAndPostNextLineEventOrPostVideoEndEvent();
        showStartVideoButton(false);
    }

    private boolean isVideoDurationIncorrect() throws EcException {
        boolean incorrectDuration = false;
        // This throws so that callers catch a missing activity type and show a message instead of
        // making a wrong duration decision.
        if (activityType == null) {
            throw new EcException(EcException.Code.UNHANDLED, "ActivityType must not be null at this point");
        }

        // The checks run in this order so a missing line or view yields false instead of a
        // NullPointerException.
        if (getCurrentLineIndex() != -1 && getCurrentLine() != null && ecVideoPlayerView != null && getCurrentLine().getCueEnd().intValue() > ecVideoPlayerView.getDuration()) {
            incorrectDuration = true;
        }
        return incorrectDuration;
    }

    private void speakModeHandlingIfVideoDurationIsIncorrect() {
        try {
            if (isVideoDurationIncorrect()) {
                // When the current line runs past the video, playback cannot reach its end, so
                // recording is offered at once; with no next line the video end event is also
                // posted here.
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
        EcErrorVideoLoadingDialogFragment videoError = new EcErrorVideoLoadingDialogFragment();
        videoError.show(getActivity().getSupportFragmentManager(), "video_loading_error_tag");
    }

    private void dismissVideoErrorMessage() {
        // Dismissing by the same tag used in showVideoLoadingErrorDialog; if no dialog is shown,
        // nothing happens.
        EcErrorVideoLoadingDialogFragment videoError = (EcErrorVideoLoadingDialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag("video_loading_error_tag");
        if (videoError != null) {
            videoError.dismiss();
        }
    }

    private void sendGaEvent(String code) {
        Context context = getActivity();
        // Nothing is sent when detached or when no dialog is loaded.
        if (ecDialog != null && context != null) {
            EcGaManager.getInstance().sendGaEvent("VideoPlayer Screen", "Player", "VideoLoad", EcGaEventsUtil.getGaVideoLoadEvent(ecDialog, EcGaEventsUtil.getPlayerVersion(context), NetworkHelper.getConnectivityType(context), code), EcGaEventsUtil.getGaEventTimeStamp());
        }
    }

}
