/*
 * Picasso-backed ImageLoader annotated @Singleton around the injected Context; each method starts
 * a Picasso request for the given uri.
 */
package com.galteren.android.core.newarchitecture.domain;

import android.content.Context;
import android.widget.ImageView;

import com.galteren.android.core.R;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PicassoImageLoader implements ImageLoader {

    private Context context;

    @Inject
    public PicassoImageLoader(final Context context) {
        this.context = context;
    }

    @Override
    public void fetch(final String uri) {
        // Downloads the image with no target, so a later load of the same uri can be served from
        // Picasso's cache.
        Picasso.with(context)
                .load(uri)
                .fetch();
    }

    @Override
    public void loadFromUri(final ImageView iv, final String uri) {
        Picasso.with(context)
                .load(uri)
                .placeholder(R.drawable.ec_thumbnail_placeholder)
                .into(iv);
    }
}
