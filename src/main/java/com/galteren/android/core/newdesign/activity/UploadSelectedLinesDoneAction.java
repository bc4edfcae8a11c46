/*
 * Action that calls the static EcDialogDetailActivity.postSelectedLinesDone when run; it needs no
 * activity instance, so one shared instance serves every caller.
 */
package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Action;

final class UploadSelectedLinesDoneAction implements Action {

    private static final UploadSelectedLinesDoneAction instance = new UploadSelectedLinesDoneAction();

    private UploadSelectedLinesDoneAction() {
    }

    public static Action create() {
        return instance;
    }

    @Override
    public void run() throws Exception {
        EcDialogDetailActivity.postSelectedLinesDone();
    }

}
