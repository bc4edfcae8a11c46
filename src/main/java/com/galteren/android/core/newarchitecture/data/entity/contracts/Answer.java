/*
 * Contract for one answer choice: its id, text, a correctness flag and a sequence number.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

public interface Answer extends NullChecker {
    Long getActivityDataAnswerId();

    void setActivityDataAnswerId(Long activityDataAnswerId);

    /**
     * Boxed Boolean, so the flag may be null as well as true or false.
     */
    Boolean getCorrect();

    void setCorrect(Boolean correct);

    String getAnswerText();

    void setAnswerText(String answerText);

    Integer getSequence();

    void setSequence(Integer sequence);
}
