/*
 * Wraps one LineWordsUseCaseImpl so its _lambda$getDialog$0 can serve as an RxJava Function over
 * Dialog items. lambdaFactory$ binds the instance, and apply casts each item, calls that method
 * and returns its result.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.implementations;

import com.galteren.android.core.newarchitecture.data.entity.contracts.Dialog;

import io.reactivex.functions.Function;

final class LineWordsUseCaseImplLambda1 implements Function {
    private final LineWordsUseCaseImpl useCase;

    private LineWordsUseCaseImplLambda1(LineWordsUseCaseImpl lineWordsUseCaseImpl) {
        this.useCase = lineWordsUseCaseImpl;
    }

    private static Function get$Lambda(LineWordsUseCaseImpl lineWordsUseCaseImpl) {
        return new LineWordsUseCaseImplLambda1(lineWordsUseCaseImpl);
    }

    public static Function lambdaFactory$(LineWordsUseCaseImpl lineWordsUseCaseImpl) {
        return new LineWordsUseCaseImplLambda1(lineWordsUseCaseImpl);
    }

    @Override
    public Object apply(Object value) {
        try {
            return this.useCase._lambda$getDialog$0((Dialog) value);
        } catch (Throwable thrown) {
            // rethrow throws by itself, so this outer throw is never reached; it only ends the
            // method, and checked exceptions leave apply unwrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
