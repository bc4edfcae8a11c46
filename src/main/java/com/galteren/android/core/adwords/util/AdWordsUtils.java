/*
 * Reports app events to the AdWords conversion tracking library under one shared conversion id,
 * with a fixed label per event. Each method does nothing when given a null context.
 */
package com.galteren.android.core.adwords.util;

import android.content.Context;

import com.google.ads.conversiontracking.AdWordsAutomatedUsageReporter;
import com.google.ads.conversiontracking.AdWordsConversionReporter;

/**
 * Utility for Google AdWords sales convert reporting.
 */
public class AdWordsUtils {

    private static final String CONVERSION_ID = "YOUR_CONVERSION_ID";

    /**
     * Activate the AdWords usage reporter.
     */
    public static void enableUsageReporter(Context context) {

        if (context != null) {
            AdWordsAutomatedUsageReporter.enableAutomatedUsageReporting(context.getApplicationContext(), CONVERSION_ID);
        }
    }

    /**
     * Log a user registration event.
     */
    public static void logRegistration(Context context) {

        if (context != null) {
            // Registration is reported with a value of 0.00, and the final true marks the
            // conversion as repeatable.
            AdWordsConversionReporter.reportWithConversionId(context.getApplicationContext(), CONVERSION_ID,
                    "YOUR_REGISTRATION_CONVERSION_LABEL", "0.00", true);
        }
    }

    /**
     * Log a purchase event.
     */
    public static void logPurchase(Context context) {

        if (context != null) {
            // Every purchase is reported with the same fixed value of 180.00, whatever was bought,
            // and as a repeatable conversion.
            AdWordsConversionReporter.reportWithConversionId(context.getApplicationContext(), CONVERSION_ID,
                    "YOUR_PURCHASE_CONVERSION_LABEL", "180.00", true);
        }
    }
}
