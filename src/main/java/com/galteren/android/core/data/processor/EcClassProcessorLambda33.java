/*
 * Captures an EcClassProcessor and four values so that _lambda$getClassDialogs$32 can run later as
 * a java.util.concurrent.Callable. Nothing runs at construction. Each call() invokes the method
 * with the same stored arguments, in the order long, Long, int, int.
 */
package com.galteren.android.core.data.processor;

import java.util.concurrent.Callable;

final class EcClassProcessorLambda33 implements Callable {
    private final EcClassProcessor arg$1;
    private final long arg$2;
    /**
     * Boxed, so it may hold null; it goes to the target as it is, with no unboxing here.
     */
    private final Long arg$3;
    private final int arg$4;
    private final int arg$5;

    private EcClassProcessorLambda33(EcClassProcessor ecClassProcessor, long arg2, Long arg3, int arg4, int arg5) {
        this.arg$1 = ecClassProcessor;
        this.arg$2 = arg2;
        this.arg$3 = arg3;
        this.arg$4 = arg4;
        this.arg$5 = arg5;
    }

    private static Callable get$Lambda(EcClassProcessor ecClassProcessor, long arg2, Long arg3, int arg4, int arg5) {
        return new EcClassProcessorLambda33(ecClassProcessor, arg2, arg3, arg4, arg5);
    }

    public static Callable lambdaFactory$(EcClassProcessor ecClassProcessor, long arg2, Long arg3, int arg4, int arg5) {
        return new EcClassProcessorLambda33(ecClassProcessor, arg2, arg3, arg4, arg5);
    }

    @Override
    public Object call() {
        try {
            return this.arg$1._lambda$getClassDialogs$32(this.arg$2, this.arg$3, this.arg$4, this.arg$5);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows any throwable unchecked, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
