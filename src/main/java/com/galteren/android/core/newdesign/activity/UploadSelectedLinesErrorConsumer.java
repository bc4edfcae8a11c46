/*
 * Error Consumer that only prints the stack trace of each Throwable it gets, so an upload failure
 * is printed and not rethrown; one shared instance.
 */
package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Consumer;

final class UploadSelectedLinesErrorConsumer implements Consumer {

    private static final UploadSelectedLinesErrorConsumer instance
            = new UploadSelectedLinesErrorConsumer();

    private UploadSelectedLinesErrorConsumer() {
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
