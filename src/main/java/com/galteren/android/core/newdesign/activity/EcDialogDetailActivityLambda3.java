package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Consumer;

/**
 * Stateless error consumer for setting the dialog title; it delegates to a static handler, so no
 * activity reference is held.
 */
final class EcDialogDetailActivityLambda3 implements Consumer {

    private static final EcDialogDetailActivityLambda3 instance = new EcDialogDetailActivityLambda3();

    private EcDialogDetailActivityLambda3() {
    }

    public static Consumer create() {
        return instance;
    }

    @Override
    public void accept(final Object throwable) throws Exception {
        EcDialogDetailActivity.onSetDialogTitleAsTitleError((Throwable) throwable);
    }

}
