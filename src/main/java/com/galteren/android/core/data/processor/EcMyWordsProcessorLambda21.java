/*
 * Captures a processor and a map so the processor's getMyWordsQuiz step can run later as a
 * Callable. call() passes the stored map and returns the result, doing the work again on every
 * call.
 */
package com.galteren.android.core.data.processor;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.Map;
import java.util.concurrent.Callable;

final class EcMyWordsProcessorLambda21 implements Callable {
    private final EcMyWordsProcessor processor;
    /**
     * Stored by reference rather than copied, so edits to the map before call() runs reach the
     * processor.
     */
    private final Map map;

    private EcMyWordsProcessorLambda21(EcMyWordsProcessor ecMyWordsProcessor, Map map) {
        this.processor = ecMyWordsProcessor;
        this.map = map;
    }

    private static Callable get$Lambda(EcMyWordsProcessor ecMyWordsProcessor, Map map) {
        return new EcMyWordsProcessorLambda21(ecMyWordsProcessor, map);
    }

    public static Callable lambdaFactory$(EcMyWordsProcessor ecMyWordsProcessor, Map map) {
        // Builds a new wrapper on each call, so separate requests keep separate maps.
        return new EcMyWordsProcessorLambda21(ecMyWordsProcessor, map);
    }

    @Override
    @LambdaForm$Hidden
    public Object call() {
        try {
            // A checked exception from the processor escapes unwrapped through rethrow$, even
            // though call() declares none.
            return this.processor._lambda$getMyWordsQuiz$19(this.map);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked, so checked exceptions pass through call().
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
