/*
 * Maps each EcSelectedWord to the value returned by the static
 * EcDialogDetailActivity._lambda$getSelectedWords$21, through one shared stateless instance.
 */
package com.galteren.android.core.newdesign.activity;

import com.galteren.android.core.data.db.content.EcSelectedWord;

import io.reactivex.functions.Function;

final class ToWordHeadIdFunction implements Function {
    private static final ToWordHeadIdFunction instance = new ToWordHeadIdFunction();

    private ToWordHeadIdFunction() {

    }

    @Override
    public Object apply(Object p0) throws Exception {
        // Any input that is not an EcSelectedWord fails the cast with ClassCastException.
        return EcDialogDetailActivity._lambda$getSelectedWords$21((EcSelectedWord) p0);
    }

    public static Function lambdaFactory$() {
        return instance;
    }
}
