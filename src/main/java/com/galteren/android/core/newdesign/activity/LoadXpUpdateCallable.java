/*
 * Callable tied to one EcDialogDetailActivity that runs its loadXpUpdate when called and returns
 * the result, deferring that work until call is invoked on the caller's thread. Each create call
 * returns a new instance.
 */
package com.galteren.android.core.newdesign.activity;

import java.util.concurrent.Callable;

final class LoadXpUpdateCallable implements Callable {

    /**
     * Sole state, fixed at construction and reused by every call.
     */
    private final EcDialogDetailActivity activity;

    private LoadXpUpdateCallable(EcDialogDetailActivity activity) {
        this.activity = activity;
    }

    private static Callable of(EcDialogDetailActivity activity) {
        return new LoadXpUpdateCallable(activity);
    }

    public static Callable create(EcDialogDetailActivity activity) {
        return new LoadXpUpdateCallable(activity);
    }

    @Override
    public Object call() throws Exception {
        return activity.loadXpUpdate();
    }

}
