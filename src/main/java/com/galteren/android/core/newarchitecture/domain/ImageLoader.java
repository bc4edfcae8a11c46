/*
 * Abstracts image loading: prefetch by uri, or load a uri into an ImageView.
 */
package com.galteren.android.core.newarchitecture.domain;

import android.widget.ImageView;

public interface ImageLoader {
    void fetch(final String uri);
    void loadFromUri(final ImageView iv, final String uri);
}
