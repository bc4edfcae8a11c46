/*
 * Maps one EcAccountClassGroup through EcContentManager's static _lambda$getClassGroups$8. Because
 * it holds no state, one instance can serve every element.
 */
package com.galteren.android.core.data;

import com.galteren.android.core.data.db.content.EcAccountClassGroup;

import io.reactivex.functions.Function;

final class ToAccountClassGroupFunction implements Function {

    ToAccountClassGroupFunction() {
    }

    @Override
    public Object apply(Object value) throws Exception {
        // An element of another type fails here with ClassCastException.
        return EcContentManager._lambda$getClassGroups$8((EcAccountClassGroup) value);
    }
}
