/*
 * Presents the processor's static cache check on EcMyWordsSummary values as an RxJava Predicate,
 * returning its boolean without change.
 */
package com.galteren.android.core.data.processor;

import com.galteren.android.core.data.db.content.EcMyWordsSummary;

import io.reactivex.functions.Predicate;

import java.lang.invoke.LambdaForm$Hidden;

final class EcMyWordsProcessorLambda18 implements Predicate {
    /**
     * Built once at class load; it has no fields, so sharing it across callers carries no state
     * between uses.
     */
    private static final EcMyWordsProcessorLambda18 instance = new EcMyWordsProcessorLambda18();

    private EcMyWordsProcessorLambda18() {
    }

    public static Predicate lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public boolean test(Object obj) {
        try {
            // An argument that is not an EcMyWordsSummary fails the cast before the processor
            // method runs.
            return EcMyWordsProcessor._lambda$getMyWordsSummaryFromCache$16((EcMyWordsSummary) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked, so checked exceptions pass through test().
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
