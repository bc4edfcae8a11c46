/*
 * Consumer of Throwable that writes the stack trace to standard error; beyond that the error is
 * ignored.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.startscreen;

import io.reactivex.functions.Consumer;

/**
 * Prints the stack trace of the error.
 */
final class WordLineSelectionItemPresenterLambda37 implements Consumer<Throwable> {

    WordLineSelectionItemPresenterLambda37() {
    }

    @Override
    public void accept(final Throwable error) {
        error.printStackTrace();
    }
}
