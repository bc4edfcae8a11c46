package com.galteren.android.core.newdesign.activity;

import com.galteren.android.core.newarchitecture.presentation.contract.WordModel;

import io.reactivex.functions.Function;

/**
 * Converts a presentation WordModel into the activity's word form through a static method; it is
 * stateless and shared.
 */
final class EcDialogDetailActivityLambda44 implements Function {

    private static final EcDialogDetailActivityLambda44 instance = new EcDialogDetailActivityLambda44();

    private EcDialogDetailActivityLambda44() {
    }

    public static Function create() {
        return instance;
    }

    @Override
    public Object apply(final Object model) throws Exception {
        return EcDialogDetailActivity.wordModelToWord((WordModel) model);
    }

}
