package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Consumer;

/**
 * Stateless error consumer that only prints the stack trace. The error is not rethrown or shown to
 * the user.
 */
final class EcDialogDetailActivityLambda14 implements Consumer {
    private static final EcDialogDetailActivityLambda14 instance = new EcDialogDetailActivityLambda14();

    private EcDialogDetailActivityLambda14() {

    }

    @Override
    public void accept(Object p0) {
        ((Throwable) p0).printStackTrace();
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }
}
