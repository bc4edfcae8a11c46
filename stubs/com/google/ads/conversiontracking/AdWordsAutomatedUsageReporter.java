// Stand-in for the AdWords conversion tracking SDK
// (com.google.ads.conversiontracking.AdWordsAutomatedUsageReporter), not served by Maven Central.
package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

public final class AdWordsAutomatedUsageReporter {

    public static void enableAutomatedUsageReporting(Context context, String conversionId) {
        Log.i("AdWords", "usage reporting on for " + conversionId);
    }
}
