package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Stateless mapper that receives the loaded list of selected words. One shared instance is reused
 * across subscriptions.
 */
final class EcDialogDetailActivityLambda24 implements Function {
    private static final EcDialogDetailActivityLambda24 instance = new EcDialogDetailActivityLambda24();

    private EcDialogDetailActivityLambda24() {

    }

    @Override
    public Object apply(Object p0) throws Exception {
        return EcDialogDetailActivity._lambda$getSelectedWords$20((List) p0);
    }

    public static Function lambdaFactory$() {
        return instance;
    }
}
