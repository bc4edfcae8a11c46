/*
 * Carries a tutor's Skype id as a deep link whose type code is fixed at 5; the id is stored as
 * given, null included.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.newarchitecture.data.entity.contracts.DeepLink;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;

public class SkypeDeepLink extends Model implements DeepLink.SkypeLink{

String skypeId;
public SkypeDeepLink(String skypeId){
	this.skypeId = skypeId;
}
@Override
public String getTutorSkypeId(){
	return this.skypeId;
}

@Override
public int getType(){
	return 5;
}
}
