/*
 * Wraps the activity's static lambdaGetSelectedWords17 as an RxJava Function that maps an emitted
 * List to that method's result. It captures nothing, so one instance is reused.
 */
package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Function;

import java.util.List;

final class EcVideoPlayerActivityTabletLambda20 implements Function {
    private static final EcVideoPlayerActivityTabletLambda20 lambdaInstance = new EcVideoPlayerActivityTabletLambda20();

    private EcVideoPlayerActivityTabletLambda20() {
    }

    public Object apply(final Object obj) throws Exception {
        // Anything other than a List fails this cast.
        return EcVideoPlayerActivityTablet.lambdaGetSelectedWords17((List)obj);
    }

    public static Function lambdaFactory$() {
        return lambdaInstance;
    }
}
