/*
 * Error Consumer that prints the stack trace of each Throwable it receives and does nothing more;
 * one stateless instance is shared.
 */
package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Consumer;

final class LoadXpUpdateErrorConsumer implements Consumer {

    private static final LoadXpUpdateErrorConsumer instance = new LoadXpUpdateErrorConsumer();

    private LoadXpUpdateErrorConsumer() {
    }

    public static Consumer create() {
        return instance;
    }

    /**
     * The error is printed but not rethrown, and accept declares no checked exception.
     */
    @Override
    public void accept(final Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }

}
