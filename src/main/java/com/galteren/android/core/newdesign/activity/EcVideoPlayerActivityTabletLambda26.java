/*
 * Delays the activity's lambdaCacheSelectedContents23 until call is invoked, and returns its
 * result unchanged. The activity is captured, so each lambdaFactory$ call creates a new object
 * instead of handing out a shared one.
 */
package com.galteren.android.core.newdesign.activity;

import java.util.concurrent.Callable;

final class EcVideoPlayerActivityTabletLambda26 implements Callable {
    private final EcVideoPlayerActivityTablet activity;

    private EcVideoPlayerActivityTabletLambda26(final EcVideoPlayerActivityTablet activity) {
        this.activity = activity;
    }

    private static Callable get$Lambda(final EcVideoPlayerActivityTablet ecVideoPlayerActivityTablet) {
        return new EcVideoPlayerActivityTabletLambda26(ecVideoPlayerActivityTablet);
    }

    public Object call() throws Exception {
        // Runs on whichever thread invokes call, and exceptions pass through to that caller.
        return this.activity.lambdaCacheSelectedContents23();
    }

    public static Callable lambdaFactory$(final EcVideoPlayerActivityTablet ecVideoPlayerActivityTablet) {
        return new EcVideoPlayerActivityTabletLambda26(ecVideoPlayerActivityTablet);
    }
}
