/*
 * RxJava Predicate that casts each item to WordModel and lets it through only when
 * EcDialogDetailActivity.isPlayableWord returns true; one stateless instance is shared.
 */
package com.galteren.android.core.newdesign.activity;

import com.galteren.android.core.newarchitecture.presentation.contract.WordModel;

import io.reactivex.functions.Predicate;

final class IsPlayableWordPredicate implements Predicate {

    private static final IsPlayableWordPredicate instance = new IsPlayableWordPredicate();

    private IsPlayableWordPredicate() {
    }

    public static Predicate create() {
        return instance;
    }

    @Override
    public boolean test(final Object wordModel) throws Exception {
        // A non-WordModel item fails the cast with ClassCastException, which surfaces as an error,
        // not as false.
        return EcDialogDetailActivity.isPlayableWord((WordModel) wordModel);
    }

}
