/*
 * Binds a manager, a Context and an id into a Function whose input must be a Boolean. Apply
 * forwards all three and that flag to _lambda$getClassGroups$7.
 */
package com.galteren.android.core.data;

import android.content.Context;

import io.reactivex.functions.Function;

final class LoadClassGroupsFunction implements Function {
    private final EcContentManager manager;
    private final Context context;
    private final long id;

    LoadClassGroupsFunction(EcContentManager manager, Context context, long id) {
        this.manager = manager;
        this.context = context;
        this.id = id;
    }

    @Override
    public Object apply(Object value) throws Exception {
        // A null input passes the cast and reaches the manager as a null Boolean.
        return this.manager._lambda$getClassGroups$7(this.context, this.id, (Boolean) value);
    }
}
