package com.galteren.android.core.newdesign;

import android.content.Context;

import com.galteren.android.core.audio.EcAudioRecorder;
import com.galteren.android.core.audio.events.EcAudioRecorderCompleteEvent;
import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.db.content.EcLine;
import com.galteren.android.core.speakresult.SpeakResultScore;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.HttpClientListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import de.greenrobot.event.EventBus;

import static com.galteren.android.core.newdesign.LessonUiTestSupport.signIn;
import static com.galteren.android.core.newdesign.LessonUiTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Speak mode's chain: a line is recorded (MediaRecorder shadow; the test writes the microphone's
 * bytes), posted to the recognizer and graded from the <session> reply.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonUiSpeakTest {

    private final AtomicReference<SpeakResultScore> score = new AtomicReference<>();

    public void onEvent(EcAudioRecorderCompleteEvent event) {
        score.set(event.getSpeakResult().getSpeakResultScore());
    }

    @Test
    public void spokenLineIsGradedAndSilenceIsRejectedAsTooQuiet() throws Exception {
        Context context = signIn();
        EcLine line = EcContentManager.getInstance().loadDialog(context, 101L, "en", "en").getLines().get(0);
        EventBus.getDefault().register(this);
        try {
            assertEquals(EcConstants.SpokenLineStatus.GOOD, record(context, line, (byte) 60).getStatus());
            assertTrue(score.get().getLineScore() > 50);
            SpeakResultScore silent = record(context, line, (byte) 0);
            assertEquals(EcConstants.SpokenLineStatus.REJECTED, silent.getStatus());
            assertEquals(2, silent.getRejectionCode().intValue());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    private SpeakResultScore record(Context context, EcLine line, byte sample) throws Exception {
        score.set(null);
        File file = new File(context.getCacheDir(), "line-" + sample + ".mp4");
        EcAudioRecorder recorder = new EcAudioRecorder(context, Config.getRecognizerUrl(context), 2001, "ja", false,
                new HttpClientListener() {
                    public void onRequest() { }
                    public void onError(int statusCode) { }
                    public void onException(Exception e) { }
                    public void onSuccess() { }
                });
        assertTrue(recorder.start(file, 101, line, System.currentTimeMillis(), "ja", 10000));
        try (FileOutputStream out = new FileOutputStream(file)) {
            byte[] audio = new byte[4000];
            java.util.Arrays.fill(audio, sample);
            out.write(audio);
        }
        recorder.stopRecording(false);
        waitUntil(() -> score.get() != null);
        return score.get();
    }
}
