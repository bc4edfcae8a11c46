/*
 * Runs the activity's static lambdaPostSelectedWords9 as an RxJava Action, which takes no input
 * and returns nothing. It captures no state, so one instance is shared.
 */
package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Action;

final class EcVideoPlayerActivityTabletLambda10 implements Action {
    private static final EcVideoPlayerActivityTabletLambda10 lambdaInstance = new EcVideoPlayerActivityTabletLambda10();

    private EcVideoPlayerActivityTabletLambda10() {
    }

    public void run() throws Exception {
        EcVideoPlayerActivityTablet.lambdaPostSelectedWords9();
    }

    /**
     * Returns the same cached instance on every call.
     */
    public static Action lambdaFactory$() {
        return lambdaInstance;
    }
}
