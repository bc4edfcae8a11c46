/*
 * A stateless Function that casts its input to List and returns the result of the static
 * _lambda$retrievePlayerContentsAndActivity$4. One shared instance is reused for every
 * lambdaFactory$ call.
 */
package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Function;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

final class EcVideoPlayerActivityTabletLambda5 implements Function {
    private static final EcVideoPlayerActivityTabletLambda5 instance = new EcVideoPlayerActivityTabletLambda5();

    private EcVideoPlayerActivityTabletLambda5() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        try {
            // A non-List input fails at the cast, and errors from the static method propagate
            // unchanged.
            return EcVideoPlayerActivityTablet._lambda$retrievePlayerContentsAndActivity$4((List) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
