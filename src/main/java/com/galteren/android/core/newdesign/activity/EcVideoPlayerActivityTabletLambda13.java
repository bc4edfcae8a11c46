/*
 * Runs the activity's static lambdaPostSelectedLines12 as an RxJava Action, which takes no input
 * and returns nothing. It has no state, so one instance is shared.
 */
package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Action;

final class EcVideoPlayerActivityTabletLambda13 implements Action {
    private static final EcVideoPlayerActivityTabletLambda13 lambdaInstance = new EcVideoPlayerActivityTabletLambda13();

    private EcVideoPlayerActivityTabletLambda13() {
    }

    public void run() throws Exception {
        EcVideoPlayerActivityTablet.lambdaPostSelectedLines12();
    }

    /**
     * Returns the same cached instance on every call.
     */
    public static Action lambdaFactory$() {
        return lambdaInstance;
    }
}
