/*
 * Offers the processor's static getMyWordsCourses check on EcMyWordsCourse items as an RxJava
 * Predicate, returning its boolean directly.
 */
package com.galteren.android.core.data.processor;

import com.galteren.android.core.data.db.content.EcMyWordsCourse;

import io.reactivex.functions.Predicate;

import java.lang.invoke.LambdaForm$Hidden;

final class EcMyWordsProcessorLambda22 implements Predicate {
    /**
     * Field-free and created once, so every lambdaFactory$ caller shares it.
     */
    private static final EcMyWordsProcessorLambda22 instance = new EcMyWordsProcessorLambda22();

    private EcMyWordsProcessorLambda22() {
    }

    public static Predicate lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public boolean test(Object obj) {
        try {
            // An item that is not an EcMyWordsCourse throws ClassCastException, passed on
            // unchanged by the catch.
            return EcMyWordsProcessor._lambda$getMyWordsCourses$20((EcMyWordsCourse) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked, so checked exceptions pass through test().
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
