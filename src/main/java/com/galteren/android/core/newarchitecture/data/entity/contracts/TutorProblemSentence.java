/*
 * One problem sentence from a tutor report paired with a suggested sentence, with an Integer
 * sequence number and the report id linking it to that report, each readable and writable.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

public interface TutorProblemSentence extends NullChecker {

    public Long getReportId();

    public void setReportId(Long reportId);

    public String getProblemSentence();

    public void setProblemSentence(String problemSentence);

    public String getSuggestedSentence();

    public void setSuggestedSentence(String suggestedSentence);

    public Integer getSequence();

    public void setSequence(Integer sequence);
}
