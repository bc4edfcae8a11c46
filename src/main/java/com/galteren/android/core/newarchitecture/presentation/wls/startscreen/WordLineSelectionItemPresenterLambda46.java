/*
 * Turns a Throwable into a List via the static WordLineSelectionItemPresenter.fallbackOnError,
 * letting a stream substitute a value for the error.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.startscreen;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Value for error condition.
 */
final class WordLineSelectionItemPresenterLambda46 implements Function<Throwable, List> {

    WordLineSelectionItemPresenterLambda46() {
    }

    @Override
    public List apply(final Throwable error) {
        return WordLineSelectionItemPresenter.fallbackOnError(error);
    }
}
