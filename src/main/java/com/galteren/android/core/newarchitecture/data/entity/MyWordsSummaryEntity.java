/*
 * Presents a stored my-words summary record through the MyWordsSummary contract, forwarding each
 * read to the wrapped record with no caching or arithmetic of its own.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.content.EcMyWordsSummary;
import com.galteren.android.core.newarchitecture.data.entity.contracts.MyWordsSummary;

public class MyWordsSummaryEntity implements MyWordsSummary{

private EcMyWordsSummary ecMyWordsSummary;

/**
 * Rejects a null record up front, so every getter can dereference the field without a check of its
 * own.
 */
public MyWordsSummaryEntity(EcMyWordsSummary ecMyWordsSummary){
	if(ecMyWordsSummary==null){
		throw new IllegalArgumentException("Invalid argument for MyWordsSummaryEntity constructor. MyWordsSummaryEntity should not be null");
	}
	this.ecMyWordsSummary = ecMyWordsSummary;
}

@Override
public Long getAccountId(){
	return this.ecMyWordsSummary.getAccountId();
}

@Override
public int getAllMyWordsCount(){
	return this.ecMyWordsSummary.getAll();
}

@Override
public int getReadyMyWordsCount(){
	return this.ecMyWordsSummary.getReady();
}

/**
 * Counts are renamed on the way through: this reports the record's missed count, and
 * getRemovedMyWordsCount reports its known count.
 */
@Override
public int getIncorrectMyWordsCount(){
	return this.ecMyWordsSummary.getMissed();
}

@Override
public int getMasteredMyWordsCount(){
	return this.ecMyWordsSummary.getMastered();
}

@Override
public int getFavoritedMyWordsCount(){
	return this.ecMyWordsSummary.getFavorites();
}

@Override
public int getRemovedMyWordsCount(){
	return this.ecMyWordsSummary.getKnown();
}
}
