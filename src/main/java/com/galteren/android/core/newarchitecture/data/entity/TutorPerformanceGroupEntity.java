/*
 * Wraps an EcTutorPerformanceGroup so it can be used as a TutorPerformanceGroup, forwarding each
 * getter and setter to the shared record without conversion.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.progress.EcTutorPerformanceGroup;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorPerformanceGroup;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;

public class TutorPerformanceGroupEntity extends Model implements TutorPerformanceGroup {

    /**
     * The entity's only state; the single constructor assigns it from its argument, and every
     * accessor dereferences it.
     */
    private EcTutorPerformanceGroup ecTutorPerformanceGroup;

    public TutorPerformanceGroupEntity(EcTutorPerformanceGroup ecTutorPerformanceGroup) {
        this.ecTutorPerformanceGroup = ecTutorPerformanceGroup;
    }

    @Override
    public Long getReportId() {
        return ecTutorPerformanceGroup.getReportId();
    }

    @Override
    public void setReportId(Long reportId) {
        ecTutorPerformanceGroup.setReportId(reportId);
    }

    /**
     * Score is forwarded as a boxed Double, with no rounding or range check.
     */
    @Override
    public Double getScore() {
        return ecTutorPerformanceGroup.getScore();
    }

    @Override
    public void setScore(Double score) {
        ecTutorPerformanceGroup.setScore(score);
    }

    @Override
    public String getDiagnosis() {
        return ecTutorPerformanceGroup.getDiagnosis();
    }

    @Override
    public void setDiagnosis(String diagnosis) {
        ecTutorPerformanceGroup.setDiagnosis(diagnosis);
    }

    @Override
    public String getSolution() {
        return ecTutorPerformanceGroup.getSolution();
    }

    @Override
    public void setSolution(String solution) {
        ecTutorPerformanceGroup.setSolution(solution);
    }

    /**
     * A null focus flag is returned as null; unboxing it into a primitive boolean throws
     * NullPointerException.
     */
    @Override
    public Boolean getFocus() {
        return ecTutorPerformanceGroup.getFocus();
    }

    @Override
    public void setFocus(Boolean focus) {
        ecTutorPerformanceGroup.setFocus(focus);
    }

    /**
     * Type is a raw Integer passed through unchanged.
     */
    @Override
    public Integer getType() {
        return ecTutorPerformanceGroup.getType();
    }

    @Override
    public void setType(Integer type) {
        ecTutorPerformanceGroup.setType(type);
    }
}
