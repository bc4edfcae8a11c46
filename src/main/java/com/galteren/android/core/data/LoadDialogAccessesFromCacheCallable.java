/*
 * Captures a manager, a Context and one id so that
 * _lambda$getCommerceDialogContentAccessFromCache$48 can run deferred as a Callable. The fields
 * are final, so every call passes the same arguments.
 */
package com.galteren.android.core.data;

import android.content.Context;

import java.util.concurrent.Callable;

final class LoadDialogAccessesFromCacheCallable implements Callable {
    private final EcContentManager manager;
    private final Context context;
    private final long dialogId;

    LoadDialogAccessesFromCacheCallable(EcContentManager manager, Context context, long dialogId) {
        this.manager = manager;
        this.context = context;
        this.dialogId = dialogId;
    }

    @Override
    public Object call() throws Exception {
        // Exceptions from the manager propagate to the caller.
        return this.manager._lambda$getCommerceDialogContentAccessFromCache$48(this.context, this.dialogId);
    }
}
