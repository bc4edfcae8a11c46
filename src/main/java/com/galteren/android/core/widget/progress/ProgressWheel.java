package com.galteren.android.core.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular progress: a rim circle with a bar arc of progress degrees (0..360) over it, and a thin
 * contour around both.
 */
public class ProgressWheel extends View {

    private static final float BAR_WIDTH = 6f;

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint contourPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (Paint paint : new Paint[]{rimPaint, barPaint, contourPaint}) {
            paint.setStyle(Paint.Style.STROKE);
        }
        rimPaint.setStrokeWidth(BAR_WIDTH);
        barPaint.setStrokeWidth(BAR_WIDTH);
        contourPaint.setStrokeWidth(1f);
        rimPaint.setColor(0xFFE0E0E0);
        barPaint.setColor(0xFF1E88E5);
        contourPaint.setColor(0xFFE0E0E0);
    }

    public void setBarColor(int color) {
        barPaint.setColor(color);
        invalidate();
    }

    public void setRimColor(int color) {
        rimPaint.setColor(color);
        invalidate();
    }

    public void setContourColor(int color) {
        contourPaint.setColor(color);
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /** Called off the UI thread while animating, hence postInvalidate. */
    public void incrementProgress() {
        progress++;
        postInvalidate();
    }

    public void resetCount() {
        progress = 0;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = BAR_WIDTH / 2 + 1;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        canvas.drawArc(bounds, -90, progress, false, barPaint);
        canvas.drawArc(bounds, 0, 360, false, contourPaint);
    }
}
