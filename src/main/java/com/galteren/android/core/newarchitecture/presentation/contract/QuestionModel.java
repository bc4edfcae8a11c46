/*
 * One test question: a sequence number, the question text, and its list of AnswerModel choices.
 */
package com.galteren.android.core.newarchitecture.presentation.contract;

import java.util.List;

public interface QuestionModel {

    Integer getSequence();

    void setSequence(Integer sequence);

    String getQuestionText();

    void setQuestionText(String questionText);

    List<AnswerModel> getAnswers();

    void setAnswers(List<AnswerModel> answers);

}
