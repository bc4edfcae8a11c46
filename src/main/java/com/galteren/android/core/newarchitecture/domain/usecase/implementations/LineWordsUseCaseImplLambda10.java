/*
 * Exposes the static LineWordsUseCaseImpl._lambda$retrieveWordProgress$9 as an RxJava Function
 * over Throwable items; it holds no state, so lambdaFactory$ hands out one shared instance.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.implementations;

import io.reactivex.functions.Function;

final class LineWordsUseCaseImplLambda10 implements Function {
    private static final LineWordsUseCaseImplLambda10 instance = new LineWordsUseCaseImplLambda10();

    private LineWordsUseCaseImplLambda10() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object value) {
        try {
            return LineWordsUseCaseImpl._lambda$retrieveWordProgress$9((Throwable) value);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so this cast checks nothing and the throwable, checked or not, leaves apply
        // unchanged.
        throw (T) thrown;
    }
}
