/*
 * Builds a QuizChoices that inflates ec_quiz_buttons into itself and binds the parent's view
 * fields to the inflated children. Each constructor registers the instance on its own notifier.
 * onFinishInflate then inflates and notifies, which calls onViewChanged to assign
 * quiz_check_image, quiz_choice and quiz_choices_container. Views declared in XML get
 * onFinishInflate from the framework, and the build factories call it themselves, so either path
 * ends with bound fields.
 */
package com.galteren.android.core.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galteren.android.core.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuizChoices_
    extends QuizChoices
    implements OnViewChangedListener
{

    /**
     * Keeps a repeated onFinishInflate call from inflating the children a second time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public QuizChoices_(Context context) {
        super(context);
        init_();
    }

    public QuizChoices_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * A bare constructor leaves the fields null until onFinishInflate runs, so code-created
     * instances should come from build.
     */
    public static QuizChoices build(Context context, AttributeSet attrs) {
        QuizChoices_ instance = new QuizChoices_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.ec_quiz_buttons, this);
            onViewChangedNotifier_.notifyViewChanged(new HasViews() {
                // View.findViewById is final on this SDK, so the lookup goes through this adapter.
                public android.view.View findViewById(int id) {
                    return QuizChoices_.this.findViewById(id);
                }
            });
        }
        // Called whether or not this call inflated.
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier, registers the listener on it, and puts the previous
        // notifier back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static QuizChoices build(Context context) {
        QuizChoices_ instance = new QuizChoices_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * A missing id leaves its field null, and the later setters would then fail on it.
     */
    public void onViewChanged(HasViews hasViews) {
        quiz_check_image = ((ImageView) hasViews.findViewById(R.id.quiz_check_image));
        quiz_choices_container = ((RelativeLayout) hasViews.findViewById(R.id.quiz_choices_container));
        quiz_choice = ((TextView) hasViews.findViewById(R.id.quiz_choice));
    }

}
