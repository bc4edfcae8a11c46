/*
 * Wraps a study-level score record as a ScoreRange, with type and score read and written straight
 * through to it.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.content.EcStudyLevelScore;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ScoreRange;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;

public class ScoreRangeEntity extends Model implements ScoreRange{

private EcStudyLevelScore levelScore;

/**
 * Starts from a new empty record so the setters have something to write to; the other constructor
 * shares the caller's record, so its setters change that record.
 */
public ScoreRangeEntity() {
	levelScore = new EcStudyLevelScore();
}

public ScoreRangeEntity(EcStudyLevelScore levelScore) {
	this.levelScore = levelScore;
}

@Override
public String getType() {
	return levelScore.getType();
}

@Override
public void setType(String type) {
	this.levelScore.setType(type);
}

@Override
public String getScore() {
	return levelScore.getScore();
}

@Override
public void setScore(String score) {
	this.levelScore.setScore(score);
}
}
