/*
 * Copies a TutorStudyWord's label and sequence into its own fields at construction, after which
 * the setters change only this object.
 */
package com.galteren.android.core.newarchitecture.presentation.model;

import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorStudyWord;
import com.galteren.android.core.newarchitecture.presentation.contract.TutorStudyWordModel;

public class TutorStudyWordVM implements TutorStudyWordModel {

    private String studyWordLabel;
    private Integer sequence;

    /**
     * A null argument throws NullPointerException at the first getter call.
     */
    public TutorStudyWordVM(TutorStudyWord tutorStudyWord){

        setStudyWordLabel(tutorStudyWord.getStudyWordLabel());
        setSequence(tutorStudyWord.getSequence());
    }

    @Override
    public String getStudyWordLabel() {
        return studyWordLabel;
    }

    @Override
    public void setStudyWordLabel(String studyWordLabel) {
        this.studyWordLabel = studyWordLabel;
    }

    /**
     * Boxed sequence, null when the source had none, so unboxing needs a check.
     */
    @Override
    public Integer getSequence() {
        return sequence;
    }

    @Override
    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }
}
