/*
 * Binds a processor to the JSON step of getMyWordsByWordHeadIds as an RxJava Function. apply()
 * casts its input to JSONArray and returns the processor's result.
 */
package com.galteren.android.core.data.processor;

import io.reactivex.functions.Function;

import java.lang.invoke.LambdaForm$Hidden;

import org.json.JSONArray;

final class EcMyWordsProcessorLambda2 implements Function {
    /**
     * Captured once; each apply() reuses it, while the JSON array changes per call.
     */
    private final EcMyWordsProcessor processor;

    private EcMyWordsProcessorLambda2(EcMyWordsProcessor ecMyWordsProcessor) {
        this.processor = ecMyWordsProcessor;
    }

    private static Function get$Lambda(EcMyWordsProcessor ecMyWordsProcessor) {
        return new EcMyWordsProcessorLambda2(ecMyWordsProcessor);
    }

    public static Function lambdaFactory$(EcMyWordsProcessor ecMyWordsProcessor) {
        return new EcMyWordsProcessorLambda2(ecMyWordsProcessor);
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        try {
            // Input of another type throws ClassCastException, which, like any processor failure,
            // leaves apply() unchanged.
            return this.processor._lambda$getMyWordsByWordHeadIds$1((JSONArray) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked, so checked exceptions pass through apply().
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
