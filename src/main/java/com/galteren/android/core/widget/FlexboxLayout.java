package com.galteren.android.core.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Lays its children out in rows that wrap, as FlowLayout does.
 */
public class FlexboxLayout extends FlowLayout {

    public FlexboxLayout(Context context) {
        super(context);
    }

    public FlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
