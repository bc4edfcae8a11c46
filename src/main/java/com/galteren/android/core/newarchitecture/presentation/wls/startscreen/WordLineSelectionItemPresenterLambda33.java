/*
 * Passes each list it receives, unchanged, to the presenter's applyPreviouslySelectedWords, so an
 * RxJava stream can deliver results straight to the presenter.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.startscreen;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Apply previously selected words.
 */
final class WordLineSelectionItemPresenterLambda33 implements Consumer<List> {
    /**
     * Captured at construction; every accepted list goes to this instance.
     */
    private final WordLineSelectionItemPresenter presenter;

    WordLineSelectionItemPresenterLambda33(final WordLineSelectionItemPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(final List items) {
        presenter.applyPreviouslySelectedWords(items);
    }
}
