package com.galteren.android.core.newarchitecture.presentation.contract;

/**
 * Model object for TutorProblemSentence used in Tutor Report.
 */
public interface TutorProblemSentenceModel {

    /**
     * The sequence orders the problem sentences within a report.
     */
    Integer getSequence();

    void setSequence(Integer sequence);

    String getProblemSentence();

    void setProblemSentence(String problemSentence);

    String getSuggestedSentence();

    void setSuggestedSentence(String suggestedSentence);
}
