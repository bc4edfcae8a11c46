/*
 * Function that casts its input to List and returns the result of
 * EcDialogDetailActivity.selectedLinesFromList; one stateless instance is shared.
 */
package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Function;

import java.util.List;

final class ToSelectedLinesFunction implements Function {

    private static final ToSelectedLinesFunction instance = new ToSelectedLinesFunction();

    private ToSelectedLinesFunction() {}

    public static Function create() {
        return instance;
    }

    @Override
    public Object apply(final Object list) throws Exception {
        // A non-List input throws ClassCastException here.
        return EcDialogDetailActivity.selectedLinesFromList((List) list);
    }

}
