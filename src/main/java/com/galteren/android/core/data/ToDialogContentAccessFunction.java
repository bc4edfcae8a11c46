/*
 * Maps one EcDialogAccess through EcContentManager's static
 * _lambda$getCommerceDialogContentAccessFromCache$50. Because it holds no state, one instance can
 * serve every element.
 */
package com.galteren.android.core.data;

import com.galteren.android.core.data.db.content.EcDialogAccess;

import io.reactivex.functions.Function;

final class ToDialogContentAccessFunction implements Function {

    ToDialogContentAccessFunction() {
    }

    @Override
    public Object apply(Object value) throws Exception {
        // An element of another type fails here with ClassCastException.
        return EcContentManager._lambda$getCommerceDialogContentAccessFromCache$50((EcDialogAccess) value);
    }
}
