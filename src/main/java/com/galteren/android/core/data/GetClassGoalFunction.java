/*
 * Binds a manager, a Context, two numeric values and two dates; on each apply it runs the
 * manager's class-goal step with those values plus the String it receives. The captured values are
 * fixed at creation, so every input string is processed against the same numbers and dates.
 */
package com.galteren.android.core.data;

import android.content.Context;

import io.reactivex.functions.Function;

import java.util.Date;

final class GetClassGoalFunction implements Function {
    private final EcProgressManager manager;
    private final Context context;
    private final long longValue;
    /**
     * Boxed, so it may be null; it is passed through as is and never unboxed here.
     */
    private final Long boxedLong;
    private final Date firstDate;
    private final Date secondDate;

    private GetClassGoalFunction(EcProgressManager ecProgressManager, Context context, long longValue, Long boxedLong, Date firstDate, Date secondDate) {
        this.manager = ecProgressManager;
        this.context = context;
        this.longValue = longValue;
        this.boxedLong = boxedLong;
        this.firstDate = firstDate;
        this.secondDate = secondDate;
    }

    private static Function get$Lambda(EcProgressManager ecProgressManager, Context context, long longValue, Long boxedLong, Date firstDate, Date secondDate) {
        return new GetClassGoalFunction(ecProgressManager, context, longValue, boxedLong, firstDate, secondDate);
    }

    public static Function lambdaFactory$(EcProgressManager ecProgressManager, Context context, long longValue, Long boxedLong, Date firstDate, Date secondDate) {
        // Arguments must come in the order shown; the two Date parameters share a type, so
        // swapping them compiles but hands each one to the other's slot in the step.
        return new GetClassGoalFunction(ecProgressManager, context, longValue, boxedLong, firstDate, secondDate);
    }

    @Override
    public Object apply(Object obj) {
        try {
            // An input that is not a String fails the cast with ClassCastException.
            return this.manager._lambda$getClassGoal$9(this.context, this.longValue, this.boxedLong, this.firstDate, this.secondDate, (String) obj);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
