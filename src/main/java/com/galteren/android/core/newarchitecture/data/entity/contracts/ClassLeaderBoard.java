/*
 * One row of a class leaderboard: an account's name, ranking and points for one leaderboard type
 * within a class.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ClassLeaderBoard {

    /**
     * Types run from 1 to 6, so 0 is not a valid type; for example SPEAK_POINTS is 6.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface LeaderBoardType {
        int XP = 1;
        int WATCH = 2;
        int LEARN = 3;
        int SPEAK = 4;
        int LINES = 5;
        int SPEAK_POINTS = 6;
    }

    long getId();

    void setId(long id);

    long getAccountId();

    void setAccountId(long accountId);

    String getName();

    void setName(String name);

    int getRanking();

    void setRanking(int ranking);

    /**
     * Points are a double with no setter, so they can be read but not changed through this
     * contract.
     */
    double getPoints();

    @LeaderBoardType
    int getType();

    void setType(@LeaderBoardType int type);

    long getClassId();

    void setClassId(long classId);
}
