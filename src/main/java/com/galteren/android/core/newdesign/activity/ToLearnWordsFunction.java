/*
 * Passes a List to the static EcDialogDetailActivity._lambda$retrieveLearnContent$12 and returns
 * its result, through one shared stateless instance.
 */
package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Function;

import java.util.List;

final class ToLearnWordsFunction implements Function {
    private static final ToLearnWordsFunction instance = new ToLearnWordsFunction();

    private ToLearnWordsFunction() {

    }

    @Override
    public Object apply(Object p0) throws Exception {
        // The raw List cast does not check element types.
        return EcDialogDetailActivity._lambda$retrieveLearnContent$12((List) p0);
    }

    public static Function lambdaFactory$() {
        return instance;
    }
}
