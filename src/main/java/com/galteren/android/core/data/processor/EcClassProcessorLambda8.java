/*
 * Binds an EcClassProcessor so that its _lambda$getClasses$7 can run as an RxJava Function over
 * Long inputs. The Long is passed through boxed, so handling of null rests with the target method.
 */
package com.galteren.android.core.data.processor;

import io.reactivex.functions.Function;

final class EcClassProcessorLambda8 implements Function {
    private final EcClassProcessor arg$1;

    private EcClassProcessorLambda8(EcClassProcessor ecClassProcessor) {
        this.arg$1 = ecClassProcessor;
    }

    private static Function get$Lambda(EcClassProcessor ecClassProcessor) {
        return new EcClassProcessorLambda8(ecClassProcessor);
    }

    public static Function lambdaFactory$(EcClassProcessor ecClassProcessor) {
        return new EcClassProcessorLambda8(ecClassProcessor);
    }

    @Override
    public Object apply(Object obj) {
        try {
            return this.arg$1._lambda$getClasses$7((Long) obj);
        } catch (Throwable e) {
            // Checked exceptions from the target escape without wrapping, even though apply
            // declares none.
            throw rethrow(e);
        }
    }

    // Rethrows any throwable unchecked, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
