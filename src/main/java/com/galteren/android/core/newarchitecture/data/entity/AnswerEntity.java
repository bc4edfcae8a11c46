/*
 * Presents one stored answer row through the Answer contract. Each getter and setter passes
 * straight to the wrapped row, so changes land on that row object.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.content.EcAnswer;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Answer;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;

public class AnswerEntity extends Model implements Answer {

    /**
     * Hands the value on to Model's constructor and wraps no row; unlike the sibling classes here,
     * the parameter is named instanceType.
     */
    public AnswerEntity(int instanceType) {
        super(instanceType);
    }

    EcAnswer ecAnswer;

    public AnswerEntity(EcAnswer ecAnswer) {
        this.ecAnswer = ecAnswer;
    }

    @Override
    public Long getActivityDataAnswerId() {
        return ecAnswer.getActivityDataAnswerId();
    }

    @Override
    public void setActivityDataAnswerId(Long activityDataAnswerId) {
        ecAnswer.setActivityDataAnswerId(activityDataAnswerId);
    }

    @Override
    public Integer getSequence() {
        return ecAnswer.getSequence();
    }

    @Override
    public void setSequence(Integer sequence) {
        ecAnswer.setSequence(sequence);
    }

    /**
     * Returns a Boolean, so the row can report correct, incorrect or null without this class
     * choosing a default.
     */
    @Override
    public Boolean getCorrect() {
        return ecAnswer.getCorrect();
    }

    @Override
    public void setCorrect(Boolean correct) {
        ecAnswer.setCorrect(correct);
    }

    @Override
    public String getAnswerText() {
        return ecAnswer.getAnswerText();
    }

    @Override
    public void setAnswerText(String answerText) {
        ecAnswer.setAnswerText(answerText);
    }

}
