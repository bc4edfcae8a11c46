/*
 * Records mono AAC audio from the microphone into an MPEG-4 file at 16 kHz and 32 kbps, using a
 * MediaRecorder prepared in the constructor. start begins capture and a thread that polls the peak
 * amplitude about every 16 ms for the volume listener. stop releases the MediaRecorder and starts
 * a thread that uploads the file through EcLinePoster and reports to the EcStatusListener given to
 * start. The recording and cancel flags are shared by these threads and decide whether the meter
 * keeps polling and whether results are reported.
 */
package com.galteren.android.core.audio;

import android.content.Context;
import android.media.MediaRecorder;

import com.galteren.android.core.audio.request.EcLinePoster;
import com.galteren.android.core.speakresult.SpeakResult;
import com.galteren.android.core.util.HttpClientListener;

import java.io.File;
import java.io.IOException;

public class EcRecorder {

    private EcStatusListener listener;
    private HttpClientListener httpClientListener;
    private Context context;
    private int dialogId;
    private int lineId;
    private long sessionTime;
    private int accountId;
    private String userLang;
    // this is turned to false when the recording is stopped
    private boolean recording = true;
    // this is turned to true when the recording is cancelled
    private boolean cancel = false;
    private EcLinePoster poster = null;
    private String uploadUrl = null;
    private VolumeListener volumeListener = null;
    public static final int ENCODING_BIT_RATE = 32000;//32kbps
    public static final int SAMPLING_RATE = 16000;

    private boolean isChina = false;

    private File file;

    private MediaRecorder audioMediaRecorder;

    /**
     * Prepares the MediaRecorder at once on the given file; an IOException from prepare escapes as
     * a RuntimeException.
     */
    EcRecorder(Context context, File ogg, int dialogId, int lineId, long sessionTime, int accountId,
               String userLang, String uploadUrl, boolean isChina, HttpClientListener httpClientListener)
            throws Exception {
        this.context = context;
        this.dialogId = dialogId;
        this.lineId = lineId;
        this.sessionTime = sessionTime;
        this.accountId = accountId;
        this.userLang = userLang;
        this.uploadUrl = uploadUrl;
        this.isChina = isChina;
        this.httpClientListener = httpClientListener;
        this.file = ogg;
        audioMediaRecorder = prepareRecorder();
    }

    private MediaRecorder prepareRecorder() {
        // MediaRecorder requires the audio source before the output format, and the format before
        // the encoder and prepare, which this order keeps.
        audioMediaRecorder = new MediaRecorder();
        audioMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        audioMediaRecorder.setAudioSamplingRate(SAMPLING_RATE);
        audioMediaRecorder.setAudioEncodingBitRate(ENCODING_BIT_RATE);
        audioMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        audioMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        audioMediaRecorder.setAudioChannels(1);
        audioMediaRecorder.setOutputFile(file.getAbsolutePath());
        try {
            audioMediaRecorder.prepare();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return audioMediaRecorder;
    }

    boolean isInitialized() {
        return audioMediaRecorder != null;
    }

    /**
     * The stored file is the one the upload thread sends; the MediaRecorder keeps writing to the
     * path set in prepareRecorder.
     */
    void start(File file, EcStatusListener listener) {
        this.listener = listener;
        this.file = file;

        if (isInitialized()) {
            audioMediaRecorder.start();
            volumeMeterThread.start();
        }
    }

    /**
     * Synchronized on the same lock the meter thread holds while reading amplitude, so the
     * recorder cannot be released between its null check and getMaxAmplitude. Clearing the
     * recording flag first ends the meter loop.
     */
    public synchronized void stop(boolean cancel) {
        setRecording(false);
        this.cancel = cancel;
        if (audioMediaRecorder != null) {
            try {
                audioMediaRecorder.stop();
                audioMediaRecorder.reset();
                audioMediaRecorder.release();
                audioMediaRecorder = null;
                // The upload starts only when stop, reset and release all succeeded; an
                // IllegalStateException drops the recorder without uploading.
                postThread.start();
            } catch (IllegalStateException ise) {
                ise.printStackTrace();
                audioMediaRecorder = null;
            }
        }
        // The upload thread may already be running. It still posts, but the cancel flag set above
        // keeps it from reporting, and the poster is cancelled only if it exists by then.
        if (cancel) {
            if (poster != null) {
                poster.cancel();
            }
            listener.onCancel();
        }
    }

    private void close() {
        if (audioMediaRecorder != null) {
            audioMediaRecorder.release();
            audioMediaRecorder = null;
        }
    }

    /**
     * A non-null result goes to onComplete and a null one to onError; neither is called once the
     * recording was cancelled.
     */
    private Thread postThread = new Thread() {
        public void run() {
            poster = new EcLinePoster(context, file, uploadUrl, sessionTime, accountId, userLang);
            SpeakResult result = poster.post(dialogId, lineId, isChina, httpClientListener);
            if (!cancel) {
                if (result != null) {
                    listener.onComplete(result);
                } else {
                    listener.onError("An error occurred while trying to POST the audio.");
                }
            }
        }
    };

    private void error(String message) {
        this.close();
        listener.onError(message);
    }

    void setVolumeListener(VolumeListener vl) {
        volumeListener = vl;
    }

    private void updateVolumeIndicator(double d) {
        if (volumeListener != null) {
            volumeListener.volumeChanged(Math.abs(d));
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    double lastKnownAmp = 0;
    private double lastKnownHighestAmp = 0;

    /**
     * Stops polling when stop clears recording, a cancel is set, or the recorder is released; the
     * amplitude is read under the object lock so it cannot race the release in stop.
     */
    private Thread volumeMeterThread = new Thread() {
        public void run() {
            while (isRecording() && !cancel) {
                int amp;
                synchronized (EcRecorder.this) {
                    if (audioMediaRecorder == null) {
                        break;
                    }
                    amp = audioMediaRecorder.getMaxAmplitude();
                }
                // The highest amplitude seen so far is tracked so the percentage
                // can be computed, and a running average smooths the VU meter.
                updateVolumeIndicator(getSoundAmplitude(amp));
                try {
                    // A 16 ms pause gives roughly sixty readings per second.
                    Thread.sleep(16);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        // calculate percentage of loudness
        public double getSoundAmplitude(int currentAmp) {
            if (audioMediaRecorder != null) {
                try {
                    if (lastKnownHighestAmp <= currentAmp) {
                        lastKnownHighestAmp = currentAmp;
                    }
                    lastKnownAmp = (lastKnownAmp + currentAmp) / 2d;
                    double volumePercentage = lastKnownAmp / lastKnownHighestAmp;
                    return 100d * volumePercentage;
                } catch (RuntimeException rte) {
                }
            }
            return 0d;
        }
    };
}
