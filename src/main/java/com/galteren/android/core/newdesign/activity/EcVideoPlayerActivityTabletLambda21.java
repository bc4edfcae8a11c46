/*
 * An RxJava Function that converts one EcSelectedWord at a time through the activity's static
 * lambdaGetSelectedWords18, for mapping each element of a stream.
 */
package com.galteren.android.core.newdesign.activity;

import com.galteren.android.core.data.db.content.EcSelectedWord;

import io.reactivex.functions.Function;

final class EcVideoPlayerActivityTabletLambda21 implements Function {
    private static final EcVideoPlayerActivityTabletLambda21 lambdaInstance = new EcVideoPlayerActivityTabletLambda21();

    private EcVideoPlayerActivityTabletLambda21() {
    }

    public Object apply(final Object obj) throws Exception {
        // Anything other than an EcSelectedWord fails this cast with ClassCastException.
        return EcVideoPlayerActivityTablet.lambdaGetSelectedWords18((EcSelectedWord)obj);
    }

    public static Function lambdaFactory$() {
        return lambdaInstance;
    }
}
