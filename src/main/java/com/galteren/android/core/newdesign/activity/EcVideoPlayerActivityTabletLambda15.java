/*
 * Delays the activity's lambdaGetDynamicFeaturedLines13 until call is invoked, and returns its
 * result unchanged. The activity is captured, so each lambdaFactory$ call creates a new object
 * instead of handing out a shared one.
 */
package com.galteren.android.core.newdesign.activity;

import java.util.concurrent.Callable;

final class EcVideoPlayerActivityTabletLambda15 implements Callable {
    private final EcVideoPlayerActivityTablet activity;

    private EcVideoPlayerActivityTabletLambda15(final EcVideoPlayerActivityTablet activity) {
        this.activity = activity;
    }

    private static Callable get$Lambda(final EcVideoPlayerActivityTablet ecVideoPlayerActivityTablet) {
        return new EcVideoPlayerActivityTabletLambda15(ecVideoPlayerActivityTablet);
    }

    public Object call() throws Exception {
        // Runs on whichever thread invokes call, and exceptions pass straight through to that
        // caller.
        return this.activity.lambdaGetDynamicFeaturedLines13();
    }

    public static Callable lambdaFactory$(final EcVideoPlayerActivityTablet ecVideoPlayerActivityTablet) {
        return new EcVideoPlayerActivityTabletLambda15(ecVideoPlayerActivityTablet);
    }
}
