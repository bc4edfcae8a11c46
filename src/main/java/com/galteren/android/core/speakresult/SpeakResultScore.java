/*
 * Mutable holder for the scoring of one spoken line: an EcConstants.SpokenLineStatus, warning,
 * error and rejection codes, earned and maximum points, and a Double line score. Each field starts
 * null and is replaced only through the full constructor or its setter, so a null getter result
 * means not set. No value is derived here: lineScore is stored independently of linePoints and
 * maxPoints, and nothing checks that points stay within maxPoints.
 */
package com.galteren.android.core.speakresult;

import com.galteren.android.core.util.EcConstants;

/**
 * Score tag info
 */
public class SpeakResultScore {

    private EcConstants.SpokenLineStatus status = null;
    private Integer warningCode = null;
    private Integer errorCode = null;
    private Integer rejectionCode = null;
    private Integer linePoints = null;
    private Integer maxPoints = null;
    private Double lineScore = null;

    public SpeakResultScore() {

    }

    /**
     * The five consecutive Integer parameters, warningCode through maxPoints, still compile if two
     * are swapped, so the argument order must match this signature.
     */
    public SpeakResultScore(
            final EcConstants.SpokenLineStatus status,
            final Integer warningCode,
            final Integer errorCode,
            final Integer rejectionCode,
            final Integer linePoints,
            final Integer maxPoints,
            final Double lineScore) {

        this.status = status;
        this.warningCode = warningCode;
        this.errorCode = errorCode;
        this.rejectionCode = rejectionCode;
        this.linePoints = linePoints;
        this.maxPoints = maxPoints;
        this.lineScore = lineScore;

    }

    public EcConstants.SpokenLineStatus getStatus() {
        return status;
    }

    public void setStatus(final EcConstants.SpokenLineStatus status) {
        this.status = status;
    }

    public Integer getWarningCode() {
        return warningCode;
    }

    public void setWarningCode(final Integer warningCode) {
        this.warningCode = warningCode;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(final Integer errorCode) {
        this.errorCode = errorCode;
    }

    public Integer getRejectionCode() {
        return rejectionCode;
    }

    public void setRejectionCode(final Integer rejectionCode) {
        this.rejectionCode = rejectionCode;
    }

    public Integer getLinePoints() {
        return linePoints;
    }

    public void setLinePoints(final Integer linePoints) {
        this.linePoints = linePoints;
    }

    public Integer getMaxPoints() {
        return maxPoints;
    }

    public void setMaxPoints(final Integer maxPoints) {
        this.maxPoints = maxPoints;
    }

    /**
     * Returns the boxed Double, so unboxing it before a score is set throws a
     * NullPointerException.
     */
    public Double getLineScore() {
        return lineScore;
    }

    public void setLineScore(final Double lineScore) {
        this.lineScore = lineScore;
    }

}
