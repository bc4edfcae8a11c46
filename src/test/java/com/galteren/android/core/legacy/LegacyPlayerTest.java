package com.galteren.android.core.legacy;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioRecord;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.galteren.android.core.R;
import com.galteren.android.core.data.download.Download;
import com.galteren.android.core.video.VideoPlayerActivity;
import com.galteren.android.core.video.VideoPlayerActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Legacy player in its three modes, each started as Actions starts it: VideoPlayerActivity.start(ctx, id, mode). */
@RunWith(RobolectricTestRunner.class)
public class LegacyPlayerTest {
    private Activity host;

    @Before
    public void seed() throws Exception {
        LegacyStore.seedDialog(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private VideoPlayerActivity_ open(int activityId, String mode) {
        VideoPlayerActivity.start(host, activityId, mode);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        VideoPlayerActivity_ player = Robolectric.buildActivity(VideoPlayerActivity_.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        waitFor(() -> ((ViewPager) player.findViewById(R.id.pager)).getAdapter() != null);
        ShadowLooper.idleMainLooper();
        return player;
    }

    @Test
    public void watchAndLearnShowTheDialogLines() {
        VideoPlayerActivity_ watch = open(LegacyStore.WATCH_ID, "WATCH");
        assertEquals(LegacyStore.LINES.length, ((ViewPager) watch.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, watch.findViewById(R.id.cc).getVisibility());

        VideoPlayerActivity_ learn = open(LegacyStore.LEARN_ID, "LEARN");
        // learn keeps the lines holding a featured word: only the first one
        assertEquals(1, ((ViewPager) learn.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(View.GONE, learn.findViewById(R.id.cc).getVisibility());
    }

    @Test
    public void speakRecordsTheLineAsOggSpeex() throws Exception {
        // the microphone: a tone while recording, nothing once stopped
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            private int sample;
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                    return 0;
                }
                try {
                    Thread.sleep(sizeInBytes / 32); // 16 kHz, 16 bit: 32 bytes a millisecond
                } catch (InterruptedException e) {
                    return 0;
                }
                ByteBuffer buffer = ByteBuffer.wrap(audioData, offsetInBytes, sizeInBytes).order(ByteOrder.LITTLE_ENDIAN);
                while (buffer.remaining() >= 2) {
                    buffer.putShort((short) (6000 * Math.sin(sample++ / 8.0)));
                }
                return sizeInBytes;
            }
        });
        VideoPlayerActivity_ speak = open(LegacyStore.SPEAK_ID, "SPEAK");
        speak.findViewById(R.id.recordButton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, speak.findViewById(R.id.stopRecordButton).getVisibility());
        // the recorder encodes line 700 into 700.spx, which it deletes once the upload is over:
        // a second link keeps the encoded file for the checks below
        File spx = new File(Download.getLocalFolder(speak, "speakmode"), "700.spx");
        waitFor(spx::exists);
        File kept = new File(spx.getParentFile(), "kept.spx");
        kept.delete();
        Files.createLink(kept.toPath(), spx.toPath());
        Thread.sleep(400);
        speak.findViewById(R.id.stopRecordButton).performClick();

        // the legacy line poster no longer uploads, so the take ends as not scored
        waitFor(() -> speak.getString(R.string.upload_failure).equals(ShadowToast.getTextOfLatestToast()));
        byte[] data = Files.readAllBytes(kept.toPath());
        assertEquals("OggS", new String(data, 0, 4, "US-ASCII"));
        assertEquals("Speex   ", new String(data, 28, 8, "US-ASCII"));
        // 400 ms of sound is about 20 frames of 20 ms, each a packet of the final page
        assertTrue(data.length > 1000);
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
