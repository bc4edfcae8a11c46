/*
 * A stateless RxJava Predicate that decides, through the static
 * _lambda$retrievePlayerContentsAndActivity$5, whether a LineModel passes. When used in a filter,
 * true keeps the item and false drops it.
 */
package com.galteren.android.core.newdesign.activity;

import com.galteren.android.core.newarchitecture.presentation.contract.LineModel;

import io.reactivex.functions.Predicate;

import java.lang.invoke.LambdaForm$Hidden;

final class EcVideoPlayerActivityTabletLambda6 implements Predicate {
    private static final EcVideoPlayerActivityTabletLambda6 instance = new EcVideoPlayerActivityTabletLambda6();

    private EcVideoPlayerActivityTabletLambda6() {
    }

    public static Predicate lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public boolean test(Object obj) {
        try {
            // The boolean from the static method is returned as is, and any Throwable it raises
            // escapes through rethrow$.
            return EcVideoPlayerActivityTablet._lambda$retrievePlayerContentsAndActivity$5((LineModel) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
