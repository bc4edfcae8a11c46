/*
 * Captures a manager, a Context and two long ids so that
 * _lambda$getCommerceCourseContentAccessFromCache$57 can run deferred as a Callable. The fields
 * are final, so every call passes the same arguments.
 */
package com.galteren.android.core.data;

import android.content.Context;

import java.util.concurrent.Callable;

final class LoadOneCourseAccessFromCacheCallable implements Callable {
    private final EcContentManager manager;
    private final Context context;
    private final long firstId;
    private final long secondId;

    LoadOneCourseAccessFromCacheCallable(EcContentManager manager, Context context, long firstId, long secondId) {
        this.manager = manager;
        this.context = context;
        this.firstId = firstId;
        this.secondId = secondId;
    }

    @Override
    public Object call() throws Exception {
        // The ids are passed in constructor order, so swapping them at construction swaps them in
        // this call.
        return this.manager._lambda$getCommerceCourseContentAccessFromCache$57(this.context, this.firstId, this.secondId);
    }
}
