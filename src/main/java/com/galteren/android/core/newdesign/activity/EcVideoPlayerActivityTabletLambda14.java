/*
 * An RxJava Consumer that prints the stack trace of each error it receives, so a failed stream
 * logs its error instead of leaving it unhandled.
 */
package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Consumer;

final class EcVideoPlayerActivityTabletLambda14 implements Consumer {
    private static final EcVideoPlayerActivityTabletLambda14 lambdaInstance = new EcVideoPlayerActivityTabletLambda14();

    private EcVideoPlayerActivityTabletLambda14() {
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
