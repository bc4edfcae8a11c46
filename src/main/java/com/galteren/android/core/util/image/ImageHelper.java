/*
 * Static helpers for putting images into views. One routine masks a bitmap to rounded corners.
 * Several loaders differ in their placeholder, memory-cache use and transformation, which is
 * either the one shared RoundedBitmapHelper or a new BlurTransformation. Of the two badge helpers,
 * one stacks an oval drawable over an icon in a LayerDrawable. The other adds a badge ImageView to
 * a RelativeLayout under a fixed id, and removeBadge later finds it by that same id.
 */
package com.galteren.android.core.util.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galteren.android.core.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

public class ImageHelper {

    /**
     * Parsed to the int 10001 and used as the badge view's id, so appendBadge and removeBadge must
     * both use this constant.
     */
    private static final String BADGE_ID = "10001";
    /**
     * One instance is shared by every rounded-corner load.
     */
    private static final Transformation roundedCornerBitmap = new RoundedBitmapHelper();

    /**
     * @param bitmap the bitmap source for the rounded image
     * @param pixels the rounding corner in pixels
     * @return the bitmap with rounded corners
     * <p/>
     * This creates a new bitmap with rounded corners
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int pixels) {
        // The output has the source's size, and ARGB_8888 gives it an alpha channel so the cut-off
        // corners can be transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // dst is the same rectangle as src, so the bitmap is copied without scaling.
        Rect dst = src;
        RectF rectF = new RectF(dst);
        float roundPx = pixels;

        paint.setAntiAlias(true);
        // Clears the canvas to fully transparent before the mask is drawn.
        canvas.drawARGB(0, 0, 0, 0);

        // The rounded rectangle acts only as an opaque mask, so its colour never shows in the
        // result.
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps source pixels only where the mask was drawn, leaving the corners
        // transparent. A pixels value of 0 gives a square copy.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }

    /**
     * Loads an image from a uri into the {@link android.widget.ImageView}
     */
    public static void loadFromURI(Context context, ImageView view, String uri, boolean roundCorners, Callback callback) {
        // The thumbnail placeholder is shown until the image loads.
        RequestCreator rb = Picasso.with(context)
                .load(uri)
                .placeholder(R.drawable.ec_thumbnail_placeholder);

        if (roundCorners) {
            rb.transform(roundedCornerBitmap);
        }
        // Picasso reports success or failure of the load to the callback.
        rb.into(view, callback);
    }

    /**
     * Loads a blurred image from a uri into the {@link android.widget.ImageView}
     */
    public static void loadFromURIBlur(Context context, ImageView view, String uri, Callback callback) {
        RequestCreator rb = Picasso.with(context)
                .load(uri)
                .placeholder(R.drawable.ec_thumbnail_placeholder);

        // A new BlurTransformation is built on every call, using the given context.
        rb.transform(new BlurTransformation(context));
        rb.into(view, callback);
    }

    /**
     * Loads an image from a uri into the {@link android.widget.ImageView}, showing the placeholder when the uri is missing
     */
    public static void loadFromURIWithPlaceHolder(Context context, ImageView view, String uri, int resId, boolean roundCorners, Callback callback) {

        // A null or empty uri skips Picasso: the resId drawable is set directly and the callback
        // gets onError().
        if (uri == null || uri.isEmpty()) {
            view.setImageDrawable(context.getResources().getDrawable(resId));
            if (callback != null) {
                callback.onError();
            }

        } else {
            RequestCreator rb = Picasso.with(context)
                    .load(uri)
                    .placeholder(resId);

            if (roundCorners) {
                rb.transform(roundedCornerBitmap);
            }
            rb.into(view, callback);
        }
    }

    /**
     * Same as the rounded loader with a custom placeholder, except it bypasses Picasso's in-memory
     * cache.
     */
    public static void loadFromURISkipCache(Context context, ImageView view, String uri, int resId, boolean roundCorners, Callback callback) {
        RequestCreator rb = Picasso.with(context)
                .load(uri)
                .skipMemoryCache()
                .placeholder(resId);
        if (roundCorners) {
            rb.transform(roundedCornerBitmap);
        }

        rb.into(view, callback);
    }

    /**
     * loads from a res id
     *
     * @param view
     * @param resId
     */
    public static void loadFromResource(Context context, ImageView view, int resId) {
        // Loads a drawable resource by id with no placeholder or callback.
        Picasso.with(context)
                .load(resId)
                .into(view);
    }

    /**
     * Appends a badge to a list item icon - use this if dealing with list items & RelativeLayout isn't possible
     */
    public static Drawable appendBadge(final Context context, Drawable icon) {


        // The colours and all four dimensions come from resources, so the badge's look is set
        // there.
        final Resources resources = context.getResources();

        final int badgeColor = resources.getColor(R.color.ec_red);
        final int strokeColor = resources.getColor(R.color.white);
        final int badgeIconSize = resources.getDimensionPixelSize(R.dimen.badge_icon_size);
        final int badgeInset = resources.getDimensionPixelSize(R.dimen.badge_inset);
        final int badgeStrokeWidth = resources.getDimensionPixelSize(R.dimen.badge_stroke_width);
        final int badgedIconPadding = resources.getDimensionPixelSize(R.dimen.badged_view_padding);

        // The badge is a square of badge_icon_size drawn as an ec_red oval with a white stroke.
        final GradientDrawable badgeDrawable = new GradientDrawable();
        badgeDrawable.setStroke(badgeStrokeWidth, strokeColor);
        badgeDrawable.setColor(badgeColor);
        badgeDrawable.setSize(badgeIconSize, badgeIconSize);
        badgeDrawable.setShape(GradientDrawable.OVAL);

        final Drawable[] layers = new Drawable[2];
        layers[0] = icon;
        layers[1] = badgeDrawable;

        final LayerDrawable badgedDrawable = new LayerDrawable(layers);
        // The icon layer is inset by the padding on all four sides, shrinking it so the badge fits
        // around it.
        badgedDrawable.setLayerInset(0, badgedIconPadding, badgedIconPadding, badgedIconPadding, badgedIconPadding);
        // The insets are left, top, right, bottom: the badge is inset only on the left and bottom,
        // which pins it to the top-right corner.
        badgedDrawable.setLayerInset(1, badgeInset, 0, 0, badgeInset);
        return badgedDrawable;
    }

    /**
     * Appends a badge to a top-right position up above the list view.
     * Note: be aware when using this as it sets padding on your list item icon
     * for sizing purposes
     */
    public static void appendBadge(final Context context, final RelativeLayout container, ImageView favoriteIcon) {

        final int badgeSize = context.getResources().getDimensionPixelSize(R.dimen.badge_icon_size);
        final int badgeTopMargin = context.getResources().getDimensionPixelSize(R.dimen.badge_top_margin);
        final int iconPadding = context.getResources().getDimensionPixelSize(R.dimen.badged_view_padding);

        // The icon's padding is overwritten here, which shrinks its drawn content.
        favoriteIcon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);

        final ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ec_badge));
        // Each call adds another badge view with this same id, and removeBadge removes one per
        // call.
        imageView.setId(Integer.parseInt(BADGE_ID));

        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(badgeSize, badgeSize);
        params.topMargin = badgeTopMargin;
        // Aligns the badge's right edge with the icon's right edge, using the icon's id.
        params.addRule(RelativeLayout.ALIGN_RIGHT, favoriteIcon.getId());

        container.addView(imageView, params);
    }

    public static void removeBadge(RelativeLayout container) {
        // Finds the badge by the shared id and removes it from the container.
        final ImageView image = (ImageView) container.findViewById(Integer.parseInt(BADGE_ID));
        container.removeView(image);
    }


}
