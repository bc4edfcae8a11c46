/*
 * Function that hands a List to EcDialogDetailActivity.toPlayerContents and emits what that method
 * returns; one stateless instance is shared by all callers.
 */
package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Function;

import java.util.List;

final class ToPlayerContentsFunction implements Function {

    private static final ToPlayerContentsFunction instance
            = new ToPlayerContentsFunction();

    private ToPlayerContentsFunction() {
    }

    public static Function create() {
        return instance;
    }

    @Override
    public Object apply(final Object list) throws Exception {
        // A non-List input fails the cast with ClassCastException.
        return EcDialogDetailActivity.toPlayerContents((List) list);
    }

}
