// Stand-in for the AdWords conversion tracking SDK
// (com.google.ads.conversiontracking.AdWordsConversionReporter), not served by Maven Central:
// conversions go to the Android log.
package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

public final class AdWordsConversionReporter {

    public static void reportWithConversionId(Context context, String conversionId, String label,
                                              String value, boolean repeatable) {
        Log.i("AdWords", "conversion " + conversionId + "/" + label + " value " + value + " repeatable " + repeatable);
    }
}
