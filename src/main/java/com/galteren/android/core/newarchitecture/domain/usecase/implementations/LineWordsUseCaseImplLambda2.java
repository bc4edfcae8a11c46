/*
 * Binds a LineWordsUseCaseImpl and a List so _lambda$getUserSelectedWords$1 can run as an RxJava
 * Function over List items. apply calls that method with the bound list first and the incoming
 * item, cast to List, second, and returns its result.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.implementations;

import io.reactivex.functions.Function;

import java.util.List;

final class LineWordsUseCaseImplLambda2 implements Function {
    private final LineWordsUseCaseImpl useCase;
    /**
     * Stored by reference at construction and passed to each apply call as the first list
     * argument.
     */
    private final List list;

    private LineWordsUseCaseImplLambda2(LineWordsUseCaseImpl lineWordsUseCaseImpl, List list) {
        this.useCase = lineWordsUseCaseImpl;
        this.list = list;
    }

    private static Function get$Lambda(LineWordsUseCaseImpl lineWordsUseCaseImpl, List list) {
        return new LineWordsUseCaseImplLambda2(lineWordsUseCaseImpl, list);
    }

    public static Function lambdaFactory$(LineWordsUseCaseImpl lineWordsUseCaseImpl, List list) {
        return new LineWordsUseCaseImplLambda2(lineWordsUseCaseImpl, list);
    }

    @Override
    public Object apply(Object value) {
        try {
            return this.useCase._lambda$getUserSelectedWords$1(this.list, (List) value);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
