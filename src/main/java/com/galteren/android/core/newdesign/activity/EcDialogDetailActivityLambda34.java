package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Action;

/**
 * Completion action for the selected-words upload; static target, so one shared instance is
 * enough.
 */
final class EcDialogDetailActivityLambda34 implements Action {

    private static final EcDialogDetailActivityLambda34 instance = new EcDialogDetailActivityLambda34();

    private EcDialogDetailActivityLambda34() {
    }

    public static Action create() {
        return instance;
    }

    @Override
    public void run() throws Exception {
        EcDialogDetailActivity.postSelectedWordsDone();
    }

}
