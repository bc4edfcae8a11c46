package com.galteren.android.core.util.image;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation giving an image rounded corners.
 */
public class RoundedBitmapHelper implements Transformation {

    private static final int CORNER_PIXELS = 8;

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap rounded = ImageHelper.getRoundedCornerBitmap(source, CORNER_PIXELS);
        if (rounded != source) {
            source.recycle();
        }
        return rounded;
    }

    @Override
    public String key() {
        return "rounded" + CORNER_PIXELS;
    }
}
