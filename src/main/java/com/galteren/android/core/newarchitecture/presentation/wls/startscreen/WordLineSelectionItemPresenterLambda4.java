/*
 * Stateless Action that, on each run, calls the static
 * WordLineSelectionItemPresenter.postSelectedWords; no presenter instance is involved.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.startscreen;

import io.reactivex.functions.Action;

final class WordLineSelectionItemPresenterLambda4 implements Action {

    WordLineSelectionItemPresenterLambda4() {
    }

    @Override
    public void run() {
        WordLineSelectionItemPresenter.postSelectedWords();
    }
}
