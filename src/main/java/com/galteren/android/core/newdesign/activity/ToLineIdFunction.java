/*
 * Function that maps an EcLine to the value of its getLineId, the only mapper here that does not
 * call into EcDialogDetailActivity; one shared instance.
 */
package com.galteren.android.core.newdesign.activity;

import com.galteren.android.core.data.db.content.EcLine;

import io.reactivex.functions.Function;

final class ToLineIdFunction implements Function {

    private static final ToLineIdFunction instance = new ToLineIdFunction();

    private ToLineIdFunction() {
    }

    public static Function create() {
        return instance;
    }

    @Override
    public Object apply(final Object line) {
        // An input that is not an EcLine throws ClassCastException.
        return ((EcLine) line).getLineId();
    }

}
