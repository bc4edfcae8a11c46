package com.galteren.android.core.newdesign.activity;

import java.util.concurrent.Callable;

/**
 * Defers loadLearnLines until subscription, so the load runs on whatever scheduler the stream
 * subscribes on rather than at creation.
 */
final class EcDialogDetailActivityLambda39 implements Callable {

    private final EcDialogDetailActivity activity;

    private EcDialogDetailActivityLambda39(EcDialogDetailActivity activity) {
        this.activity = activity;
    }

    private static Callable of(EcDialogDetailActivity activity) {
        return new EcDialogDetailActivityLambda39(activity);
    }

    public static Callable create(EcDialogDetailActivity activity) {
        return new EcDialogDetailActivityLambda39(activity);
    }

    @Override
    public Object call() throws Exception {
        return activity.loadLearnLines();
    }

}
