/*
 * An RxJava Function that maps each EcLine to the value of its getLineId, turning a stream of
 * lines into a stream of their ids.
 */
package com.galteren.android.core.newdesign.activity;

import com.galteren.android.core.data.db.content.EcLine;

import io.reactivex.functions.Function;

final class EcVideoPlayerActivityTabletLambda17 implements Function {
    private static final EcVideoPlayerActivityTabletLambda17 lambdaInstance = new EcVideoPlayerActivityTabletLambda17();

    private EcVideoPlayerActivityTabletLambda17() {
    }

    public Object apply(final Object obj) {
        // Declares no checked exception, so getLineId cannot throw one. Anything other than an
        // EcLine fails the cast.
        return ((EcLine)obj).getLineId();
    }

    public static Function lambdaFactory$() {
        return lambdaInstance;
    }
}
