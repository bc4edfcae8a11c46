/*
 * Exposes the processor's static cache check for EcWord items as an RxJava Predicate, returning
 * that method's boolean as it is.
 */
package com.galteren.android.core.data.processor;

import com.galteren.android.core.data.db.content.EcWord;

import io.reactivex.functions.Predicate;

import java.lang.invoke.LambdaForm$Hidden;

final class EcMyWordsProcessorLambda12 implements Predicate {
    /**
     * Holds no fields, so one instance serves every caller; lambdaFactory$ never allocates.
     */
    private static final EcMyWordsProcessorLambda12 instance = new EcMyWordsProcessorLambda12();

    private EcMyWordsProcessorLambda12() {
    }

    public static Predicate lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public boolean test(Object obj) {
        try {
            // Input that is not an EcWord throws ClassCastException before the processor method is
            // reached.
            return EcMyWordsProcessor._lambda$getMyWordDetailsFromCache$10((EcWord) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked, so checked exceptions pass through test().
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
