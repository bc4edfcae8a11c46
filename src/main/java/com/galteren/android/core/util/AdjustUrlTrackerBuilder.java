package com.galteren.android.core.util;

import android.content.Context;
import android.net.Uri;

import com.galteren.android.core.R;

/**
 * Builds an attribution tracker link: the tracker URL with the deep link, the ad source (campaign),
 * a click label and the web page to fall back to.
 */
public class AdjustUrlTrackerBuilder {

    private final Uri.Builder builder;

    public AdjustUrlTrackerBuilder(Context context) {
        builder = Uri.parse(context.getString(R.string.ec_adjust_tracker_url)).buildUpon();
    }

    public AdjustUrlTrackerBuilder setDeepLink(String deepLink) {
        builder.appendQueryParameter("deep_link", deepLink);
        return this;
    }

    public AdjustUrlTrackerBuilder setAdSource(String adSource) {
        builder.appendQueryParameter("campaign", adSource);
        return this;
    }

    public AdjustUrlTrackerBuilder setClickLabel(String label) {
        builder.appendQueryParameter("label", label);
        return this;
    }

    public AdjustUrlTrackerBuilder setFallback(String fallbackUrl) {
        builder.appendQueryParameter("fallback", fallbackUrl);
        return this;
    }

    public String getUrl() {
        return builder.build().toString();
    }
}
