/*
 * Packages a processor and a map so the processor's getMyWordsByWordHeadIds step can run later
 * through the Callable interface. Each call() hands the stored map to that method and returns its
 * result unchanged, running the step again on every call.
 */
package com.galteren.android.core.data.processor;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.Map;
import java.util.concurrent.Callable;

final class EcMyWordsProcessorLambda1 implements Callable {
    private final EcMyWordsProcessor processor;
    /**
     * Kept by reference and not copied, so entries changed before call() runs are what the
     * processor receives.
     */
    private final Map map;

    private EcMyWordsProcessorLambda1(EcMyWordsProcessor ecMyWordsProcessor, Map map) {
        this.processor = ecMyWordsProcessor;
        this.map = map;
    }

    private static Callable get$Lambda(EcMyWordsProcessor ecMyWordsProcessor, Map map) {
        return new EcMyWordsProcessorLambda1(ecMyWordsProcessor, map);
    }

    public static Callable lambdaFactory$(EcMyWordsProcessor ecMyWordsProcessor, Map map) {
        return new EcMyWordsProcessorLambda1(ecMyWordsProcessor, map);
    }

    @Override
    @LambdaForm$Hidden
    public Object call() {
        try {
            return this.processor._lambda$getMyWordsByWordHeadIds$0(this.map);
        } catch (Throwable undeclared$) {
            // rethrow$ always throws, so this outer throw never executes; it only lets the
            // compiler see that the method ends here.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked, so checked exceptions pass through call().
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
