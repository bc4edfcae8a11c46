/*
 * Stateless Action that runs the static WordLineSelectionItemPresenter.completeDeletion each time
 * it is invoked, with no input.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.startscreen;

import io.reactivex.functions.Action;

/**
 * Handle word deletion complete.
 */
final class WordLineSelectionItemPresenterLambda9 implements Action {

    WordLineSelectionItemPresenterLambda9() {
    }

    @Override
    public void run() {
        WordLineSelectionItemPresenter.completeDeletion();
    }
}
