package com.galteren.android.core.newdesign.activity;

import java.util.concurrent.Callable;

/**
 * Defers loadXpUpdate until subscription, so the XP fetch does not start when the callable is
 * built.
 */
final class EcDialogDetailActivityLambda4 implements Callable {

    private final EcDialogDetailActivity activity;

    private EcDialogDetailActivityLambda4(EcDialogDetailActivity activity) {
        this.activity = activity;
    }

    private static Callable of(EcDialogDetailActivity activity) {
        return new EcDialogDetailActivityLambda4(activity);
    }

    public static Callable create(EcDialogDetailActivity activity) {
        return new EcDialogDetailActivityLambda4(activity);
    }

    @Override
    public Object call() throws Exception {
        return activity.loadXpUpdate();
    }

}
