/*
 * Function tied to one EcDialogDetailActivity that passes a list of line models to that activity's
 * selectedLinesFromModels and emits the result. Unlike the shared singletons beside it, each
 * create call builds a new instance holding the given activity.
 */
package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Function;

import java.util.List;

final class GetLinesByIdsFunction implements Function {

    /**
     * Kept for the function's lifetime, so the activity stays reachable as long as this function
     * is referenced.
     */
    private final EcDialogDetailActivity activity;

    private GetLinesByIdsFunction(EcDialogDetailActivity activity) {
        this.activity = activity;
    }

    private static Function of(EcDialogDetailActivity activity) {
        return new GetLinesByIdsFunction(activity);
    }

    public static Function create(EcDialogDetailActivity activity) {
        return new GetLinesByIdsFunction(activity);
    }

    @Override
    public Object apply(final Object lineModels) throws Exception {
        return activity.selectedLinesFromModels((List) lineModels);
    }

}
