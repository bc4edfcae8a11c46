/*
 * Wraps the static EcClassProcessor._lambda$getClassesFromCache$29 as an RxJava Function taking an
 * ArrayList. An input that is not an ArrayList fails the cast with ClassCastException, which the
 * catch passes on unchanged.
 */
package com.galteren.android.core.data.processor;

import io.reactivex.functions.Function;

import java.util.ArrayList;

final class EcClassProcessorLambda30 implements Function {
    /**
     * One stateless instance, shared by all callers of lambdaFactory$.
     */
    private static final EcClassProcessorLambda30 instance = new EcClassProcessorLambda30();

    private EcClassProcessorLambda30() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        try {
            return EcClassProcessor._lambda$getClassesFromCache$29((ArrayList) obj);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows any throwable unchecked, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
