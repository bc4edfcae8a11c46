/*
 * Adapts the processor's _lambda$getMyWordsListFromNetwork$6 to an RxJava Function, so a stream
 * stage that receives a Map passes on whatever that method returns.
 */
package com.galteren.android.core.data.processor;

import io.reactivex.functions.Function;

import java.util.Map;

final class EcMyWordsProcessorLambda8 implements Function {
    private final EcMyWordsProcessor processor;

    private EcMyWordsProcessorLambda8(EcMyWordsProcessor processor) {
        this.processor = processor;
    }

    private static Function get$Lambda(EcMyWordsProcessor processor) {
        return new EcMyWordsProcessorLambda8(processor);
    }

    public static Function lambdaFactory$(EcMyWordsProcessor processor) {
        return new EcMyWordsProcessorLambda8(processor);
    }

    @Override
    public Object apply(Object value) throws Exception {
        // The cast throws ClassCastException if the upstream emits anything other than a Map.
        return this.processor._lambda$getMyWordsListFromNetwork$6((Map) value);
    }
}
