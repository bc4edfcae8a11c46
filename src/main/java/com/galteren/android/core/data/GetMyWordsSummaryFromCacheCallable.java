/*
 * Defers a call to the manager's _lambda$getMyWordsSummaryFromCache$20 with the stored context.
 * Nothing is cached here: each call() repeats the manager call and returns an untyped Object.
 */
package com.galteren.android.core.data;

import android.content.Context;

import java.util.concurrent.Callable;

final class GetMyWordsSummaryFromCacheCallable implements Callable {
    private final EcContentManager manager;
    private final Context context;

    GetMyWordsSummaryFromCacheCallable(EcContentManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public Object call() throws Exception {
        return manager._lambda$getMyWordsSummaryFromCache$20(context);
    }
}
