/*
 * Tests each LineModel with the static
 * EcDialogDetailActivity._lambda$retrievePlayerContentsAndStartPlayer$10, as a Predicate backed by
 * one shared instance because nothing is bound.
 */
package com.galteren.android.core.newdesign.activity;

import com.galteren.android.core.newarchitecture.presentation.contract.LineModel;

import io.reactivex.functions.Predicate;

final class IsPlayableLinePredicate implements Predicate {
    private static final IsPlayableLinePredicate instance = new IsPlayableLinePredicate();

    private IsPlayableLinePredicate() {

    }

    @Override
    public boolean test(Object p0) throws Exception {
        // Any input that is not a LineModel fails the cast with ClassCastException before the test
        // runs.
        return EcDialogDetailActivity._lambda$retrievePlayerContentsAndStartPlayer$10((LineModel) p0);
    }

    public static Predicate lambdaFactory$() {
        return instance;
    }
}
