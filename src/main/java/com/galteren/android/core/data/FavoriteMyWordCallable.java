/*
 * Defers setting a word's favorite flag. newInstance captures the manager, context, flag and id,
 * and call later runs manager.lambdaFavoriteMyWord with them and returns its result.
 */
package com.galteren.android.core.data;

import android.content.Context;

import java.util.concurrent.Callable;

final class FavoriteMyWordCallable implements Callable<Object> {

    private final EcContentManager manager;
    private final Context context;
    private final boolean isFavorite;
    private final long id;

    private FavoriteMyWordCallable(EcContentManager manager, Context context,
                                     boolean isFavorite, long id) {
        this.manager = manager;
        this.context = context;
        this.isFavorite = isFavorite;
        this.id = id;
    }

    public static Callable<Object> newInstance(EcContentManager manager, Context context,
                                               boolean isFavorite, long id) {
        return new FavoriteMyWordCallable(manager, context, isFavorite, id);
    }

    /**
     * Nothing runs at construction. Each call invocation repeats the manager operation with the
     * same captured values, and any exception it throws propagates to whoever invoked call.
     */
    @Override
    public Object call() throws Exception {
        return manager.lambdaFavoriteMyWord(context, isFavorite, id);
    }

}
