/*
 * Adapts _lambda$getMyWordsSummaryFromCache$21 to an RxJava Function. It binds the account id once
 * and forwards each incoming value, cast to String, as the last argument.
 */
package com.galteren.android.core.data;

import android.content.Context;

import io.reactivex.functions.Function;

final class LoadMyWordsSummaryFromCacheFunction implements Function {
    private final EcContentManager manager;
    private final Context context;
    private final long accountId;

    LoadMyWordsSummaryFromCacheFunction(EcContentManager manager, Context context, long accountId) {
        this.manager = manager;
        this.context = context;
        this.accountId = accountId;
    }

    @Override
    public Object apply(Object value) throws Exception {
        // An input that is not a String throws ClassCastException here.
        return manager._lambda$getMyWordsSummaryFromCache$21(context, accountId, (String) value);
    }
}
