/*
 * Describes one spoken line through getters and setters: ids linking it to a line, a spoken-line
 * record and an activity progress, scoring fields, audio and stream details, and the list of
 * SpokenWord entries that make it up. Boxed types let score, points, grade and the statuses stay
 * null, while the line and activity progress ids are primitives and always hold a value.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

import java.util.List;

public interface SpokenLine extends NullChecker
{

    public long getLineId();

    public void setLineId(long id);

    public List<SpokenWord> getSpokenWords();

    public Double getScore();

    public void setScore(Double score);

    public Integer getPoints();

    public void setPoints(Integer points);

    public Integer getMaxPoints();

    public void setMaxPoints(Integer maxPoints);

    /**
     * No setter is declared for the audio URL or the word list, unlike most fields here.
     */
    public String getAudioURL();

    public String getGrade();

    public void setGrade(String grade);

    public Integer getProgressStatus();

    public void setProgressStatus(Integer status);

    public String getStreamName();

    public void setStreamName(String streamName);

    public String getSessionTimeKey();

    public void setSessionTimeKey(String sessionTimeKey);

    public Integer getStatus();

    public void setStatus(Integer status);

    /**
     * Boxed Long, unlike the primitive getLineId, so this id can be null where getLineId cannot.
     */
    public Long getSpokenLineId();

    public void setSpokenLineId(Long id);

    public long getActivityProgressId();

    public void setActivityProgressId(long id);
}
