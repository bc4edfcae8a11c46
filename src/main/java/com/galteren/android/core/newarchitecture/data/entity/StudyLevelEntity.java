/*
 * Adapts a stored study-level record to the StudyLevel contract. Level and description read and
 * write the record directly. Abilities and words are parsed on every call from JSON array text
 * held in the record. Score ranges are wrapped one by one into ScoreRangeEntity objects, and the
 * list setters leave the record unchanged.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.content.EcStudyLevel;
import com.galteren.android.core.data.db.content.EcStudyLevelScore;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ScoreRange;
import com.galteren.android.core.newarchitecture.data.entity.contracts.StudyLevel;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class StudyLevelEntity extends Model implements StudyLevel {

private EcStudyLevel ecStudyLevel;

public StudyLevelEntity() {
	ecStudyLevel = new EcStudyLevel();
}

public StudyLevelEntity(EcStudyLevel ecStudyLevel) {
	this.ecStudyLevel = ecStudyLevel;
}

/**
 * Narrows the stored Long with intValue, so a stored level of 3 gives 3, while a null level throws
 * NullPointerException here and in getLevel.
 */
@Override
public int getIntLevel() {
	return this.ecStudyLevel.getLevel().intValue();
}

@Override
public long getLevel() {
	return this.ecStudyLevel.getLevel();
}

@Override
public void setLevel(long level) {
	this.ecStudyLevel.setLevel(level);
}

/**
 * Boxes the int into a Long so that both overloads store the same type in the record.
 */
@Override
public void setLevel(int level) {
	this.ecStudyLevel.setLevel(new Long(level));
}

@Override
public String getDescription() {
	return this.ecStudyLevel.getDescription();
}

@Override
public void setDescription(String description) {
	this.ecStudyLevel.setDescription(description);
}

@Override
public List<String> getAbilities() {
	List<String> list;
	try {
		// Each array element is turned into its string form, so the text ["read",2] gives the list
		// "read", "2". Text that does not parse as a JSON array is logged and yields null rather
		// than an empty list.
		JSONArray jsonArray = new JSONArray(this.ecStudyLevel.getAbilities());
		list = new ArrayList<>();
		for (int i = 0; i < jsonArray.length(); i++) {
			list.add(jsonArray.get(i).toString());
		}
	} catch (JSONException e) {
		e.printStackTrace();
		list = null;
	}
	return list;
}

@Override
public void setAbilities(List<String> abilities) {
	// no-op
}

@Override
public List<String> getWords() {
	List<String> list;
	try {
		// Parsed the same way as getAbilities, with the same null result on malformed text.
		JSONArray jsonArray = new JSONArray(this.ecStudyLevel.getWords());
		list = new ArrayList<>();
		for (int i = 0; i < jsonArray.length(); i++) {
			list.add(jsonArray.get(i).toString());
		}
	} catch (JSONException e) {
		e.printStackTrace();
		list = null;
	}
	return list;
}

@Override
public void setWords(List<String> words) {
	// no-op
}

@Override
public List<ScoreRange> getScoreRanges() {
	List<ScoreRange> scores = new ArrayList<>();
	List<EcStudyLevelScore> scoreList = this.ecStudyLevel.getStudyScoreLevels();
	for (EcStudyLevelScore ecStudyLevelScores : scoreList) {
		scores.add(new ScoreRangeEntity(ecStudyLevelScores));
	}
	return scores;
}

@Override
public void setScoreRange(List<ScoreRange> scores) {

}
}
