/*
 * Pairs a processor with a fixed long so that _lambda$getClassDialogs$34 can map each incoming
 * JSONArray to a result as an RxJava Function. The long is captured once at creation and passed as
 * the first argument on every apply, ahead of the array.
 */
package com.galteren.android.core.data.processor;

import io.reactivex.functions.Function;

import org.json.JSONArray;

final class EcClassProcessorLambda35 implements Function {
    private final EcClassProcessor arg$1;
    private final long arg$2;

    private EcClassProcessorLambda35(EcClassProcessor ecClassProcessor, long arg2) {
        this.arg$1 = ecClassProcessor;
        // Stored as a primitive, so it cannot be null, unlike the boxed Long held by the Callable
        // wrappers.
        this.arg$2 = arg2;
    }

    private static Function get$Lambda(EcClassProcessor ecClassProcessor, long arg2) {
        return new EcClassProcessorLambda35(ecClassProcessor, arg2);
    }

    public static Function lambdaFactory$(EcClassProcessor ecClassProcessor, long arg2) {
        return new EcClassProcessorLambda35(ecClassProcessor, arg2);
    }

    @Override
    public Object apply(Object obj) {
        try {
            return this.arg$1._lambda$getClassDialogs$34(this.arg$2, (JSONArray) obj);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows any throwable unchecked, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
