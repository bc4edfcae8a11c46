/*
 * Maps one EcDialogAccess through EcContentManager's static
 * _lambda$getCommerceDialogContentAccessFromCache$56. Because it holds no state, one instance can
 * serve every element.
 */
package com.galteren.android.core.data;

import com.galteren.android.core.data.db.content.EcDialogAccess;

import io.reactivex.functions.Function;

final class ToOneDialogContentAccessFunction implements Function {

    ToOneDialogContentAccessFunction() {
    }

    @Override
    public Object apply(Object value) throws Exception {
        // An element of another type fails here with ClassCastException.
        return EcContentManager._lambda$getCommerceDialogContentAccessFromCache$56((EcDialogAccess) value);
    }
}
