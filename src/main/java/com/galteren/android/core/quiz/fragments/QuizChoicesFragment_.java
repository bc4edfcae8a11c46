/*
 * Concrete QuizChoicesFragment that supplies the view binding, click wiring and main-thread
 * dispatch asked for by the annotations on the base class. onCreate registers this object on its
 * own OnViewChangedNotifier and onCreateView keeps the root view in contentView_. onViewCreated
 * fires the notifier so that onViewChanged looks up the seven views and attaches the four click
 * listeners. Each base method marked @UiThread is overridden to post the base call to a
 * main-looper Handler, and builder creates instances with arguments.
 */
package com.galteren.android.core.quiz.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galteren.android.core.R;
import com.galteren.android.core.data.models.InternalModels;
import com.galteren.android.core.video.widget.QuizChoices;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuizChoicesFragment_
    extends QuizChoicesFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    /**
     * Notifier owned by this fragment; the view fields are bound only when it fires in
     * onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so every posted call runs on the UI thread whichever thread made
     * it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier while init_ runs makes the listener registration
        // land on onViewChangedNotifier_; restoring the previous one afterwards leaves other
        // registrations where they were.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View findViewById(int id) {
        // Returns null before onCreateView stores the root and after onDestroyView clears it.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Fragment's default onCreateView returns null, so the layout is inflated here with
        // attachToRoot false, leaving the container to add it.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.ec_quiz_choices_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the root makes findViewById return null once the view is gone; the bound fields
        // still hold their old views.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view missing from the layout leaves its field null, and the click listeners below are
        // set only on views that were found.
        second_choice = ((QuizChoices) hasViews.findViewById(R.id.second_choice));
        incorrect_text = ((TextView) hasViews.findViewById(R.id.incorrect_text));
        correct_text = ((TextView) hasViews.findViewById(R.id.correct_text));
        quiz_instruction = ((TextView) hasViews.findViewById(R.id.quiz_instruction));
        third_choice = ((QuizChoices) hasViews.findViewById(R.id.third_choice));
        first_choice = ((QuizChoices) hasViews.findViewById(R.id.first_choice));
        forth_choice = ((QuizChoices) hasViews.findViewById(R.id.forth_choice));
        {
            View view = hasViews.findViewById(R.id.second_choice);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // Calls the base click method on this object, so the removal and result
                        // calls it makes reach the posting overrides below.
                        QuizChoicesFragment_.this.second_choice();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.first_choice);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        QuizChoicesFragment_.this.first_choice();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.third_choice);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        QuizChoicesFragment_.this.third_choice();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.forth_choice);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        QuizChoicesFragment_.this.forth_choice();
                    }

                }
                );
            }
        }
    }

    @Override
    public void setChoiceBG(final boolean isCorrect, final QuizChoices choiceView) {
        // post returns at once even on the main thread, so checkAnswer finishes, sound included,
        // before any posted body runs. The posts then run in order: the removal body, setChoiceBG,
        // showQuestionResult. The fades requested by the removal body are posted again and run
        // after those.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                QuizChoicesFragment_.super.setChoiceBG(isCorrect, choiceView);
            }

        }
        );
    }

    @Override
    public void showQuestionResult(final boolean correct) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                QuizChoicesFragment_.super.showQuestionResult(correct);
            }

        }
        );
    }

    @Override
    public void removeTwoWrongChoices(final int answerIndex, final int correctAnswerIndex, final boolean isCorrect) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                QuizChoicesFragment_.super.removeTwoWrongChoices(answerIndex, correctAnswerIndex, isCorrect);
            }

        }
        );
    }

    @Override
    public void showWordDetails(final InternalModels.RootQuizWord quizWord) {
        // Runs later on the main thread; by then getActivity may be null, which the base method
        // checks.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                QuizChoicesFragment_.super.showWordDetails(quizWord);
            }

        }
        );
    }

    @Override
    public void fadeOutWrongAnswer(final View view) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                QuizChoicesFragment_.super.fadeOutWrongAnswer(view);
            }

        }
        );
    }

    @Override
    public void removeWrongChoices(final int correctAnswerIndex, final boolean isCorrect) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                QuizChoicesFragment_.super.removeWrongChoices(correctAnswerIndex, isCorrect);
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, QuizChoicesFragment>
    {


        @Override
        public QuizChoicesFragment build() {
            // Always builds this subclass, so the binding and posting overrides are in place, and
            // gives it the arguments gathered by the builder.
            QuizChoicesFragment_ fragment_ = new QuizChoicesFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
