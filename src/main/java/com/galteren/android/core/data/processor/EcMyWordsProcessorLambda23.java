/*
 * Holds a processor and a JSON object so the processor's persistMyWordsCourse step can be run
 * later through Callable. call() forwards the stored object and returns the result, repeating the
 * work on each invocation.
 */
package com.galteren.android.core.data.processor;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.concurrent.Callable;

import org.json.JSONObject;

final class EcMyWordsProcessorLambda23 implements Callable {
    private final EcMyWordsProcessor processor;
    /**
     * Kept by reference, so the processor sees the object's contents as they are when call() runs.
     */
    private final JSONObject jsonObject;

    private EcMyWordsProcessorLambda23(EcMyWordsProcessor ecMyWordsProcessor, JSONObject jsonObject) {
        this.processor = ecMyWordsProcessor;
        this.jsonObject = jsonObject;
    }

    private static Callable get$Lambda(EcMyWordsProcessor ecMyWordsProcessor, JSONObject jsonObject) {
        return new EcMyWordsProcessorLambda23(ecMyWordsProcessor, jsonObject);
    }

    public static Callable lambdaFactory$(EcMyWordsProcessor ecMyWordsProcessor, JSONObject jsonObject) {
        // A fresh wrapper per call; two wrappers never share captured data unless given the same
        // object.
        return new EcMyWordsProcessorLambda23(ecMyWordsProcessor, jsonObject);
    }

    @Override
    @LambdaForm$Hidden
    public Object call() {
        try {
            // Any throwable from the processor, checked or not, is rethrown below as the same
            // object.
            return this.processor._lambda$persistMyWordsCourse$21(this.jsonObject);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked, so checked exceptions pass through call().
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
