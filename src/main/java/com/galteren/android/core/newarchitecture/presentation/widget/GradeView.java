/*
 * Shows a score from 0 to 1 as a percentage label over a coloured fill image whose top edge rises
 * with the score. setGrade rounds the score to two decimals and picks a red, yellow or green
 * background. It then either animates the label counting up from 0 while the fill slides up from
 * the bottom, or places both at once. animationOnGoing is set when the animation starts and
 * cleared only in the slide's onAnimationEnd; while it is set, setGrade calls are ignored. All
 * sizes come from rlGradeHolder's current width and height, which are 0 before layout.
 */
package com.galteren.android.core.newarchitecture.presentation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galteren.android.core.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class GradeView extends RelativeLayout {

    /**
     * Durations are in milliseconds, as Animation.setDuration expects. Scores at or below
     * RED_THRESHOLD use the shorter one.
     */
    private static final int ANIM_DURATION = 700;
    private static final int SHORT_ANIM_DURATION = 500;
    /**
     * Below this value the background is red; at or below it the animations use the short
     * duration.
     */
    private static final double RED_THRESHOLD = 0.3;

    RelativeLayout rlGradeHolder;
    TextView tvGrade;
    ImageView ivGradeBg;
    AnimListener animListener;
    /**
     * Last accepted rounded grade; -1.0 until the first setGrade.
     */
    double grade;

    /**
     * Guards setGrade so a second call cannot restart or overlap a running animation.
     */
    private boolean animationOnGoing;

    /**
     * Each constructor marks the grade as unset with -1.0 before inflating the layout.
     */
    public GradeView(Context context) {
        super(context);
        this.grade = -1.0;
        init();
    }

    public GradeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.grade = -1.0;
        init();
    }

    public GradeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.grade = -1.0;
        init();
    }

    private void init() {
        View view = inflate(getContext(), R.layout.grade_view, this);
        rlGradeHolder = (RelativeLayout) view.findViewById(R.id.rl_grade_holder);
        tvGrade = (TextView) view.findViewById(R.id.tv_grade);
        ivGradeBg = (ImageView) view.findViewById(R.id.iv_grade_bg);
    }

    /**
     * Recomputes the label size and padding from the holder's current size on every visibility
     * change, including when the view is hidden. For example, a 200x200 holder gives 56px text,
     * 16px right padding and 40px bottom padding.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        tvGrade.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (rlGradeHolder.getWidth() * 0.28));
        int right = (int) (rlGradeHolder.getWidth() * 0.08);
        int bot = (int) (rlGradeHolder.getHeight() * 0.2);
        tvGrade.setPadding(0, 0, right, bot);
    }

    /**
     * Same as the three-argument form with no completion listener.
     */
    public void setGrade(double grade, boolean animate) {
        setGrade(grade, null, animate);
    }

    public void setGrade(final double grade, final AnimListener listener, boolean animate) {
        // The call is ignored, not queued: the new grade and listener are dropped while an
        // animation runs.
        if (animationOnGoing) {
            return;
        }
        // For example, 0.856 becomes 0.86 and is shown as "86%". The rounded value is stored and
        // used for every step below.
        BigDecimal round = new BigDecimal(grade).setScale(2, RoundingMode.HALF_UP);
        double g = round.doubleValue();
        this.grade = g;
        this.animListener = listener;
        // The background colour is chosen before branching, so both paths use it.
        setGradeBgResource(g);
        if (animate) {
            animationOnGoing = true;
            // Counts the label from 0 to the rounded percentage.
            Animation scoreAnim = new ValueAnimation(tvGrade, 0, (int) Math.round(g * 100));
            // Uses the same duration rule as translateAnim, so the count and the slide finish
            // together.
            scoreAnim.setDuration((g <= RED_THRESHOLD) ? SHORT_ANIM_DURATION : ANIM_DURATION);
            // Kept hidden until the slide's onAnimationStart shows it, so the old fill position
            // does not flash.
            ivGradeBg.setVisibility(INVISIBLE);
            ivGradeBg.startAnimation(translateAnim(g));
            tvGrade.startAnimation(scoreAnim);
        } else {
            // The fill image keeps the holder's full size and is pushed down by topMargin, so its
            // top edge ends up filledArea above the holder's bottom.
            tvGrade.setText((int) Math.round(g * 100) + "%");
            int gradeHeight = rlGradeHolder.getHeight();
            // Example: height 300 and grade 0.86 give filledArea 258 and yDest 42.
            int filledArea = (int) (gradeHeight * g);
            int yDest = gradeHeight - filledArea;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    rlGradeHolder.getWidth(),
                    rlGradeHolder.getHeight());
            // At 0.1 or below, the margin is raised by 2% of the height so a thin sliver still
            // shows. For example, grade 0.05 at height 300 gives yDest 285, minus 6, so the margin
            // is 279.
            params.topMargin = (g > 0.1) ? yDest : yDest - (int) (gradeHeight * 0.02);
            ivGradeBg.setLayoutParams(params);
            ivGradeBg.setVisibility(VISIBLE);
        }
    }

    /**
     * reset does not change this value, so it still returns the last accepted grade afterwards.
     */
    public double getCurrentGrade() {
        return grade;
    }

    /**
     * Clears only the visuals; grade and animationOnGoing are left as they were.
     */
    public void reset() {
        this.tvGrade.setText("");
        this.ivGradeBg.setVisibility(INVISIBLE);
    }

    /**
     * Double.compare(a, g) > 0 means g < a. A grade of exactly 0.3 therefore gets yellow here, and
     * exactly 0.8 gets green.
     */
    private void setGradeBgResource(double grade) {
        int backgroundResource;
        if (Double.compare(RED_THRESHOLD, grade) > 0) {
            // Grade < RED_THRESHOLD
            backgroundResource = R.drawable.ec_background_grade_red;
        } else if (Double.compare(0.8d, grade) > 0) {
            // RED_THRESHOLD <= Grade < 0.8
            backgroundResource = R.drawable.ec_background_grade_yellow;
        } else {
            // Grade >= 0.8
            backgroundResource = R.drawable.ec_background_grade_green;
        }
        ivGradeBg.setBackgroundResource(backgroundResource);
    }

    /**
     * Builds the slide for the fill image, moving from one full height below the top to yDest. Its
     * listener sets the final resting position and clears animationOnGoing.
     */
    private TranslateAnimation translateAnim(double grade) {
        final int gradeHeight = rlGradeHolder.getHeight();
        int filledArea = (int) (gradeHeight * grade);
        final int yDest = gradeHeight - filledArea;

        // The y values are offsets from the view's layout position. That is why onAnimationStart
        // sets topMargin to 0 first. Example: height 300 and grade 0.5 slide from offset 300 to
        // 150.
        final TranslateAnimation animation = new TranslateAnimation(0, 0, gradeHeight, yDest);

        animation.setDuration((grade <= RED_THRESHOLD) ? SHORT_ANIM_DURATION : ANIM_DURATION);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Makes the fill visible only when movement begins, undoing the INVISIBLE set in
                // setGrade.
                ivGradeBg.setVisibility(VISIBLE);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        rlGradeHolder.getWidth(),
                        rlGradeHolder.getHeight());
                // Starts from a zero margin so the translation offsets alone decide where the fill
                // appears during the slide.
                params.topMargin = 0;
                ivGradeBg.setLayoutParams(params);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removes the finished translation and replaces it with a real topMargin, using
                // the same rule as the static path, so the fill stays where the slide ended.
                ivGradeBg.clearAnimation();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        rlGradeHolder.getWidth(),
                        rlGradeHolder.getHeight());
                params.topMargin = (grade > 0.1) ? yDest : yDest - (int) (gradeHeight * 0.02);
                ivGradeBg.setLayoutParams(params);
                // Uses the field rather than the setGrade parameter; both refer to the same
                // listener because setGrade cannot run again until this end handler clears the
                // flag.
                if (animListener != null) {
                    animListener.onAnimationEnd();
                }
                // Cleared last, so a setGrade called from inside the listener is still ignored.
                animationOnGoing = false;
            }
        });
        return animation;
    }

    public interface AnimListener {
        void onAnimationEnd();
    }

    /**
     * Animates a number instead of a transform: on each frame it writes the eased integer value
     * into the TextView as a percentage.
     */
    static class ValueAnimation extends Animation {

        private TextView textView;
        private int fromValue;
        private int toValue;

        public ValueAnimation(TextView textView, int fromValue, int toValue) {
            this.textView = textView;
            this.fromValue = fromValue;
            this.toValue = toValue;
            // Eases the count so it speeds up and then slows down near the final value.
            this.setInterpolator(new AccelerateDecelerateInterpolator());
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Truncates toward zero, so the final value appears only at interpolatedTime 1.
            // Example: from 0 to 86 at time 0.5 gives 43, shown as "43%".
            int newValue = (int) (fromValue + (toValue - fromValue) * interpolatedTime);
            String newText = Integer.toString(newValue) + "%";
            textView.setText(newText);
        }
    }

}
