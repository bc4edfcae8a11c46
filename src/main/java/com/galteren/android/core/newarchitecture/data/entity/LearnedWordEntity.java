/*
 * Adapts a stored learned-word progress record to the LearnedWord contract, forwarding its ids,
 * the link to its learned line, its state and any incorrect answer to the wrapped EcLearnedWord.
 * The incorrect and completed flags and the word instance id can be read but have no setters here.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.progress.EcLearnedWord;
import com.galteren.android.core.newarchitecture.data.entity.contracts.LearnedWord;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;

public class LearnedWordEntity extends Model implements LearnedWord {
    /**
     * The backing record; set only by the constructor that takes one.
     */
    private EcLearnedWord eLearnedWord;

    /**
     * Sets only the Model instance type; the backing record stays null.
     */
    public LearnedWordEntity(int instanceType) {
        super(instanceType);
    }

    /**
     * LearnedWordEntity to return an entity object from the EcLearnedWord object
     */
    public LearnedWordEntity(EcLearnedWord eLearnedWord) {
        this.eLearnedWord = eLearnedWord;
    }

    @Override
    public long getLearnedWordId() {
        return eLearnedWord.getLearnedWordId();
    }

    @Override
    public void setLearnedWordId(long wordId) {
        this.eLearnedWord.setLearnedWordId(wordId);
    }

    @Override
    public long getWordRootId() {
        return eLearnedWord.getWordRootId();
    }

    @Override
    public void setWordRootId(long rootId) {
        this.eLearnedWord.setWordRootId(rootId);
    }

    @Override
    public long getWordHeadId() {
        return eLearnedWord.getWordHeadId();
    }

    @Override
    public void setWordHeadId(long wordHead) {
        this.eLearnedWord.setWordHeadId(wordHead);
    }

    @Override
    public Long getWordInstanceId() {
        // Exposed as getWordInstanceId but read from the record's getWordInstanceID.
        return eLearnedWord.getWordInstanceID();
    }

    @Override
    public Integer getState() {
        // State is read back as a nullable Integer but set from a primitive int.
        return eLearnedWord.getState();
    }

    @Override
    public void setState(int state) {
        this.eLearnedWord.setState(state);
    }

    @Override
    public String getIncorrectAnswer() {
        return this.eLearnedWord.getIncorrectAnswer();
    }

    @Override
    public void setIncorrectAnswer(String answer) {
        this.eLearnedWord.setIncorrectAnswer(answer);
    }

    @Override
    public boolean isIncorrect() {
        // The record's flag is returned as a primitive boolean.
        return eLearnedWord.getIncorrect();
    }

    @Override
    public boolean isCompleted() {
        return eLearnedWord.getCompleted();
    }

    @Override
    public long getLearnedLineId() {
        return eLearnedWord.getLearnedLineId();
    }

    @Override
    public void setLearnedLineId(long learnedLineId) {
        this.eLearnedWord.setLearnedLineId(learnedLineId);
    }
}
