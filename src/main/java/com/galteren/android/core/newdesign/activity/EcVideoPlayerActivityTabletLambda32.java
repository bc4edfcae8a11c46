/*
 * A stateless Function mapping an EcSelectedLine to the result of the static
 * _lambda$getSelectedLines$28. lambdaFactory$ hands out the single shared instance.
 */
package com.galteren.android.core.newdesign.activity;

import com.galteren.android.core.data.db.content.EcSelectedLine;

import io.reactivex.functions.Function;

import java.lang.invoke.LambdaForm$Hidden;

final class EcVideoPlayerActivityTabletLambda32 implements Function {
    private static final EcVideoPlayerActivityTabletLambda32 instance = new EcVideoPlayerActivityTabletLambda32();

    private EcVideoPlayerActivityTabletLambda32() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        try {
            // Input that is not an EcSelectedLine throws ClassCastException, and any failure
            // inside the mapping propagates unwrapped through rethrow$.
            return EcVideoPlayerActivityTablet._lambda$getSelectedLines$28((EcSelectedLine) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
