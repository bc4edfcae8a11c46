/*
 * Error Consumer whose single effect is printing the received throwable's stack trace to standard
 * error, without rethrowing it.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.startscreen;

import io.reactivex.functions.Consumer;

/**
 * Prints the stack trace of the error.
 */
final class WordLineSelectionItemPresenterLambda40 implements Consumer<Throwable> {

    WordLineSelectionItemPresenterLambda40() {
    }

    @Override
    public void accept(final Throwable error) {
        error.printStackTrace();
    }
}
