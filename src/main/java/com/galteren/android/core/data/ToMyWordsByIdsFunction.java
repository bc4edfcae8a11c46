/*
 * A stateless RxJava Function that casts each item to EcMyWord and returns the result of
 * EcContentManager._lambda$getMyWordsByIdsFromNetwork$25.
 */
package com.galteren.android.core.data;

import com.galteren.android.core.data.db.content.EcMyWord;

import io.reactivex.functions.Function;

final class ToMyWordsByIdsFunction implements Function {

    ToMyWordsByIdsFunction() {
    }

    @Override
    public Object apply(Object word) throws Exception {
        return EcContentManager._lambda$getMyWordsByIdsFromNetwork$25((EcMyWord) word);
    }
}
