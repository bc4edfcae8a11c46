package com.galteren.android.core.newarchitecture.data.entity.contracts;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

import java.util.List;

/**
 * Progress on one line within an activity progress record, with a nullable status. It owns a list
 * of LearnedWord entries, each of which points back through its learned line id.
 */
public interface LearnedLine extends NullChecker {

    long getLearnedLineId();

    void setLearnedLineId(long learnedLineId);

    long getActivityProgressId();

    void setActivityProgressId(long activityProgressId);

    long getLineId();

    void setLineId(long lineId);

    Integer getProgressStatus();

    void setProgressStatus(Integer progressStatus);

    List<LearnedWord> getLearnedWords();
}
