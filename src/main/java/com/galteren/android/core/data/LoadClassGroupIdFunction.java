/*
 * Binds a manager, a Context and two long ids into a reactive Function. Each incoming value is
 * cast to String and forwarded, together with the stored arguments, to _lambda$getClassGroupId$5.
 */
package com.galteren.android.core.data;

import android.content.Context;

import io.reactivex.functions.Function;

final class LoadClassGroupIdFunction implements Function {
    private final EcContentManager manager;
    private final Context context;
    private final long firstId;
    private final long secondId;

    LoadClassGroupIdFunction(EcContentManager manager, Context context, long firstId, long secondId) {
        this.manager = manager;
        this.context = context;
        this.firstId = firstId;
        this.secondId = secondId;
    }

    @Override
    public Object apply(Object value) throws Exception {
        // The ids are passed in constructor order, so swapping them at construction swaps them
        // here.
        return this.manager._lambda$getClassGroupId$5(this.context, this.firstId, this.secondId, (String) value);
    }
}
