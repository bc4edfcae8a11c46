/*
 * Stores the arguments of a word-list query, including a text value, and completes them with the
 * String that apply receives. It calls manager.lambdaGetMyWordsListFromNetworkId with context,
 * text, lang, status, page and cacheTime, then the String, and returns the result unchanged.
 */
package com.galteren.android.core.data;

import android.content.Context;

import io.reactivex.functions.Function;

final class LoadMyWordsListFromNetworkFunction implements Function<String, Object> {

    private final EcContentManager manager;
    private final Context context;
    private final String text;
    private final long lang;
    private final int status;
    private final int page;
    private final long cacheTime;

    /**
     * The order here is lang then status, the reverse of the cache variant. A swapped call such as
     * passing a long lang into the int status slot fails to compile because long does not narrow
     * to int implicitly.
     */
    private LoadMyWordsListFromNetworkFunction(EcContentManager manager, Context context,
                                     String text, long lang, int status, int page, long cacheTime) {
        this.manager = manager;
        this.context = context;
        this.text = text;
        this.lang = lang;
        this.status = status;
        this.page = page;
        this.cacheTime = cacheTime;
    }

    public static Function<String, Object>
    newInstance(EcContentManager manager, Context context, String text, long lang,
                int status, int page, long cacheTime) {
        return new LoadMyWordsListFromNetworkFunction(manager, context, text, lang,
                                            status, page, cacheTime);
    }

    @Override
    public Object apply(String userId)
            throws Exception {
        // text is forwarded even when null, and there is no pageSize argument in this request.
        return manager.lambdaGetMyWordsListFromNetworkId(context, text, lang, status,
                page, cacheTime, userId);
    }

}
