/*
 * Takes a one-time snapshot of a TutorPrompt's evaluation, sentence prompt and level into fields
 * that the setters may then change independently of the source.
 */
package com.galteren.android.core.newarchitecture.presentation.model;

import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorPrompt;
import com.galteren.android.core.newarchitecture.presentation.contract.TutorPromptModel;

public class TutorPromptVM implements TutorPromptModel {

    private String evaluation;
    private Integer level;
    private String sentencePrompt;

    /**
     * A null tutorPrompt throws NullPointerException on the first getter call.
     */
    public TutorPromptVM(TutorPrompt tutorPrompt){

        setEvaluation(tutorPrompt.getEvaluation());
        setSentencePrompt(tutorPrompt.getSentencePrompt());
        setLevel(tutorPrompt.getLevel());
    }

    @Override
    public String getEvaluation() {
        return evaluation;
    }

    @Override
    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    /**
     * Boxed Integer, possibly null, so unboxing it needs a null check.
     */
    @Override
    public Integer getLevel() {
        return level;
    }

    @Override
    public void setLevel(Integer level) {
        this.level = level;
    }

    @Override
    public String getSentencePrompt() {
        return sentencePrompt;
    }

    @Override
    public void setSentencePrompt(String sentencePrompt) {
        this.sentencePrompt = sentencePrompt;
    }
}
