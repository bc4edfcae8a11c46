/*
 * Copies the problem sentence, suggested sentence and sequence from a TutorProblemSentence once,
 * at construction, into its own fields, so later reads and setter calls act on this object only
 * and leave the source untouched.
 */
package com.galteren.android.core.newarchitecture.presentation.model;

import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorProblemSentence;
import com.galteren.android.core.newarchitecture.presentation.contract.TutorProblemSentenceModel;

public class TutorProblemSentenceVM implements TutorProblemSentenceModel {

    private String problemSentence;
    private String suggestedSentence;
    private Integer sequence;

    /**
     * A null argument throws NullPointerException at the first getter call, before any field is
     * set.
     */
    public TutorProblemSentenceVM(TutorProblemSentence tutorProblemSentence){

        setProblemSentence(tutorProblemSentence.getProblemSentence());
        setSuggestedSentence(tutorProblemSentence.getSuggestedSentence());
        setSequence(tutorProblemSentence.getSequence());
    }

    @Override
    public String getProblemSentence() {
        return problemSentence;
    }

    @Override
    public void setProblemSentence(String problemSentence) {
        this.problemSentence = problemSentence;
    }

    @Override
    public String getSuggestedSentence() {
        return suggestedSentence;
    }

    @Override
    public void setSuggestedSentence(String suggestedSentence) {
        this.suggestedSentence = suggestedSentence;
    }

    /**
     * The boxed sequence may be null if the source had none; unboxing it without a check throws.
     */
    @Override
    public Integer getSequence() {
        return sequence;
    }

    @Override
    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }
}
