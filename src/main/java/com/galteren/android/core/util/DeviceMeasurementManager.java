package com.galteren.android.core.util;

import android.content.Context;

public class DeviceMeasurementManager {

    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
