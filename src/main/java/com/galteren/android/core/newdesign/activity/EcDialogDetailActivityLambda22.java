package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Consumer;

/**
 * Stateless error consumer that only prints the stack trace, so failures while caching are logged
 * and dropped.
 */
final class EcDialogDetailActivityLambda22 implements Consumer {
    private static final EcDialogDetailActivityLambda22 instance = new EcDialogDetailActivityLambda22();

    private EcDialogDetailActivityLambda22() {

    }

    @Override
    public void accept(Object p0) {
        ((Throwable) p0).printStackTrace();
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }
}
