/*
 * Gates a single shared counting idling resource that Espresso tests obtain through
 * getIdlingResource. Tests call initIdlingVariables to switch gating on and pick a test type. App
 * code then calls increment, which only raises the count from 0 to 1 when the passed loadType
 * matches that type. It also calls decrement, which only lowers a positive count, so the count
 * stays at 0 or 1. resetIdlingVariables turns gating off again.
 */
package com.galteren.android.core.util;

import android.support.test.espresso.IdlingResource;
import android.util.Log;

public class EspressoIdlingResource {

    public static final boolean TESTING = true;

    // testType values
    public static final int ESPRESSO_DEFAULT   = 0;
    /**
     * These values are compared against loadType in increment; ESPRESSO_DEFAULT is also the type
     * that resetIdlingVariables restores.
     */
    public static final int PLAYER_ON_START    = 1;
    public static final int PLAYER_ON_INDICATOR= 2;

    private static final String RESOURCE = "GLOBAL";

    private static final String INCREMENT_ALLOWED_MSG = "Increment in %s. ALLOWED";
    private static final String INCREMENT_IGNORED_MSG = "Increment in %s. IGNORED";
    private static final String DECREMENT_MSG = "Decrement in %s";

    public static boolean      useIdlingResource;
    private static int         testType;

    private static SimpleCountingIdlingResource mCountingIdlingResource =
            new SimpleCountingIdlingResource(RESOURCE);

    private static void increment() {
        mCountingIdlingResource.increment();
    }

    private static void decrement() {
        mCountingIdlingResource.decrement();
    }

    public static IdlingResource getIdlingResource() {
        return mCountingIdlingResource;
    }

    public static void initIdlingVariables(boolean _useIdlingResource, int _testType) {
        useIdlingResource   = _useIdlingResource;
        testType            = _testType;
    }

    public static void resetIdlingVariables() {
        useIdlingResource = false;
        testType          = ESPRESSO_DEFAULT;
    }

    public static void decrement(String tag, String LOG_METHOD){
        if (useIdlingResource && mCountingIdlingResource.count() > 0)
        {
            Log.i(EspressoIdlingResource.class.getSimpleName() + "-" + tag, String.format(DECREMENT_MSG, LOG_METHOD));
            decrement();
        }
    }

    public static void increment(String tag, String LOG_METHOD, int loadType)
    {
        // Example: with testType set to PLAYER_ON_START, a call with loadType PLAYER_ON_INDICATOR
        // only logs IGNORED, and a second matching call while the count is 1 is also ignored.
        if (useIdlingResource && mCountingIdlingResource.count() == 0 && testType == loadType)
        {
            Log.i(EspressoIdlingResource.class.getSimpleName() + "-" + tag, String.format(INCREMENT_ALLOWED_MSG, LOG_METHOD));
            increment();
        } else {
            Log.i(EspressoIdlingResource.class.getSimpleName() + "-" + tag, String.format(INCREMENT_IGNORED_MSG, LOG_METHOD));
        }
    }
}
