package com.galteren.android.core.newdesign.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 *
 * This class only handles drawing of text and not like editable text view. This doesn't
 * have any implementation for the TouchEvent and other method needed for editable text view.
 */
public class EcLearnModeEditText extends EditText {

    /**
     * A Paint reused on every draw, so that onDraw does not allocate.
     */
    private Paint textPaint;

    @Override
    public boolean onCheckIsTextEditor() {
        // Reports that this is not a text editor, so the system does not open its own keyboard for
        // these boxes.
        return false;
    }

    public EcLearnModeEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public EcLearnModeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EcLearnModeEditText(Context context) {
        super(context);
        init();
    }

    private void init() {
        textPaint = new Paint();
    }

    /**
     * Returning false drops every touch, so the parent's click listener receives the tap instead.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touch events are not dispatched, so no TouchEvent or OnClickListener is invoked.
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String sText = getText().toString();

        // To draw the background.
        Drawable background = getBackground();
        // A view without a background skips this step.
        if (background != null) {
            background.draw(canvas);
        }

        // To get the current color of the text and assign it to the paint instance.
        textPaint.setColor(getTextColors().getDefaultColor());
        // To get the current text size and assign it to the paint instance.
        textPaint.setTextSize(getTextSize());
        // To set the whatever flag was set for this text view in the designer is applied to the given paint.
        textPaint.setFlags(getPaintFlags());

        // Draws the text horizontally centered in the view.
        textPaint.setTypeface(getTypeface());
        // Centers horizontally using the measured text width. For a width of 40 and a text width
        // of 10, x = 15.
        canvas.drawText(sText, (getWidth() - textPaint.measureText(sText)) / 2f,
                getBaseline(), textPaint);
    }
}
