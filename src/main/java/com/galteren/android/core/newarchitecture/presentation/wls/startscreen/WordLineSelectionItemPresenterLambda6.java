/*
 * Maps a Long id to a Completable by calling the static
 * WordLineSelectionItemPresenter.deleteUnselectedWordsById, the shape needed to chain per-id
 * deletions.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.startscreen;

import io.reactivex.Completable;
import io.reactivex.functions.Function;

final class WordLineSelectionItemPresenterLambda6 implements Function<Long, Completable> {

    WordLineSelectionItemPresenterLambda6() {
    }

    @Override
    public Completable apply(final Long id) {
        return WordLineSelectionItemPresenter.deleteUnselectedWordsById(id);
    }
}
