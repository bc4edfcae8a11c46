/*
 * Keeps a manager and context so that call can run manager.lambdaGetMyWordsQuiz(context) later.
 * Each invocation reruns it, returning its value or throwing its exception.
 */
package com.galteren.android.core.data;

import android.content.Context;

import java.util.concurrent.Callable;

final class GetMyWordsQuizCallable implements Callable<Object> {

    private final EcContentManager manager;
    private final Context context;

    private GetMyWordsQuizCallable(EcContentManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    public static Callable<Object> newInstance(EcContentManager manager, Context context) {
        return new GetMyWordsQuizCallable(manager, context);
    }

    @Override
    public Object call() throws Exception {
        return manager.lambdaGetMyWordsQuiz(context);
    }

}
