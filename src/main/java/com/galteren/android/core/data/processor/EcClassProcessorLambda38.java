/*
 * Binds a processor so that its _lambda$getClassCourses$37 can act as an RxJava Function over Map
 * inputs, returning whatever that method returns. The raw Map cast checks only the outer type, so
 * entries of the wrong type fail later, inside the target.
 */
package com.galteren.android.core.data.processor;

import io.reactivex.functions.Function;

import java.util.Map;

final class EcClassProcessorLambda38 implements Function {
    /**
     * Set once at construction; apply never replaces it.
     */
    private final EcClassProcessor arg$1;

    private EcClassProcessorLambda38(EcClassProcessor ecClassProcessor) {
        this.arg$1 = ecClassProcessor;
    }

    private static Function get$Lambda(EcClassProcessor ecClassProcessor) {
        return new EcClassProcessorLambda38(ecClassProcessor);
    }

    public static Function lambdaFactory$(EcClassProcessor ecClassProcessor) {
        return new EcClassProcessorLambda38(ecClassProcessor);
    }

    @Override
    public Object apply(Object obj) {
        try {
            return this.arg$1._lambda$getClassCourses$37((Map) obj);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows any throwable unchecked, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
