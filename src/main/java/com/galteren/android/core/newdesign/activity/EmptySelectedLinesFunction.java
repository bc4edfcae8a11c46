/*
 * RxJava Function that casts its input to Throwable and returns whatever
 * EcDialogDetailActivity.selectedLinesOnError makes of it, so an error can be mapped to a value;
 * one stateless instance is shared.
 */
package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Function;

final class EmptySelectedLinesFunction implements Function {

    private static final EmptySelectedLinesFunction instance = new EmptySelectedLinesFunction();

    private EmptySelectedLinesFunction() {
    }

    public static Function create() {
        return instance;
    }

    @Override
    public Object apply(final Object throwable) throws Exception {
        // An input that is not a Throwable throws ClassCastException here instead of reaching the
        // activity.
        return EcDialogDetailActivity.selectedLinesOnError((Throwable) throwable);
    }

}
