/*
 * Exposes the static _lambda$distinctAndCompareWords$18 of LineWordsUseCaseImpl as an RxJava
 * Predicate over WordModel items; test returns that method's boolean as is, and lambdaFactory$
 * reuses one stateless instance.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.implementations;

import com.galteren.android.core.newarchitecture.presentation.contract.WordModel;

import io.reactivex.functions.Predicate;

final class LineWordsUseCaseImplLambda23 implements Predicate {
    private static final LineWordsUseCaseImplLambda23 instance = new LineWordsUseCaseImplLambda23();

    private LineWordsUseCaseImplLambda23() {
    }

    public static Predicate lambdaFactory$() {
        return instance;
    }

    @Override
    public boolean test(Object value) {
        try {
            return LineWordsUseCaseImpl._lambda$distinctAndCompareWords$18((WordModel) value);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the cast checks nothing and any throwable leaves test unchanged.
        throw (T) thrown;
    }
}
