/*
 * Fire-and-forget playback of a resource or URI, each on its own new thread. No reference to the
 * player is kept, so playback cannot be stopped or queried. The shared completion listener
 * releases each player when it ends.
 */
package com.galteren.android.core.audio.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

public class SimpleMediaPlayer {

    public static void play(Context context, final int resId) {

        final Context appContext = context.getApplicationContext();

        Thread mediaPlayerThread = new Thread() {

            public void run() {

                // create returns null when the audio cannot be prepared, and then nothing plays
                // and no error is reported.
                MediaPlayer mp = MediaPlayer.create(appContext, resId);
                if (mp != null) {
                    mp.setOnCompletionListener(complete);
                    mp.start();
                }
            }
        };

        // NORM_PRIORITY plus 5 equals Thread.MAX_PRIORITY (10).
        mediaPlayerThread.setPriority(Thread.NORM_PRIORITY + 5);
        mediaPlayerThread.start();
    }

    /*
     * Plays the audio at the given URI on a background thread.
     */
    public static void play(Context context, final String nativeAudioUrl) {

        // A null URL is ignored without any callback.
        if (nativeAudioUrl != null) {

            final Context appContext = context.getApplicationContext();

            Thread mediaPlayerThread = new Thread() {

                public void run() {

                    MediaPlayer mp = MediaPlayer.create(appContext, Uri.parse(nativeAudioUrl));
                    if (mp != null) {
                        mp.setOnCompletionListener(complete);
                        mp.start();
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
            mp.release();
        }
    };
}
