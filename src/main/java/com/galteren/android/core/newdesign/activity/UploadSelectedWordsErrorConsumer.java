/*
 * Error Consumer that only prints the stack trace of each Throwable it gets, so a word upload
 * failure is printed and not rethrown; one shared instance.
 */
package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Consumer;

final class UploadSelectedWordsErrorConsumer implements Consumer {

    private static final UploadSelectedWordsErrorConsumer instance
            = new UploadSelectedWordsErrorConsumer();

    private UploadSelectedWordsErrorConsumer() {
    }

    public static Consumer create() {
        return instance;
    }

    /**
     * Declares no checked exception, so accept itself cannot pass the error on.
     */
    @Override
    public void accept(final Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }

}
