/*
 * Adapts a stored tutor study-word row to the TutorStudyWord contract by forwarding every getter
 * and setter to the wrapped EcTutorStudyWord. Reads and writes through this object therefore go
 * straight to that row.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.progress.EcTutorStudyWord;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorStudyWord;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;

public class TutorStudyWordEntity extends Model implements TutorStudyWord {
    /**
     * Wrapped row that holds all the state, so a change made here is seen by anything else holding
     * the same row object.
     */
    private EcTutorStudyWord ecTutorStudyWord;

    public TutorStudyWordEntity(EcTutorStudyWord ecTutorStudyWord) {
        this.ecTutorStudyWord = ecTutorStudyWord;
    }

    @Override
    public Long getReportId() {
        return ecTutorStudyWord.getReportId();
    }

    @Override
    public void setReportId(Long reportId) {
        ecTutorStudyWord.setReportId(reportId);
    }

    @Override
    public String getStudyWordLabel() {
        return ecTutorStudyWord.getStudyWordLabel();
    }

    @Override
    public void setStudyWordLabel(String studyWordLabel) {
        ecTutorStudyWord.setStudyWordLabel(studyWordLabel);
    }

    @Override
    public Integer getSequence() {
        return ecTutorStudyWord.getSequence();
    }

    @Override
    public void setSequence(Integer sequence) {
        ecTutorStudyWord.setSequence(sequence);
    }
}
