/*
 * Adapts the processor's static list step from getMyWordsMatchBasedOnFilterAndCourse to an RxJava
 * Function, casting its input to List and returning the step's result.
 */
package com.galteren.android.core.data.processor;

import io.reactivex.functions.Function;

import java.util.List;

final class EcMyWordsProcessorLambda6 implements Function {
    /**
     * One shared instance; having no fields, it carries nothing between uses.
     */
    private static final EcMyWordsProcessorLambda6 instance = new EcMyWordsProcessorLambda6();

    private EcMyWordsProcessorLambda6() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        try {
            // ClassCastException from a non-List input, like any processor failure, leaves apply()
            // unchanged.
            return EcMyWordsProcessor._lambda$getMyWordsMatchBasedOnFilterAndCourse$4((List) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked, so checked exceptions pass through apply().
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
