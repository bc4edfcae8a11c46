/*
 * Function that casts each item to WordModel and emits whatever
 * EcDialogDetailActivity.wordModelToWord returns for it; one stateless instance is reused.
 */
package com.galteren.android.core.newdesign.activity;

import com.galteren.android.core.newarchitecture.presentation.contract.WordModel;

import io.reactivex.functions.Function;

final class ToWordModelHeadIdFunction implements Function {

    private static final ToWordModelHeadIdFunction instance = new ToWordModelHeadIdFunction();

    private ToWordModelHeadIdFunction() {
    }

    public static Function create() {
        return instance;
    }

    @Override
    public Object apply(final Object model) throws Exception {
        // The output type comes from wordModelToWord; an item that is not a WordModel throws
        // ClassCastException.
        return EcDialogDetailActivity.wordModelToWord((WordModel) model);
    }

}
