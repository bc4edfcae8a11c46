package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Consumer;

/**
 * Stateless error consumer for the learn-content stream, shared as a single instance. The argument
 * must be a Throwable.
 */
final class EcDialogDetailActivityLambda18 implements Consumer {
    private static final EcDialogDetailActivityLambda18 instance = new EcDialogDetailActivityLambda18();

    private EcDialogDetailActivityLambda18() {

    }

    @Override
    public void accept(Object p0) throws Exception {
        EcDialogDetailActivity._lambda$retrieveLearnContent$15((Throwable) p0);
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }
}
