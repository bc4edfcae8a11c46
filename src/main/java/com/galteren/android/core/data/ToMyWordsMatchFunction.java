/*
 * Passes each word to the static EcContentManager.lambdaGetMyWordsMatchEntry and returns its
 * result. Since nothing is stored per instance, newInstance always returns one shared instance.
 */
package com.galteren.android.core.data;

import com.galteren.android.core.data.db.content.EcMyWord;

import io.reactivex.functions.Function;

final class ToMyWordsMatchFunction implements Function<EcMyWord, Object> {

    private static final ToMyWordsMatchFunction instance =
                new ToMyWordsMatchFunction();

    private ToMyWordsMatchFunction() {}

    public static Function<EcMyWord, Object> newInstance() {
        return instance;
    }

    @Override
    public Object apply(EcMyWord word)
            throws Exception {
        return EcContentManager.lambdaGetMyWordsMatchEntry(word);
    }

}
