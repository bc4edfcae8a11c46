/*
 * Per-word learning result inside a learned line, tied to a word root, a word head and an optional
 * word instance.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

public interface LearnedWord extends NullChecker {
    long getLearnedWordId();

    void setLearnedWordId(long learnedWordId);

    long getLearnedLineId();

    void setLearnedLineId(long learnedLineId);

    long getWordRootId();

    void setWordRootId(long wordRootId);

    long getWordHeadId();

    void setWordHeadId(long wordHeadId);

    /**
     * Same boxing split as the sequence in GoalId: the getter may return null, but the setter
     * cannot store null.
     */
    Integer getState();

    void setState(int state);

    Long getWordInstanceId();

    String getIncorrectAnswer();

    void setIncorrectAnswer(String incorrectAnswer);

    /**
     * The completed and incorrect flags have no setters, so implementations derive them rather
     * than store them directly.
     */
    boolean isCompleted();

    boolean isIncorrect();
}
