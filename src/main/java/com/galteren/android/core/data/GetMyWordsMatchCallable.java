/*
 * Packages manager.lambdaGetMyWordsMatch(context) as a Callable whose work starts only on call.
 * Repeated calls rerun it, and its result or exception passes through unchanged.
 */
package com.galteren.android.core.data;

import android.content.Context;

import java.util.concurrent.Callable;

final class GetMyWordsMatchCallable implements Callable<Object> {

    private final EcContentManager manager;
    private final Context context;

    private GetMyWordsMatchCallable(EcContentManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    public static Callable<Object> newInstance(EcContentManager manager, Context context) {
        return new GetMyWordsMatchCallable(manager, context);
    }

    @Override
    public Object call() throws Exception {
        return manager.lambdaGetMyWordsMatch(context);
    }

}
