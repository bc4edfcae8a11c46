/*
 * Gives read-only access to a stored spoken-word record through the SpokenWord contract,
 * forwarding each getter to the wrapped record; it has no setters.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.progress.EcSpokenWord;
import com.galteren.android.core.newarchitecture.data.entity.contracts.SpokenWord;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;

public class SpokenWordEntity extends Model implements SpokenWord{
/**
 * Null when the object is built with the instanceType constructor, in which case every getter
 * throws NullPointerException.
 */
private EcSpokenWord ecSpokenWord;

public SpokenWordEntity(int instanceType){
	super(instanceType);
}
/**
 * Keeps a reference to the caller's record, so values read here follow any later change made to
 * that record elsewhere.
 */
public SpokenWordEntity(EcSpokenWord ecSpokenWord){
	this.ecSpokenWord = ecSpokenWord;
}

@Override
public long getSpokenWordId(){
	return this.ecSpokenWord.getSpokenWordId();
}

@Override
public long getWordInstanceId(){
	return this.ecSpokenWord.getWordInstanceId();
}

@Override
public long getWordRootId(){
	return this.ecSpokenWord.getWordRootId();
}

@Override
public long getWordHeadId(){
	return this.ecSpokenWord.getWordHeadId();
}

@Override
public long getSpeakResultWordId(){
	return this.ecSpokenWord.getSpeakResultWordId();
}

@Override
public Integer getSequence(){
	return this.ecSpokenWord.getSequence();
}

@Override
public Integer getStatus(){
	return this.ecSpokenWord.getStatus();
}

@Override
public Integer getEvaluation(){
	return this.ecSpokenWord.getEvaluation();
}

@Override
public Double getScore(){
	return this.ecSpokenWord.getScore();
}

@Override
public Long getStartTime(){
	return this.ecSpokenWord.getStartTime();
}

@Override
public Long getEndTime(){
	return this.ecSpokenWord.getEndTime();
}

@Override
public Boolean getPause(){
	return this.ecSpokenWord.getPause();
}

@Override
public long getSpokenLineId(){
	return this.ecSpokenWord.getSpokenLineId();
}
}
