/*
 * Applies the static EcContentManager.lambdaGetMyWordsListFromNetworkEntry to each word and
 * returns the result. With no per-instance state, the one instance built at class load is shared
 * by all newInstance callers.
 */
package com.galteren.android.core.data;

import com.galteren.android.core.data.db.content.EcMyWord;

import io.reactivex.functions.Function;

final class ToMyWordsListFromNetworkFunction implements Function<EcMyWord, Object> {

    private static final ToMyWordsListFromNetworkFunction instance =
                new ToMyWordsListFromNetworkFunction();

    private ToMyWordsListFromNetworkFunction() {}

    public static Function<EcMyWord, Object> newInstance() {
        return instance;
    }

    @Override
    public Object apply(EcMyWord word)
            throws Exception {
        return EcContentManager.lambdaGetMyWordsListFromNetworkEntry(word);
    }

}
