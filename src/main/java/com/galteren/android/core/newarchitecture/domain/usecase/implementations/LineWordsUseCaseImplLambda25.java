/*
 * Exposes the static _lambda$distinctAndCompareWords$19 of LineWordsUseCaseImpl as an RxJava
 * Function over WordModel items; it keeps no state, so lambdaFactory$ always returns the same
 * instance.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.implementations;

import com.galteren.android.core.newarchitecture.presentation.contract.WordModel;

import io.reactivex.functions.Function;

final class LineWordsUseCaseImplLambda25 implements Function {
    private static final LineWordsUseCaseImplLambda25 instance = new LineWordsUseCaseImplLambda25();

    private LineWordsUseCaseImplLambda25() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object value) {
        try {
            return LineWordsUseCaseImpl._lambda$distinctAndCompareWords$19((WordModel) value);
        } catch (Throwable thrown) {
            // rethrow throws on its own, so this throw is never reached and the throwable leaves
            // apply unwrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
