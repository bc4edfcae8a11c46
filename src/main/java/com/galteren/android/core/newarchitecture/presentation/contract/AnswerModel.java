/*
 * One answer choice: its sequence number, its text, and a boxed Boolean correctness flag that may
 * be null.
 */
package com.galteren.android.core.newarchitecture.presentation.contract;

public interface AnswerModel {

    Integer getSequence();

    void setSequence(Integer sequence);

    String getAnswerText();

    void setAnswerText(String answerText);

    Boolean getCorrect();

    void setCorrect(Boolean correct);

}
