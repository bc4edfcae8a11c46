/*
 * Wraps one LineWordsUseCaseImpl so its _lambda$getLineWords$14 can run as an RxJava Function over
 * Dialog items. lambdaFactory$ builds a fresh wrapper around the instance; apply casts each item
 * to Dialog, calls the method on it and returns what it gives back.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.implementations;

import com.galteren.android.core.newarchitecture.data.entity.contracts.Dialog;

import io.reactivex.functions.Function;

final class LineWordsUseCaseImplLambda17 implements Function {
    private final LineWordsUseCaseImpl useCase;

    private LineWordsUseCaseImplLambda17(LineWordsUseCaseImpl lineWordsUseCaseImpl) {
        this.useCase = lineWordsUseCaseImpl;
    }

    private static Function get$Lambda(LineWordsUseCaseImpl lineWordsUseCaseImpl) {
        return new LineWordsUseCaseImplLambda17(lineWordsUseCaseImpl);
    }

    public static Function lambdaFactory$(LineWordsUseCaseImpl lineWordsUseCaseImpl) {
        return new LineWordsUseCaseImplLambda17(lineWordsUseCaseImpl);
    }

    @Override
    public Object apply(Object value) {
        try {
            return this.useCase._lambda$getLineWords$14((Dialog) value);
        } catch (Throwable thrown) {
            // rethrow throws on its own, so this throw is never reached; exceptions leave apply
            // unwrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
