/*
 * A shared, stateless RxJava Function that maps an EcWord to its word id, given out through
 * lambdaFactory$.
 */
package com.galteren.android.core.data.db.content;

import io.reactivex.functions.Function;

final class EcDialogLambda1 implements Function {
    private static final EcDialogLambda1 instance = new EcDialogLambda1();

    private EcDialogLambda1() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        // Input that is not an EcWord fails with ClassCastException.
        return ((EcWord) obj).getWordId();
    }
}
