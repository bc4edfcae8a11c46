/*
 * Maps a String to a details request. apply forwards the captured context and id, then the String,
 * to manager.lambdaGetMyWordDetailsId and returns its value unchanged, or throws whatever it
 * throws.
 */
package com.galteren.android.core.data;

import android.content.Context;

import io.reactivex.functions.Function;

final class LoadMyWordDetailsFunction implements Function<String, Object> {

    private final EcContentManager manager;
    private final Context context;
    private final long id;

    private LoadMyWordDetailsFunction(EcContentManager manager, Context context, long id) {
        this.manager = manager;
        this.context = context;
        this.id = id;
    }

    public static Function<String, Object>
            newInstance(EcContentManager manager, Context context, long id) {
        return new LoadMyWordDetailsFunction(manager, context, id);
    }

    /**
     * The id is fixed per instance, so looking up another id needs a new instance from
     * newInstance.
     */
    @Override
    public Object apply(String userId) throws Exception {
        return manager.lambdaGetMyWordDetailsId(context, id, userId);
    }

}
