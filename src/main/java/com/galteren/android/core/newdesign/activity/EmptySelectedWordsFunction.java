/*
 * Maps a Throwable to whatever EcDialogDetailActivity._lambda$getSelectedWords$23 returns for it,
 * using one shared stateless instance.
 */
package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Function;

final class EmptySelectedWordsFunction implements Function {
    private static final EmptySelectedWordsFunction instance = new EmptySelectedWordsFunction();

    private EmptySelectedWordsFunction() {

    }

    @Override
    public Object apply(Object p0) throws Exception {
        // The input must be a Throwable; anything else fails the cast.
        return EcDialogDetailActivity._lambda$getSelectedWords$23((Throwable) p0);
    }

    public static Function lambdaFactory$() {
        return instance;
    }
}
