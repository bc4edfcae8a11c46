package com.galteren.android.core.util;

import android.content.res.Resources;

import com.galteren.android.core.R;

/**
 * Colours of the spoken-word states: good, bad and okay.
 */
public class Colors {

    public final int green;
    public final int red;
    public final int yellow;

    public Colors(Resources res) {
        green = res.getColor(R.color.ec_spoken_good_green);
        red = res.getColor(R.color.ec_spoken_bad_red);
        yellow = res.getColor(R.color.ec_spoken_okay_yellow);
    }
}
