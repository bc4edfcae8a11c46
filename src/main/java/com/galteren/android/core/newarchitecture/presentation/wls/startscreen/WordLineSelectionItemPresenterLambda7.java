/*
 * Binds a keepSelected flag and a word list at construction, then for each map received builds a
 * Completable through the static WordLineSelectionItemPresenter.deleteUnselectedWordsFrom.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.startscreen;

import io.reactivex.Completable;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

final class WordLineSelectionItemPresenterLambda7 implements Function<Map, Completable> {
    /**
     * Fixed at construction; passed as the first argument on every apply.
     */
    private final boolean keepSelected;
    /**
     * Same list reference for every apply call.
     */
    private final List words;

    WordLineSelectionItemPresenterLambda7(final boolean keepSelected, final List words) {
        this.keepSelected = keepSelected;
        this.words = words;
    }

    @Override
    public Completable apply(final Map wordMap) {
        // Argument order is flag, captured words, then the incoming map.
        return WordLineSelectionItemPresenter.deleteUnselectedWordsFrom(keepSelected, words, wordMap);
    }
}
