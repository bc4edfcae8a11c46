/*
 * Action tied to one EcDialogDetailActivity that calls its updateXpDone when run. It takes no
 * input, and each create call returns a new instance holding the activity.
 */
package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Action;

final class UpdateXpDoneAction implements Action {

    /**
     * The only state; every run calls updateXpDone on this same activity.
     */
    private final EcDialogDetailActivity activity;

    private UpdateXpDoneAction(EcDialogDetailActivity activity) {
        this.activity = activity;
    }

    private static Action of(EcDialogDetailActivity activity) {
        return new UpdateXpDoneAction(activity);
    }

    public static Action create(EcDialogDetailActivity activity) {
        return new UpdateXpDoneAction(activity);
    }

    @Override
    public void run() throws Exception {
        activity.updateXpDone();
    }

}
