/*
 * A stateless RxJava Function mapping a MyWord to its getWordHeadId value; lambdaFactory$ always
 * returns the one shared instance.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.implementations;

import com.galteren.android.core.newarchitecture.data.entity.contracts.MyWord;

import io.reactivex.functions.Function;

final class LineWordsUseCaseImplLambda15 implements Function {
    private static final LineWordsUseCaseImplLambda15 instance = new LineWordsUseCaseImplLambda15();

    private LineWordsUseCaseImplLambda15() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object value) {
        // A non-MyWord item fails this cast with ClassCastException.
        return ((MyWord) value).getWordHeadId();
    }
}
