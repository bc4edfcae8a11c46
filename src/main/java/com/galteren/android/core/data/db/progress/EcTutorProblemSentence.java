/*
 * Holds one problem sentence from a report together with a suggested replacement and a sequence
 * number, as a plain value object whose getters and setters apply no checks. Equality and hashing
 * use all five fields.
 */
package com.galteren.android.core.data.db.progress;

import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;

import java.io.Serializable;

public class EcTutorProblemSentence implements Serializable {

    /**
     * Identity is held here rather than in a field named id; equals still compares it like the
     * other fields.
     */
    private Long problemSentenceId;
    private Long reportId;
    private String problemSentence;
    private String suggestedSentence;
    /**
     * Plain nullable Integer; nothing here checks it for range or for uniqueness within a report.
     */
    private Integer sequence;

    public EcTutorProblemSentence() {
    }

    public EcTutorProblemSentence(Long problemSentenceId) {
        this.problemSentenceId = problemSentenceId;
    }

    public EcTutorProblemSentence(Long problemSentenceId, Long reportId, String problemSentence, String suggestedSentence, Integer sequence) {
        this.problemSentenceId = problemSentenceId;
        this.reportId = reportId;
        this.problemSentence = problemSentence;
        this.suggestedSentence = suggestedSentence;
        this.sequence = sequence;
    }

    public Long getProblemSentenceId() {
        return problemSentenceId;
    }

    public void setProblemSentenceId(Long problemSentenceId) {
        this.problemSentenceId = problemSentenceId;
    }

    public Long getReportId() {
        return reportId;
    }

    public void setReportId(Long reportId) {
        this.reportId = reportId;
    }

    public String getProblemSentence() {
        return problemSentence;
    }

    public void setProblemSentence(String problemSentence) {
        this.problemSentence = problemSentence;
    }

    public String getSuggestedSentence() {
        return suggestedSentence;
    }

    public void setSuggestedSentence(String suggestedSentence) {
        this.suggestedSentence = suggestedSentence;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    /**
     * Equal only when both objects are exactly this class and all five fields match pairwise in
     * EqualsBuilder; a null argument returns false.
     */
    @Override
    public boolean equals(final Object o) {
        boolean result = false;
        if (o != null) {
            if (o == this) {
                result = true;
            } else if (o instanceof EcTutorProblemSentence && o.getClass() == this.getClass()) {
                EcTutorProblemSentence that = (EcTutorProblemSentence) o;
                result = (new EqualsBuilder())
                        .append(problemSentenceId, that.problemSentenceId)
                        .append(reportId, that.reportId)
                        .append(problemSentence, that.problemSentence)
                        .append(suggestedSentence, that.suggestedSentence)
                        .append(sequence, that.sequence)
                        .isEquals();
            }
        }
        return result;
    }

    /**
     * Uses the same five fields as equals so that equal sentences hash alike; changing any field
     * through a setter changes the hash.
     */
    @Override
    public int hashCode() {
        return (new HashCodeBuilder())
                .append(problemSentenceId)
                .append(reportId)
                .append(problemSentence)
                .append(suggestedSentence)
                .append(sequence)
                .toHashCode();
    }
}
