/*
 * Wraps the activity's static retrievePlayerContentsAndActivityLambda0 as an RxJava Function that
 * maps an emitted List. One shared instance is reused by every caller.
 */
package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Function;

import java.util.List;

final class EcVideoPlayerActivityTabletLambda1 implements Function {
    private static final EcVideoPlayerActivityTabletLambda1 lambdaInstance = new EcVideoPlayerActivityTabletLambda1();

    private EcVideoPlayerActivityTabletLambda1() {
    }

    public Object apply(final Object obj) throws Exception {
        // Anything other than a List fails this cast with ClassCastException.
        return EcVideoPlayerActivityTablet.retrievePlayerContentsAndActivityLambda0((List)obj);
    }

    public static Function lambdaFactory$() {
        return lambdaInstance;
    }
}
