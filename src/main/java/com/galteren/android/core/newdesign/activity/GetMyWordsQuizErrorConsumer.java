/*
 * Forwards each RxJava error to EcQuizActivity.handleStartMyWordsQuizError through one shared,
 * stateless Consumer.
 */
package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Consumer;

final class GetMyWordsQuizErrorConsumer implements Consumer<Throwable> {
    private static final GetMyWordsQuizErrorConsumer instance = new GetMyWordsQuizErrorConsumer();

    private GetMyWordsQuizErrorConsumer() {
    }

    /**
     * Returns the same instance on every call, so no new consumer is created per subscription.
     */
    public static Consumer<Throwable> lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Throwable error) {
        EcQuizActivity.handleStartMyWordsQuizError(error);
    }
}
