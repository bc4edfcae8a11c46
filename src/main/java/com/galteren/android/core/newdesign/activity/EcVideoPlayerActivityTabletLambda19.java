/*
 * Delays the activity's lambdaGetSelectedWords16 call for one id until call is invoked. The
 * activity and the id are captured at creation, so each lambdaFactory$ call creates a new object
 * bound to those two values.
 */
package com.galteren.android.core.newdesign.activity;

import java.util.concurrent.Callable;

final class EcVideoPlayerActivityTabletLambda19 implements Callable {
    private final EcVideoPlayerActivityTablet activity;
    /**
     * Stored boxed, so a null id reaches the activity method as null, with no unboxing here.
     */
    private final Long id;

    private EcVideoPlayerActivityTabletLambda19(final EcVideoPlayerActivityTablet activity, final Long id) {
        this.activity = activity;
        this.id = id;
    }

    private static Callable get$Lambda(final EcVideoPlayerActivityTablet ecVideoPlayerActivityTablet, final Long n) {
        return new EcVideoPlayerActivityTabletLambda19(ecVideoPlayerActivityTablet, n);
    }

    public Object call() throws Exception {
        // Any exception from the activity method propagates to whoever invokes call.
        return this.activity.lambdaGetSelectedWords16(this.id);
    }

    public static Callable lambdaFactory$(final EcVideoPlayerActivityTablet ecVideoPlayerActivityTablet, final Long n) {
        return new EcVideoPlayerActivityTabletLambda19(ecVideoPlayerActivityTablet, n);
    }
}
