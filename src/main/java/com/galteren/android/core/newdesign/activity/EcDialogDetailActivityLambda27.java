package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Function;

/**
 * Error-to-value mapper for the selected-words stream. It turns a Throwable into a fallback result
 * instead of an error.
 */
final class EcDialogDetailActivityLambda27 implements Function {
    private static final EcDialogDetailActivityLambda27 instance = new EcDialogDetailActivityLambda27();

    private EcDialogDetailActivityLambda27() {

    }

    @Override
    public Object apply(Object p0) throws Exception {
        return EcDialogDetailActivity._lambda$getSelectedWords$23((Throwable) p0);
    }

    public static Function lambdaFactory$() {
        return instance;
    }
}
