/*
 * Sentence prompt recorded against a tutor report, with its creation date, an evaluation held as
 * text, an Integer level and an account id; every field is boxed, String or Date and has a setter.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

import java.util.Date;

public interface TutorPrompt extends NullChecker {

    public Long getReportId();

    public void setReportId(Long reportId);

    public String getSentencePrompt();

    public void setSentencePrompt(String sentencePrompt);

    public Date getDateCreated();

    public void setDateCreated(Date dateCreated);

    public String getEvaluation();

    public void setEvaluation(String evaluation);

    public Integer getLevel();

    public void setLevel(Integer level);

    public Long getAccountId();

    public void setAccountId(Long accountId);
}
