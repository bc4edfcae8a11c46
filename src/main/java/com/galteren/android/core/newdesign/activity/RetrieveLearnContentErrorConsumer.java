/*
 * Passes each Throwable to the static EcDialogDetailActivity._lambda$retrieveLearnContent$15
 * through one shared instance; any exception that method throws leaves accept.
 */
package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Consumer;

final class RetrieveLearnContentErrorConsumer implements Consumer {
    private static final RetrieveLearnContentErrorConsumer instance = new RetrieveLearnContentErrorConsumer();

    private RetrieveLearnContentErrorConsumer() {

    }

    @Override
    public void accept(Object p0) throws Exception {
        // Non-Throwable input fails the cast with ClassCastException.
        EcDialogDetailActivity._lambda$retrieveLearnContent$15((Throwable) p0);
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }
}
