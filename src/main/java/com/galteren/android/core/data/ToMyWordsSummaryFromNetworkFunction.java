/*
 * A stateless RxJava Function that casts each item to EcMyWordsSummary and returns the result of
 * EcContentManager._lambda$getMyWordsSummaryFromNetwork$19.
 */
package com.galteren.android.core.data;

import com.galteren.android.core.data.db.content.EcMyWordsSummary;

import io.reactivex.functions.Function;

final class ToMyWordsSummaryFromNetworkFunction implements Function {

    ToMyWordsSummaryFromNetworkFunction() {
    }

    @Override
    public Object apply(Object summary) throws Exception {
        return EcContentManager._lambda$getMyWordsSummaryFromNetwork$19((EcMyWordsSummary) summary);
    }
}
