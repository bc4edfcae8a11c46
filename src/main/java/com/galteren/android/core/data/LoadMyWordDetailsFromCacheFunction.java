/*
 * Turns each incoming String into a details lookup. apply passes the context and id fixed at
 * construction, with the String appended as the last argument, to
 * manager.lambdaGetMyWordDetailsFromCacheId and returns its result.
 */
package com.galteren.android.core.data;

import android.content.Context;

import io.reactivex.functions.Function;

final class LoadMyWordDetailsFromCacheFunction implements Function<String, Object> {

    private final EcContentManager manager;
    private final Context context;
    private final long id;

    private LoadMyWordDetailsFromCacheFunction(EcContentManager manager, Context context, long id) {
        this.manager = manager;
        this.context = context;
        this.id = id;
    }

    public static Function<String, Object>
            newInstance(EcContentManager manager, Context context, long id) {
        return new LoadMyWordDetailsFromCacheFunction(manager, context, id);
    }

    /**
     * Each String received triggers a separate manager call with the same id, and any exception
     * thrown propagates out of apply.
     */
    @Override
    public Object apply(String userId) throws Exception {
        return manager.lambdaGetMyWordDetailsFromCacheId(context, id, userId);
    }

}
