package com.galteren.android.core.legacy;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galteren.android.core.R;
import com.galteren.android.core.activity.QuizActivity;
import com.galteren.android.core.activity.QuizActivity_;
import com.galteren.android.core.activity.QuizResultActivity;
import com.galteren.android.core.activity.QuizResultActivity_;
import com.galteren.android.core.video.widget.QuizChoices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Vocabulary quiz started by QuizActivity.start, and its result screen. */
@RunWith(RobolectricTestRunner.class)
public class LegacyQuizTest {

    @Test
    public void quizAsksTheWordAndCountsTheRightAnswer() throws Exception {
        LegacyStore.seedQuiz(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        QuizActivity.start(host, LegacyStore.QUIZ_ID, 17, String.valueOf(LegacyStore.COURSE_ID), String.valueOf(LegacyStore.UNIT_ID));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(QuizActivity_.class.getName(), intent.getComponent().getClassName());

        QuizActivity_ quiz = Robolectric.buildActivity(QuizActivity_.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        Dialog preroll = ShadowDialog.getLatestDialog();
        ((android.app.AlertDialog) preroll).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("coffee", ((TextView) quiz.findViewById(R.id.quiz_root_word)).getText().toString());
        int[] choiceIds = {R.id.first_choice, R.id.second_choice, R.id.third_choice, R.id.forth_choice};
        QuizChoices right = null;
        for (int id : choiceIds) {
            QuizChoices choice = (QuizChoices) quiz.findViewById(id);
            if ("a hot drink made from roasted beans".equals(((TextView) choice.findViewById(R.id.quiz_choice)).getText().toString())) {
                right = choice;
            }
        }
        right.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ProgressBar) quiz.findViewById(R.id.quiz_progress)).getProgress());
    }

    @Test
    public void resultScreenListsWordsAndReturnsToTheUnit() throws Exception {
        LegacyStore.seedQuiz(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        QuizResultActivity.setReturnPreferences(host, "81", "71");
        Intent intent = new Intent(host, QuizResultActivity_.class)
                .putExtra(QuizActivity.QUIZ_RESULT_ID, new int[]{1005})
                .putExtra(QuizActivity.QUIZ_MATCH_STATUS, new boolean[]{true})
                .putExtra(QuizActivity.QUIZ_REVERSE_STATUS, new boolean[]{false})
                .putExtra(QuizActivity.QUIZ_GRADE, "B")
                .putExtra(QuizActivity.RETURN_PARENT_KEY_EXTRA, "81");
        QuizResultActivity_ result = Robolectric.buildActivity(QuizResultActivity_.class, intent).setup().get();
        assertEquals("B", ((TextView) result.findViewById(R.id.quiz_grade)).getText().toString());
        assertEquals(1, ((ListView) result.findViewById(R.id.list_view)).getAdapter().getCount());
        assertNull(QuizResultActivity.getReturnPreferences(host, "81"));

        result.findViewById(R.id.continue_quiz).performClick();
        assertTrue(result.isFinishing());
        assertEquals("71", QuizResultActivity.getReturnPreferences(host, "81"));
    }
}
