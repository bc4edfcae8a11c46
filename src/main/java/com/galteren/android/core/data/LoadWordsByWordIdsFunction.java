/*
 * Binds a manager, a Context and a List into a Function. Each incoming value is cast to String and
 * forwarded with the list to _lambda$getWordsByWordIds$47.
 */
package com.galteren.android.core.data;

import android.content.Context;

import io.reactivex.functions.Function;

import java.util.List;

final class LoadWordsByWordIdsFunction implements Function {
    private final EcContentManager manager;
    private final Context context;
    private final List wordIds;

    LoadWordsByWordIdsFunction(EcContentManager manager, Context context, List wordIds) {
        this.manager = manager;
        this.context = context;
        // Only the list reference is stored, so changes the caller makes to the list before apply
        // runs are seen there.
        this.wordIds = wordIds;
    }

    @Override
    public Object apply(Object value) throws Exception {
        return this.manager._lambda$getWordsByWordIds$47(this.context, this.wordIds, (String) value);
    }
}
