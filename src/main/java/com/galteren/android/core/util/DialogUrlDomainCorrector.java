package com.galteren.android.core.util;

import android.content.Context;
import android.net.Uri;

/**
 * Points a dialog's web page URL at the site domain this app shares.
 */
public class DialogUrlDomainCorrector {

    public static String correctUrl(Context context, String url) {
        Uri uri = Uri.parse(url);
        if (uri.getHost() == null) {
            return url;
        }
        return uri.buildUpon().encodedAuthority(Config.getDomainForSharing(context)).build().toString();
    }
}
