/*
 * Adapts the processor's static list step from getMyWordsListFromCache to an RxJava Function;
 * apply() casts its input to List and returns the step's result.
 */
package com.galteren.android.core.data.processor;

import io.reactivex.functions.Function;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

final class EcMyWordsProcessorLambda5 implements Function {
    /**
     * A single instance without fields, returned to every caller of lambdaFactory$.
     */
    private static final EcMyWordsProcessorLambda5 instance = new EcMyWordsProcessorLambda5();

    private EcMyWordsProcessorLambda5() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        try {
            // Input that is not a List fails the cast; the catch passes that exception on
            // unchanged.
            return EcMyWordsProcessor._lambda$getMyWordsListFromCache$3((List) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked, so checked exceptions pass through apply().
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
