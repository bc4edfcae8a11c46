/*
 * Holds an EcProgressManager and a Context, and when call is invoked runs the manager's
 * leaderboard loading step for that context, deferring the work until a caller asks for it.
 */
package com.galteren.android.core.data;

import android.content.Context;

import java.util.concurrent.Callable;

final class GetLeaderBoardCallable implements Callable {
    private final EcProgressManager manager;
    private final Context context;

    private GetLeaderBoardCallable(EcProgressManager ecProgressManager, Context context) {
        this.manager = ecProgressManager;
        this.context = context;
    }

    private static Callable get$Lambda(EcProgressManager ecProgressManager, Context context) {
        return new GetLeaderBoardCallable(ecProgressManager, context);
    }

    public static Callable lambdaFactory$(EcProgressManager ecProgressManager, Context context) {
        // Returns a new object each time, bound to the given manager and context.
        return new GetLeaderBoardCallable(ecProgressManager, context);
    }

    @Override
    public Object call() {
        try {
            // Exceptions of any kind pass out through rethrow without wrapping.
            return this.manager._lambda$getLeaderBoard$4(this.context);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
