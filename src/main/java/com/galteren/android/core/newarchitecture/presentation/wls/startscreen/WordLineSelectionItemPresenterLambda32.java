/*
 * Consumer of Throwable whose only effect is printing the error's stack trace to standard error;
 * nothing is rethrown or stored.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.startscreen;

import io.reactivex.functions.Consumer;

/**
 * Prints the stack trace of the error.
 */
final class WordLineSelectionItemPresenterLambda32 implements Consumer<Throwable> {

    WordLineSelectionItemPresenterLambda32() {
    }

    @Override
    public void accept(final Throwable error) {
        error.printStackTrace();
    }
}
