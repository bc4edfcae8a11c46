package com.galteren.android.core.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import com.galteren.android.core.R;
import com.galteren.android.core.quiz.fragments.QuizChoicesFragment;
import com.galteren.android.core.quiz.fragments.SwipeableQuizQuestionFragment;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuizActivity_
    extends QuizActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.ec_quiz);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    public static Intent intent(Context context) {
        return new Intent(context, QuizActivity_.class);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.quiz_progress = ((ProgressBar) hasViews.findViewById(R.id.quiz_progress));
        this.choicesFragment = ((QuizChoicesFragment) getSupportFragmentManager().findFragmentById(R.id.choicesFragment));
        this.questionFragment = ((SwipeableQuizQuestionFragment) getSupportFragmentManager().findFragmentById(R.id.questionFragment));
        afterViews();
    }

    @Override
    public void updateProgressBar() {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                QuizActivity_.super.updateProgressBar();
            }
        });
    }

    @Override
    public void startPlayCurrentAudioURL() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    QuizActivity_.super.startPlayCurrentAudioURL();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
