/*
 * Wraps one LineWordsUseCaseImpl so its _lambda$getLineWords$17 can run as an RxJava Function over
 * List items. lambdaFactory$ makes a new wrapper per call; apply casts the item to a raw List,
 * calls the method and returns its result.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.implementations;

import io.reactivex.functions.Function;

import java.util.List;

final class LineWordsUseCaseImplLambda20 implements Function {
    private final LineWordsUseCaseImpl useCase;

    private LineWordsUseCaseImplLambda20(LineWordsUseCaseImpl lineWordsUseCaseImpl) {
        this.useCase = lineWordsUseCaseImpl;
    }

    private static Function get$Lambda(LineWordsUseCaseImpl lineWordsUseCaseImpl) {
        return new LineWordsUseCaseImplLambda20(lineWordsUseCaseImpl);
    }

    public static Function lambdaFactory$(LineWordsUseCaseImpl lineWordsUseCaseImpl) {
        return new LineWordsUseCaseImplLambda20(lineWordsUseCaseImpl);
    }

    @Override
    public Object apply(Object value) {
        try {
            return this.useCase._lambda$getLineWords$17((List) value);
        } catch (Throwable thrown) {
            // rethrow throws before this throw runs, so a checked exception leaves apply without
            // being wrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
