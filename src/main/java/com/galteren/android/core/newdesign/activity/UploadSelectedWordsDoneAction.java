/*
 * Action that calls the static EcDialogDetailActivity.postSelectedWordsDone when run; it needs no
 * activity instance, so one shared instance serves every caller.
 */
package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Action;

final class UploadSelectedWordsDoneAction implements Action {

    private static final UploadSelectedWordsDoneAction instance = new UploadSelectedWordsDoneAction();

    private UploadSelectedWordsDoneAction() {
    }

    public static Action create() {
        return instance;
    }

    @Override
    public void run() throws Exception {
        EcDialogDetailActivity.postSelectedWordsDone();
    }

}
