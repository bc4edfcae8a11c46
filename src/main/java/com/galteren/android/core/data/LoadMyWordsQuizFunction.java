/*
 * Holds lang and a list for a later request. apply passes the context, lang, list and the incoming
 * String to manager.lambdaGetMyWordsQuizId and returns its result or throws its exception.
 */
package com.galteren.android.core.data;

import android.content.Context;

import io.reactivex.functions.Function;

import java.util.List;

final class LoadMyWordsQuizFunction implements Function<String, Object> {

    private final EcContentManager manager;
    private final Context context;
    private final long lang;
    /**
     * Raw List kept as the same reference the caller passed. Later mutations by the caller show up
     * in every apply, and a null list is forwarded as null.
     */
    private final List list;

    private LoadMyWordsQuizFunction(EcContentManager manager, Context context,
                                     long lang, List list) {
        this.manager = manager;
        this.context = context;
        this.lang = lang;
        this.list = list;
    }

    public static Function<String, Object>
            newInstance(EcContentManager manager, Context context, long lang,
                        List list) {
        return new LoadMyWordsQuizFunction(manager, context, lang, list);
    }

    @Override
    public Object apply(String userId) throws Exception {
        return manager.lambdaGetMyWordsQuizId(context, lang, list, userId);
    }

}
