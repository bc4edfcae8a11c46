package com.galteren.android.core.newarchitecture.presentation.contract;

/**
 * Model object for TutorPrompt used in Tutor Report.
 */
public interface TutorPromptModel {

    /**
     * A prompt used at a given level, with the tutor's evaluation of the answer.
     */
    Integer getLevel();

    void setLevel(Integer level);

    String getSentencePrompt();

    void setSentencePrompt(String sentencePrompt);

    String getEvaluation();

    void setEvaluation(String evaluation);
}
