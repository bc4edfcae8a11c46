/*
 * Lets a bound LineWordsUseCaseImpl's _lambda$applyWordProgressAndGroupByDormantAndMastered$11 act
 * as an RxJava Function over List items. Each lambdaFactory$ call makes a new wrapper for the
 * given instance; apply casts the item to a raw List, calls the method and returns its result.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.implementations;

import io.reactivex.functions.Function;

import java.util.List;

final class LineWordsUseCaseImplLambda13 implements Function {
    /**
     * The instance whose method apply calls; fixed at construction.
     */
    private final LineWordsUseCaseImpl useCase;

    private LineWordsUseCaseImplLambda13(LineWordsUseCaseImpl lineWordsUseCaseImpl) {
        this.useCase = lineWordsUseCaseImpl;
    }

    private static Function get$Lambda(LineWordsUseCaseImpl lineWordsUseCaseImpl) {
        return new LineWordsUseCaseImplLambda13(lineWordsUseCaseImpl);
    }

    public static Function lambdaFactory$(LineWordsUseCaseImpl lineWordsUseCaseImpl) {
        return new LineWordsUseCaseImplLambda13(lineWordsUseCaseImpl);
    }

    @Override
    public Object apply(Object value) {
        try {
            return this.useCase._lambda$applyWordProgressAndGroupByDormantAndMastered$11((List) value);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
