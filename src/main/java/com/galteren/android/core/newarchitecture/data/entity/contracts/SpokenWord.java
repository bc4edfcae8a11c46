/*
 * Read-only view of one word within a spoken line: its ids, start and end times, pause flag,
 * sequence, score and evaluation, with getSpokenLineId tying it back to a SpokenLine. No setters
 * are declared in this contract.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

public interface SpokenWord extends NullChecker
{

    public long getWordRootId();

    public long getSpokenLineId();

    public long getWordHeadId();

    public Long getEndTime();

    public Integer getStatus();

    public Boolean getPause();

    public Integer getSequence();

    public long getSpeakResultWordId();

    public Double getScore();

    public Integer getEvaluation();

    public long getWordInstanceId();

    public long getSpokenWordId();

    public Long getStartTime();

}
