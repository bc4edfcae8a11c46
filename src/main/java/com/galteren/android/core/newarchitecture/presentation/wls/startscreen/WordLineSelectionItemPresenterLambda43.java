/*
 * RxJava Predicate that decides per LineModel whether it passes, by delegating to the static
 * WordLineSelectionItemPresenter.matchesLine; it holds no state.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.startscreen;

import com.galteren.android.core.newarchitecture.presentation.contract.LineModel;

import io.reactivex.functions.Predicate;

/**
 * Predicate on line models.
 */
final class WordLineSelectionItemPresenterLambda43 implements Predicate<LineModel> {

    WordLineSelectionItemPresenterLambda43() {
    }

    @Override
    public boolean test(final LineModel model) {
        // True keeps the model in a filtered stream, false drops it.
        return WordLineSelectionItemPresenter.matchesLine(model);
    }
}
