/*
 * RxJava Action that, when run, calls showSelectableLinesDone on the captured presenter; it takes
 * no input, matching completion-style callbacks.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.startscreen;

import io.reactivex.functions.Action;

final class WordLineSelectionItemPresenterLambda35 implements Action {
    /**
     * Set once in the constructor; each run reuses it.
     */
    private final WordLineSelectionItemPresenter presenter;

    WordLineSelectionItemPresenterLambda35(final WordLineSelectionItemPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.showSelectableLinesDone();
    }
}
