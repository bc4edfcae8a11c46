/*
 * Function that casts its input to LineModel and emits whatever
 * EcDialogDetailActivity.lineModelToLine returns for it; one stateless instance is reused.
 */
package com.galteren.android.core.newdesign.activity;

import com.galteren.android.core.newarchitecture.presentation.contract.LineModel;

import io.reactivex.functions.Function;

final class ToLineModelIdFunction implements Function {

    private static final ToLineModelIdFunction instance = new ToLineModelIdFunction();

    private ToLineModelIdFunction() {
    }

    public static Function create() {
        return instance;
    }

    @Override
    public Object apply(final Object lineModel) throws Exception {
        // The result type is set by lineModelToLine, not by this class.
        return EcDialogDetailActivity.lineModelToLine((LineModel) lineModel);
    }

}
