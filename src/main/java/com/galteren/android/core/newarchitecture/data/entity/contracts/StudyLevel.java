/*
 * Contract for a study level holding a description, score ranges, abilities and words, with the
 * level readable and writable as both a long and an int.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

import java.util.List;

public interface StudyLevel extends NullChecker {
    String getDescription();

    void setDescription(String description);

    /**
     * The setter name is singular, but it takes the same whole list type that getScoreRanges
     * returns.
     */
    void setScoreRange(List<ScoreRange> range);

    List<ScoreRange> getScoreRanges();

    long getLevel();

    int getIntLevel();

    void setLevel(long level);

    void setLevel(int level);

    List<String> getAbilities();

    void setAbilities(List<String> abilities);

    List<String> getWords();

    void setWords(List<String> words);
}
