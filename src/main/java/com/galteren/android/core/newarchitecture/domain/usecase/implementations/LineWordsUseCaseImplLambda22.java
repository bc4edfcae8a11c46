/*
 * A stateless RxJava Function mapping a WordModel to its getOrthography value; lambdaFactory$
 * always returns the same shared instance.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.implementations;

import com.galteren.android.core.newarchitecture.presentation.contract.WordModel;

import io.reactivex.functions.Function;

final class LineWordsUseCaseImplLambda22 implements Function {
    private static final LineWordsUseCaseImplLambda22 instance = new LineWordsUseCaseImplLambda22();

    private LineWordsUseCaseImplLambda22() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object value) {
        // An item of any other type fails this cast with ClassCastException.
        return ((WordModel) value).getOrthography();
    }
}
