/*
 * An RxJava Consumer that prints the stack trace of each error it receives, so a failed stream
 * logs its error instead of leaving it unhandled.
 */
package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Consumer;

final class EcVideoPlayerActivityTabletLambda29 implements Consumer {
    private static final EcVideoPlayerActivityTabletLambda29 lambdaInstance = new EcVideoPlayerActivityTabletLambda29();

    private EcVideoPlayerActivityTabletLambda29() {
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
