/*
 * Consumer that captures an activity, two booleans and an EcDialogProgress when created; for each
 * List it receives, it calls the activity's _lambda$retrieveLearnContent$14 with firstFlag,
 * progress, secondFlag and the list, in that order.
 */
package com.galteren.android.core.newdesign.activity;

import com.galteren.android.core.data.db.progress.EcDialogProgress;

import io.reactivex.functions.Consumer;

import java.util.List;

final class UpdateDialogDetailUiConsumer implements Consumer {
    private final EcDialogDetailActivity activity;
    /**
     * Both flags are booleans, so swapping them at the factory call still compiles; their order
     * must match the parameters of _lambda$retrieveLearnContent$14.
     */
    private final boolean firstFlag;
    private final EcDialogProgress progress;
    private final boolean secondFlag;

    private UpdateDialogDetailUiConsumer(EcDialogDetailActivity activity, boolean firstFlag, EcDialogProgress progress, boolean secondFlag) {
        this.activity = activity;
        this.firstFlag = firstFlag;
        this.progress = progress;
        this.secondFlag = secondFlag;
    }

    @Override
    public void accept(Object p0) throws Exception {
        // Only the list varies between calls; the other three arguments are the values fixed at
        // creation.
        activity._lambda$retrieveLearnContent$14(firstFlag, progress, secondFlag, (List) p0);
    }

    public static Consumer lambdaFactory$(EcDialogDetailActivity activity, boolean firstFlag, EcDialogProgress progress, boolean secondFlag) {
        return new UpdateDialogDetailUiConsumer(activity, firstFlag, progress, secondFlag);
    }
}
