/*
 * Wraps the processor's static persistWordFromDetail list step as an RxJava Function; apply()
 * casts its argument to List and returns the step's output.
 */
package com.galteren.android.core.data.processor;

import io.reactivex.functions.Function;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

final class EcMyWordsProcessorLambda17 implements Function {
    /**
     * A single field-free instance, shared by every caller of lambdaFactory$.
     */
    private static final EcMyWordsProcessorLambda17 instance = new EcMyWordsProcessorLambda17();

    private EcMyWordsProcessorLambda17() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        try {
            // A non-List argument causes ClassCastException, which passes through the catch
            // unchanged.
            return EcMyWordsProcessor._lambda$persistWordFromDetail$15((List) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked, so checked exceptions pass through apply().
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
