/*
 * Captures a manager and a Context so that _lambda$getWordsByWordIds$46 can run deferred as a
 * Callable, and returns its result directly.
 */
package com.galteren.android.core.data;

import android.content.Context;

import java.util.concurrent.Callable;

final class GetWordsByWordIdsCallable implements Callable {
    private final EcContentManager manager;
    private final Context context;

    GetWordsByWordIdsCallable(EcContentManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public Object call() throws Exception {
        // Any exception from the manager propagates to the caller because call declares throws
        // Exception.
        return this.manager._lambda$getWordsByWordIds$46(this.context);
    }
}
