package com.galteren.android.core.newdesign;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galteren.android.core.R;
import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.newdesign.activity.EcDialogDetailActivity;
import com.galteren.android.core.newdesign.activity.EcVideoPlayerActivity_;
import com.galteren.android.core.newdesign.fragment.EcVideoPlayerFragment;
import com.galteren.android.core.util.EcConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.util.Arrays;

import static com.galteren.android.core.newdesign.LessonUiTestSupport.DIALOG_ID;
import static com.galteren.android.core.newdesign.LessonUiTestSupport.nextStarted;
import static com.galteren.android.core.newdesign.LessonUiTestSupport.openDetail;
import static com.galteren.android.core.newdesign.LessonUiTestSupport.signIn;
import static com.galteren.android.core.newdesign.LessonUiTestSupport.texts;
import static com.galteren.android.core.newdesign.LessonUiTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Speak mode: the player records a line (the test writes the microphone's bytes) and shows its grade. */
@RunWith(RobolectricTestRunner.class)
public class LessonUiSpeakTest {

    @Test
    public void speakModeRecordsALineAndShowsItsGrade() throws Exception {
        Context context = signIn();
        // The player leads through Watch and Learn first: complete them as the player reports them.
        EcDialog dialog = EcContentManager.getInstance().loadDialog(context, DIALOG_ID, "en", "en");
        EcProgressManager progress = EcProgressManager.getInstance();
        progress.queueEvent(context, EcProgressManager.createCompleteActivityWatchEvent(context, 60,
                dialog.getWatchActivity().getActivityId(), null));
        progress.queueEvent(context, EcProgressManager.createCompleteActivityLearnEvent(context, 60, 1, 1,
                dialog.getLearnActivity().getActivityId(), null));
        assertTrue(progress.flushEvents(context));
        EcDialogDetailActivity detail = openDetail(context);
        detail.findViewById(R.id.ecVideoModeButtonSpeak).performClick();
        Intent started = nextStarted(detail);
        assertEquals(EcConstants.ActivityType.DIALOG_SPEAK, started.getSerializableExtra("activityType"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        EcVideoPlayerActivity_ player = Robolectric.buildActivity(EcVideoPlayerActivity_.class, started).setup().get();
        EcVideoPlayerFragment fragment = (EcVideoPlayerFragment) player.getSupportFragmentManager()
                .findFragmentById(R.id.ecVideoPlayerFragment);
        View record = player.findViewById(R.id.ecVideoPlayerRecordButtonImage);
        org.robolectric.shadows.ShadowLog.stream = System.out;
        try { waitUntil(record::isShown); } finally {
            android.widget.VideoView vv = (android.widget.VideoView) player.findViewById(R.id.ecVideoPlayerView);
            System.out.println("DBG state=" + shadowOf(vv).getCurrentVideoState() + " uri=" + shadowOf(vv).getVideoURIString()
                + " prep=" + shadowOf(vv).getOnPreparedListener() + " texts=" + texts(player));
            for (String f : new String[]{"activityType", "mediaPlayerPrepared", "currentLineIndex", "callPlayNextLineOnPrepared", "videoState"}) {
                try { java.lang.reflect.Field fl = EcVideoPlayerFragment.class.getDeclaredField(f); fl.setAccessible(true); System.out.println("DBG " + f + "=" + fl.get(fragment)); } catch (Exception e) { System.out.println("DBG " + f + " " + e); }
            }
            java.lang.reflect.Field fl = com.galteren.android.core.newdesign.activity.EcVideoPlayerActivityTablet.class.getDeclaredField("activityType"); fl.setAccessible(true); System.out.println("DBG act activityType=" + fl.get(player));
        }
        record.performClick();
        byte[] microphone = new byte[4000];
        Arrays.fill(microphone, (byte) 60);
        try (FileOutputStream out = new FileOutputStream(fragment.getAudioFile(true))) {
            out.write(microphone);
        }
        player.findViewById(R.id.ecVideoPlayerStopRecordButtonImage).performClick();
        View grade = player.findViewById(R.id.ecLineGrade);
        waitUntil(() -> grade.isShown() && texts(player).contains("A"));
    }
}
