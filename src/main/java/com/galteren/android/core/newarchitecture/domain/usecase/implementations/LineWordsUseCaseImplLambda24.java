/*
 * A stateless RxJava Function that returns a WordModel's getOrthography value; lambdaFactory$
 * hands out one shared instance.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.implementations;

import com.galteren.android.core.newarchitecture.presentation.contract.WordModel;

import io.reactivex.functions.Function;

final class LineWordsUseCaseImplLambda24 implements Function {
    private static final LineWordsUseCaseImplLambda24 instance = new LineWordsUseCaseImplLambda24();

    private LineWordsUseCaseImplLambda24() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object value) {
        // There is no try block, so a ClassCastException from a non-WordModel item propagates
        // directly.
        return ((WordModel) value).getOrthography();
    }
}
