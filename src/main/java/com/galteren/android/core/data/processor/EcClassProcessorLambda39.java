/*
 * Turns _lambda$getClassCourses$38 into an RxJava Function that maps a JSONArray, using a
 * processor and a long fixed when lambdaFactory$ is called. On each apply the long goes first and
 * the array second, so one wrapper applies the same long to every array it receives.
 */
package com.galteren.android.core.data.processor;

import io.reactivex.functions.Function;

import org.json.JSONArray;

final class EcClassProcessorLambda39 implements Function {
    private final EcClassProcessor arg$1;
    private final long arg$2;

    private EcClassProcessorLambda39(EcClassProcessor ecClassProcessor, long arg2) {
        this.arg$1 = ecClassProcessor;
        this.arg$2 = arg2;
    }

    private static Function get$Lambda(EcClassProcessor ecClassProcessor, long arg2) {
        return new EcClassProcessorLambda39(ecClassProcessor, arg2);
    }

    public static Function lambdaFactory$(EcClassProcessor ecClassProcessor, long arg2) {
        return new EcClassProcessorLambda39(ecClassProcessor, arg2);
    }

    @Override
    public Object apply(Object obj) {
        try {
            // An input that is not a JSONArray throws ClassCastException here, and the catch
            // passes it on unchanged.
            return this.arg$1._lambda$getClassCourses$38(this.arg$2, (JSONArray) obj);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows any throwable unchecked, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
