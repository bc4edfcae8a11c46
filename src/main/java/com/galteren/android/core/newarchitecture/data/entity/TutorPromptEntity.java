/*
 * Adapts an EcTutorPrompt to the TutorPrompt contract. The report id, account id, evaluation,
 * creation date, level and sentence prompt are all read from and written to the wrapped record.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.progress.EcTutorPrompt;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorPrompt;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;

import java.util.Date;

public class TutorPromptEntity extends Model implements TutorPrompt {

    private EcTutorPrompt ecTutorPrompt;

    /**
     * Keeps the given reference, so the setters change the shared record directly.
     */
    public TutorPromptEntity(EcTutorPrompt ecTutorPrompt) {
        this.ecTutorPrompt = ecTutorPrompt;
    }

    @Override
    public Long getReportId() {
        return ecTutorPrompt.getReportId();
    }

    @Override
    public void setReportId(Long reportId) {
        ecTutorPrompt.setReportId(reportId);
    }

    @Override
    public Long getAccountId() {
        return ecTutorPrompt.getAccountId();
    }

    @Override
    public void setAccountId(Long accountId) {
        ecTutorPrompt.setAccountId(accountId);
    }

    @Override
    public String getEvaluation() {
        return ecTutorPrompt.getEvaluation();
    }

    @Override
    public void setEvaluation(String evaluation) {
        ecTutorPrompt.setEvaluation(evaluation);
    }

    /**
     * The creation date is returned as held by the record; nothing here sets it automatically.
     */
    @Override
    public Date getDateCreated() {
        return ecTutorPrompt.getDateCreated();
    }

    @Override
    public void setDateCreated(Date dateCreated) {
        ecTutorPrompt.setDateCreated(dateCreated);
    }

    /**
     * Level is a boxed Integer passed through without a range check.
     */
    @Override
    public Integer getLevel() {
        return ecTutorPrompt.getLevel();
    }

    @Override
    public void setLevel(Integer level) {
        ecTutorPrompt.setLevel(level);
    }

    @Override
    public String getSentencePrompt() {
        return ecTutorPrompt.getSentencePrompt();
    }

    @Override
    public void setSentencePrompt(String sentencePrompt) {
        ecTutorPrompt.setSentencePrompt(sentencePrompt);
    }
}
