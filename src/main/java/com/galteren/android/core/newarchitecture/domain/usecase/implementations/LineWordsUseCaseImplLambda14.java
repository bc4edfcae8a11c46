/*
 * Exposes the static _lambda$applyWordProgressAndGroupByDormantAndMastered$12 of
 * LineWordsUseCaseImpl as an RxJava Function over List items; with no captured state,
 * lambdaFactory$ reuses one instance.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.implementations;

import io.reactivex.functions.Function;

import java.util.List;

final class LineWordsUseCaseImplLambda14 implements Function {
    private static final LineWordsUseCaseImplLambda14 instance = new LineWordsUseCaseImplLambda14();

    private LineWordsUseCaseImplLambda14() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object value) {
        try {
            return LineWordsUseCaseImpl._lambda$applyWordProgressAndGroupByDormantAndMastered$12((List) value);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because T is erased, this cast checks nothing, so a checked throwable escapes apply
        // without being wrapped.
        throw (T) thrown;
    }
}
