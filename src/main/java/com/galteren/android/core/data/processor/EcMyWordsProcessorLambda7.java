/*
 * Holds a processor plus a text, an id and two ints, and runs the processor's
 * _lambda$getMyWordsListFromNetwork$5 with those values only when call() is invoked. The work
 * therefore runs on whichever thread or scheduler calls the Callable, not where it was built.
 */
package com.galteren.android.core.data.processor;

import java.util.concurrent.Callable;

final class EcMyWordsProcessorLambda7 implements Callable {
    private final EcMyWordsProcessor processor;
    private final String text;
    private final long id;
    private final int firstValue;
    private final int secondValue;

    private EcMyWordsProcessorLambda7(EcMyWordsProcessor processor, String text, long id, int firstValue, int secondValue) {
        this.processor = processor;
        this.text = text;
        this.id = id;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    private static Callable get$Lambda(EcMyWordsProcessor processor, String text, long id, int firstValue, int secondValue) {
        return new EcMyWordsProcessorLambda7(processor, text, id, firstValue, secondValue);
    }

    /**
     * Each call builds a new instance and nothing is cached, so every returned Callable keeps its
     * own captured values.
     */
    public static Callable lambdaFactory$(EcMyWordsProcessor processor, String text, long id, int firstValue, int secondValue) {
        return new EcMyWordsProcessorLambda7(processor, text, id, firstValue, secondValue);
    }

    @Override
    public Object call() throws Exception {
        return this.processor._lambda$getMyWordsListFromNetwork$5(this.text, this.id, this.firstValue, this.secondValue);
    }
}
