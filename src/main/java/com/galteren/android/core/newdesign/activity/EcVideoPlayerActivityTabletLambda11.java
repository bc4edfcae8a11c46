/*
 * An RxJava Consumer that prints the stack trace of each error it receives, so a failed stream
 * logs its error instead of leaving it unhandled.
 */
package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Consumer;

final class EcVideoPlayerActivityTabletLambda11 implements Consumer {
    private static final EcVideoPlayerActivityTabletLambda11 lambdaInstance = new EcVideoPlayerActivityTabletLambda11();

    private EcVideoPlayerActivityTabletLambda11() {
    }

    /**
     * Passing anything other than a Throwable fails this cast.
     */
    public void accept(final Object obj) {
        ((Throwable)obj).printStackTrace();
    }

    public static Consumer lambdaFactory$() {
        return lambdaInstance;
    }
}
