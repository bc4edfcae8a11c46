/*
 * Binds an activity and a Long id into a Callable that, when called, passes the id to the
 * activity's _lambda$getSelectedWords$19 and returns its result.
 */
package com.galteren.android.core.newdesign.activity;

import java.util.concurrent.Callable;

final class GetSelectedWordsCallable implements Callable {
    private final EcDialogDetailActivity activity;
    /**
     * The id is a boxed Long, so a null id is stored and passed on as is; this class does no check
     * of its own.
     */
    private final Long id;

    private GetSelectedWordsCallable(EcDialogDetailActivity activity, Long id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public Object call() throws Exception {
        return activity._lambda$getSelectedWords$19(id);
    }

    public static Callable lambdaFactory$(EcDialogDetailActivity activity, Long id) {
        return new GetSelectedWordsCallable(activity, id);
    }
}
