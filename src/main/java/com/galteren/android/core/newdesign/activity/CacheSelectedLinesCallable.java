/*
 * Wraps an EcDialogDetailActivity in a Callable whose call runs the activity's
 * _lambda$cacheSelectedContents$17 and returns its result; any exception that method throws passes
 * out of call.
 */
package com.galteren.android.core.newdesign.activity;

import java.util.concurrent.Callable;

final class CacheSelectedLinesCallable implements Callable {
    private final EcDialogDetailActivity activity;

    private CacheSelectedLinesCallable(EcDialogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call() throws Exception {
        return activity._lambda$cacheSelectedContents$17();
    }

    /**
     * Builds a new wrapper on each call because each wrapper is bound to one activity.
     */
    public static Callable lambdaFactory$(EcDialogDetailActivity activity) {
        return new CacheSelectedLinesCallable(activity);
    }
}
