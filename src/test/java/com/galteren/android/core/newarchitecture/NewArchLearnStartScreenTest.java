package com.galteren.android.core.newarchitecture;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.galteren.android.core.R;
import com.galteren.android.core.newdesign.activity.EcVideoPlayerActivity_;
import com.galteren.android.core.util.EcConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.galteren.android.core.newarchitecture.NewArchTestSupport.openAfterCompleting;
import static com.galteren.android.core.newarchitecture.NewArchTestSupport.startScreenList;
import static com.galteren.android.core.newarchitecture.NewArchTestSupport.waitUntil;

/** The Learn word-list start screen, reached as the player goes on to Learn after Watch. */
@RunWith(RobolectricTestRunner.class)
public class NewArchLearnStartScreenTest {

    private ActivityController<EcVideoPlayerActivity_> player;

    @After
    public void tearDown() throws Exception {
        if (player != null) {
            player.pause().stop().destroy();
        }
        NewArchTestSupport.stopSync();
    }

    @Test
    public void learnStartScreenHandsTheChosenWordsToThePlayer() throws Exception {
        player = openAfterCompleting(NewArchTestSupport.signIn(), EcConstants.ActivityType.DIALOG_LEARN);
        EcVideoPlayerActivity_ activity = player.get();
        waitUntil(() -> startScreenList(activity) != null && startScreenList(activity).getChildCount() > 0);
        View startScreen = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        View start = startScreen.findViewById(R.id.btn_start);
        RecyclerView words = (RecyclerView) startScreen.findViewById(R.id.recycler_view);
        for (int i = 0; i < words.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) words.getChildAt(i).findViewById(R.id.checkbox);
            if (checkBox != null && !checkBox.isChecked()) {
                checkBox.performClick();
                break;
            }
        }
        waitUntil(start::isEnabled);
        start.performClick();
        waitUntil(() -> activity.getAllSessionWords() != null && activity.getAllSessionWords().size() == 1);
    }
}
