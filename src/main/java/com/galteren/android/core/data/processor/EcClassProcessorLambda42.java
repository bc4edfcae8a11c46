/*
 * Lets the static EcClassProcessor._lambda$null$1 map a Throwable value to a result as an RxJava
 * Function. The Throwable arrives as ordinary input data; it is not thrown here.
 */
package com.galteren.android.core.data.processor;

import io.reactivex.functions.Function;

final class EcClassProcessorLambda42 implements Function {
    private static final EcClassProcessorLambda42 instance = new EcClassProcessorLambda42();

    private EcClassProcessorLambda42() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        try {
            // Only a Throwable raised by the target method itself reaches the catch, never the
            // input obj.
            return EcClassProcessor._lambda$null$1((Throwable) obj);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows any throwable unchecked, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
