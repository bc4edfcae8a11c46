/*
 * Adapts the static EcClassProcessor._lambda$getClasses$3 to the RxJava Function interface. It
 * casts each input to a List and returns that method's result unchanged.
 */
package com.galteren.android.core.data.processor;

import io.reactivex.functions.Function;

import java.util.List;

final class EcClassProcessorLambda3 implements Function {
    /**
     * Holds no state, so this one instance is handed out by every lambdaFactory$ call.
     */
    private static final EcClassProcessorLambda3 instance = new EcClassProcessorLambda3();

    private EcClassProcessorLambda3() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        try {
            return EcClassProcessor._lambda$getClasses$3((List) obj);
        } catch (Throwable e) {
            // rethrow always throws, so this outer throw is never reached; it only tells the
            // compiler that apply cannot fall through without a return value.
            throw rethrow(e);
        }
    }

    // Rethrows any throwable unchecked, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
