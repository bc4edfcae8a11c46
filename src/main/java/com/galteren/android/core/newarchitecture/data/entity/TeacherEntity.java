/*
 * Adapts a stored teacher record to the Teacher contract. The contract's id maps to the record's
 * teacher account id, and the name and avatar URL are forwarded as they are; the class does not
 * extend Model.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.content.EcTeacher;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Teacher;

public class TeacherEntity implements Teacher{

private EcTeacher ecTeacher;

public TeacherEntity(EcTeacher ecTeacher){
	this.ecTeacher = ecTeacher;
}

@Override
public long getId(){
	return this.ecTeacher.getTeacherAccountId();
}

@Override
public void setId(long id){
	this.ecTeacher.setTeacherAccountId(id);
}

@Override
public String getName(){
	return this.ecTeacher.getName();
}

@Override
public void setName(String name){
	this.ecTeacher.setName(name);
}

@Override
public String getAvatarUrl(){
	return this.ecTeacher.getAvatarURL();
}

@Override
public void setAvatarUrl(String url){
	this.ecTeacher.setAvatarURL(url);
}
}
