/*
 * A stateless RxJava Function that casts each item to EcDialog and returns the result of
 * EcContentManager._lambda$getClassDialogs$11.
 */
package com.galteren.android.core.data;

import com.galteren.android.core.data.db.content.EcDialog;

import io.reactivex.functions.Function;

final class ToClassDialogFunction implements Function {

    ToClassDialogFunction() {
    }

    @Override
    public Object apply(Object dialog) throws Exception {
        return EcContentManager._lambda$getClassDialogs$11((EcDialog) dialog);
    }
}
