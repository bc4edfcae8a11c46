package com.galteren.android.core.newarchitecture.data.entity.contracts;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

/**
 * A score range entry where the type and the score are both strings, so callers must parse any
 * number themselves.
 */
public interface ScoreRange extends NullChecker {

    public String getType();

    public void setType(String type);

    public String getScore();

    public void setScore(String score);
}
