/*
 * One study word listed in a tutor report: the report id it belongs to, an Integer sequence and
 * the word's label, each with a getter and a setter.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

public interface TutorStudyWord extends NullChecker {

    public Long getReportId();

    public void setReportId(Long reportId);

    public Integer getSequence();

    public void setSequence(Integer sequence);

    public String getStudyWordLabel();

    public void setStudyWordLabel(String studyWordLabel);
}
