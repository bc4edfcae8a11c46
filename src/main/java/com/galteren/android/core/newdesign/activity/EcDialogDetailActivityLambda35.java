package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Consumer;

/**
 * Error consumer that only prints the stack trace, so a failed stream is logged but nothing is
 * shown to the user.
 */
final class EcDialogDetailActivityLambda35 implements Consumer {

    private static final EcDialogDetailActivityLambda35 instance
            = new EcDialogDetailActivityLambda35();

    private EcDialogDetailActivityLambda35() {
    }

    public static Consumer create() {
        return instance;
    }

    @Override
    public void accept(final Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }

}
