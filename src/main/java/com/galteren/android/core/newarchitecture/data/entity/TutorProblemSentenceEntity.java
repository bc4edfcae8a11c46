/*
 * Wraps an EcTutorProblemSentence as a TutorProblemSentence, pairing a problem sentence with its
 * suggested sentence; every accessor forwards to the wrapped record.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.progress.EcTutorProblemSentence;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorProblemSentence;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;

public class TutorProblemSentenceEntity extends Model implements TutorProblemSentence {

    private EcTutorProblemSentence ecTutorProblemSentence;

    /**
     * Stores the record reference itself, so edits made here reach every holder of that record.
     */
    public TutorProblemSentenceEntity(EcTutorProblemSentence ecTutorProblemSentence) {
        this.ecTutorProblemSentence = ecTutorProblemSentence;
    }

    @Override
    public Long getReportId() {
        return ecTutorProblemSentence.getReportId();
    }

    @Override
    public void setReportId(Long reportId) {
        ecTutorProblemSentence.setReportId(reportId);
    }

    @Override
    public String getProblemSentence() {
        return ecTutorProblemSentence.getProblemSentence();
    }

    @Override
    public void setProblemSentence(String problemSentence) {
        ecTutorProblemSentence.setProblemSentence(problemSentence);
    }

    @Override
    public String getSuggestedSentence() {
        return ecTutorProblemSentence.getSuggestedSentence();
    }

    @Override
    public void setSuggestedSentence(String suggestedSentence) {
        ecTutorProblemSentence.setSuggestedSentence(suggestedSentence);
    }

    /**
     * Sequence is stored as given; no ordering or uniqueness among sentences is enforced here.
     */
    @Override
    public Integer getSequence() {
        return ecTutorProblemSentence.getSequence();
    }

    @Override
    public void setSequence(Integer sequence) {
        ecTutorProblemSentence.setSequence(sequence);
    }
}
