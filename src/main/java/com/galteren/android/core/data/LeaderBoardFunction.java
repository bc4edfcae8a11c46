/*
 * Adapts EcProgressManager's static leaderboard mapping step to RxJava's Function interface,
 * casting each input to EcClassLeaderBoard and returning the step's result.
 */
package com.galteren.android.core.data;

import com.galteren.android.core.data.db.progress.EcClassLeaderBoard;

import io.reactivex.functions.Function;

final class LeaderBoardFunction implements Function {
    private static final LeaderBoardFunction instance = new LeaderBoardFunction();

    private LeaderBoardFunction() {
    }

    public static Function lambdaFactory$() {
        // Always the one eagerly built instance, which holds no state.
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        try {
            // An input of the wrong type surfaces as ClassCastException through rethrow.
            return EcProgressManager._lambda$getLeaderBoard$7((EcClassLeaderBoard) obj);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
