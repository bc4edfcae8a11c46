/*
 * Adapts EcProgressManager's static class-goal mapping step to RxJava's Function interface: apply
 * casts its input to EcClassGoal and returns whatever that step returns.
 */
package com.galteren.android.core.data;

import com.galteren.android.core.data.db.content.EcClassGoal;

import io.reactivex.functions.Function;

final class ClassGoalFunction implements Function {
    /**
     * Holds no state, so the one eagerly built instance is shared by every caller.
     */
    private static final ClassGoalFunction instance = new ClassGoalFunction();

    private ClassGoalFunction() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        try {
            // An input of another type fails the cast here with ClassCastException.
            return EcProgressManager._lambda$getClassGoal$11((EcClassGoal) obj);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
