package com.galteren.android.core.newdesign;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.facebook.internal.FacebookInitProvider;
import com.galteren.android.core.R;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.newdesign.activity.EcDialogDetailActivity;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.newdesign.activity.EcPostRollCompletedAllActivitiesActivity_;
import com.galteren.android.core.newdesign.activity.EcVideoPlayerActivity_;
import com.galteren.android.core.newdesign.widgets.EcWordPhonemeTileContainer;
import com.google.gson.JsonElement;
import com.lanrovik.backend.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.galteren.android.core.newdesign.LessonUiTestSupport.nextStarted;
import static com.galteren.android.core.newdesign.LessonUiTestSupport.openDetail;
import static com.galteren.android.core.newdesign.LessonUiTestSupport.signIn;
import static com.galteren.android.core.newdesign.LessonUiTestSupport.texts;
import static com.galteren.android.core.newdesign.LessonUiTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Word study cards and the end of a lesson, reached from the lesson player. */
@RunWith(RobolectricTestRunner.class)
public class LessonUiCardsTest {

    @Test
    public void tappingATranscriptWordOpensItsStudyCardWhichSpeaksItsPhonemes() throws Exception {
        EcDialogDetailActivity detail = openDetail(signIn());
        detail.findViewById(R.id.ecVideoModeButtonWatch).performClick();
        EcVideoPlayerActivity_ player = Robolectric.buildActivity(EcVideoPlayerActivity_.class, nextStarted(detail)).setup().get();
        waitUntil(() -> texts(player).contains("gate"));
        View card = player.findViewById(R.id.ecStudyCardContainer);
        assertEquals(View.GONE, card.getVisibility());

        List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> players.add(shadow));
        transcriptWord(player.findViewById(R.id.ecTranscriptFragment), "gate").performClick();
        waitUntil(() -> card.getVisibility() == View.VISIBLE
                && "gate".equals(((TextView) player.findViewById(R.id.ecWordTitle)).getText().toString()));
        EcWordPhonemeTileContainer tiles = (EcWordPhonemeTileContainer) player.findViewById(R.id.ecPhonemes);
        assertEquals(Arrays.asList("G", "EY", "T"), childTexts(tiles));
        // the card counts a studied word of the Watch activity (5001), not of its type id (9)
        assertTrue(EcProgressManager.getInstance().flushEvents(player));
        boolean studied = false;
        for (JsonElement event : TestBackend.use().list("progressEvents")) {
            studied |= event.getAsJsonObject().get("type").getAsString().equals("StudiedWord") && event.getAsJsonObject().get("activityID").getAsLong() == 5001;
        }
        assertTrue(studied);

        players.clear();
        player.findViewById(R.id.ecWordSpeaker).performClick();
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            List<Integer> sounds = new ArrayList<>();
            for (ShadowMediaPlayer played : players) sounds.add(played.getSourceResId());
            return sounds.containsAll(Arrays.asList(R.raw.ec_phoneme_g, R.raw.ec_phoneme_ey, R.raw.ec_phoneme_t));
        });
    }

    @Test
    public void watchingTheLastActivityToItsEndShowsThePostRollsAndTheCompletedLessonScreen() throws Exception {
        Context context = signIn();
        // As at the app's start on a device without Play services: the manifest's provider initialises the Facebook SDK.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.lanrovik.FacebookInitProvider");
        LessonUiTestSupport.complete(context, EcConstants.ActivityType.DIALOG_LEARN, EcConstants.ActivityType.DIALOG_SPEAK);
        EcDialogDetailActivity detail = openDetail(context);
        detail.findViewById(R.id.ecVideoModeButtonWatch).performClick();
        ActivityController<EcVideoPlayerActivity_> playerController = Robolectric.buildActivity(EcVideoPlayerActivity_.class, nextStarted(detail)).setup();
        EcVideoPlayerActivity_ player = playerController.get();

        // The device plays the video: prepared, then its playhead runs through the lines to the end.
        VideoView video = (VideoView) player.findViewById(R.id.ecVideoPlayerView);
        waitUntil(() -> shadowOf(video).getOnPreparedListener() != null && shadowOf(video).getVideoURIString() != null);
        shadowOf(video).setDuration(9000);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(9000, 0));
        MediaPlayer media = MediaPlayer.create(context, Uri.parse(shadowOf(video).getVideoURIString()));
        shadowOf(video).getOnPreparedListener().onPrepared(media);
        for (int position = 0; position <= 9000; position += 250) {
            video.seekTo(position);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        shadowOf(video).getOnCompletionListener().onCompletion(media);
        waitUntil(() -> player.getSupportFragmentManager().findFragmentByTag("post_roll") != null);
        android.app.Dialog postRoll = ((DialogFragment) player.getSupportFragmentManager().findFragmentByTag("post_roll")).getDialog();
        assertEquals("3 lines", ((TextView) postRoll.findViewById(R.id.postroll_msg2)).getText().toString());
        assertEquals("+10", ((TextView) postRoll.findViewById(R.id.postroll_coin_points)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        Intent completed = nextStarted(player);
        assertEquals(EcPostRollCompletedAllActivitiesActivity_.class.getName(), completed.getComponent().getClassName());
        assertEquals(LessonUiTestSupport.DIALOG_ID, completed.getLongExtra("ecDialogId", 0));
        EcPostRollCompletedAllActivitiesActivity_ screen = Robolectric.buildActivity(EcPostRollCompletedAllActivitiesActivity_.class, completed).setup().get();
        waitUntil(() -> texts(screen).contains("Ordering Coffee"));
        assertTrue(texts(screen).contains("You finished Watch, Learn and Speak."));
        screen.findViewById(R.id.completed_all_activities_container).performClick();
        assertEquals(1040, shadowOf(screen).getResultCode());
        // Its fragments leave the shared event bus, so they take no part in the next case.
        playerController.pause().stop().destroy();
    }

    private static TextView transcriptWord(View view, String word) {
        if (view instanceof TextView && word.equals(((TextView) view).getText().toString().trim())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = transcriptWord(((ViewGroup) view).getChildAt(i), word);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static List<String> childTexts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) texts.add(((TextView) group.getChildAt(i)).getText().toString());
        return texts;
    }
}
