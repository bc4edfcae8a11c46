package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Action;

/**
 * Completion action for the selected-lines upload; static target, so one shared instance is
 * enough.
 */
final class EcDialogDetailActivityLambda37 implements Action {

    private static final EcDialogDetailActivityLambda37 instance = new EcDialogDetailActivityLambda37();

    private EcDialogDetailActivityLambda37() {
    }

    public static Action create() {
        return instance;
    }

    @Override
    public void run() throws Exception {
        EcDialogDetailActivity.postSelectedLinesDone();
    }

}
