/*
 * One scored group in a performance breakdown: a type, a boxed Double score, a focus flag, and
 * diagnosis and solution text.
 */
package com.galteren.android.core.newarchitecture.presentation.contract;

public interface TutorPerformanceGroupModel {

    Integer getType();

    void setType(Integer type);

    Double getScore();

    void setScore(Double score);

    Boolean getFocus();

    void setFocus(Boolean focus);

    String getDiagnosis();

    void setDiagnosis(String diagnosis);

    String getSolution();

    void setSolution(String solution);
}
