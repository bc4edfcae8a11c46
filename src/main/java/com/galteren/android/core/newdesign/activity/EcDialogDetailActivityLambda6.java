package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Consumer;

/**
 * Error consumer for the XP update that only prints the stack trace.
 */
final class EcDialogDetailActivityLambda6 implements Consumer {

    private static final EcDialogDetailActivityLambda6 instance = new EcDialogDetailActivityLambda6();

    private EcDialogDetailActivityLambda6() {
    }

    public static Consumer create() {
        return instance;
    }

    @Override
    public void accept(final Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }

}
