/*
 * Exposes the static LineWordsUseCaseImpl._lambda$retrieveWordProgress$10 as an RxJava Function
 * over Throwable items; it keeps no state, so lambdaFactory$ always returns the same instance.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.implementations;

import io.reactivex.functions.Function;

final class LineWordsUseCaseImplLambda11 implements Function {
    private static final LineWordsUseCaseImplLambda11 instance = new LineWordsUseCaseImplLambda11();

    private LineWordsUseCaseImplLambda11() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object value) {
        try {
            return LineWordsUseCaseImpl._lambda$retrieveWordProgress$10((Throwable) value);
        } catch (Throwable thrown) {
            // rethrow throws on its own, so this throw only closes the method and is never
            // reached.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
