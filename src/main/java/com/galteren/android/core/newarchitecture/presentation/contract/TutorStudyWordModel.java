package com.galteren.android.core.newarchitecture.presentation.contract;

/**
 * Model object for TutorStudyWord used in Tutor Report.
 */
public interface TutorStudyWordModel {

    /**
     * The sequence orders the study words within a report.
     */
    Integer getSequence();

    void setSequence(Integer sequence);

    String getStudyWordLabel();

    void setStudyWordLabel(String studyWordLabel);
}
