/*
 * Plays one clip at a time using static state shared by every caller. isMediaPlayerThreadRunning
 * acts as a busy flag: play calls are ignored while it is set. It is cleared by completion, error,
 * stop, or a failed create. released guards against releasing the current mediaPlayer twice, and
 * mediaPlayer holds the latest instance so stop can reach it.
 */
package com.galteren.android.core.audio.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

public class WordDetailAudioPlayer {

    private static boolean isMediaPlayerThreadRunning = false;
    private static boolean released = false;
    private static MediaPlayer mediaPlayer;

    public static void play(Context context, final int resId) {

        if (!isMediaPlayerThreadRunning) {

            // The flag is set on the caller's thread, so a second call is rejected even before the
            // worker has created the player.
            isMediaPlayerThreadRunning = true;
            released = false;
            final Context appContext = context.getApplicationContext();

            Thread mediaPlayerThread = new Thread() {

                public void run() {

                    // An unplayable resource yields null; the busy flag is cleared so later
                    // calls can still play.
                    mediaPlayer = MediaPlayer.create(appContext, resId);
                    if (mediaPlayer == null) {
                        isMediaPlayerThreadRunning = false;
                        return;
                    }
                    // The listener is attached after start(), so it is in place before the clip
                    // can end.
                    mediaPlayer.start();
                    mediaPlayer.setOnCompletionListener(complete);
                }
            };

            mediaPlayerThread.setPriority(Thread.NORM_PRIORITY + 5);
            mediaPlayerThread.start();
        }
    }

    /*
     * Plays the audio at the given URI on a background thread, unless audio is already playing.
     */
    public static void play(Context context, final String nativeAudioUrl) {

        if (nativeAudioUrl != null && !isMediaPlayerThreadRunning) {

            isMediaPlayerThreadRunning = true;
            released = false;
            final Context appContext = context.getApplicationContext();

            Thread mediaPlayerThread = new Thread() {

                public void run() {

                    // Only the URL variant installs an error listener; a playback error on a
                    // resource clip leaves the busy flag to completion or stop.
                    mediaPlayer = MediaPlayer.create(appContext, Uri.parse(nativeAudioUrl));
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                        mediaPlayer.setOnCompletionListener(complete);
                        mediaPlayer.setOnErrorListener(error);
                    } else {
                        isMediaPlayerThreadRunning = false;
                    }
                }
            };

            mediaPlayerThread.setPriority(Thread.NORM_PRIORITY + 5);
            mediaPlayerThread.start();
        }

    }

    private static final MediaPlayer.OnCompletionListener complete = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {

            // After stop() has already released the player, the flag prevents a second release
            // here.
            if (!released) {
                mp.release();
                released = true;
            }

            isMediaPlayerThreadRunning = false;
        }
    };

    public static void stop() {

        // Stopping catches IllegalStateException, which the player throws in states where stop is
        // not allowed. The busy flag is cleared even when nothing was playing.
        if (!released && mediaPlayer != null) {

            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
            }

            mediaPlayer.release();
            released = true;
        }

        isMediaPlayerThreadRunning = false;
    }

    private static final MediaPlayer.OnErrorListener error = new MediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(MediaPlayer mp, int whatError, int extra) {

            // Returning true keeps the completion listener from also running for this player.
            mp.release();
            released = true;
            isMediaPlayerThreadRunning = false;

            return true;

        }
    };
}
