/*
 * Exposes a stored leaderboard row (EcClassLeaderBoard) through the ClassLeaderBoard contract,
 * delegating id, class, account, name, ranking and points to the wrapped row. The type is not
 * backed by the row: it always reads 0, and setting it changes nothing.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.progress.EcClassLeaderBoard;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ClassLeaderBoard;

public class ClassLeaderBoardEntity implements ClassLeaderBoard {

    private EcClassLeaderBoard ecClassLeaderBoard;

    public ClassLeaderBoardEntity(EcClassLeaderBoard ecClassLeaderBoard) {
        // Rejecting null up front lets every delegate below dereference the row without a check,
        // and the failure appears at construction rather than at first use.
        if (ecClassLeaderBoard == null) {
            throw new IllegalArgumentException("Invalid argument for ClassLeaderBoardEntity concstructor. EcClassLeaderBoard should not be null");
        }

        this.ecClassLeaderBoard = ecClassLeaderBoard;
    }

    public long getId() {
        return ecClassLeaderBoard.getId();
    }

    public void setId(long id) {
        ecClassLeaderBoard.setId(id);
    }

    public long getClassId() {
        return ecClassLeaderBoard.getClassId();
    }

    public void setClassId(long classId) {
        ecClassLeaderBoard.setClassId(classId);
    }

    public long getAccountId() {
        return ecClassLeaderBoard.getAccountId();
    }

    public void setAccountId(long accountId) {
        ecClassLeaderBoard.setAccountId(accountId);
    }

    public String getName() {
        return ecClassLeaderBoard.getName();
    }

    public void setName(String name) {
        ecClassLeaderBoard.setName(name);
    }

    public int getRanking() {
        return ecClassLeaderBoard.getRanking();
    }

    public void setRanking(int ranking) {
        ecClassLeaderBoard.setRanking(ranking);
    }

    public int getType() {
        // Constant 0, regardless of the row or of any earlier setType call.
        return 0;
    }

    public void setType(int type) {

    }

    /**
     * Points can only be read here; this class offers no setter for them.
     */
    public double getPoints() {
        return ecClassLeaderBoard.getPoints();
    }
}
