/*
 * Shows four answer choices for the current quiz word and plays out the result of a tap. prepare
 * takes a QuizEngine, fills the four QuizChoices views from its shuffled choices and sets the
 * match or reverse instruction. Each click handler disables all choices and calls checkAnswer.
 * checkAnswer compares the tapped position with the engine's correct position, fades out the other
 * choices, plays a sound, marks the tapped choice and shows the result text. After 2500 ms a
 * posted runnable either advances the activity to the next word after a correct answer or opens
 * the word's definition dialog after a wrong one.
 */
package com.galteren.android.core.quiz.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.galteren.android.core.R;
import com.galteren.android.core.activity.QuizActivity;
import com.galteren.android.core.audio.player.SimpleMediaPlayer;
import com.galteren.android.core.data.models.InternalModels;
import com.galteren.android.core.fragments.AbstractDialogFragment;
import com.galteren.android.core.util.FadeAnimations;
import com.galteren.android.core.util.QuizEngine;
import com.galteren.android.core.video.widget.QuizChoices;

import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/*
 * Controls the 4 choices for user to pick a correct answer
 */
@EFragment(resName = "ec_quiz_choices_fragment")
public class QuizChoicesFragment extends Fragment implements AbstractDialogFragment.DialogFragmentListener {

    /**
     * Positions of the four choice views; these same numbers are compared with the index the
     * engine reports as correct.
     */
    private final int FIRST_INDEX = 0;
    private final int SECOND_INDEX = 1;
    private final int THIRD_INDEX = 2;
    private final int FORTH_INDEX = 3;
    /**
     * Milliseconds between removing the wrong choices and running the next step; the fade-outs
     * take 500 ms and the result text animation 1500 ms.
     */
    private final int DELAY_TIC = 2500; // Focal delay TIC

    /**
     * Holds the positions in order, so entry i is i and the removal loops can pass their loop
     * counter to fadeOutChoices.
     */
    private int[] indexes = {FIRST_INDEX, SECOND_INDEX, THIRD_INDEX, FORTH_INDEX}; //Used for checking correct and wrong answers

    @ViewById
    QuizChoices first_choice, second_choice, third_choice, forth_choice; // Choices
    @ViewById
    TextView correct_text, incorrect_text, quiz_instruction; // Result and instruction texts

    /**
     * Only the first four entries fill the views; a list with fewer than four makes List.get throw
     * in prepare.
     */
    private List<String> selections;

    private QuizEngine quizEngine; //The quiz engine which stores the correct choice and choices data

    private Handler moveToNextHandler;

    @UiThread
    protected void setChoiceBG(boolean isCorrect, QuizChoices choiceView) {
        choiceView.showCorrectAnswer(isCorrect, choiceView);
    }

    /*
     * Prepares the choices for the current quiz word
     */
    public void prepare(QuizEngine quizEngine) {

        // prepare must run after the views are bound and before any tap, since checkAnswer reads
        // quizEngine and the removal methods post on moveToNextHandler, both first set here.
        this.quizEngine = quizEngine; // stored for later use
        selections = quizEngine.getShuffledChoices();

        // Reset all choices background
        resetChoicesBackground();

        // Reset the choices clickable
        enableChoicesClickable(true);

        // Setting the choices
        first_choice.setChoices(selections.get(0));
        second_choice.setChoices(selections.get(1));
        third_choice.setChoices(selections.get(2));
        forth_choice.setChoices(selections.get(3));

        if (quizEngine.isMatchWord()) {
            quiz_instruction.setText(getString(R.string.quiz_match));
        } else {
            quiz_instruction.setText(getString(R.string.quiz_reverse));
        }

        // Focal delay Handler
        moveToNextHandler = new Handler();

    }

    /*
     * First choice position
     */
    @Click
    public void first_choice() {
        // Disabling all four choices first stops further taps from being checked until prepare
        // enables them for the next word.
        enableChoicesClickable(false);
        checkAnswer(FIRST_INDEX, first_choice);
    }

    /*
     * Second choice position
     */
    @Click
    public void second_choice() {
        enableChoicesClickable(false);
        checkAnswer(SECOND_INDEX, second_choice);
    }

    /*
     * Third choice position
     */
    @Click
    public void third_choice() {
        enableChoicesClickable(false);
        checkAnswer(THIRD_INDEX, third_choice);
    }

    /*
     * Forth choice position
     */
    @Click
    public void forth_choice() {
        enableChoicesClickable(false);
        checkAnswer(FORTH_INDEX, forth_choice);
    }

    /*
     * Verify if the choice clicked is the correct index
     */
    private void checkAnswer(int answerIndex, QuizChoices choiceView) {

        boolean isCorrect;
        // isAnswerCorrect returns the position of the correct choice, not a boolean; the tap
        // counts as correct only when that position equals answerIndex.
        int correctAnswerIndex = quizEngine.isAnswerCorrect(answerIndex);
        Context ctx;

        if (answerIndex == correctAnswerIndex) {
            isCorrect = true;
        } else {
            isCorrect = false;
        }

        // getActivity is null while the fragment is detached, so the sounds play only when there
        // is a context.
        ctx = getActivity();

        // Show the correct or incorrect choice and the correct choice
        if (!isCorrect) {
            showCorrectAnswer(correctAnswerIndex);
            // Example: a tap on position 1 when 3 is correct leaves positions 1 and 3 visible and
            // fades out 0 and 2.
            removeTwoWrongChoices(answerIndex, correctAnswerIndex,
                    isCorrect);
            if (ctx != null)
                SimpleMediaPlayer.play(ctx, R.raw.ec_quiz_answer_incorrect);
        } else {
            removeWrongChoices(correctAnswerIndex, isCorrect);
            if (ctx != null)
                SimpleMediaPlayer.play(ctx, R.raw.ec_quiz_answer_correct);
        }

        // Set the background of the choice
        setChoiceBG(isCorrect, choiceView);

        // Showing correct result text
        showQuestionResult(isCorrect);
    }

    // Show the correct answer
    private void showCorrectAnswer(int correctAnswerIndex) {

        // A position outside 0 to 3 matches no case and marks nothing.
        switch (correctAnswerIndex) {
            case FIRST_INDEX:
                first_choice.showGreenCheck();
                break;
            case SECOND_INDEX:
                second_choice.showGreenCheck();
                break;
            case THIRD_INDEX:
                third_choice.showGreenCheck();
                break;
            case FORTH_INDEX:
                forth_choice.showGreenCheck();
                break;
        }
    }

    private void enableChoicesClickable(boolean clickable) {
        first_choice.setClickable(clickable);
        second_choice.setClickable(clickable);
        third_choice.setClickable(clickable);
        forth_choice.setClickable(clickable);
    }

    private void resetChoicesBackground() {
        first_choice.resetChoices(first_choice);
        second_choice.resetChoices(second_choice);
        third_choice.resetChoices(third_choice);
        forth_choice.resetChoices(forth_choice);
    }

    // When the answer is correct, remove all the wrong choices
    @UiThread
    protected void removeWrongChoices(int correctAnswerIndex,
            boolean isCorrect) {

        for (int i = 0; i < indexes.length; i++) {
            if (correctAnswerIndex != indexes[i]) {
                // fadeOutChoices gets the loop counter i, which equals indexes[i] because indexes
                // holds 0 to 3 in order.
                fadeOutChoices(i);
            }
        }

        // checkAnswer calls just one of the two removal methods, so each tap schedules one next
        // step after DELAY_TIC.
        moveToNextHandler.postDelayed(nextQuizWordRunnable(isCorrect), DELAY_TIC);

    }

    // When the answer is incorrect, remove every choice except the selected
    // choice and the correct choice
    @UiThread
    protected void removeTwoWrongChoices(int answerIndex, int correctAnswerIndex,
            boolean isCorrect) {

        for (int i = 0; i < indexes.length; i++) {
            if (answerIndex != indexes[i] && correctAnswerIndex != indexes[i]) {
                fadeOutChoices(i);
            }
        }

        moveToNextHandler.postDelayed(nextQuizWordRunnable(isCorrect), DELAY_TIC);
    }

    private void fadeOutChoices(int index) {

        switch (index) {
            case FIRST_INDEX:
                fadeOutWrongAnswer(first_choice);
                break;
            case SECOND_INDEX:
                fadeOutWrongAnswer(second_choice);
                break;
            case THIRD_INDEX:
                fadeOutWrongAnswer(third_choice);
                break;
            case FORTH_INDEX:
                fadeOutWrongAnswer(forth_choice);
                break;
        }

    }

    // Showing the question is correct or incorrect
    @UiThread
    protected void showQuestionResult(boolean correct) {
        quiz_instruction.setVisibility(View.GONE);
        // Fades the correct or incorrect text over 1500 ms; when the animation starts it updates
        // the progress bar of the host, which it casts to QuizActivity.
        FadeAnimations.fadeOut(correct ? correct_text : incorrect_text, new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {
                ((QuizActivity) getActivity()).updateProgressBar();
            }

        }, 1500);
    }

    // Animations that handles the fading and removing elements
    @UiThread
    protected void fadeOutWrongAnswer(final View view) {

        FadeAnimations.fadeOut(view, new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                // Value 4 is View.INVISIBLE, so the faded choice keeps its space and the remaining
                // choices do not shift.
                view.setVisibility(4);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

        }, 500);
    }


    // All actions to prepare the quiz completes after a focal delay
    private Runnable nextQuizWordRunnable(final boolean isCorrect) {

        Runnable aRunnable =  new Runnable() {

            @Override
            public void run() {

                // When the answer is correct, move to the new word
                Context ctx = getActivity();
                // Checked when the runnable fires, 2500 ms after posting, because the fragment may
                // have been detached in the meantime.
                if (ctx != null) {
                    if (isCorrect) {
                            ((QuizActivity)ctx).nextWord();
                        quiz_instruction.setVisibility(View.VISIBLE);
                        // Show a different sound for the last set
                        if (quizEngine.getProgress() < quizEngine.getMaxProgress()) {
                            SimpleMediaPlayer.play(ctx,
                                    R.raw.ec_quiz_show_new_flashcard);
                        } else {
                            // Reached once progress is no longer below getMaxProgress, which is
                            // when the session-complete sound replaces the new-flashcard one.
                            SimpleMediaPlayer.play(ctx,
                                    R.raw.ec_quiz_session_complete);
                        }
                    } else {
                        // When the answer is incorrect, show the definition
                        // modal
                        showWordDetails(quizEngine.getCurrentWord());
                    }
                }
            }

        };

        return aRunnable;
    }

    // Show the word details fragment
    @UiThread
    protected void showWordDetails(InternalModels.RootQuizWord quizWord) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Bundle b = new Bundle(1);
            // The dialog is given only the word detail's id, under the key "wordKey".
            int wordId = quizWord.getWordDetail(activity).getId();
            b.putInt("wordKey", wordId);
            QuizDefinitionDialogFragment dd = new QuizDefinitionDialogFragment();
            dd.setArguments(b);
            dd.show(activity.getSupportFragmentManager(), "Word Detail");
        }
    }

    /**
     * Undoes the hiding done by showQuestionResult.
     */
    public void showInstructions() {
        quiz_instruction.setVisibility(View.VISIBLE);
    }

    /**
     * These dialog callbacks are required by DialogFragmentListener and do nothing here.
     */
    @Override
    public void positiveDialogClick(DialogFragment dialog) {

    }

    @Override
    public void negativeDialogClick(DialogFragment dialog) {

    }

    @Override
    public void cancelDialogClick(DialogFragment dialog) {

    }

    @Override
    public void cancelDialogOnOutsideTouch(DialogInterface dialog) {

    }

}
