/*
 * Delays the activity's lambdaPostSelectedLines11 call for one list until call is invoked, for
 * example when a subscriber triggers a stream built from this Callable. Both the activity and the
 * list are captured by reference at creation.
 */
package com.galteren.android.core.newdesign.activity;

import java.util.List;
import java.util.concurrent.Callable;

final class EcVideoPlayerActivityTabletLambda12 implements Callable {
    private final EcVideoPlayerActivityTablet activity;
    /**
     * The same list object passed to the factory, so changes made to it before call runs are seen
     * by the activity method.
     */
    private final List lines;

    private EcVideoPlayerActivityTabletLambda12(final EcVideoPlayerActivityTablet activity, final List lines) {
        this.activity = activity;
        this.lines = lines;
    }

    private static Callable get$Lambda(final EcVideoPlayerActivityTablet ecVideoPlayerActivityTablet, final List list) {
        return new EcVideoPlayerActivityTabletLambda12(ecVideoPlayerActivityTablet, list);
    }

    public Object call() throws Exception {
        // The result is returned unchanged, and any exception from the activity method propagates
        // to the caller of call.
        return this.activity.lambdaPostSelectedLines11(this.lines);
    }

    public static Callable lambdaFactory$(final EcVideoPlayerActivityTablet ecVideoPlayerActivityTablet, final List list) {
        return new EcVideoPlayerActivityTabletLambda12(ecVideoPlayerActivityTablet, list);
    }
}
