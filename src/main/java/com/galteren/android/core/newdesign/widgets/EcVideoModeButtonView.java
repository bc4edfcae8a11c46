package com.galteren.android.core.newdesign.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galteren.android.core.R;
import com.galteren.android.core.widget.progress.ProgressWheel;

/**
 * A Watch / Learn / Speak button of the lesson detail screen: label, mode icon, progress wheel
 * with the points to earn, and a check once the mode is done. Colours come from the
 * EcVideoModeButtonView attributes; a locked button is greyed.
 */
public class EcVideoModeButtonView extends RelativeLayout {

    private final TextView label;
    private final ImageView modeIcon;
    private final ImageView checkIcon;
    private final ImageView playIcon;
    private final TextView statusText;
    private final ProgressWheel progressWheel;
    private final View highlight;
    private int mainColor;
    private int secondaryColor;
    private int progress;
    private boolean locked;
    private boolean hasPoints;

    public EcVideoModeButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.ec_video_mode_button, this);
        label = (TextView) findViewById(R.id.ecVideoModeButtonLabel);
        modeIcon = (ImageView) findViewById(R.id.ecVideoModeButtonIcon);
        checkIcon = (ImageView) findViewById(R.id.ecVideoModeButtonCheckIcon);
        playIcon = (ImageView) findViewById(R.id.ecVideoModeButtonPlayIcon);
        statusText = (TextView) findViewById(R.id.ecVideoModeButtonPoints);
        progressWheel = (ProgressWheel) findViewById(R.id.ecProgressWheelWithPoints);
        highlight = findViewById(R.id.ecVideoModeButtonHighlight);
        TypedArray styleAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.EcVideoModeButtonView, 0, 0);
        try {
            mainColor = styleAttributes.getColor(R.styleable.EcVideoModeButtonView_mainColor, ContextCompat.getColor(context, R.color.gray));
            secondaryColor = styleAttributes.getColor(R.styleable.EcVideoModeButtonView_secondaryColor, ContextCompat.getColor(context, R.color.light_gray));
            label.setText(styleAttributes.getString(R.styleable.EcVideoModeButtonView_label));
            Drawable icon = styleAttributes.getDrawable(R.styleable.EcVideoModeButtonView_mainIcon);
            if (icon != null) {
                modeIcon.setImageDrawable(icon);
            }
        } finally {
            styleAttributes.recycle();
        }
        refreshColors();
    }

    public int getMainColor() {
        return mainColor;
    }

    public int getSecondaryColor() {
        return secondaryColor;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setLock(boolean locked) {
        this.locked = locked;
    }

    public void setHasPoints(boolean hasPoints) {
        this.hasPoints = hasPoints;
    }

    public void refreshColors() {
        int white = ContextCompat.getColor(getContext(), R.color.white);
        label.setTextColor(mainColor);
        modeIcon.setColorFilter(mainColor, PorterDuff.Mode.MULTIPLY);
        setBackgroundColor(white);
        progressWheel.setBarColor(mainColor);
        progressWheel.setRimColor(secondaryColor);
    }

    public void revertUi() {
        refreshColors();
        statusText.setTextColor(mainColor);
    }

    public void changeToPressedUi() {
        int white = ContextCompat.getColor(getContext(), R.color.white);
        label.setTextColor(white);
        modeIcon.setColorFilter(white, PorterDuff.Mode.MULTIPLY);
        statusText.setTextColor(white);
        setBackgroundColor(mainColor);
    }

    public void lockUi() {
        int white = ContextCompat.getColor(getContext(), R.color.white);
        showStatusText(false);
        label.setTextColor(white);
        modeIcon.setColorFilter(white, PorterDuff.Mode.MULTIPLY);
        progressWheel.setProgress(0);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.light_gray));
        showHighlight(false);
    }

    public void showHighlight(boolean show) {
        highlight.setVisibility(show ? VISIBLE : INVISIBLE);
        if (show) {
            ((GradientDrawable) highlight.getBackground().mutate())
                    .setStroke(getResources().getDimensionPixelSize(R.dimen.ec_mode_highlight_width), mainColor);
        }
    }

    public void showStatusText(boolean show) {
        statusText.setVisibility(show && hasPoints && !locked ? VISIBLE : GONE);
    }

    public void setStatusText(String text) {
        statusText.setText(text);
    }

    public void setStatusTextColor(int color) {
        statusText.setTextColor(color);
    }

    public void showCheckIcon(boolean show) {
        checkIcon.setVisibility(show ? VISIBLE : GONE);
    }

    public void setCheckIconColor(int color) {
        checkIcon.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    public void showModeIcon(boolean show) {
        modeIcon.setVisibility(show ? VISIBLE : GONE);
    }

    public void showPlayIcon(boolean show) {
        playIcon.setVisibility(show ? VISIBLE : GONE);
    }
}
