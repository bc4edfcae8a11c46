/*
 * RxJava Predicate that decides per WordModel whether it passes, by delegating to the static
 * WordLineSelectionItemPresenter.matchesWord; it keeps no state.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.startscreen;

import com.galteren.android.core.newarchitecture.presentation.contract.WordModel;

import io.reactivex.functions.Predicate;

/**
 * Predicate on word models.
 */
final class WordLineSelectionItemPresenterLambda45 implements Predicate<WordModel> {

    WordLineSelectionItemPresenterLambda45() {
    }

    @Override
    public boolean test(final WordModel model) {
        // True keeps the model in a filtered stream, false drops it.
        return WordLineSelectionItemPresenter.matchesWord(model);
    }
}
