/*
 * Wraps one LineWordsUseCaseImpl so its _lambda$getLineWords$16 can serve as an RxJava Function
 * over Line items. Each lambdaFactory$ call creates a new wrapper holding the instance; apply
 * casts the item to Line, delegates to the method and returns its result.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.implementations;

import com.galteren.android.core.newarchitecture.data.entity.contracts.Line;

import io.reactivex.functions.Function;

final class LineWordsUseCaseImplLambda19 implements Function {
    /**
     * Instance whose method every apply call uses.
     */
    private final LineWordsUseCaseImpl useCase;

    private LineWordsUseCaseImplLambda19(LineWordsUseCaseImpl lineWordsUseCaseImpl) {
        this.useCase = lineWordsUseCaseImpl;
    }

    private static Function get$Lambda(LineWordsUseCaseImpl lineWordsUseCaseImpl) {
        return new LineWordsUseCaseImplLambda19(lineWordsUseCaseImpl);
    }

    public static Function lambdaFactory$(LineWordsUseCaseImpl lineWordsUseCaseImpl) {
        return new LineWordsUseCaseImplLambda19(lineWordsUseCaseImpl);
    }

    @Override
    public Object apply(Object value) {
        try {
            return this.useCase._lambda$getLineWords$16((Line) value);
        } catch (Throwable thrown) {
            // Passes the throwable through unwrapped; rethrow itself throws.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
