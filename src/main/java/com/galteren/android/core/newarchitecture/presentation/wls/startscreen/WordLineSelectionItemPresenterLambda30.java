/*
 * Handles an RxJava error by printing the Throwable's stack trace to standard error.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.startscreen;

import io.reactivex.functions.Consumer;

final class WordLineSelectionItemPresenterLambda30 implements Consumer {
    private static final WordLineSelectionItemPresenterLambda30 instance = new WordLineSelectionItemPresenterLambda30();

    private WordLineSelectionItemPresenterLambda30() {
    }

    /**
     * Returns the same stateless instance on every call, since the consumer holds no per-use
     * state.
     */
    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
