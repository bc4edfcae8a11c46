/*
 * Presents one stored activity progress row through the ActivityProgress contract, reading ids,
 * points, status, score and grade from the wrapped row when asked. The spoken, learned and watched
 * line lists all follow one pattern: reset the row's list, read it, then wrap each element in its
 * matching entity class. Nothing is cached here, so each getter call reflects the row at that
 * moment and builds new wrapper objects.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.progress.EcActivityProgress;
import com.galteren.android.core.data.db.progress.EcLearnedLine;
import com.galteren.android.core.data.db.progress.EcSpokenLine;
import com.galteren.android.core.data.db.progress.EcWatchedLine;
import com.galteren.android.core.newarchitecture.data.entity.contracts.LearnedLine;
import com.galteren.android.core.newarchitecture.data.entity.contracts.SpokenLine;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;
import com.galteren.android.core.newarchitecture.data.entity.contracts.course.ActivityProgress;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.WatchedLine;

import java.util.ArrayList;
import java.util.List;

public class ActivityProgressEntity extends Model implements ActivityProgress {

    /**
     * Hands the value on to Model's constructor and leaves the wrapped row unset.
     */
    public ActivityProgressEntity(int isPersisted) {
        super(isPersisted);
    }

    public ActivityProgressEntity(EcActivityProgress ecActivityProgress) {
        this.ecActivityProgress = ecActivityProgress;
    }

    EcActivityProgress ecActivityProgress;

    @Override
    public long getProgressId() {
        return ecActivityProgress.getActivityProgressId();
    }

    @Override
    public long getActivityId() {
        return ecActivityProgress.getActivityId();
    }

    @Override
    public int getTypeId() {
        return ecActivityProgress.getTypeId();
    }

    @Override
    public long getAccountId() {
        return ecActivityProgress.getAccountId();
    }

    @Override
    public Integer getPoints() {
        return ecActivityProgress.getPoints();
    }

    @Override
    public Double getProgress() {
        return ecActivityProgress.getProgress();
    }

    @Override
    public Integer getProgressStatus() {
        return ecActivityProgress.getProgressStatus();
    }

    /**
     * The contract's overall score and grade come from the row's plain score and grade.
     */
    @Override
    public Double getOverAllScore() {
        return ecActivityProgress.getScore();
    }

    @Override
    public String getOverAllGrade() {
        return ecActivityProgress.getGrade();
    }

    /**
     * The reset runs before the read on every call, so the list returned comes from the row after
     * that reset, not from any list the row held before. A null list stays null, but an empty one
     * gives an empty list, unlike ActivityEntity's child list. Two stored spoken lines give two
     * SpokenLineEntity objects in the same order.
     */
    @Override
    public List<SpokenLine> getSpokenLines() {
        ecActivityProgress.resetSpokenLines();

        List<EcSpokenLine> ecSpokenLines = ecActivityProgress.getSpokenLines();

        List<SpokenLine> spokenLines;
        if (ecSpokenLines == null) {
            spokenLines = null;
        } else {
            spokenLines = new ArrayList<>();
            for (EcSpokenLine ecSpokenLine : ecSpokenLines) {
                spokenLines.add(new SpokenLineEntity(ecSpokenLine));
            }
        }
        return spokenLines;
    }

    /**
     * Uses the same reset, read and wrap steps as getSpokenLines, producing LearnedLineEntity
     * objects.
     */
    @Override
    public List<LearnedLine> getLearnedLines() {
        ecActivityProgress.resetLearnedLines();

        List<EcLearnedLine> ecLearnedLines = ecActivityProgress.getLearnedLines();

        List<LearnedLine> learnedLines;
        if (ecLearnedLines == null) {
            learnedLines = null;
        } else {
            learnedLines = new ArrayList<>();
            for (EcLearnedLine ecLearnedLine : ecLearnedLines) {
                learnedLines.add(new LearnedLineEntity(ecLearnedLine));
            }
        }
        return learnedLines;
    }

    /**
     * Uses the same steps again for watched lines, wrapping each one in a WatchedLineEntity.
     */
    @Override
    public List<WatchedLine> getWatchedLines() {
        ecActivityProgress.resetWatchedLines();

        List<EcWatchedLine> ecWatchedLines = ecActivityProgress.getWatchedLines();

        List<WatchedLine> watchedLines;
        if (ecWatchedLines == null) {
            watchedLines = null;
        } else {
            watchedLines = new ArrayList<>();
            for (EcWatchedLine ecWatchedLine : ecWatchedLines) {
                watchedLines.add(new WatchedLineEntity(ecWatchedLine));
            }
        }
        return watchedLines;
    }
}
