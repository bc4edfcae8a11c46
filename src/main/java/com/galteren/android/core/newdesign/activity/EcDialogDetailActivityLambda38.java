package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Consumer;

/**
 * Error consumer that only prints the stack trace; a failure here leaves no other trace in the
 * user interface.
 */
final class EcDialogDetailActivityLambda38 implements Consumer {

    private static final EcDialogDetailActivityLambda38 instance
            = new EcDialogDetailActivityLambda38();

    private EcDialogDetailActivityLambda38() {
    }

    public static Consumer create() {
        return instance;
    }

    @Override
    public void accept(final Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }

}
