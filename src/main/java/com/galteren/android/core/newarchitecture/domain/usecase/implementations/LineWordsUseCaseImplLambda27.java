/*
 * Binds a List to the static LineWordsUseCaseImpl._lambda$preSelectWords$21 so it can act as an
 * RxJava Function over List items. apply calls it with the bound list and the item cast to List,
 * returning its result.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.implementations;

import io.reactivex.functions.Function;

import java.util.List;

final class LineWordsUseCaseImplLambda27 implements Function {
    /**
     * Stored by reference, so each apply call sees the list object's current contents.
     */
    private final List list;

    private LineWordsUseCaseImplLambda27(List list) {
        this.list = list;
    }

    private static Function get$Lambda(List list) {
        return new LineWordsUseCaseImplLambda27(list);
    }

    public static Function lambdaFactory$(List list) {
        return new LineWordsUseCaseImplLambda27(list);
    }

    @Override
    public Object apply(Object value) {
        try {
            return LineWordsUseCaseImpl._lambda$preSelectWords$21(this.list, (List) value);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
