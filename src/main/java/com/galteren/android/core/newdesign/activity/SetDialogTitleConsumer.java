/*
 * Consumer bound to an activity that casts each received value to EcDialog and hands it to the
 * activity's _lambda$setDialogTitleAsTitle$1.
 */
package com.galteren.android.core.newdesign.activity;

import com.galteren.android.core.data.db.content.EcDialog;

import io.reactivex.functions.Consumer;

final class SetDialogTitleConsumer implements Consumer {
    private final EcDialogDetailActivity activity;

    private SetDialogTitleConsumer(EcDialogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object p0) throws Exception {
        // Anything other than an EcDialog fails the cast; a null passes the cast unchanged and
        // reaches the activity method.
        activity._lambda$setDialogTitleAsTitle$1((EcDialog) p0);
    }

    public static Consumer lambdaFactory$(EcDialogDetailActivity activity) {
        return new SetDialogTitleConsumer(activity);
    }
}
