/*
 * Maps each word through the static EcContentManager.lambdaGetMyWordsListFromCacheEntry. The class
 * is stateless, so newInstance returns the same instance to every caller instead of allocating a
 * new one.
 */
package com.galteren.android.core.data;

import com.galteren.android.core.data.db.content.EcMyWord;

import io.reactivex.functions.Function;

final class ToMyWordsListFromCacheFunction implements Function<EcMyWord, Object> {

    private static final ToMyWordsListFromCacheFunction instance =
                new ToMyWordsListFromCacheFunction();

    private ToMyWordsListFromCacheFunction() {}

    public static Function<EcMyWord, Object> newInstance() {
        return instance;
    }

    @Override
    public Object apply(EcMyWord word)
            throws Exception {
        return EcContentManager.lambdaGetMyWordsListFromCacheEntry(word);
    }

}
