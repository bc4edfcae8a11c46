/*
 * Binds a processor and a long so that _lambda$getClasses$5 can be used as an RxJava Function over
 * List inputs. Each apply passes the stored long first and the incoming list second. A new wrapper
 * is built for each lambdaFactory$ call, because both values can vary.
 */
package com.galteren.android.core.data.processor;

import io.reactivex.functions.Function;

import java.util.List;

final class EcClassProcessorLambda6 implements Function {
    private final EcClassProcessor arg$1;
    /**
     * Fixed at construction and reused for every list passed to apply.
     */
    private final long arg$2;

    private EcClassProcessorLambda6(EcClassProcessor ecClassProcessor, long arg2) {
        this.arg$1 = ecClassProcessor;
        this.arg$2 = arg2;
    }

    private static Function get$Lambda(EcClassProcessor ecClassProcessor, long arg2) {
        return new EcClassProcessorLambda6(ecClassProcessor, arg2);
    }

    public static Function lambdaFactory$(EcClassProcessor ecClassProcessor, long arg2) {
        return new EcClassProcessorLambda6(ecClassProcessor, arg2);
    }

    @Override
    public Object apply(Object obj) {
        try {
            return this.arg$1._lambda$getClasses$5(this.arg$2, (List) obj);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows any throwable unchecked, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
