/*
 * Adapts a stored topic record to the Topic contract. The id maps to the record's topic ID, and
 * name reads and writes are forwarded, so the setters change the wrapped record itself.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.content.EcTopic;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Topic;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;

public class TopicEntity extends Model implements Topic{
EcTopic ecTopic;
public TopicEntity(EcTopic ecTopic){
	this.ecTopic = ecTopic;
}

@Override
public long getId(){
	return this.ecTopic.getTopicID();
}

@Override
public void setId(long id){
	this.ecTopic.setTopicID(id);
}

@Override
public String getName(){
	return this.ecTopic.getName();
}

@Override
public void setName(String name){
	this.ecTopic.setName(name);
}
}
