/*
 * Freezes a manager, a Context, two long values, one boxed Long and two dates into a Callable, so
 * the manager's class-report step runs only when call is invoked, with exactly these values.
 * Everything is captured at construction, so later changes to the caller's variables do not reach
 * the step, though the Date objects are held by reference.
 */
package com.galteren.android.core.data;

import android.content.Context;

import java.util.Date;
import java.util.concurrent.Callable;

final class GetClassReportCallable implements Callable {
    private final EcProgressManager manager;
    private final Context context;
    private final long firstLong;
    private final long secondLong;
    /**
     * May be null, since it is kept boxed and forwarded without unboxing.
     */
    private final Long boxedLong;
    private final Date firstDate;
    private final Date secondDate;

    private GetClassReportCallable(EcProgressManager ecProgressManager, Context context, long firstLong, long secondLong, Long boxedLong, Date firstDate, Date secondDate) {
        this.manager = ecProgressManager;
        this.context = context;
        this.firstLong = firstLong;
        this.secondLong = secondLong;
        this.boxedLong = boxedLong;
        this.firstDate = firstDate;
        this.secondDate = secondDate;
    }

    private static Callable get$Lambda(EcProgressManager ecProgressManager, Context context, long firstLong, long secondLong, Long boxedLong, Date firstDate, Date secondDate) {
        return new GetClassReportCallable(ecProgressManager, context, firstLong, secondLong, boxedLong, firstDate, secondDate);
    }

    public static Callable lambdaFactory$(EcProgressManager ecProgressManager, Context context, long firstLong, long secondLong, Long boxedLong, Date firstDate, Date secondDate) {
        // The two long parameters share a type, as do the two Date parameters, so the compiler
        // cannot catch a swapped pair; the caller's order must match this one.
        return new GetClassReportCallable(ecProgressManager, context, firstLong, secondLong, boxedLong, firstDate, secondDate);
    }

    @Override
    public Object call() {
        try {
            return this.manager._lambda$getClassReport$1(this.context, this.firstLong, this.secondLong, this.boxedLong, this.firstDate, this.secondDate);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
