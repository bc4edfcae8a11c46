/*
 * Adapts a stored learned-line progress record to the LearnedLine contract, forwarding line,
 * progress-status and activity-progress ids to the wrapped EcLearnedLine. getLearnedWords rebuilds
 * the line's words as LearnedWordEntity wrappers each time it is called, resetting the record's
 * word list first.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.progress.EcLearnedLine;
import com.galteren.android.core.data.db.progress.EcLearnedWord;
import com.galteren.android.core.newarchitecture.data.entity.contracts.LearnedLine;
import com.galteren.android.core.newarchitecture.data.entity.contracts.LearnedWord;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;

import java.util.ArrayList;
import java.util.List;

public class LearnedLineEntity extends Model implements LearnedLine {
    /**
     * The backing record; only the constructor taking a record sets it.
     */
    private EcLearnedLine ecLearnedLine;

    /**
     * Sets only the Model instance type, leaving the backing record null.
     */
    public LearnedLineEntity(int instanceType) {
        super(instanceType);
    }

    /**
     *  LearnedLineEntity to return an entity object from the EcLearnedLine object
     */
    public LearnedLineEntity(EcLearnedLine ecLearnedLine) {
        this.ecLearnedLine = ecLearnedLine;
    }

    @Override
    public long getLearnedLineId() {
        return ecLearnedLine.getLearnedLineId();
    }

    @Override
    public void setLearnedLineId(long id) {
        this.ecLearnedLine.setLearnedLineId(id);
    }

    @Override
    public long getLineId() {
        return ecLearnedLine.getLineId();
    }

    @Override
    public void setLineId(long id) {
        this.ecLearnedLine.setLineId(id);
    }

    @Override
    public Integer getProgressStatus() {
        return ecLearnedLine.getProgressStatus();
    }

    @Override
    public void setProgressStatus(Integer status) {
        this.ecLearnedLine.setProgressStatus(status);
    }

    @Override
    public long getActivityProgressId() {
        return ecLearnedLine.getActivityProgressId();
    }

    @Override
    public void setActivityProgressId(long id) {
        this.ecLearnedLine.setActivityProgressId(id);
    }

    @Override
    public List<LearnedWord> getLearnedWords() {

        // Force refresh of EcLearnedWords
        this.ecLearnedLine.resetLearnedWords();
        // Read after the reset, then each word is wrapped in a new LearnedWordEntity and added to
        // a fresh ArrayList, so callers may add to or remove from the returned list without
        // affecting the record's own list; no words give an empty list.
        List<EcLearnedWord> ecLearnedWords = ecLearnedLine.getLearnedWords();
        List<LearnedWord> learnedWords = new ArrayList<>();
        for(EcLearnedWord ecLearnedWord: ecLearnedWords) {
            learnedWords.add(new LearnedWordEntity(ecLearnedWord));
        }
        return learnedWords;
    }
}
