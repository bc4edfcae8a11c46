/*
 * Adapts EcContentManager's static _lambda$getCommerceDialogContentAccessFromCache$55 into a
 * Function by casting each incoming value to Single.
 */
package com.galteren.android.core.data;

import io.reactivex.Single;
import io.reactivex.functions.Function;

final class UnwrapOneDialogAccessFunction implements Function {

    UnwrapOneDialogAccessFunction() {
    }

    @Override
    public Object apply(Object value) throws Exception {
        // A value that is not a Single fails here with ClassCastException.
        return EcContentManager._lambda$getCommerceDialogContentAccessFromCache$55((Single) value);
    }
}
