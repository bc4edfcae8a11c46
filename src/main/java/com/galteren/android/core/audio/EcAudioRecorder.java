/*
 * Wraps one EcRecorder at a time and turns its callbacks into EventBus events. start builds and
 * starts the recorder, makes itself the volume listener and schedules a stop event on the main
 * thread after the post-record time. stopRecording removes that pending event and stops the
 * recorder, whose result, error or cancellation comes back through the listener given to
 * EcRecorder.start. Volume readings are rescaled against the loudest reading seen and posted as
 * volume events.
 */
package com.galteren.android.core.audio;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galteren.android.core.audio.events.EcAudioRecorderCompleteEvent;
import com.galteren.android.core.audio.events.EcAudioRecorderErrorEvent;
import com.galteren.android.core.audio.events.EcAudioRecorderReadyEvent;
import com.galteren.android.core.audio.events.EcAudioRecorderStopEvent;
import com.galteren.android.core.audio.events.EcAudioRecorderVolumeEvent;
import com.galteren.android.core.data.db.content.EcLine;
import com.galteren.android.core.ga.util.EcGaManager;
import com.galteren.android.core.speakresult.SpeakResult;
import com.galteren.android.core.speakresult.SpeakResultScore;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.HttpClientListener;

import de.greenrobot.event.EventBus;

import java.io.File;

public class EcAudioRecorder implements VolumeListener {

    private EcRecorder recorder;
    private Context context;
    private int accountId;
    private String language;
    private String recognizerUrl;
    private EventBus eventBus = EventBus.getDefault();
    /**
     * Starts at 25 so quiet early readings are scaled against at least 25 instead of against
     * themselves; it only grows and is kept across recordings.
     */
    private double lastMaxPercentage = 25;
    private boolean isChina = false;
    private HttpClientListener httpClientListener;
    /**
     * Only posts a stop event for subscribers; it does not stop the recorder itself.
     */
    private Runnable stopRecordRunnable = new Runnable() {
        @Override
        public void run() {
            eventBus.post(new EcAudioRecorderStopEvent());
        }

    };

    /**
     * This is a handler to post the stop Runnable on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public EcAudioRecorder(Context context, String recognizerUrl, int accountId, String language, boolean isChina, HttpClientListener httpClientListener) {
        this.context = context;
        this.recognizerUrl = recognizerUrl;
        this.accountId = accountId;
        this.language = language;
        this.isChina = isChina;
        this.httpClientListener = httpClientListener;
    }

    /**
     * This function initializes an {@link EcRecorder} instance and starts the recording based on desired parameters
     *
     * @return true if the recording was started
     */
    public boolean start(File oggFile, int dialogId, EcLine ecLine, long sessionTime, String userLanguage, int postRecordTime) {
        // A recording still in progress rejects this one with a not-ready event.
        if (isRecording()) {
            eventBus.post(new EcAudioRecorderReadyEvent(false));
            return false;
        }

        EcRecorder tmpRecorder = null;
        try {
            // initializing the recorder
            tmpRecorder = new EcRecorder(context, oggFile, dialogId, ecLine.getLineId().intValue(), sessionTime,
                    accountId, language, recognizerUrl, isChina, httpClientListener);
        } catch (Exception e) {
            // Construction failures, including a prepare IOException wrapped in a
            // RuntimeException, return false here without posting any event.
            e.printStackTrace();
            return false;
        }
        if (tmpRecorder == null || !tmpRecorder.isInitialized()) {
            eventBus.post(new EcAudioRecorderReadyEvent(false));
            return false;
        }

        // The field is replaced only once the new recorder is usable, so a failed start leaves the
        // previous recorder in place.
        recorder = tmpRecorder;
        recorder.setVolumeListener(EcAudioRecorder.this);

        // starting the recording , if data is available this is where the voice feedback is returned from server
        tmpRecorder.start(oggFile, new EcStatusListener() {

            // Called from EcRecorder's upload thread, so this event and the complete event are
            // posted from that background thread.
            public void onError(String msg) {
                eventBus.post(new EcAudioRecorderErrorEvent(msg));
            }

            public void onComplete(SpeakResult result) {
                EcAudioRecorderCompleteEvent completeEvent = new EcAudioRecorderCompleteEvent(result);
                // A null result becomes a rejected score with rejection code 10, so subscribers
                // always get a non-null SpeakResult.
                if (result == null) {
                    SpeakResult result1 = new SpeakResult();
                    SpeakResultScore score = new SpeakResultScore();
                    score.setStatus(EcConstants.SpokenLineStatus.REJECTED);
                    score.setRejectionCode(10);
                    result1.setSpeakResultScore(score);
                    completeEvent.setSpeakResult(result1);
                }
                eventBus.post(completeEvent);
                eventBus.post(new EcAudioRecorderReadyEvent(true));

                // stop the feedback time performance timer
                EcGaManager.getInstance().stopSpeedGaTrackingEvent("timeToGetSpeechFeedBack", null);
            }

            // Reached from EcRecorder.stop on the caller's thread when the recording is cancelled.
            public void onCancel() {
                eventBus.post(new EcAudioRecorderReadyEvent(false));
                // cancel the feedback time performance timer
                EcGaManager.getInstance().cancelSpeedGaTrackingEvent("timeToGetSpeechFeedBack");
            }
        });

        startTimer(postRecordTime);

        return true;
    }


    private void startTimer(int time) {
        handler.postDelayed(stopRecordRunnable, time);
    }

    @Override
    public void volumeChanged(double volPercentage) {

        if (lastMaxPercentage < volPercentage) {
            lastMaxPercentage = volPercentage;
        }
        // scale the volume relative to the highest value seen so far
        int scaledVolPercentage =  (int) ( volPercentage / lastMaxPercentage * 100);
        eventBus.post(new EcAudioRecorderVolumeEvent(scaledVolPercentage));
    }

    public void stopRecording(boolean cancel) {
        // cancel the timer
        handler.removeCallbacksAndMessages(null);
        // Without a recorder nothing is stopped; with cancel true, EcRecorder calls onCancel and
        // suppresses the upload result callbacks.
        if (recorder != null) {
            // stop the recording
            recorder.stop(cancel);
        }
    }

    /**
     * Reflects EcRecorder's flag, which is true from construction until stop, so a stopped
     * recorder kept in the field reports false.
     */
    public boolean isRecording() {
        if (recorder != null) {
            return recorder.isRecording();
        }
        return false;
    }

}
