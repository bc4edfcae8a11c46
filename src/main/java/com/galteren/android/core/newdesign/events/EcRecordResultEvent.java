/*
 * Holds one line's id, letter grade and score, alongside an accumulated grade and score and a
 * state string, all fixed at construction.
 */
package com.galteren.android.core.newdesign.events;

public class EcRecordResultEvent extends EcBaseEvent {

    private long lineId;
    private String accumulatedLetterGrade;
    private String lineLetterGrade;
    private double lineScore;
    private double accumulatedScore;
    private String state;

    /**
     * The argument order differs from the field order: the line grade and score come before the
     * accumulated pair, and state is last. Swapping two arguments of the same type still compiles
     * without any warning.
     */
    public EcRecordResultEvent(long lineId, String currentGrade, double currentScore, String accumulatedGrade,
                               double accumulatedScore, String state) {
        this.lineId = lineId;
        this.lineLetterGrade = currentGrade;
        this.accumulatedLetterGrade = accumulatedGrade;
        this.state = state;
        this.lineScore = currentScore;
        this.accumulatedScore = accumulatedScore;
    }

    public long getLineId() {
        return lineId;
    }

    public String getAccumulatedLetterGrade() {
        return accumulatedLetterGrade;
    }

    public String getLineLetterGrade() {
        return lineLetterGrade;
    }

    public String getState() {
        return state;
    }

    public double getLineScore() {
        return lineScore;
    }

    public double getAccumulatedScore() {
        return accumulatedScore;
    }
}
