package com.galteren.android.core.widget;

import android.content.Context;

/**
 * The flow layout the learn-mode word boxes build in code: letters and words side by side,
 * wrapping to the next row.
 */
public class HorizontalFlowLayout extends FlowLayout {

    public HorizontalFlowLayout(Context context) {
        super(context);
    }
}
