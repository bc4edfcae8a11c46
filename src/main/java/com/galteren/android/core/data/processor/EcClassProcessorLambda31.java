/*
 * Binds one EcClassProcessor so that its instance method _lambda$getClassesFromCache$30 can run as
 * an RxJava Function over Long values. Each lambdaFactory$ call builds a new object, because the
 * bound processor can differ from one caller to the next.
 */
package com.galteren.android.core.data.processor;

import io.reactivex.functions.Function;

final class EcClassProcessorLambda31 implements Function {
    /**
     * The processor whose method apply calls; it is set at construction and never changed.
     */
    private final EcClassProcessor arg$1;

    private EcClassProcessorLambda31(EcClassProcessor ecClassProcessor) {
        this.arg$1 = ecClassProcessor;
    }

    private static Function get$Lambda(EcClassProcessor ecClassProcessor) {
        return new EcClassProcessorLambda31(ecClassProcessor);
    }

    public static Function lambdaFactory$(EcClassProcessor ecClassProcessor) {
        return new EcClassProcessorLambda31(ecClassProcessor);
    }

    @Override
    public Object apply(Object obj) {
        try {
            return this.arg$1._lambda$getClassesFromCache$30((Long) obj);
        } catch (Throwable e) {
            // Checked exceptions from the target reach the caller as they are, even though apply
            // declares none.
            throw rethrow(e);
        }
    }

    // Rethrows any throwable unchecked, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
