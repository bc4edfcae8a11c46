/*
 * An RxJava Function that turns an error into a value by passing the Throwable to the activity's
 * static lambdaCacheSelectedContents22. It has no state, so one instance is reused.
 */
package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Function;

final class EcVideoPlayerActivityTabletLambda25 implements Function {
    private static final EcVideoPlayerActivityTabletLambda25 lambdaInstance = new EcVideoPlayerActivityTabletLambda25();

    private EcVideoPlayerActivityTabletLambda25() {
    }

    public Object apply(final Object obj) throws Exception {
        // Anything other than a Throwable fails this cast.
        return EcVideoPlayerActivityTablet.lambdaCacheSelectedContents22((Throwable)obj);
    }

    public static Function lambdaFactory$() {
        return lambdaInstance;
    }
}
