/*
 * Captures a manager and context at construction and, on each call, returns whatever
 * manager.lambdaGetMyWordsCoursesFromNetwork(context) produces. Nothing is done at construction,
 * and exceptions from the manager propagate out of call.
 */
package com.galteren.android.core.data;

import android.content.Context;

import java.util.concurrent.Callable;

final class GetMyWordsCoursesFromNetworkCallable implements Callable<Object> {

    private final EcContentManager manager;
    private final Context context;

    private GetMyWordsCoursesFromNetworkCallable(EcContentManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    public static Callable<Object> newInstance(EcContentManager manager, Context context) {
        return new GetMyWordsCoursesFromNetworkCallable(manager, context);
    }

    @Override
    public Object call() throws Exception {
        return manager.lambdaGetMyWordsCoursesFromNetwork(context);
    }

}
