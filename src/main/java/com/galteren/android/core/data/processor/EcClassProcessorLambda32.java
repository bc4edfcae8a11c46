/*
 * Lets an EcClassProcessor's _lambda$getClassesFromCache$31 serve as an RxJava Predicate over
 * EcClass items. test casts each item and returns that method's boolean verdict. A new wrapper is
 * created for each lambdaFactory$ call and holds the given processor.
 */
package com.galteren.android.core.data.processor;

import com.galteren.android.core.data.db.content.EcClass;

import io.reactivex.functions.Predicate;

final class EcClassProcessorLambda32 implements Predicate {
    private final EcClassProcessor arg$1;

    private EcClassProcessorLambda32(EcClassProcessor ecClassProcessor) {
        this.arg$1 = ecClassProcessor;
    }

    private static Predicate get$Lambda(EcClassProcessor ecClassProcessor) {
        return new EcClassProcessorLambda32(ecClassProcessor);
    }

    public static Predicate lambdaFactory$(EcClassProcessor ecClassProcessor) {
        return new EcClassProcessorLambda32(ecClassProcessor);
    }

    @Override
    public boolean test(Object obj) {
        try {
            // A value that is not an EcClass raises ClassCastException here, and the catch
            // rethrows it unchanged.
            return this.arg$1._lambda$getClassesFromCache$31((EcClass) obj);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows any throwable unchecked, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
