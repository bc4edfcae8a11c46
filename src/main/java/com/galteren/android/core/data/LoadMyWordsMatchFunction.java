/*
 * Captures page, firstResult, a list and cacheTime for a later request. apply hands them to
 * manager.lambdaGetMyWordsMatchId along with the context and the received String as the final
 * argument, and returns what comes back.
 */
package com.galteren.android.core.data;

import android.content.Context;

import io.reactivex.functions.Function;

import java.util.List;

final class LoadMyWordsMatchFunction implements Function<String, Object> {

    private final EcContentManager manager;
    private final Context context;
    private final int page;
    private final long firstResult;
    /**
     * Raw List stored by reference, not copied. Changes the caller makes to it after newInstance
     * are visible when apply runs, and the same list object is passed on every call.
     */
    private final List list;
    private final long cacheTime;

    /**
     * firstResult is a long while page is an int, so the two cannot be swapped silently at a call
     * site; a long in the int slot is a compile error.
     */
    private LoadMyWordsMatchFunction(EcContentManager manager, Context context, int page,
                                     long firstResult, List list, long cacheTime) {
        this.manager = manager;
        this.context = context;
        this.page = page;
        this.firstResult = firstResult;
        this.list = list;
        this.cacheTime = cacheTime;
    }

    public static Function<String, Object>
            newInstance(EcContentManager manager, Context context, int page,
                        long firstResult, List list, long cacheTime) {
        return new LoadMyWordsMatchFunction(manager, context, page, firstResult,
                                            list, cacheTime);
    }

    @Override
    public Object apply(String userId) throws Exception {
        return manager.lambdaGetMyWordsMatchId(context, page, firstResult, list, cacheTime, userId);
    }

}
