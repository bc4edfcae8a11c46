/*
 * Adapts _lambda$getMyWordsSummaryFromNetwork$18 to an RxJava Function. It binds two ids and
 * forwards them ahead of each incoming value, which is cast to String.
 */
package com.galteren.android.core.data;

import android.content.Context;

import io.reactivex.functions.Function;

final class LoadMyWordsSummaryFromNetworkFunction implements Function {
    private final EcContentManager manager;
    private final Context context;
    private final long firstId;
    private final long secondId;

    LoadMyWordsSummaryFromNetworkFunction(EcContentManager manager, Context context, long firstId, long secondId) {
        this.manager = manager;
        this.context = context;
        this.firstId = firstId;
        this.secondId = secondId;
    }

    @Override
    public Object apply(Object value) throws Exception {
        // The ids go out in order, firstId then secondId. Both are plain longs, so a swap at
        // construction would compile and silently change the call.
        return manager._lambda$getMyWordsSummaryFromNetwork$18(context, firstId, secondId, (String) value);
    }
}
