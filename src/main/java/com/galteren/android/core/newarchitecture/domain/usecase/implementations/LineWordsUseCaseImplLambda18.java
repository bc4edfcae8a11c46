/*
 * Exposes the static LineWordsUseCaseImpl._lambda$getLineWords$15 as an RxJava Function over
 * Dialog items; it captures nothing, so lambdaFactory$ returns one shared instance.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.implementations;

import com.galteren.android.core.newarchitecture.data.entity.contracts.Dialog;

import io.reactivex.functions.Function;

final class LineWordsUseCaseImplLambda18 implements Function {
    private static final LineWordsUseCaseImplLambda18 instance = new LineWordsUseCaseImplLambda18();

    private LineWordsUseCaseImplLambda18() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object value) {
        try {
            return LineWordsUseCaseImpl._lambda$getLineWords$15((Dialog) value);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the cast checks nothing and the caught throwable, checked or not,
        // propagates as it was.
        throw (T) thrown;
    }
}
