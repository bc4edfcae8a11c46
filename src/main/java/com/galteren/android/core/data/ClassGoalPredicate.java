/*
 * Adapts EcProgressManager's static class-goal filter to RxJava's Predicate interface, so each
 * EcClassGoal is kept or dropped by that method's boolean result.
 */
package com.galteren.android.core.data;

import com.galteren.android.core.data.db.content.EcClassGoal;

import io.reactivex.functions.Predicate;

final class ClassGoalPredicate implements Predicate {
    /**
     * Stateless, so a single eagerly built instance serves every caller.
     */
    private static final ClassGoalPredicate instance = new ClassGoalPredicate();

    private ClassGoalPredicate() {
    }

    public static Predicate lambdaFactory$() {
        return instance;
    }

    @Override
    public boolean test(Object obj) {
        try {
            // An input that is not an EcClassGoal throws ClassCastException here.
            return EcProgressManager._lambda$getClassGoal$10((EcClassGoal) obj);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
