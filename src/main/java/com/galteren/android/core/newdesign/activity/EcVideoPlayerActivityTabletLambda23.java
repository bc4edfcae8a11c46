/*
 * An RxJava Function that turns an error into a value by passing the Throwable to the activity's
 * static lambdaGetSelectedWords20 and returning its result.
 */
package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Function;

final class EcVideoPlayerActivityTabletLambda23 implements Function {
    private static final EcVideoPlayerActivityTabletLambda23 lambdaInstance = new EcVideoPlayerActivityTabletLambda23();

    private EcVideoPlayerActivityTabletLambda23() {
    }

    public Object apply(final Object obj) throws Exception {
        // Anything other than a Throwable fails this cast.
        return EcVideoPlayerActivityTablet.lambdaGetSelectedWords20((Throwable)obj);
    }

    public static Function lambdaFactory$() {
        return lambdaInstance;
    }
}
