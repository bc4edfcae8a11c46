/*
 * Passes a List to the static EcDialogDetailActivity._lambda$getSelectedWords$20 and returns its
 * result, through one shared stateless instance.
 */
package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Function;

import java.util.List;

final class ToSelectedWordsFunction implements Function {
    private static final ToSelectedWordsFunction instance = new ToSelectedWordsFunction();

    private ToSelectedWordsFunction() {

    }

    @Override
    public Object apply(Object p0) throws Exception {
        // The raw List cast does not check element types.
        return EcDialogDetailActivity._lambda$getSelectedWords$20((List) p0);
    }

    public static Function lambdaFactory$() {
        return instance;
    }
}
