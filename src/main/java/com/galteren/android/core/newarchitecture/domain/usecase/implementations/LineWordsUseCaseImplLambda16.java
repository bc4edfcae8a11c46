/*
 * Binds a List to the static _lambda$applyWordProgressAndGroupByDormantAndMastered$13 so it can
 * run as an RxJava Function over Map items. apply passes the bound list first and the cast Map
 * second, returning the method's result.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.implementations;

import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

final class LineWordsUseCaseImplLambda16 implements Function {
    /**
     * Captured at construction and given to every apply call; the reference is stored, not copied.
     */
    private final List list;

    private LineWordsUseCaseImplLambda16(List list) {
        this.list = list;
    }

    private static Function get$Lambda(List list) {
        return new LineWordsUseCaseImplLambda16(list);
    }

    public static Function lambdaFactory$(List list) {
        return new LineWordsUseCaseImplLambda16(list);
    }

    @Override
    public Object apply(Object value) {
        try {
            return LineWordsUseCaseImpl._lambda$applyWordProgressAndGroupByDormantAndMastered$13(this.list, (Map) value);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
