/*
 * Delays manager.lambdaGetMyWordsListFromCache(context) until call is invoked, using the manager
 * and context fixed by newInstance. The return value and any thrown exception reach the caller
 * untouched.
 */
package com.galteren.android.core.data;

import android.content.Context;

import java.util.concurrent.Callable;

final class GetMyWordsListFromCacheCallable implements Callable<Object> {

    private final EcContentManager manager;
    private final Context context;

    private GetMyWordsListFromCacheCallable(EcContentManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    public static Callable<Object> newInstance(EcContentManager manager, Context context) {
        return new GetMyWordsListFromCacheCallable(manager, context);
    }

    @Override
    public Object call() throws Exception {
        return manager.lambdaGetMyWordsListFromCache(context);
    }

}
