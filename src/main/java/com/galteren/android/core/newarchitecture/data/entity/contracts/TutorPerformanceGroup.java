/*
 * Scored performance area within a tutor report, linked by report id, with a type code, score,
 * diagnosis, solution text and a focus flag, all boxed or String and each with a setter.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

public interface TutorPerformanceGroup extends NullChecker {

    public Long getReportId();

    public void setReportId(Long reportId);

    public Integer getType();

    public void setType(Integer type);

    public Double getScore();

    public void setScore(Double score);

    public String getDiagnosis();

    public void setDiagnosis(String diagnosis);

    public String getSolution();

    public void setSolution(String solution);

    public Boolean getFocus();

    public void setFocus(Boolean focus);
}
