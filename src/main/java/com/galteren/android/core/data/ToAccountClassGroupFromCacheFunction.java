/*
 * A stateless RxJava Function that casts each item to EcAccountClassGroup and returns whatever the
 * static EcContentManager._lambda$getAccountClassGroupFromCache$16 yields for it.
 */
package com.galteren.android.core.data;

import com.galteren.android.core.data.db.content.EcAccountClassGroup;

import io.reactivex.functions.Function;

final class ToAccountClassGroupFromCacheFunction implements Function {

    ToAccountClassGroupFromCacheFunction() {
    }

    @Override
    public Object apply(Object group) throws Exception {
        return EcContentManager._lambda$getAccountClassGroupFromCache$16((EcAccountClassGroup) group);
    }
}
