/*
 * Adapts the processor's static persistMyWords list step to an RxJava Function: apply() casts its
 * input to List and returns that step's result.
 */
package com.galteren.android.core.data.processor;

import io.reactivex.functions.Function;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

final class EcMyWordsProcessorLambda11 implements Function {
    /**
     * Created once when the class loads; it holds no fields, so every lambdaFactory$ caller gets
     * this same object and no state carries between uses.
     */
    private static final EcMyWordsProcessorLambda11 instance = new EcMyWordsProcessorLambda11();

    private EcMyWordsProcessorLambda11() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        try {
            // Input that is not a List fails the cast with ClassCastException, which the catch
            // passes on as it is.
            return EcMyWordsProcessor._lambda$persistMyWords$9((List) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked, so checked exceptions pass through apply().
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
