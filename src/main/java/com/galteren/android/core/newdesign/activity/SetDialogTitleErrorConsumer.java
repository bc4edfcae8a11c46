/*
 * Error Consumer that casts its input to Throwable and forwards it to
 * EcDialogDetailActivity.onSetDialogTitleAsTitleError through one shared stateless instance.
 */
package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Consumer;

final class SetDialogTitleErrorConsumer implements Consumer {

    private static final SetDialogTitleErrorConsumer instance = new SetDialogTitleErrorConsumer();

    private SetDialogTitleErrorConsumer() {
    }

    public static Consumer create() {
        return instance;
    }

    @Override
    public void accept(final Object throwable) throws Exception {
        // Unlike the consumers that only print, this one may throw, since accept declares
        // Exception.
        EcDialogDetailActivity.onSetDialogTitleAsTitleError((Throwable) throwable);
    }

}
