/*
 * Wraps the processor's _lambda$getMyWordsListFromNetwork$7 as an RxJava Function that receives a
 * JSONArray. Two long values are fixed when the Function is built, so the stage gets them without
 * their passing through the stream.
 */
package com.galteren.android.core.data.processor;

import io.reactivex.functions.Function;

import org.json.JSONArray;

final class EcMyWordsProcessorLambda9 implements Function {
    private final EcMyWordsProcessor processor;
    private final long firstValue;
    private final long secondValue;

    private EcMyWordsProcessorLambda9(EcMyWordsProcessor processor, long firstValue, long secondValue) {
        this.processor = processor;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    private static Function get$Lambda(EcMyWordsProcessor processor, long firstValue, long secondValue) {
        return new EcMyWordsProcessorLambda9(processor, firstValue, secondValue);
    }

    public static Function lambdaFactory$(EcMyWordsProcessor processor, long firstValue, long secondValue) {
        return new EcMyWordsProcessorLambda9(processor, firstValue, secondValue);
    }

    @Override
    public Object apply(Object value) throws Exception {
        // The captured longs come first and the incoming JSONArray last, matching the target
        // method's parameter order.
        return this.processor._lambda$getMyWordsListFromNetwork$7(this.firstValue, this.secondValue, (JSONArray) value);
    }
}
