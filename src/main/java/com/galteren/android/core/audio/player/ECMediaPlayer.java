/*
 * Plays one MediaPlayer over a time window given in milliseconds. A start method seeks to
 * startTime, and the seek-complete listener starts playback. When endTime is bounded, that
 * listener also schedules stopTask once, which calls stop(true) after endTime minus startTime. The
 * shared complete and error listeners cancel the task, forward to the caller's listeners and
 * release the player. The released flag records that release, so isPlaying and stop both read it.
 * A static isMediaValid probes whether a source can be prepared at all.
 */
package com.galteren.android.core.audio.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.net.Uri;

import com.crashlytics.android.Crashlytics;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class ECMediaPlayer {

    private MediaPlayer mediaPlayer;
    private OnCompletionListener inputComplete = null;
    private OnErrorListener inputError = null;

    private boolean released = false;

    /**
     * stopTimer is set to null after its one schedule call, so each instance arms the timed stop
     * at most once, even if start is called again.
     */
    Timer stopTimer = new Timer();
    TimerTask stopTask = new TimerTask() {

        @Override
        public void run() {
            stop(true);
        }

    };

    public void start(Context context, String cachedAudioPath,
                      String audioPath, OnCompletionListener listener, OnErrorListener errorListener,
                      final int startTime, final int endTime) throws IOException {

        this.inputComplete = listener;
        this.inputError = errorListener;
        // Duration of the timed stop, for example startTime 1500 and endTime 4000 give 2500 ms.
        final int sleepTime = endTime - startTime;

        // The cached path is tried first, and create returns null when that source cannot be
        // prepared. Only then is audioPath opened through a file descriptor.
        mediaPlayer = MediaPlayer.create(context.getApplicationContext(),
                Uri.parse(cachedAudioPath));

        if (mediaPlayer == null) {

            mediaPlayer = new MediaPlayer();
            FileInputStream fis = null;
            try {

                mediaPlayer.reset();

                fis = new FileInputStream(audioPath);

                mediaPlayer.setDataSource(fis.getFD());
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.prepare();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                // Only IOException reaches the caller; the other exceptions are printed, and the
                // player may be left unprepared.
                throw e;
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        mediaPlayer.setOnCompletionListener(complete);
        mediaPlayer.setOnErrorListener(error);

        mediaPlayer.setOnSeekCompleteListener(mp -> {

            try {
                mp.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            // An endTime of -1 or Integer.MAX_VALUE means play to the natural end with no timer.
            if (endTime != -1
                    && endTime < Integer.MAX_VALUE
                    && stopTimer != null) {

                stopTimer.schedule(stopTask, sleepTime);
                stopTimer = null;
            }

        });

        try {
            // Playback begins only once the seek completes, through the listener above.
            mediaPlayer.seekTo(startTime);
        } catch (IllegalStateException e) {

            /* Just release resources and leave off getting finalized on this situation. */
            mediaPlayer.release();
        }
    }


    private final OnCompletionListener complete = new OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {

            // Cancelling here keeps a pending timed stop from firing after playback has already
            // ended.
            stopTask.cancel();

            if (inputComplete != null) {
                inputComplete.onCompletion(mp);
            }

            // The guard prevents a second release when stop(true) already released the player and
            // then calls this listener.
            if (!released) {
                mp.release();
                released = true;
            }
        }
    };

    private final OnErrorListener error = new OnErrorListener() {

        @Override
        public boolean onError(MediaPlayer mp, int whatError, int extra) {

            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            stopTask.cancel();

            if (inputError != null) {
                inputError.onError(mp, whatError, extra);
            }

            mp.release();
            released = true;

            return true;
        }
    };

    public ECMediaPlayer() {
        super();
    }

    /**
     * Plays the audio at the given path from startTime, stopping at endTime.
     *
     * @param context
     * @param path
     */
    public void start(Context context, String path, OnCompletionListener listener, final int startTime, final int endTime) {

        // This variant has no file fallback and installs no error listener. If create fails,
        // released is set so isPlaying reports false.
        inputComplete = listener;
        final int sleepTime = endTime - startTime;

        mediaPlayer = MediaPlayer.create(context.getApplicationContext(),
                Uri.parse(path));

        if (mediaPlayer == null) {
            released = true;
            return;
        }

        mediaPlayer.setOnCompletionListener(complete);
        mediaPlayer.setOnSeekCompleteListener(
                new OnSeekCompleteListener() {

                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        mp.start();
                        if (endTime != -1
                                && endTime < Integer.MAX_VALUE
                                && stopTimer != null) {

                            stopTimer.schedule(stopTask, sleepTime);
                            stopTimer = null;
                        }

                    }

                });
        mediaPlayer.seekTo(startTime);
    }

    public void stop() {
        stop(false);
    }

    /**
     * The timer passes true, so the caller's completion listener still runs through complete.
     * inputComplete is cleared only afterwards, so a manual stop() never notifies the caller. Stop
     * and release each catch IllegalStateException, and released is set even if release throws.
     */
    private void stop(boolean andSendComplete) {

        stopTask.cancel();

        if (!released) {

            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }


            try {
                mediaPlayer.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            } finally {
                released = true;
            }
        }

        if (andSendComplete) {
            complete.onCompletion(mediaPlayer);
        }

        inputComplete = null;
    }

    private static MediaPlayer mediaPlayerCheck;

    /**
     * prepare() runs synchronously, so this blocks while the source is read. Any exception yields
     * false, and the probe player is reset and released in every case.
     */
    public static boolean isMediaValid(final Context context, final String source) {

        try {

            boolean validMedia = true;

            mediaPlayerCheck = new MediaPlayer();
            mediaPlayerCheck.setDataSource(context, Uri.parse(source));

            mediaPlayerCheck.prepare();
            return validMedia;

        } catch (Exception invalidMediaException) {

            return false;

        } finally {

            mediaPlayerCheck.reset();
            mediaPlayerCheck.release();
            mediaPlayerCheck = null;
        }
    }

    /**
     * This reports the released flag, not actual playback, so a new instance reports true before
     * start is called.
     */
    public boolean isPlaying() {
        return !released;
    }
}
