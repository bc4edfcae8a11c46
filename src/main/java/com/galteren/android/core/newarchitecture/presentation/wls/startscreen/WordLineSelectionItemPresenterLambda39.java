/*
 * Hands each list emitted by an RxJava stream to the presenter's applyWordProgresses, unchanged,
 * so stream results reach the presenter through the Consumer interface.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.startscreen;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Apply word progresses.
 */
final class WordLineSelectionItemPresenterLambda39 implements Consumer<List> {
    /**
     * Captured at construction; every accepted list goes to this instance.
     */
    private final WordLineSelectionItemPresenter presenter;

    WordLineSelectionItemPresenterLambda39(final WordLineSelectionItemPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(final List items) {
        presenter.applyWordProgresses(items);
    }
}
