/*
 * A stateless Function that converts a WordModel through the static _lambda$null$7 and returns the
 * result. lambdaFactory$ always gives back the one shared instance.
 */
package com.galteren.android.core.newdesign.activity;

import com.galteren.android.core.newarchitecture.presentation.contract.WordModel;

import io.reactivex.functions.Function;

import java.lang.invoke.LambdaForm$Hidden;

final class EcVideoPlayerActivityTabletLambda36 implements Function {
    private static final EcVideoPlayerActivityTabletLambda36 instance = new EcVideoPlayerActivityTabletLambda36();

    private EcVideoPlayerActivityTabletLambda36() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        try {
            // Input that is not a WordModel fails with ClassCastException, and any Throwable
            // raised during conversion leaves unwrapped.
            return EcVideoPlayerActivityTablet._lambda$null$7((WordModel) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
