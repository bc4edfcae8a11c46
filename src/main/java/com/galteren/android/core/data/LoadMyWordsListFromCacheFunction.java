/*
 * Bundles the arguments of a word-list query so that a String arriving later completes them. apply
 * calls manager.lambdaGetMyWordsListFromCacheId with the captured context, status, lang, page,
 * pageSize and cacheTime, followed by the String, and returns its result.
 */
package com.galteren.android.core.data;

import android.content.Context;

import io.reactivex.functions.Function;

final class LoadMyWordsListFromCacheFunction implements Function<String, Object> {

    private final EcContentManager manager;
    private final Context context;
    private final int status;
    private final long lang;
    private final int page;
    private final int pageSize;
    private final long cacheTime;

    /**
     * No value is checked here, so zero, negative or out-of-range page and pageSize values reach
     * the manager method exactly as given.
     */
    private LoadMyWordsListFromCacheFunction(EcContentManager manager, Context context,
                                     int status, long lang, int page, int pageSize,
                                     long cacheTime) {
        this.manager = manager;
        this.context = context;
        this.status = status;
        this.lang = lang;
        this.page = page;
        this.pageSize = pageSize;
        this.cacheTime = cacheTime;
    }

    public static Function<String, Object>
        newInstance(EcContentManager manager, Context context,
                    int status, long lang, int page, int pageSize, long cacheTime) {
        return new LoadMyWordsListFromCacheFunction(manager, context,
                                            status, lang, page, pageSize, cacheTime);
    }

    @Override
    public Object apply(String userId) throws Exception {
        // Fields are passed in constructor order with the String last. status is int and lang is
        // long, so keeping that order in newInstance calls matters.
        return manager.lambdaGetMyWordsListFromCacheId(context, status, lang, page, pageSize,
                                                       cacheTime, userId);
    }

}
