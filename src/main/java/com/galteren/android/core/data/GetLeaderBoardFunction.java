/*
 * Carries the manager, a Context and seven fixed values into RxJava's Function interface; each
 * apply forwards them, followed by the incoming String, to the manager's leaderboard step. The
 * fixed values are set once in the constructor, so every string that passes through one instance
 * is handled with the same numbers and dates.
 */
package com.galteren.android.core.data;

import android.content.Context;

import io.reactivex.functions.Function;

import java.util.Date;

final class GetLeaderBoardFunction implements Function {
    private final EcProgressManager manager;
    private final Context context;
    private final long longValue;
    /**
     * Boxed and possibly null; it is only forwarded, so no unboxing error can arise in this class.
     */
    private final Long boxedLong;
    private final int firstInt;
    private final Date firstDate;
    private final Date secondDate;
    private final int secondInt;
    private final int thirdInt;

    private GetLeaderBoardFunction(EcProgressManager ecProgressManager, Context context, long longValue, Long boxedLong, int firstInt, Date firstDate, Date secondDate, int secondInt, int thirdInt) {
        this.manager = ecProgressManager;
        this.context = context;
        this.longValue = longValue;
        this.boxedLong = boxedLong;
        this.firstInt = firstInt;
        this.firstDate = firstDate;
        this.secondDate = secondDate;
        this.secondInt = secondInt;
        this.thirdInt = thirdInt;
    }

    private static Function get$Lambda(EcProgressManager ecProgressManager, Context context, long longValue, Long boxedLong, int firstInt, Date firstDate, Date secondDate, int secondInt, int thirdInt) {
        return new GetLeaderBoardFunction(ecProgressManager, context, longValue, boxedLong, firstInt, firstDate, secondDate, secondInt, thirdInt);
    }

    public static Function lambdaFactory$(EcProgressManager ecProgressManager, Context context, long longValue, Long boxedLong, int firstInt, Date firstDate, Date secondDate, int secondInt, int thirdInt) {
        // Parameter order equals the step's argument order; the three ints share a type, as do the
        // two Dates, so a swapped pair compiles without complaint.
        return new GetLeaderBoardFunction(ecProgressManager, context, longValue, boxedLong, firstInt, firstDate, secondDate, secondInt, thirdInt);
    }

    @Override
    public Object apply(Object obj) {
        try {
            // The input must be a String, or the cast throws ClassCastException.
            return this.manager._lambda$getLeaderBoard$5(this.context, this.longValue, this.boxedLong, this.firstInt, this.firstDate, this.secondDate, this.secondInt, this.thirdInt, (String) obj);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
