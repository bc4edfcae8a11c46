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
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Vocabulary quiz started by QuizActivity.start, and its result screen. */
@RunWith(RobolectricTestRunner.class)
public class LegacyQuizTest {

    @Test
    public void quizAsksTheWordAndCountsTheRightAnswer() throws Exception {
        QuizActivity_ quiz = startQuiz();
        assertEquals("coffee", ((TextView) quiz.findViewById(R.id.quiz_root_word)).getText().toString());
        rightChoice(quiz).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ProgressBar) quiz.findViewById(R.id.quiz_progress)).getProgress());
    }

    @Test
    public void aRightAnswerWithTheReverseStageLeftPlaysTheNextCardSound() throws Exception {
        List<ShadowMediaPlayer> sounds = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        QuizActivity_ quiz = startQuiz();
        rightChoice(quiz).performClick();
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        long end = System.currentTimeMillis() + 5000;
        while (sounds.stream().noneMatch(sound -> sound.getSourceResId() == R.raw.ec_quiz_show_new_flashcard
                || sound.getSourceResId() == R.raw.ec_quiz_session_complete) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(sounds.stream().anyMatch(sound -> sound.getSourceResId() == R.raw.ec_quiz_show_new_flashcard));
        assertTrue(sounds.stream().noneMatch(sound -> sound.getSourceResId() == R.raw.ec_quiz_session_complete));
    }

    /** Opens the seeded quiz as QuizActivity.start does and closes its word preroll. */
    private static QuizActivity_ startQuiz() throws Exception {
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
        return quiz;
    }

    private static QuizChoices rightChoice(QuizActivity_ quiz) {
        int[] choiceIds = {R.id.first_choice, R.id.second_choice, R.id.third_choice, R.id.forth_choice};
        QuizChoices right = null;
        for (int id : choiceIds) {
            QuizChoices choice = (QuizChoices) quiz.findViewById(id);
            if ("a hot drink made from roasted beans".equals(((TextView) choice.findViewById(R.id.quiz_choice)).getText().toString())) {
                right = choice;
            }
        }
        return right;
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
