/*
 * A Function bound to one EcVideoPlayerActivityTablet. apply casts its input to List and returns
 * that activity's _lambda$getSelectedLines$29 result, so it can use instance state.
 */
package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Function;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

final class EcVideoPlayerActivityTabletLambda33 implements Function {
    private final EcVideoPlayerActivityTablet arg$1;

    private EcVideoPlayerActivityTabletLambda33(EcVideoPlayerActivityTablet ecVideoPlayerActivityTablet) {
        this.arg$1 = ecVideoPlayerActivityTablet;
    }

    private static Function get$Lambda(EcVideoPlayerActivityTablet ecVideoPlayerActivityTablet) {
        return new EcVideoPlayerActivityTabletLambda33(ecVideoPlayerActivityTablet);
    }

    /**
     * Returns a new adapter on every call, since each one must hold its own activity reference and
     * cannot be shared.
     */
    public static Function lambdaFactory$(EcVideoPlayerActivityTablet ecVideoPlayerActivityTablet) {
        return new EcVideoPlayerActivityTabletLambda33(ecVideoPlayerActivityTablet);
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        try {
            // A non-List input fails with ClassCastException, and errors from the activity method
            // escape unwrapped.
            return this.arg$1._lambda$getSelectedLines$29((List) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
