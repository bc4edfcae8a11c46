/*
 * Adapts a stored spoken-line progress record to the SpokenLine contract. Every getter and setter
 * forwards to the wrapped record, so writes change that record directly. The spoken words are
 * wrapped into SpokenWordEntity objects on each request. Among the scalar fields, the audio URL is
 * the only one with a getter and no setter.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.progress.EcSpokenLine;
import com.galteren.android.core.data.db.progress.EcSpokenWord;
import com.galteren.android.core.newarchitecture.data.entity.contracts.SpokenLine;
import com.galteren.android.core.newarchitecture.data.entity.contracts.SpokenWord;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;

import java.util.ArrayList;
import java.util.List;

public class SpokenLineEntity extends Model implements SpokenLine{
/**
 * Package-visible wrapped record; it stays null when the instanceType constructor is used.
 */
EcSpokenLine ecSpokenLine;

public SpokenLineEntity(EcSpokenLine ecSpokenLine){
	this.ecSpokenLine = ecSpokenLine;
}

/**
 * Passes the instance type to Model and sets no record. Any accessor called on an instance built
 * this way dereferences null and throws NullPointerException unless the field is assigned first.
 */
public SpokenLineEntity(int instanceType){
	super(instanceType);
}

@Override
public Long getSpokenLineId(){
	return this.ecSpokenLine.getSpokenLineId();
}

@Override
public void setSpokenLineId(Long id){
	this.ecSpokenLine.setSpokenLineId(id);
}

@Override
public long getLineId(){
	return this.ecSpokenLine.getLineId();
}

@Override
public void setLineId(long id){
	this.ecSpokenLine.setLineId(id);
}

@Override
public Integer getStatus(){
	return this.ecSpokenLine.getStatus();
}

@Override
public void setStatus(Integer status){
	this.ecSpokenLine.setStatus(status);
}

@Override
public Double getScore(){
	return this.ecSpokenLine.getScore();
}

@Override
public void setScore(Double score){
	this.ecSpokenLine.setScore(score);
}

@Override
public Integer getPoints(){
	return this.ecSpokenLine.getPoints();
}

@Override
public void setPoints(Integer points){
	this.ecSpokenLine.setPoints(points);
}

@Override
public Integer getMaxPoints(){
	return this.ecSpokenLine.getMaxPoints();
}

@Override
public void setMaxPoints(Integer maxPoints){
	this.ecSpokenLine.setMaxPoints(maxPoints);
}

@Override
public String getGrade(){
	return this.ecSpokenLine.getGrade();
}

@Override
public void setGrade(String grade){
	this.ecSpokenLine.setGrade(grade);
}

@Override
public Integer getProgressStatus(){
	return this.ecSpokenLine.getProgressStatus();
}

@Override
public void setProgressStatus(Integer status){
	this.ecSpokenLine.setProgressStatus(status);
}

@Override
public String getSessionTimeKey(){
	return this.ecSpokenLine.getSessionTimeKey();
}

@Override
public void setSessionTimeKey(String key){
	this.ecSpokenLine.setSessionTimeKey(key);
}

@Override
public String getStreamName(){
	return this.ecSpokenLine.getStreamName();
}

@Override
public void setStreamName(String streamName){
	this.ecSpokenLine.setStreamName(streamName);
}

@Override
public String getAudioURL(){
	return this.ecSpokenLine.getAudioURL();
}

@Override
public long getActivityProgressId(){
	return this.ecSpokenLine.getActivityProgressId();
}

@Override
public void setActivityProgressId(long id){
	this.ecSpokenLine.setActivityProgressId(id);
}

@Override
public List<SpokenWord> getSpokenWords(){
	// The record's spoken-word list is reset before it is read on every call. A fresh list holding
	// one SpokenWordEntity per element is then returned in the record's order, and each wrapper
	// shares its underlying word record.
	this.ecSpokenLine.resetSpokenWords();
	List<EcSpokenWord> ecSpokenWords = this.ecSpokenLine.getSpokenWords();
	List<SpokenWord> spokenWords = new ArrayList<>();
	for(EcSpokenWord ecSpokenWord : ecSpokenWords){
		spokenWords.add(new SpokenWordEntity(ecSpokenWord));
	}
	return spokenWords;
}
}
