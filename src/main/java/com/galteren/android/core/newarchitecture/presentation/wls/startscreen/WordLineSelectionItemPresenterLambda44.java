/*
 * Maps a Throwable to a List through the static WordLineSelectionItemPresenter.emptyOnError, the
 * shape RxJava uses to replace an error with a value.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.startscreen;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Value for error condition.
 */
final class WordLineSelectionItemPresenterLambda44 implements Function<Throwable, List> {

    WordLineSelectionItemPresenterLambda44() {
    }

    @Override
    public List apply(final Throwable error) {
        return WordLineSelectionItemPresenter.emptyOnError(error);
    }
}
