package com.galteren.android.core.newarchitecture.presentation.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galteren.android.core.R;

/**
 * A word's difficulty compared to the user's level, and the user's progress on it (a circle that
 * fills up, a sleep icon when dormant, a full circle when mastered).
 */
public class ProgressDifficultyView extends LinearLayout {
    private final ImageView ivProgress;
    private final TextView tvDifficulty;

    public ProgressDifficultyView(Context context) {
        this(context, null);
    }

    public ProgressDifficultyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        tvDifficulty = new TextView(context);
        ivProgress = new ImageView(context);
        addView(tvDifficulty);
        addView(ivProgress);
    }

    public ImageView getIvProgress() {
        return ivProgress;
    }

    /**
     * Words at or below the user's level read as easy, one level above as medium, further up as hard.
     */
    public void setDifficulty(int userLevel, int wordLevel) {
        int text = wordLevel <= userLevel ? R.string.difficulty_easy
                : wordLevel == userLevel + 1 ? R.string.difficulty_medium : R.string.difficulty_hard;
        int color = wordLevel <= userLevel ? R.color.green
                : wordLevel == userLevel + 1 ? R.color.ec_transcript_yellow : R.color.ec_transcript_red;
        tvDifficulty.setText(text);
        tvDifficulty.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    public void setProgress(int progress, boolean isDormant, boolean isMastered) {
        if (isMastered) {
            ivProgress.setImageResource(R.drawable.progress_circle);
        } else if (isDormant) {
            ivProgress.setImageResource(R.drawable.ec_zzz_icon);
        } else {
            ivProgress.setImageResource(R.drawable.unprogress_circle);
        }
        ivProgress.setImageLevel(progress);
        ivProgress.setContentDescription(String.valueOf(progress));
    }
}
