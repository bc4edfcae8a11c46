package com.galteren.android.core.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Device and host-app checks used by the lesson library.
 */
public class LibUtils {

    /** Large or bigger screens count as tablets. */
    public static boolean isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Whether the library runs inside the maker's own app. */
    public static boolean isGalteRenApp(Context context) {
        return context.getPackageName().startsWith("com.galteren");
    }

    /** Key of the dialog JSON field holding the video URL for this device. */
    public static String getVideoKeyUrl(Context context, boolean largeVideo) {
        if (largeVideo) {
            return "largeVideoURL";
        }
        return Config.isOrientationPortrait(context) ? "mediumVideoURL" : "smallVideoURL";
    }
}
