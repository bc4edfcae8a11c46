/*
 * A stateless Consumer that hands each received Throwable to the static
 * _lambda$retrievePlayerContentsAndActivity$3, which fits it to serve as an error callback.
 * lambdaFactory$ always returns the one instance.
 */
package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class EcVideoPlayerActivityTabletLambda4 implements Consumer {
    private static final EcVideoPlayerActivityTabletLambda4 instance = new EcVideoPlayerActivityTabletLambda4();

    private EcVideoPlayerActivityTabletLambda4() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // Because of the cast, only Throwable items are accepted, and anything else throws
            // ClassCastException.
            EcVideoPlayerActivityTablet._lambda$retrievePlayerContentsAndActivity$3((Throwable) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
