/*
 * Maps each LineModel in an RxJava chain to its line id, through one shared stateless instance.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.startscreen;

import com.galteren.android.core.newarchitecture.presentation.contract.LineModel;

import io.reactivex.functions.Function;

final class WordLineSelectionItemPresenterLambda12 implements Function {
    private static final WordLineSelectionItemPresenterLambda12 instance = new WordLineSelectionItemPresenterLambda12();

    private WordLineSelectionItemPresenterLambda12() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        // Input that is not a LineModel fails this cast with a ClassCastException.
        return ((LineModel) obj).getLineId();
    }
}
