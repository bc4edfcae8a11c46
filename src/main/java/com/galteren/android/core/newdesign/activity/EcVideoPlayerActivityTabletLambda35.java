/*
 * A stateless Function that converts a LineModel through the static _lambda$null$10 and returns
 * the result. The single shared instance comes from lambdaFactory$.
 */
package com.galteren.android.core.newdesign.activity;

import com.galteren.android.core.newarchitecture.presentation.contract.LineModel;

import io.reactivex.functions.Function;

import java.lang.invoke.LambdaForm$Hidden;

final class EcVideoPlayerActivityTabletLambda35 implements Function {
    private static final EcVideoPlayerActivityTabletLambda35 instance = new EcVideoPlayerActivityTabletLambda35();

    private EcVideoPlayerActivityTabletLambda35() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        try {
            // Input that is not a LineModel fails with ClassCastException, and any Throwable
            // raised during conversion leaves unwrapped.
            return EcVideoPlayerActivityTablet._lambda$null$10((LineModel) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
