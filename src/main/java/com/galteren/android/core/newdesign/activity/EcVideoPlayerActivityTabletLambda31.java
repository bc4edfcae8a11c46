/*
 * A stateless RxJava Function that casts its input to List and returns whatever the static
 * _lambda$getSelectedLines$27 yields for it.
 */
package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Function;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

final class EcVideoPlayerActivityTabletLambda31 implements Function {
    /**
     * One shared instance is enough because nothing is captured, so lambdaFactory$ always returns
     * this object.
     */
    private static final EcVideoPlayerActivityTabletLambda31 instance = new EcVideoPlayerActivityTabletLambda31();

    private EcVideoPlayerActivityTabletLambda31() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        try {
            return EcVideoPlayerActivityTablet._lambda$getSelectedLines$27((List) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
