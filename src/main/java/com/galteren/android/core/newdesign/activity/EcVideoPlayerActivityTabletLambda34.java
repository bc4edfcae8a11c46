/*
 * A stateless Function that takes a Throwable and returns the value of the static
 * _lambda$getSelectedLines$30 for it. This is a Throwable-to-value shape, as taken by RxJava
 * operators such as onErrorReturn.
 */
package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Function;

import java.lang.invoke.LambdaForm$Hidden;

final class EcVideoPlayerActivityTabletLambda34 implements Function {
    private static final EcVideoPlayerActivityTabletLambda34 instance = new EcVideoPlayerActivityTabletLambda34();

    private EcVideoPlayerActivityTabletLambda34() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        try {
            // Whatever the static method throws is passed on through rethrow$ unchanged.
            return EcVideoPlayerActivityTablet._lambda$getSelectedLines$30((Throwable) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
