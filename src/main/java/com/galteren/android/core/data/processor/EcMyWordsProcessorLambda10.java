/*
 * Defers the processor's persistMyWords step. The factory stores a JSON array and two long values,
 * and call() passes them back in that same order and returns whatever the step returns. Nothing is
 * cached, so a second call() runs the step again with identical arguments.
 */
package com.galteren.android.core.data.processor;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.concurrent.Callable;

import org.json.JSONArray;

final class EcMyWordsProcessorLambda10 implements Callable {
    private final EcMyWordsProcessor processor;
    private final JSONArray jsonArray;
    /**
     * Goes to the processor as its second argument, and secondValue as its third; swapping them
     * here or in the factory silently changes which value the processor gets.
     */
    private final long firstValue;
    private final long secondValue;

    private EcMyWordsProcessorLambda10(EcMyWordsProcessor ecMyWordsProcessor, JSONArray jsonArray, long firstValue, long secondValue) {
        this.processor = ecMyWordsProcessor;
        this.jsonArray = jsonArray;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    private static Callable get$Lambda(EcMyWordsProcessor ecMyWordsProcessor, JSONArray jsonArray, long firstValue, long secondValue) {
        return new EcMyWordsProcessorLambda10(ecMyWordsProcessor, jsonArray, firstValue, secondValue);
    }

    /**
     * Every call builds a new wrapper, so two wrappers made from the same arguments are distinct
     * objects with their own captured values.
     */
    public static Callable lambdaFactory$(EcMyWordsProcessor ecMyWordsProcessor, JSONArray jsonArray, long firstValue, long secondValue) {
        return new EcMyWordsProcessorLambda10(ecMyWordsProcessor, jsonArray, firstValue, secondValue);
    }

    @Override
    @LambdaForm$Hidden
    public Object call() {
        try {
            // A checked exception or error thrown by the processor reaches the catch below and
            // leaves call() as the same object, not wrapped in another exception.
            return this.processor._lambda$persistMyWords$8(this.jsonArray, this.firstValue, this.secondValue);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked, so checked exceptions pass through call().
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
