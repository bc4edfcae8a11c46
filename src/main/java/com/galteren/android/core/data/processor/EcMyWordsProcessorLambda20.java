/*
 * Defers the processor's parseMyWordsCount step. The factory stores a JSON object and two long
 * values, and call() returns what the processor produces from them in that same order. The result
 * is not kept, so each call() parses again.
 */
package com.galteren.android.core.data.processor;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.concurrent.Callable;

import org.json.JSONObject;

final class EcMyWordsProcessorLambda20 implements Callable {
    private final EcMyWordsProcessor processor;
    /**
     * Held by reference, so the processor reads the object as it is when call() runs, not as it
     * was at construction.
     */
    private final JSONObject jsonObject;
    private final long firstValue;
    /**
     * Passed third after firstValue, mirroring the factory's parameter order; reordering arguments
     * in either place swaps what the processor receives.
     */
    private final long secondValue;

    private EcMyWordsProcessorLambda20(EcMyWordsProcessor ecMyWordsProcessor, JSONObject jsonObject, long firstValue, long secondValue) {
        this.processor = ecMyWordsProcessor;
        this.jsonObject = jsonObject;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    private static Callable get$Lambda(EcMyWordsProcessor ecMyWordsProcessor, JSONObject jsonObject, long firstValue, long secondValue) {
        return new EcMyWordsProcessorLambda20(ecMyWordsProcessor, jsonObject, firstValue, secondValue);
    }

    public static Callable lambdaFactory$(EcMyWordsProcessor ecMyWordsProcessor, JSONObject jsonObject, long firstValue, long secondValue) {
        // Each invocation builds a separate wrapper around its own captured values.
        return new EcMyWordsProcessorLambda20(ecMyWordsProcessor, jsonObject, firstValue, secondValue);
    }

    @Override
    @LambdaForm$Hidden
    public Object call() {
        try {
            // Errors of any kind from the processor are caught below and rethrown as the same
            // object.
            return this.processor._lambda$parseMyWordsCount$18(this.jsonObject, this.firstValue, this.secondValue);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked, so checked exceptions pass through call().
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
