package com.galteren.android.core.newarchitecture.data.entity.contracts;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

import java.util.List;

/**
 * Comprehension question with its text and a nullable sequence, owning a list of Answer choices.
 */
public interface Question extends NullChecker {

    Long getActivityDataQuestionId();

    void setActivityDataQuestionId(Long activityDataQuestionId);

    String getQuestionText();

    void setQuestionText(String questionText);

    Integer getSequence();

    void setSequence(Integer sequence);

    List<Answer> getAnswers();
}
