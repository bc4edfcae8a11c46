/*
 * Prints the stack trace of each Throwable it is given; the single static instance is enough
 * because the consumer keeps no state.
 */
package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Consumer;

final class RetrievePlayerLinesErrorConsumer implements Consumer {
    private static final RetrievePlayerLinesErrorConsumer instance = new RetrievePlayerLinesErrorConsumer();

    private RetrievePlayerLinesErrorConsumer() {

    }

    /**
     * A non-Throwable argument fails the cast with ClassCastException.
     */
    @Override
    public void accept(Object p0) {
        ((Throwable) p0).printStackTrace();
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }
}
