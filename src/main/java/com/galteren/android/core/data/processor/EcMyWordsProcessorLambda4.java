/*
 * Exposes the processor's static cache check on EcMyWord items as an RxJava Predicate, returning
 * that method's boolean unchanged.
 */
package com.galteren.android.core.data.processor;

import com.galteren.android.core.data.db.content.EcMyWord;

import io.reactivex.functions.Predicate;

import java.lang.invoke.LambdaForm$Hidden;

final class EcMyWordsProcessorLambda4 implements Predicate {
    /**
     * Created once at class load; it has no fields, so all callers share it.
     */
    private static final EcMyWordsProcessorLambda4 instance = new EcMyWordsProcessorLambda4();

    private EcMyWordsProcessorLambda4() {
    }

    public static Predicate lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public boolean test(Object obj) {
        try {
            // An item that is not an EcMyWord throws ClassCastException before the processor
            // method runs.
            return EcMyWordsProcessor._lambda$getMyWordsListFromCache$2((EcMyWord) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked, so checked exceptions pass through test().
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
