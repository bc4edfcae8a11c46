package com.galteren.android.core.legacy;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.galteren.android.core.R;
import com.galteren.android.core.activity.DialogDetailActivity_;
import com.galteren.android.core.data.models.Actions;
import com.galteren.android.core.video.VideoPlayerActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Legacy dialog detail: Actions opens it for a dialog with watch, learn and speak; tapping the video starts watch. */
@RunWith(RobolectricTestRunner.class)
public class LegacyDialogDetailTest {

    @Test
    public void detailOpensFromActionsAndStartsWatch() throws Exception {
        LegacyStore.seedDialog(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Actions.OneTwoThreeFourAction action = new Actions.OneTwoThreeFourAction(LegacyStore.DIALOG_ID);
        action.run(host);
        assertTrue(action.isActionSuccessful());
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(DialogDetailActivity_.class.getName(), started.intent.getComponent().getClassName());

        DialogDetailActivity_ detail = Robolectric.buildActivity(DialogDetailActivity_.class, started.intent).setup().get();
        assertEquals("At the cafe", ((TextView) detail.findViewById(R.id.video_title)).getText().toString());
        detail.findViewById(R.id.video_desc_container).performClick();
        Intent player = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(VideoPlayerActivity_.class.getName(), player.getComponent().getClassName());
        assertEquals("WATCH", player.getStringExtra("extra_string"));
        assertEquals(LegacyStore.WATCH_ID, player.getIntExtra("id", 0));
    }
}
