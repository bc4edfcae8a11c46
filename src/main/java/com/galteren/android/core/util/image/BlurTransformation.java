package com.galteren.android.core.util.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that blurs an image: shrunk with filtering, then scaled back up.
 */
public class BlurTransformation implements Transformation {

    private static final int SCALE = 8;

    public BlurTransformation(Context context) {
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = Math.max(1, source.getWidth() / SCALE);
        int height = Math.max(1, source.getHeight() / SCALE);
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        Bitmap blurred = Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
        if (small != blurred) {
            small.recycle();
        }
        if (source != blurred) {
            source.recycle();
        }
        return blurred;
    }

    @Override
    public String key() {
        return "blur" + SCALE;
    }
}
