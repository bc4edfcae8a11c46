package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Holds the activity instance because selectedLinesFromModels is an instance method; a new object
 * per create call keeps each stream bound to its own activity.
 */
final class EcDialogDetailActivityLambda31 implements Function {

    private final EcDialogDetailActivity activity;

    private EcDialogDetailActivityLambda31(EcDialogDetailActivity activity) {
        this.activity = activity;
    }

    private static Function of(EcDialogDetailActivity activity) {
        return new EcDialogDetailActivityLambda31(activity);
    }

    public static Function create(EcDialogDetailActivity activity) {
        return new EcDialogDetailActivityLambda31(activity);
    }

    @Override
    public Object apply(final Object lineModels) throws Exception {
        return activity.selectedLinesFromModels((List) lineModels);
    }

}
