/*
 * Single-clip player with the same static busy-flag and released-flag scheme as the word detail
 * player. Completion also posts an EventBus event. complete posts EcWordStudyCardPlayPhonemesEvent
 * and completeWordAudio posts EcWordStudyCardPlaySingleWordRecordEvent. The resource variant
 * always uses complete, and the URL variant chooses by isClicked. stop hands the actual stop and
 * release to a background thread, and isPlaying exposes the busy flag.
 */
package com.galteren.android.core.audio.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.galteren.android.core.newdesign.events.EcWordStudyCardPlayPhonemesEvent;
import com.galteren.android.core.newdesign.events.EcWordStudyCardPlaySingleWordRecordEvent;

import de.greenrobot.event.EventBus;

public class WordStudyCardAudioPlayer {

    private static boolean isMediaPlayerThreadRunning = false;
    private static boolean released = false;
    private static MediaPlayer mediaPlayer;

    public static void play(Context context, final int resId) {

        if (!isMediaPlayerThreadRunning) {

            isMediaPlayerThreadRunning = true;
            released = false;
            final Context appContext = context.getApplicationContext();

            Thread mediaPlayerThread = new Thread() {

                public void run() {

                    mediaPlayer = MediaPlayer.create(appContext, resId);
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                        mediaPlayer.setOnCompletionListener(complete);
                    } else {
                        isMediaPlayerThreadRunning = false;
                    }
                }
            };

            mediaPlayerThread.setPriority(Thread.NORM_PRIORITY + 5);
            mediaPlayerThread.start();
        }
    }

    /*
     * Plays the audio at the given URI on a background thread, unless audio is already playing.
     * The completion event posted depends on whether the playback was clicked.
     */
    public static void play(final Context context, final String nativeAudioUrl, final boolean isClicked) {

        if (nativeAudioUrl != null && !isMediaPlayerThreadRunning) {

            isMediaPlayerThreadRunning = true;
            released = false;
            final Context appContext = context.getApplicationContext();

            Thread mediaPlayerThread = new Thread() {

                public void run() {

                    mediaPlayer = MediaPlayer.create(appContext, Uri.parse(nativeAudioUrl));
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                        // true leads to the phonemes event, and false leads to the single-word
                        // record event.
                        if (isClicked) {
                            mediaPlayer.setOnCompletionListener(complete);
                        } else {
                            mediaPlayer.setOnCompletionListener(completeWordAudio);
                        }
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

            if (!released) {
                mp.release();
                released = true;
            }

            // The busy flag is cleared before the event is posted, so a subscriber can start the
            // next clip at once.
            isMediaPlayerThreadRunning = false;

            EventBus.getDefault().post(new EcWordStudyCardPlayPhonemesEvent());
        }
    };

    private static final MediaPlayer.OnCompletionListener completeWordAudio = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {

            if (!released) {
                mp.release();
                released = true;
            }

            isMediaPlayerThreadRunning = false;

            EventBus.getDefault().post(new EcWordStudyCardPlaySingleWordRecordEvent());
        }
    };

    public static void stop() {


        // The player is captured and released is marked on the caller's thread, so a completion
        // callback arriving meanwhile will not release it again.
        final MediaPlayer player = !released ? mediaPlayer : null;
        if (player != null) {
            released = true;
        }
        // The thread starts even when there is no player, and then does nothing.
        Thread mediaPlayerThread = new Thread() {

            public void run() {

                if (player != null) {

                    try {
                        player.stop();
                    } catch (IllegalStateException e) {
                    }

                    player.release();
                }
            }
        };

        mediaPlayerThread.setPriority(Thread.NORM_PRIORITY + 5);
        mediaPlayerThread.start();

        // The busy flag is cleared right away, before the background stop and release finish.
        isMediaPlayerThreadRunning = false;
    }

    private static final MediaPlayer.OnErrorListener error = new MediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(MediaPlayer mp, int whatError, int extra) {

            // Returning true suppresses completion, so no event is posted when playback fails.
            mp.release();
            released = true;
            isMediaPlayerThreadRunning = false;

            return true;

        }
    };

    /**
     * True from the moment a play call is accepted until completion, error, stop or failed
     * creation, including the time before create returns.
     */
    public static boolean isPlaying() {
        return isMediaPlayerThreadRunning;
    }
}
