/*
 * Tests each WordModel with the static EcDialogDetailActivity._lambda$retrieveLearnContent$13, as
 * a Predicate backed by one shared instance because nothing is bound.
 */
package com.galteren.android.core.newdesign.activity;

import com.galteren.android.core.newarchitecture.presentation.contract.WordModel;

import io.reactivex.functions.Predicate;

final class IsSessionWordPredicate implements Predicate {
    private static final IsSessionWordPredicate instance = new IsSessionWordPredicate();

    private IsSessionWordPredicate() {

    }

    @Override
    public boolean test(Object p0) throws Exception {
        // Any input that is not a WordModel fails the cast with ClassCastException before the test
        // runs.
        return EcDialogDetailActivity._lambda$retrieveLearnContent$13((WordModel) p0);
    }

    public static Predicate lambdaFactory$() {
        return instance;
    }
}
