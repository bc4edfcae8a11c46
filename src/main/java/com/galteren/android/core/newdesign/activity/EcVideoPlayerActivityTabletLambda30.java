/*
 * A Callable that, when invoked, returns the result of _lambda$getSelectedLines$26 on the captured
 * EcVideoPlayerActivityTablet, passing the captured Long. The work is deferred until call() runs,
 * on whatever thread calls it.
 */
package com.galteren.android.core.newdesign.activity;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.concurrent.Callable;

final class EcVideoPlayerActivityTabletLambda30 implements Callable {
    private final EcVideoPlayerActivityTablet arg$1;
    private final Long arg$2;

    private EcVideoPlayerActivityTabletLambda30(EcVideoPlayerActivityTablet ecVideoPlayerActivityTablet, Long l) {
        this.arg$1 = ecVideoPlayerActivityTablet;
        this.arg$2 = l;
    }

    private static Callable get$Lambda(EcVideoPlayerActivityTablet ecVideoPlayerActivityTablet, Long l) {
        return new EcVideoPlayerActivityTabletLambda30(ecVideoPlayerActivityTablet, l);
    }

    /**
     * Each call creates a new instance, and the Long is handed on as given, null included.
     */
    public static Callable lambdaFactory$(EcVideoPlayerActivityTablet ecVideoPlayerActivityTablet, Long l) {
        return new EcVideoPlayerActivityTabletLambda30(ecVideoPlayerActivityTablet, l);
    }

    @Override
    @LambdaForm$Hidden
    public Object call() {
        try {
            // Any Throwable from the activity method, checked or not, is rethrown unchanged
            // through rethrow$.
            return this.arg$1._lambda$getSelectedLines$26(this.arg$2);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
