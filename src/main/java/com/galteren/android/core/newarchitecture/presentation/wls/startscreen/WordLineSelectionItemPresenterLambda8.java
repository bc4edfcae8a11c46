/*
 * Converts a list of strings into a Completable by calling deleteUnselectedWords on the captured
 * presenter, so a list result can be chained into a completion-only step.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.startscreen;

import io.reactivex.Completable;
import io.reactivex.functions.Function;

import java.util.List;

final class WordLineSelectionItemPresenterLambda8 implements Function<List, Completable> {
    /**
     * Captured at construction; every apply call uses this instance.
     */
    private final WordLineSelectionItemPresenter presenter;

    WordLineSelectionItemPresenterLambda8(final WordLineSelectionItemPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Completable apply(final List strings) {
        return presenter.deleteUnselectedWords(strings);
    }
}
