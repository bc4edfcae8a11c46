package com.galteren.android.core.newdesign;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.galteren.android.core.R;
import com.galteren.android.core.audio.player.ECMediaPlayer;
import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcLine;
import com.galteren.android.core.data.db.progress.EcSpokenLine;
import com.galteren.android.core.newdesign.activity.EcDialogDetailActivity;
import com.galteren.android.core.newdesign.activity.EcVideoPlayerActivity_;
import com.galteren.android.core.newdesign.fragment.EcVideoPlayerFragment;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.SpeakScoreUtil;
import com.galteren.android.core.video.widget.VUMeterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static com.galteren.android.core.newdesign.LessonUiTestSupport.nextStarted;
import static com.galteren.android.core.newdesign.LessonUiTestSupport.openDetail;
import static com.galteren.android.core.newdesign.LessonUiTestSupport.signIn;
import static com.galteren.android.core.newdesign.LessonUiTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Speak mode: the player records a line (the test writes the microphone's bytes) and shows its grade. */
@RunWith(RobolectricTestRunner.class)
public class LessonUiSpeakTest {

    @Test
    public void dialogSpeakScoreOfLinesWithoutPointsIsTheirAverage() {
        Map<EcLine, EcSpokenLine> lines = new HashMap<>();
        EcSpokenLine first = new EcSpokenLine();
        first.setScore(0.6);
        EcSpokenLine second = new EcSpokenLine();
        second.setScore(0.4);
        lines.put(new EcLine(1L), first);
        lines.put(new EcLine(2L), second);
        assertEquals(0.5, SpeakScoreUtil.getDialogSpeakScore(lines), 1e-9);
    }

    @Test
    public void aRecordedClipPlayedToItsEndStartsWithoutAStopTimer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String clip = new File(context.getCacheDir(), "word.mp3").getAbsolutePath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(clip)), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ECMediaPlayer player = new ECMediaPlayer();
        // -1 is the "to the end" marker the word playback passes on.
        player.start(context, clip, mp -> { }, 500, -1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
    }

    @Test
    public void vuMeterGivenMoreBarsAfterItIsBuiltUpdatesThemAll() throws Exception {
        VUMeterView meter = new VUMeterView(Robolectric.buildActivity(Activity.class).setup().get(), 4, 0, 100, 77);
        meter.setBarCount(8);
        meter.update(100);
        assertEquals(8, meter.getChildCount());
    }

    @Test
    public void speakStatusMeterLightsItsBarsForTheRecordersLoudestPercentage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VUMeterView meter = (VUMeterView) activity.getLayoutInflater().inflate(R.layout.ec_video_status_fragment, null)
                .findViewById(R.id.ecVideoStatusVuMeter);
        // EcAudioRecorder posts the volume as a percentage of the loudest so far.
        meter.update(100);
        int lastBar = ((GradientDrawable) meter.getChildAt(meter.getChildCount() - 1).getBackground()).getColor().getDefaultColor();
        assertNotEquals(activity.getResources().getColor(R.color.gray_bar), lastBar);
    }

    @Test
    public void speakModeRecordsALineAndShowsItsGrade() throws Exception {
        Context context = signIn();
        // The player leads through Watch and Learn first: complete them as the player reports them.
        LessonUiTestSupport.complete(context, EcConstants.ActivityType.DIALOG_WATCH, EcConstants.ActivityType.DIALOG_LEARN);
        EcDialog dialog = EcContentManager.getInstance().loadDialog(context, LessonUiTestSupport.DIALOG_ID, "en", "en");
        EcDialogDetailActivity detail = openDetail(context);
        detail.findViewById(R.id.ecVideoModeButtonSpeak).performClick();
        Intent started = nextStarted(detail);
        assertEquals(EcConstants.ActivityType.DIALOG_SPEAK, started.getSerializableExtra("activityType"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        EcVideoPlayerActivity_ player = Robolectric.buildActivity(EcVideoPlayerActivity_.class, started).setup().get();
        EcVideoPlayerFragment fragment = (EcVideoPlayerFragment) player.getSupportFragmentManager()
                .findFragmentById(R.id.ecVideoPlayerFragment);
        // The video view reports its media ready and plays the first line to its end, as on a device.
        VideoView video = (VideoView) player.findViewById(R.id.ecVideoPlayerView);
        waitUntil(() -> shadowOf(video).getVideoURIString() != null);
        shadowOf(video).setDuration(9000);
        String uri = shadowOf(video).getVideoURIString();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri), new ShadowMediaPlayer.MediaInfo(9000, 0));
        MediaPlayer media = new MediaPlayer();
        media.setDataSource(uri);
        media.prepare();
        shadowOf(video).getOnPreparedListener().onPrepared(media);
        waitUntil(video::isPlaying);
        video.seekTo(dialog.getLines().get(0).getCueEnd());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        View record = player.findViewById(R.id.ecVideoPlayerRecordButtonImage);
        TextView letter = (TextView) player.findViewById(R.id.ecAccumulatedLineGrade);
        waitUntil(record::isShown);
        // Silence is rejected: no grade, a "too quiet" message, and the line can be recorded again.
        record(player, fragment, (byte) 0);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Too quiet".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertTrue(record.isShown());
        assertEquals("", letter.getText().toString());
        record(player, fragment, (byte) 60);
        View stop = player.findViewById(R.id.ecVideoPlayerStopRecordButton);
        waitUntil(() -> !stop.isShown());
        // The line's grade icon shows, then the dialog's letter grade on its colour.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        ImageView letterBg = (ImageView) player.findViewById(R.id.ecAccumulatedLineGradeBg);
        ImageView grade = (ImageView) player.findViewById(R.id.ecLineGrade);
        assertTrue(letter.isShown());
        assertEquals("A", letter.getText().toString());
        assertEquals(R.drawable.ec_grade_bg_green, shadowOf(letterBg.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ec_icon_speak_done, shadowOf(grade.getDrawable()).getCreatedFromResId());
    }

    /** Taps record, has the microphone give these bytes into the recorder's file, and taps stop. */
    private static void record(EcVideoPlayerActivity_ player, EcVideoPlayerFragment fragment, byte sample) throws Exception {
        player.findViewById(R.id.ecVideoPlayerRecordButtonImage).performClick();
        byte[] microphone = new byte[4000];
        Arrays.fill(microphone, sample);
        try (FileOutputStream out = new FileOutputStream(fragment.getAudioFile(true))) {
            out.write(microphone);
        }
        player.findViewById(R.id.ecVideoPlayerStopRecordButtonImage).performClick();
    }
}
