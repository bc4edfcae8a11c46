/*
 * Holds an EcClassProcessor and one EcClass so that _lambda$null$9 runs for that class only when
 * call() is invoked. Every call passes the same captured EcClass, so any change made to that
 * object in between is visible to later calls.
 */
package com.galteren.android.core.data.processor;

import com.galteren.android.core.data.db.content.EcClass;

import java.util.concurrent.Callable;

final class EcClassProcessorLambda41 implements Callable {
    private final EcClassProcessor arg$1;
    /**
     * Holds the reference exactly as it was passed in; the object is not copied.
     */
    private final EcClass arg$2;

    private EcClassProcessorLambda41(EcClassProcessor ecClassProcessor, EcClass ecClass) {
        this.arg$1 = ecClassProcessor;
        this.arg$2 = ecClass;
    }

    private static Callable get$Lambda(EcClassProcessor ecClassProcessor, EcClass ecClass) {
        return new EcClassProcessorLambda41(ecClassProcessor, ecClass);
    }

    public static Callable lambdaFactory$(EcClassProcessor ecClassProcessor, EcClass ecClass) {
        return new EcClassProcessorLambda41(ecClassProcessor, ecClass);
    }

    @Override
    public Object call() {
        try {
            return this.arg$1._lambda$null$9(this.arg$2);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows any throwable unchecked, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
