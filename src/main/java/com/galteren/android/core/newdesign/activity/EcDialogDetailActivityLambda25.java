package com.galteren.android.core.newdesign.activity;

import com.galteren.android.core.data.db.content.EcSelectedWord;

import io.reactivex.functions.Function;

/**
 * Stateless per-item mapper over EcSelectedWord. Other item types fail the cast inside apply,
 * which surfaces as a stream error.
 */
final class EcDialogDetailActivityLambda25 implements Function {
    private static final EcDialogDetailActivityLambda25 instance = new EcDialogDetailActivityLambda25();

    private EcDialogDetailActivityLambda25() {

    }

    @Override
    public Object apply(Object p0) throws Exception {
        return EcDialogDetailActivity._lambda$getSelectedWords$21((EcSelectedWord) p0);
    }

    public static Function lambdaFactory$() {
        return instance;
    }
}
