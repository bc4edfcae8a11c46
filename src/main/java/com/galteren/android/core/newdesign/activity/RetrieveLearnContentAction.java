/*
 * Action bound to an activity and an EcDialogProgress; run hands the stored progress to the
 * activity's _lambda$cacheSelectedContents$18 and returns nothing.
 */
package com.galteren.android.core.newdesign.activity;

import com.galteren.android.core.data.db.progress.EcDialogProgress;

import io.reactivex.functions.Action;

final class RetrieveLearnContentAction implements Action {
    private final EcDialogDetailActivity activity;
    /**
     * Captured when the factory is called, so run later passes on that same progress reference.
     */
    private final EcDialogProgress progress;

    private RetrieveLearnContentAction(EcDialogDetailActivity activity, EcDialogProgress progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void run() throws Exception {
        activity._lambda$cacheSelectedContents$18(progress);
    }

    /**
     * Neither argument is checked for null here.
     */
    public static Action lambdaFactory$(EcDialogDetailActivity activity, EcDialogProgress progress) {
        return new RetrieveLearnContentAction(activity, progress);
    }
}
