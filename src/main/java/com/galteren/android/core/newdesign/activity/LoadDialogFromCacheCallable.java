/*
 * Callable bound to one activity; call returns the result of the activity's
 * _lambda$setDialogTitleAsTitle$0 and lets any exception from that method reach the caller.
 */
package com.galteren.android.core.newdesign.activity;

import java.util.concurrent.Callable;

final class LoadDialogFromCacheCallable implements Callable {
    private final EcDialogDetailActivity activity;

    private LoadDialogFromCacheCallable(EcDialogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call() throws Exception {
        return activity._lambda$setDialogTitleAsTitle$0();
    }

    /**
     * Each activity gets its own wrapper.
     */
    public static Callable lambdaFactory$(EcDialogDetailActivity activity) {
        return new LoadDialogFromCacheCallable(activity);
    }
}
