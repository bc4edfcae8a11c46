/*
 * Prints the stack trace of each Throwable it receives, through one shared stateless instance that
 * lambdaFactory$ hands out.
 */
package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Consumer;

final class CacheSelectedContentsErrorConsumer implements Consumer {
    /**
     * One instance is enough because the consumer keeps no state.
     */
    private static final CacheSelectedContentsErrorConsumer instance = new CacheSelectedContentsErrorConsumer();

    private CacheSelectedContentsErrorConsumer() {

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
