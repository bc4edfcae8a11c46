/*
 * A stateless RxJava Predicate that tests a WordModel by its isFeaturedWord flag; lambdaFactory$
 * shares one instance.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.implementations;

import com.galteren.android.core.newarchitecture.presentation.contract.WordModel;

import io.reactivex.functions.Predicate;

final class LineWordsUseCaseImplLambda21 implements Predicate {
    private static final LineWordsUseCaseImplLambda21 instance = new LineWordsUseCaseImplLambda21();

    private LineWordsUseCaseImplLambda21() {
    }

    public static Predicate lambdaFactory$() {
        return instance;
    }

    @Override
    public boolean test(Object value) {
        // A non-WordModel item fails this cast with ClassCastException.
        return ((WordModel) value).isFeaturedWord();
    }
}
