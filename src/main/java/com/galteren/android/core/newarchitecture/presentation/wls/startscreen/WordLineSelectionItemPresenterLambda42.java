/*
 * Consumer of Throwable that prints the stack trace to standard error; the error is otherwise
 * dropped here.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.startscreen;

import io.reactivex.functions.Consumer;

/**
 * Prints the stack trace of the error.
 */
final class WordLineSelectionItemPresenterLambda42 implements Consumer<Throwable> {

    WordLineSelectionItemPresenterLambda42() {
    }

    @Override
    public void accept(final Throwable error) {
        error.printStackTrace();
    }
}
