/*
 * Passes each Throwable to the static
 * EcDialogDetailActivity._lambda$retrievePlayerContentsAndStartPlayer$8 through one shared
 * instance; any exception that method throws leaves accept.
 */
package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Consumer;

final class RetrievePlayerWordsErrorConsumer implements Consumer {
    private static final RetrievePlayerWordsErrorConsumer instance = new RetrievePlayerWordsErrorConsumer();

    private RetrievePlayerWordsErrorConsumer() {

    }

    @Override
    public void accept(Object p0) throws Exception {
        // Non-Throwable input fails the cast with ClassCastException.
        EcDialogDetailActivity._lambda$retrievePlayerContentsAndStartPlayer$8((Throwable) p0);
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }
}
