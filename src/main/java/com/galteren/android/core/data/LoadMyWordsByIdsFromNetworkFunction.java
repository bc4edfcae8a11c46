/*
 * Adapts _lambda$getMyWordsByIdsFromNetwork$24 to an RxJava Function. The ids list is captured at
 * construction, and each apply passes it to the manager along with the incoming value cast to
 * String.
 */
package com.galteren.android.core.data;

import android.content.Context;

import io.reactivex.functions.Function;

import java.util.List;

final class LoadMyWordsByIdsFromNetworkFunction implements Function {
    private final EcContentManager manager;
    private final Context context;
    /**
     * Only the reference is stored, so changes to the list after construction show up in later
     * apply calls.
     */
    private final List ids;

    LoadMyWordsByIdsFromNetworkFunction(EcContentManager manager, Context context, List ids) {
        this.manager = manager;
        this.context = context;
        this.ids = ids;
    }

    @Override
    public Object apply(Object value) throws Exception {
        return manager._lambda$getMyWordsByIdsFromNetwork$24(context, ids, (String) value);
    }
}
