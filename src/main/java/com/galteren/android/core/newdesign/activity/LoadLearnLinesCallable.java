/*
 * Callable tied to one EcDialogDetailActivity that, when called, runs that activity's
 * loadLearnLines and returns its result, so the load happens on whatever thread invokes call
 * rather than at creation. Each create call returns a new instance.
 */
package com.galteren.android.core.newdesign.activity;

import java.util.concurrent.Callable;

final class LoadLearnLinesCallable implements Callable {

    /**
     * The only state; call reads it each time, so repeated calls reload through the same activity.
     */
    private final EcDialogDetailActivity activity;

    private LoadLearnLinesCallable(EcDialogDetailActivity activity) {
        this.activity = activity;
    }

    private static Callable of(EcDialogDetailActivity activity) {
        return new LoadLearnLinesCallable(activity);
    }

    public static Callable create(EcDialogDetailActivity activity) {
        return new LoadLearnLinesCallable(activity);
    }

    @Override
    public Object call() throws Exception {
        return activity.loadLearnLines();
    }

}
