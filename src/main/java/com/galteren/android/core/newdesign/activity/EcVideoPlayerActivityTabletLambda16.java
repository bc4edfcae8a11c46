/*
 * Wraps the activity's static lambdaGetDynamicFeaturedLines14 as an RxJava Function that maps an
 * emitted List to that method's result. It has no state, so one instance is reused.
 */
package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Function;

import java.util.List;

final class EcVideoPlayerActivityTabletLambda16 implements Function {
    private static final EcVideoPlayerActivityTabletLambda16 lambdaInstance = new EcVideoPlayerActivityTabletLambda16();

    private EcVideoPlayerActivityTabletLambda16() {
    }

    public Object apply(final Object obj) throws Exception {
        // Anything other than a List fails this cast with ClassCastException.
        return EcVideoPlayerActivityTablet.lambdaGetDynamicFeaturedLines14((List)obj);
    }

    public static Function lambdaFactory$() {
        return lambdaInstance;
    }
}
