/*
 * Forwards each list an RxJava stream emits, unchanged, to the presenter's
 * applyWordProgressUpdate, adapting that method to the Consumer interface.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.startscreen;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Apply word progress update.
 */
final class WordLineSelectionItemPresenterLambda41 implements Consumer<List> {
    /**
     * Captured at construction; every accepted list goes to this presenter instance.
     */
    private final WordLineSelectionItemPresenter presenter;

    WordLineSelectionItemPresenterLambda41(final WordLineSelectionItemPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(final List items) {
        presenter.applyWordProgressUpdate(items);
    }
}
