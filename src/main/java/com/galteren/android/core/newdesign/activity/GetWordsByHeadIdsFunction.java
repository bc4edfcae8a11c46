/*
 * Function that casts its input to a List and returns the activity's _lambda$getSelectedWords$22
 * result for it, so it needs a bound activity instance.
 */
package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Function;

import java.util.List;

final class GetWordsByHeadIdsFunction implements Function {
    private final EcDialogDetailActivity activity;

    private GetWordsByHeadIdsFunction(EcDialogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object apply(Object p0) throws Exception {
        return activity._lambda$getSelectedWords$22((List) p0);
    }

    /**
     * Unlike the shared stateless functions, a fresh instance is made for each activity passed in.
     */
    public static Function lambdaFactory$(EcDialogDetailActivity activity) {
        return new GetWordsByHeadIdsFunction(activity);
    }
}
