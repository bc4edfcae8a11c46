package com.galteren.android.core.newdesign.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.galteren.android.core.R;
import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.asset.AssetManager;
import com.galteren.android.core.audio.StatusListener;
import com.galteren.android.core.audio.player.ECMediaPlayer;
import com.galteren.android.core.audio.player.RAWAudioPlayer;
import com.galteren.android.core.audio.recognizer.SpeakResult;
import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcResult;
import com.galteren.android.core.data.EcSessionManager;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcLine;
import com.galteren.android.core.data.db.content.EcLineWordMatch;
import com.galteren.android.core.data.db.progress.EcSpokenLine;
import com.galteren.android.core.ga.util.EcGaEventsUtil;
import com.galteren.android.core.ga.util.EcGaManager;
import com.galteren.android.core.newdesign.events.EcCaretClickEvent;
import com.galteren.android.core.newdesign.events.EcExceptionEvent;
import com.galteren.android.core.newdesign.events.EcKeyboardHideEvent;
import com.galteren.android.core.newdesign.events.EcLoadDialogEvent;
import com.galteren.android.core.newdesign.events.EcNetworkStateChangeEvent;
import com.galteren.android.core.newdesign.events.EcPostRollResetFlagEvent;
import com.galteren.android.core.newdesign.events.EcSkipLineEvent;
import com.galteren.android.core.newdesign.events.EcTranscriptMoveEvent;
import com.galteren.android.core.newdesign.events.EcUpdateSpokenLineEvent;
import com.galteren.android.core.newdesign.events.EcVideoPostRollTriggerEvent;
import com.galteren.android.core.newdesign.util.EcWordHintsAnimUtil;
import com.galteren.android.core.newrelic.util.EcNewRelicManager;
import com.galteren.android.core.util.AudioRecordingUtil;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.LibUtils;
import com.galteren.android.core.util.UITools;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;

@EFragment(resName = "ec_video_player_fragment")
public class EcVideoPlayerFragment extends EcBaseFragment implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener {

    public enum VIDEO_STATE {
        STOP,   //Playback stopped
        PLAYING, // Playback is running
        PAUSED  // Playback is paused
    }

    private volatile int currentLineIndex = 0;

    private boolean isTypingMode;

    @ViewById
    ImageView ecVideoPlayerRecordButtonImage;

    @ViewById
    RelativeLayout ecVideoPlayerRecordButton;

    @ViewById
    TextView ecVideoPlayerRecordButtonLabel;

    @ViewById
    ImageView ecVideoPlayerNoConnectionImage;

    @ViewById
    TextView wordHintForTablet;

    @ColorRes
    int lightened;

    private Timer videoLoadTimeOutTimer;

    private EcSessionManager ecSessionManager;

    private RetryLoadDialogAsyncTask retryloadDialogTask;

    private RAWAudioPlayer rawAudioPlayer;

    private EcSpokenLine currentSpokenLine;

    private EcConstants.ActivityType activityType;

    private EcDialog ecDialog;

    private Handler handler;

    boolean isFromSavedData;

    private ECMediaPlayer mediaPlayer;

    Preferences preferences;

    private AudioRecordingUtil audioRecordingUtil = AudioRecordingUtil.getInstance();

    EcContentManager ecContentManager = EcContentManager.getInstance();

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

    public void onEventMainThread(EcKeyboardHideEvent event) {
        isTypingMode = false;
        showOrHideWordHintForTablet(true);
    }

    public void onEventMainThread(EcTranscriptMoveEvent event) {
        isTypingMode = true;
        showOrHideWordHintForTablet(false);
    }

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
            // Steps back two so that nextLine, which advances by one, lands on the previous line;
            // the index > 0 check keeps index 0 from going below the start.
            currentLineIndex -= 2;
        }
        nextLine();
    }

    @SuppressLint("NewApi")
    private void executeRetryLoadingDialog() {
        retryloadDialogTask = new RetryLoadDialogAsyncTask();
        // Honeycomb and later run AsyncTasks one at a time by default, so the thread pool keeps
        // this reload from queueing behind other tasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            retryloadDialogTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ecDialog.getDialogId());
        } else {
            retryloadDialogTask.execute(ecDialog.getDialogId());
        }
    }

    /**
     * Each call builds a new Timer and replaces the reference, so the caller must cancel any
     * earlier timer first, as onPostExecute does; otherwise the old timer can still fire the error
     * dialog.
     */
    private void runVideoLoadTimeOutTimer() {
        TimerTask timeOutTask = new VideoLoadTimeOutTimerTask(getActivity());
        videoLoadTimeOutTimer = new Timer();
        // Tablets get 30 s and other devices 10 s to start playback before the load error dialog
        // is shown.
        long time = LibUtils.isTablet(getContext()) ? 30000L : 10000L;
        videoLoadTimeOutTimer.schedule(timeOutTask, time);
    }

    /**
     * Timer.cancel drops pending tasks but doesn't clear the reference; calling this twice, or
     * before any timer exists, does no harm.
     */
    private void cancelTimeOutTimer() {
        if (videoLoadTimeOutTimer != null) {
            videoLoadTimeOutTimer.cancel();
        }
    }

    /**
     * Runs on the Timer's background thread, not the UI thread, once the timeout passes; it
     * reports a failure only if the video still isn't playing by then.
     */
    private class VideoLoadTimeOutTimerTask extends TimerTask {

        private Context context;

        private VideoLoadTimeOutTimerTask(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            // Locks on the hosting activity passed in at scheduling time; if the fragment was
            // detached, that context is null and synchronized throws.
            synchronized (context) {
                if (!isVideoOnPlay()) {
                    showVideoLoadingErrorDialog();
                    // Code "2" marks a playback timeout, separate from the "1" load-failure code
                    // sent by RetryLoadDialogAsyncTask.
                    EcNewRelicManager.getInstance().recordVideoLoadFailed("2");
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request codes 1039 and 1 are handled here; any other result is forwarded to the
        // fragment tagged "completed_post_roll", if present.
        if (requestCode == 1039
                || requestCode == 1) {
            // 1019 passes the chosen dialogId back up to the calling activity and closes this
            // screen.
            if (resultCode == 1019) {
                final Activity activity = getActivity();
                if (activity != null) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("dialogId", data.getLongExtra("dialogId", 0));
                    activity.setResult(1019, returnIntent);
                    activity.finish();
                }
            } else if (resultCode == 1053) {
                // Clears the post-roll flag before a line is chosen again, so playback can carry
                // on inside the dialog.
                onEventMainThread(new EcPostRollResetFlagEvent(false));
                Long id = data.getLongExtra("Id", 0);
                int linePosition = 0;
                if (activityType == EcConstants.ActivityType.DIALOG_SPEAK) {
                    // The lookup returns -1 when no line matches, and that value is handed to
                    // setNextLine as it is.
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
     * Linear search returning the first index whose line id equals lineId, or -1; it unboxes both
     * ids, so a null id on either side throws.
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
     * Returns the index of the first line whose word matches contain wordId, or -1 when no line
     * has it.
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
     * Recording needs a connection: on disconnect the button is dimmed and the hint label is
     * hidden; on reconnect the start state is restored only if the button is visible.
     */
    public void onEventMainThread(EcNetworkStateChangeEvent event) {
        if (event.isConnected()) {
            enableRecordButton();
        } else {
            disableRecordButton();
            clearhint();
        }
    }

    private void enableRecordButton() {
        if (UITools.isVisible(ecVideoPlayerRecordButton)) {
            showStartRecordButton(true);
        }
    }

    private void clearhint() {
        ecVideoPlayerRecordButtonLabel.clearAnimation();
        UITools.setVisibility(ecVideoPlayerRecordButtonLabel, false);
    }

    @UiThread
    protected void disableRecordButton() {
        if (UITools.isVisible(ecVideoPlayerRecordButton)) {
            ecVideoPlayerRecordButtonImage.setColorFilter(lightened, PorterDuff.Mode.SRC_ATOP);
            UITools.show(ecVideoPlayerNoConnectionImage);
        }
    }

    @UiThread
    protected void showOrHideWordHintForTablet(boolean show) {
        if (!Config.isOrientationPortrait(getActivity())) {
            // Landscape only: the hint fades in only when asked to show and the user has never
            // tapped a hint for this dialog; otherwise a visible hint fades out. The visibility
            // checks keep fades from repeating.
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

    @UiThread
    protected void wordHintFadeIn() {
        EcWordHintsAnimUtil.wordHintFadeIn(wordHintForTablet, 750);
    }

    @UiThread
    protected void wordHintFadeOut() {
        EcWordHintsAnimUtil.wordHintFadeOut(wordHintForTablet, 750);
    }

    /* Compare Recording Audio */
    private MediaPlayer.OnErrorListener onMp3ErrorListener = new MediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Returning true marks the error as handled, so MediaPlayer won't also call the
            // completion listener.
            onErrorRecordingPlay("");
            return true;
        }
    };

    private MediaPlayer.OnCompletionListener onMp3CompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            onCompletedRecordingPlay();
        }
    };

    /**
     * The times are padded first so the compared recording includes the edges of the line; when
     * the audio comes from cache the progress and button state are left as they are.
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

    public void onEventMainThread(EcUpdateSpokenLineEvent event) {
        this.currentSpokenLine = event.getSpokenLine();
    }

    public File getAudioFile(boolean temp) throws EcException {
        Context context = getActivity();
        if (context == null) {
            throw new EcException(EcException.Code.ASSERT, "No usable context.");
        }
        String lineId = String.valueOf(getCurrentLine().getLineId());
        return audioRecordingUtil.getAudioFile(context, temp, currentSpokenLine, lineId);
    }

    private void playWordAudio(long startTimeInMilliseconds, long endTimeInMilliseconds) {
        Context context = getActivity();
        // Plays only when this spoken line has a cached recording; failures are logged and
        // otherwise ignored, so a word tap never interrupts the user.
        if (context != null && audioRecordingUtil.isRecordingCached(context, currentSpokenLine)) {
            startTimeInMilliseconds = adjustStartTime(startTimeInMilliseconds);
            endTimeInMilliseconds = adjustEndTime(endTimeInMilliseconds);
            try {
                String lineId = String.valueOf(getCurrentLine().getLineId());
                File audioFile = audioRecordingUtil.getCachedFile(context, currentSpokenLine, lineId);
                if (audioFile.exists()) {
                    // Raw recordings go through RAWAudioPlayer and other files through
                    // MediaPlayer.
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

    private void playMp3WordAudio(File audioFile, long startTimeInMilliseconds, long endTimeInMilliseconds) throws Exception {
        new ECMediaPlayer().start(getActivity(), audioFile.getAbsolutePath(), new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        }, new BigDecimal(startTimeInMilliseconds).intValueExact(), new BigDecimal(endTimeInMilliseconds).intValueExact());

    }

    private void playRawWordAudio(long startTimeInMilliseconds, long endTimeInMilliseconds) throws EcException {
        // All listener callbacks are empty on purpose: word playback is fire-and-forget and does
        // not touch the UI.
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

    public void playRawAudio(File audioFile, long startTime, long endTime) {
        startTime = adjustStartTime(startTime);
        endTime = adjustEndTime(endTime);

        rawAudioPlayer = new RAWAudioPlayer(audioFile, this.comparePlayerStatusListener, startTime, endTime);
        rawAudioPlayer.start();
        showComparePlayingProgress(true);
        showCompareButton(false);
    }

    /**
     * Widens a clip by 50 ms before its start so the first sound isn't cut; 0 stays 0 and anything
     * under 50 is clamped to 0, e.g. 1200 becomes 1150 and 30 becomes 0.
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
     * Extends a clip by 50 ms past its end; -1 is left as it is because callers pass it to mean
     * "play to the end", e.g. 2400 becomes 2450.
     */
    protected int adjustEndTime(int endTime) {
        if (endTime != -1) {
            endTime += 50;
        }
        return endTime;
    }

    /**
     * Long overload with the same rule as the int version: subtract 50 ms unless zero, then clamp
     * at 0.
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

    /**
     * Long overload with the same rule as the int version: add 50 ms unless the end is the -1 "to
     * the end" marker.
     */
    protected long adjustEndTime(long endTime) {

        if (endTime != -1) {
            endTime += 50;
        }

        return endTime;
    }

    class LoadAudioRecordingAsyncTask extends AsyncTask<Void, Void, String> {

        private String lineId = "";
        private String sessionTimeKey = null;

        LoadAudioRecordingAsyncTask(String lineId) {
            this.lineId = lineId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The session key is read on the UI thread before doInBackground runs; the cache
            // folder becomes "speakmode/<lineId>" plus "-<key>" when a key exists.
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
                // An audio URL ending in "null.mp3" has no usable recording, so a message is shown
                // instead of trying to play it.
                if (currentSpokenLine.getAudioURL().endsWith("null.mp3")) {
                    showComparePlayingProgress(false);
                    Toast.makeText(context, R.string.cannot_play_audio, Toast.LENGTH_LONG).show();
                } else {
                    // Plays the whole cached recording: start 0, end -1 meaning to the end.
                    playCachedAudio(context, true, 0, -1);
                }
            }
        }

    }

    private boolean isNewLineFeedbackEnabled() {
        return EcAccountManager.getInstance().lineFeedbackNewDesignEnabled(getActivity());
    }

    /**
     * Reloads the dialog in the background; on success it resets the playback timeout, on failure
     * it reports code "1", adding the raw error code when it is nonzero.
     */
    class RetryLoadDialogAsyncTask extends AsyncTask<Long, Void, EcResult<EcDialog, EcException>> {

        private boolean canceled;

        private String nativeLanguage;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            eventBus.post(new EcLoadDialogEvent());
            // The site language is read on the UI thread and passed as the native language; the
            // target language is always "en".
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

            // A task marked as canceled drops its result so it can't overwrite the current dialog
            // state.
            if (canceled) {
                return;
            }

            if (dialogResult != null && dialogResult.getResult() != null) {
                ecDialog = dialogResult.getResult();
                setVideoUri(ecDialog.getVideoUrl());
                isFromSavedData = false;
                sendFragmentReady(System.currentTimeMillis(), getName());
                // Cancels the old timer before starting a new one so only one timeout is ever
                // pending for the new video.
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

        public void setCanceled(boolean canceled) {
            this.canceled = canceled;
        }
    }

}
