/*
 * Handles a Throwable by printing its stack trace to standard error and nothing more; the error
 * does not propagate further.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.startscreen;

import io.reactivex.functions.Consumer;

/**
 * Prints the stack trace of the error.
 */
final class WordLineSelectionItemPresenterLambda34 implements Consumer<Throwable> {

    WordLineSelectionItemPresenterLambda34() {
    }

    @Override
    public void accept(final Throwable error) {
        error.printStackTrace();
    }
}
