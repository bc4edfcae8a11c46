package com.galteren.android.core.newarchitecture;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galteren.android.core.R;
import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.newarchitecture.presentation.wls.endscreen.dynamic.EndScreenActivity;
import com.galteren.android.core.newdesign.LessonUiTestSupport;
import com.galteren.android.core.util.EcConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.galteren.android.core.newarchitecture.NewArchTestSupport.DIALOG_ID;
import static com.galteren.android.core.newarchitecture.NewArchTestSupport.dialogWords;
import static com.galteren.android.core.newarchitecture.NewArchTestSupport.texts;
import static com.galteren.android.core.newarchitecture.NewArchTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The end screen of a dialog whose Watch, Learn and Speak are all done recommends the dialogs still to do. */
@RunWith(RobolectricTestRunner.class)
public class NewArchRecommendationTest {

    @After
    public void tearDown() throws Exception {
        NewArchTestSupport.stopSync();
    }

    @Test
    public void completedDialogEndScreenRecommendsOtherDialogsAndATapPicksOne() throws Exception {
        Context context = NewArchTestSupport.signIn();
        EcDialog dialog = EcContentManager.getInstance().loadDialog(context, DIALOG_ID, "en", "en");
        LessonUiTestSupport.complete(context, EcConstants.ActivityType.DIALOG_WATCH, EcConstants.ActivityType.DIALOG_LEARN,
                EcConstants.ActivityType.DIALOG_SPEAK);
        EcProgressManager.getInstance().loadDialogProgress(context, dialog);

        EndScreenActivity endScreen = Robolectric.buildActivity(EndScreenActivity.class, EndScreenActivity.createIntent(context,
                EcConstants.ActivityType.DIALOG_LEARN, DIALOG_ID, -1L, dialog.getTitle(), dialogWords(context), true)).setup().get();
        View panel = endScreen.getSupportFragmentManager().findFragmentById(R.id.next_activity_container).getView();
        RecyclerView videos = (RecyclerView) panel.findViewById(R.id.recycler_view);
        waitUntil(() -> videos.getChildCount() > 0);
        assertTrue(texts(endScreen).contains("Recommended for you"));
        assertEquals(View.GONE, panel.findViewById(R.id.btn_next).getVisibility());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < videos.getChildCount(); i++) {
            titles.add(((TextView) videos.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        assertEquals(Arrays.asList("Ordering Coffee", "A Job Interview"), titles);

        videos.getChildAt(1).performClick();
        assertEquals(1019, shadowOf(endScreen).getResultCode());
        assertEquals(103L, shadowOf(endScreen).getResultIntent().getLongExtra("dialogId", 0));
        assertTrue(endScreen.isFinishing());
    }
}
