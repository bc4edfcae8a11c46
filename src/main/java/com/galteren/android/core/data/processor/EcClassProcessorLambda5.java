/*
 * Adapts the static EcClassProcessor._lambda$getClasses$4 to RxJava's Function interface for List
 * inputs. A single instance with no fields is reused by every lambdaFactory$ call.
 */
package com.galteren.android.core.data.processor;

import io.reactivex.functions.Function;

import java.util.List;

final class EcClassProcessorLambda5 implements Function {
    private static final EcClassProcessorLambda5 instance = new EcClassProcessorLambda5();

    private EcClassProcessorLambda5() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        try {
            return EcClassProcessor._lambda$getClasses$4((List) obj);
        } catch (Throwable e) {
            // rethrow never returns; this throw keeps the compiler from demanding a return value
            // after the catch.
            throw rethrow(e);
        }
    }

    // Rethrows any throwable unchecked, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
