package com.galteren.android.core.newdesign.activity;

import com.galteren.android.core.newarchitecture.presentation.contract.LineModel;

import io.reactivex.functions.Function;

/**
 * Converts a presentation LineModel into the activity's line form through a static method; it is
 * stateless and shared.
 */
final class EcDialogDetailActivityLambda43 implements Function {

    private static final EcDialogDetailActivityLambda43 instance = new EcDialogDetailActivityLambda43();

    private EcDialogDetailActivityLambda43() {
    }

    public static Function create() {
        return instance;
    }

    @Override
    public Object apply(final Object lineModel) throws Exception {
        return EcDialogDetailActivity.lineModelToLine((LineModel) lineModel);
    }

}
