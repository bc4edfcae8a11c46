package com.galteren.android.core.data;

import com.galteren.android.core.data.db.content.EcMyWord;

import io.reactivex.functions.Function;

/**
 * Stateless mapper for cached word entries; the one static instance is reused on every call.
 */
final class EcContentManagerLambda32 implements Function<EcMyWord, Object> {

    private static final EcContentManagerLambda32 instance =
                new EcContentManagerLambda32();

    private EcContentManagerLambda32() {}

    public static Function<EcMyWord, Object> newInstance() {
        return instance;
    }

    @Override
    public Object apply(EcMyWord word)
            throws Exception {
        // Each cached word goes through the static cache entry helper on the manager.
        return EcContentManager.lambdaGetMyWordsListFromCacheEntry(word);
    }

}
