/*
 * Captures a processor and a JSON array so the processor's persistWordFromDetail step can be run
 * later through Callable. call() hands over the stored array and returns the result, redoing the
 * step on each call.
 */
package com.galteren.android.core.data.processor;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.concurrent.Callable;

import org.json.JSONArray;

final class EcMyWordsProcessorLambda16 implements Callable {
    private final EcMyWordsProcessor processor;
    /**
     * Stored by reference, so changes made to the array between building the wrapper and calling
     * it are seen by the processor.
     */
    private final JSONArray jsonArray;

    private EcMyWordsProcessorLambda16(EcMyWordsProcessor ecMyWordsProcessor, JSONArray jsonArray) {
        this.processor = ecMyWordsProcessor;
        this.jsonArray = jsonArray;
    }

    private static Callable get$Lambda(EcMyWordsProcessor ecMyWordsProcessor, JSONArray jsonArray) {
        return new EcMyWordsProcessorLambda16(ecMyWordsProcessor, jsonArray);
    }

    public static Callable lambdaFactory$(EcMyWordsProcessor ecMyWordsProcessor, JSONArray jsonArray) {
        // A new wrapper is built on every call, even for the same processor and array.
        return new EcMyWordsProcessorLambda16(ecMyWordsProcessor, jsonArray);
    }

    @Override
    @LambdaForm$Hidden
    public Object call() {
        try {
            // Checked exceptions from the processor escape call() unchanged through rethrow$, even
            // though call() declares none.
            return this.processor._lambda$persistWordFromDetail$14(this.jsonArray);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked, so checked exceptions pass through call().
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
