/*
 * Adapts EcProgressManager's static leaderboard filter to RxJava's Predicate interface, keeping or
 * dropping each EcClassLeaderBoard by that method's boolean result.
 */
package com.galteren.android.core.data;

import com.galteren.android.core.data.db.progress.EcClassLeaderBoard;

import io.reactivex.functions.Predicate;

final class LeaderBoardPredicate implements Predicate {
    private static final LeaderBoardPredicate instance = new LeaderBoardPredicate();

    private LeaderBoardPredicate() {
    }

    public static Predicate lambdaFactory$() {
        // Every caller gets the same stateless instance.
        return instance;
    }

    @Override
    public boolean test(Object obj) {
        try {
            // An input that is not an EcClassLeaderBoard throws ClassCastException; other failures
            // leave unwrapped.
            return EcProgressManager._lambda$getLeaderBoard$6((EcClassLeaderBoard) obj);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
