/*
 * Wraps one call to the manager's _lambda$getAccountClassGroupFromCache$15 as a Callable that runs
 * later. The manager, context, account id and class id are fixed at construction and passed
 * unchanged on every call().
 */
package com.galteren.android.core.data;

import android.content.Context;

import java.util.concurrent.Callable;

final class GetAccountClassGroupFromCacheCallable implements Callable {
    private final EcContentManager manager;
    private final Context context;
    private final long accountId;
    private final long classId;

    GetAccountClassGroupFromCacheCallable(EcContentManager manager, Context context, long accountId, long classId) {
        this.manager = manager;
        this.context = context;
        this.accountId = accountId;
        this.classId = classId;
    }

    @Override
    public Object call() throws Exception {
        return manager._lambda$getAccountClassGroupFromCache$15(context, accountId, classId);
    }
}
