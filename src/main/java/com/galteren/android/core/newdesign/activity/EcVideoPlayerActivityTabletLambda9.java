/*
 * A Callable that captures an EcVideoPlayerActivityTablet and a List. call() returns that
 * activity's _lambda$postSelectedWords$8 result for the list, deferring the work until the
 * Callable is invoked.
 */
package com.galteren.android.core.newdesign.activity;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;
import java.util.concurrent.Callable;

final class EcVideoPlayerActivityTabletLambda9 implements Callable {
    private final EcVideoPlayerActivityTablet arg$1;
    /**
     * The list reference is stored, not copied, so any change made to the list before call() runs
     * is seen by the activity method.
     */
    private final List arg$2;

    private EcVideoPlayerActivityTabletLambda9(EcVideoPlayerActivityTablet ecVideoPlayerActivityTablet, List list) {
        this.arg$1 = ecVideoPlayerActivityTablet;
        this.arg$2 = list;
    }

    private static Callable get$Lambda(EcVideoPlayerActivityTablet ecVideoPlayerActivityTablet, List list) {
        return new EcVideoPlayerActivityTabletLambda9(ecVideoPlayerActivityTablet, list);
    }

    public static Callable lambdaFactory$(EcVideoPlayerActivityTablet ecVideoPlayerActivityTablet, List list) {
        return new EcVideoPlayerActivityTabletLambda9(ecVideoPlayerActivityTablet, list);
    }

    @Override
    @LambdaForm$Hidden
    public Object call() {
        try {
            // Any Throwable from the activity method is rethrown unchanged, including checked
            // ones.
            return this.arg$1._lambda$postSelectedWords$8(this.arg$2);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
