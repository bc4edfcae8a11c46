/*
 * Function that casts its input to EcSelectedLine and emits whatever
 * EcDialogDetailActivity.selectedLineToLines returns; one stateless instance is reused.
 */
package com.galteren.android.core.newdesign.activity;

import com.galteren.android.core.data.db.content.EcSelectedLine;

import io.reactivex.functions.Function;

final class ToSelectedLineIdFunction implements Function {

    private static final ToSelectedLineIdFunction instance = new ToSelectedLineIdFunction();

    private ToSelectedLineIdFunction() {}

    public static Function create() {
        return instance;
    }

    @Override
    public Object apply(final Object line) throws Exception {
        // The returned value is whatever selectedLineToLines produces; this class adds no
        // conversion of its own.
        return EcDialogDetailActivity.selectedLineToLines((EcSelectedLine) line);
    }

}
