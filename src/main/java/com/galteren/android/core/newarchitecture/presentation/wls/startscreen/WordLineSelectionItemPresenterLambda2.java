/*
 * Maps each WordModel in an RxJava chain to its word head id, through one shared stateless
 * instance.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.startscreen;

import com.galteren.android.core.newarchitecture.presentation.contract.WordModel;

import io.reactivex.functions.Function;

final class WordLineSelectionItemPresenterLambda2 implements Function {
    private static final WordLineSelectionItemPresenterLambda2 instance = new WordLineSelectionItemPresenterLambda2();

    private WordLineSelectionItemPresenterLambda2() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        // Input that is not a WordModel fails this cast with a ClassCastException.
        return ((WordModel) obj).getWordHeadId();
    }
}
