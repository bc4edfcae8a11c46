/*
 * RxJava Action that calls loadWordProgresses on the captured presenter each time it runs, taking
 * no arguments and returning nothing.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.startscreen;

import io.reactivex.functions.Action;

final class WordLineSelectionItemPresenterLambda38 implements Action {
    /**
     * Set once in the constructor and never replaced.
     */
    private final WordLineSelectionItemPresenter presenter;

    WordLineSelectionItemPresenterLambda38(final WordLineSelectionItemPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.loadWordProgresses();
    }
}
