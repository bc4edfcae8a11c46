/*
 * An RxJava Function that turns an error into a value by passing the Throwable to the activity's
 * static lambdaCacheSelectedContents24. It has no state, so one instance is reused.
 */
package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Function;

final class EcVideoPlayerActivityTabletLambda27 implements Function {
    private static final EcVideoPlayerActivityTabletLambda27 lambdaInstance = new EcVideoPlayerActivityTabletLambda27();

    private EcVideoPlayerActivityTabletLambda27() {
    }

    public Object apply(final Object obj) throws Exception {
        // Anything other than a Throwable fails this cast.
        return EcVideoPlayerActivityTablet.lambdaCacheSelectedContents24((Throwable)obj);
    }

    public static Function lambdaFactory$() {
        return lambdaInstance;
    }
}
