/*
 * Holds a manager and context so that manager.lambdaGetMyWordDetailsFromCache(context) runs only
 * when call is invoked. Every invocation makes a fresh call, and results and exceptions are
 * returned or thrown unchanged.
 */
package com.galteren.android.core.data;

import android.content.Context;

import java.util.concurrent.Callable;

final class GetMyWordDetailsFromCacheCallable implements Callable<Object> {

    private final EcContentManager manager;
    private final Context context;

    private GetMyWordDetailsFromCacheCallable(EcContentManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    public static Callable<Object> newInstance(EcContentManager manager, Context context) {
        return new GetMyWordDetailsFromCacheCallable(manager, context);
    }

    @Override
    public Object call() throws Exception {
        return manager.lambdaGetMyWordDetailsFromCache(context);
    }

}
