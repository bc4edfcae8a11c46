/*
 * Binds a LineWordsUseCaseImpl and a List so _lambda$preSelectWords$20 can run as an RxJava
 * Function over List items. apply passes the bound list first and the incoming item, cast to List,
 * second, then returns the method's result.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.implementations;

import io.reactivex.functions.Function;

import java.util.List;

final class LineWordsUseCaseImplLambda26 implements Function {
    private final LineWordsUseCaseImpl useCase;
    /**
     * Held by reference from construction on and given to each apply call as the first argument.
     */
    private final List list;

    private LineWordsUseCaseImplLambda26(LineWordsUseCaseImpl lineWordsUseCaseImpl, List list) {
        this.useCase = lineWordsUseCaseImpl;
        this.list = list;
    }

    private static Function get$Lambda(LineWordsUseCaseImpl lineWordsUseCaseImpl, List list) {
        return new LineWordsUseCaseImplLambda26(lineWordsUseCaseImpl, list);
    }

    public static Function lambdaFactory$(LineWordsUseCaseImpl lineWordsUseCaseImpl, List list) {
        return new LineWordsUseCaseImplLambda26(lineWordsUseCaseImpl, list);
    }

    @Override
    public Object apply(Object value) {
        try {
            return this.useCase._lambda$preSelectWords$20(this.list, (List) value);
        } catch (Throwable thrown) {
            // Throwables pass through unwrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
