/*
 * Handles a Throwable only by printing its stack trace to standard error; the error is neither
 * rethrown nor recorded.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.startscreen;

import io.reactivex.functions.Consumer;

/**
 * Prints the stack trace of the error.
 */
final class WordLineSelectionItemPresenterLambda5 implements Consumer<Throwable> {

    WordLineSelectionItemPresenterLambda5() {

    }

    @Override
    public void accept(final Throwable error) {
        error.printStackTrace();
    }
}
