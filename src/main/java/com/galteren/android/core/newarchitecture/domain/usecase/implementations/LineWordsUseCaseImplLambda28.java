/*
 * Binds a List to the static LineWordsUseCaseImpl._lambda$preSelectWords$22 so it can act as an
 * RxJava Function whose input is a Throwable. apply calls it with the bound list and the cast
 * Throwable and returns its result.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.implementations;

import io.reactivex.functions.Function;

import java.util.List;

final class LineWordsUseCaseImplLambda28 implements Function {
    private final List list;

    private LineWordsUseCaseImplLambda28(List list) {
        this.list = list;
    }

    private static Function get$Lambda(List list) {
        return new LineWordsUseCaseImplLambda28(list);
    }

    public static Function lambdaFactory$(List list) {
        return new LineWordsUseCaseImplLambda28(list);
    }

    @Override
    public Object apply(Object value) {
        try {
            // The Throwable here is apply's input; only throwables raised by the call reach the
            // catch.
            return LineWordsUseCaseImpl._lambda$preSelectWords$22(this.list, (Throwable) value);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
