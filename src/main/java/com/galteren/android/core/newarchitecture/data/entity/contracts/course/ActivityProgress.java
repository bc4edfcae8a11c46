/*
 * Read-only contract for one account's progress on one activity: score, grade, points, status and
 * the spoken, learned and watched lines recorded.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts.course;

import com.galteren.android.core.newarchitecture.data.entity.contracts.LearnedLine;
import com.galteren.android.core.newarchitecture.data.entity.contracts.SpokenLine;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.WatchedLine;

import java.util.List;

public interface ActivityProgress extends NullChecker {
    /**
     * Ids and type id are primitive and never null; the boxed getters below may return null.
     */
    long getProgressId();
    Double getProgress();
    int getTypeId();
    long getActivityId();
    Integer getPoints();
    long getAccountId();
    Integer getProgressStatus();
    Double getOverAllScore();
    String getOverAllGrade ();
    List<SpokenLine> getSpokenLines();
    List<LearnedLine> getLearnedLines();
    List<WatchedLine> getWatchedLines();
}
