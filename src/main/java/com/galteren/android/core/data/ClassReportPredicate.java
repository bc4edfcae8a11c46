/*
 * Adapts EcProgressManager's static class-report filter to RxJava's Predicate interface; test
 * casts each input to EcClassReport and returns that method's verdict.
 */
package com.galteren.android.core.data;

import com.galteren.android.core.data.db.progress.EcClassReport;

import io.reactivex.functions.Predicate;

final class ClassReportPredicate implements Predicate {
    private static final ClassReportPredicate instance = new ClassReportPredicate();

    private ClassReportPredicate() {
    }

    /**
     * Hands out the single stateless instance, so repeated factory calls allocate nothing.
     */
    public static Predicate lambdaFactory$() {
        return instance;
    }

    @Override
    public boolean test(Object obj) {
        try {
            // An input of another type fails the cast with ClassCastException.
            return EcProgressManager._lambda$getClassReport$2((EcClassReport) obj);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
