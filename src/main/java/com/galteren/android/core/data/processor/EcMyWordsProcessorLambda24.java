/*
 * Wraps the processor's static persistMyWordsCourse list step as an RxJava Function; apply() casts
 * its argument to List and returns the step's output.
 */
package com.galteren.android.core.data.processor;

import io.reactivex.functions.Function;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

final class EcMyWordsProcessorLambda24 implements Function {
    /**
     * One shared instance with no fields, handed out by every lambdaFactory$ call.
     */
    private static final EcMyWordsProcessorLambda24 instance = new EcMyWordsProcessorLambda24();

    private EcMyWordsProcessorLambda24() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        try {
            // A non-List argument raises ClassCastException, passed on unchanged through the
            // catch.
            return EcMyWordsProcessor._lambda$persistMyWordsCourse$22((List) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked, so checked exceptions pass through apply().
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
