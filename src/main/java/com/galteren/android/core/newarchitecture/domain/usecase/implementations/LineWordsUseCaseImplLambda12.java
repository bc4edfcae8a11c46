/*
 * A stateless RxJava Function that maps a WordModel to its getWordHeadId value, shared through a
 * single instance from lambdaFactory$.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.implementations;

import com.galteren.android.core.newarchitecture.presentation.contract.WordModel;

import io.reactivex.functions.Function;

final class LineWordsUseCaseImplLambda12 implements Function {
    private static final LineWordsUseCaseImplLambda12 instance = new LineWordsUseCaseImplLambda12();

    private LineWordsUseCaseImplLambda12() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object value) {
        // An item that is not a WordModel fails here with ClassCastException.
        return ((WordModel) value).getWordHeadId();
    }
}
