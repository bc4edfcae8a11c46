/*
 * Describes an outgoing chat message that carries only its text and sender. The other ChatMessage
 * fields answer fixed defaults, and their setters throw RuntimeException instead of storing
 * anything.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatMessage;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;

import java.util.Date;

public class SendChatMessageEntity extends Model implements ChatMessage{
public SendChatMessageEntity(String message, String sender){
	this.message = message;
	this.sender = sender;
}

private String message;
private String sender;

@Override
public long getId(){
	// Fixed at 0; setId throws rather than change it.
	return 0;
}
@Override
public void setId(long id){
	throw new RuntimeException("Setting ID of SendChatMessageEntity is not allowed");
}
@Override
public String getMessage(){
	return this.message;
}
@Override
public void setMessage(String message){
	this.message = message;
}
@Override
public String getSender(){
	return this.sender;
}
@Override
public void setSender(String sender){
	this.sender = sender;
}
@Override
public boolean isSent(){
	// Reports false, alongside a null send date, state 0 and a null provider id, none of which can
	// be set.
	return false;
}
@Override
public void setSent(boolean sent){
	throw new RuntimeException("Setting Sent of SendChatMessageEntity is not allowed");
}
@Override
public Date getDateSent(){
	return null;
}
@Override
public void setDateSent(Date dateSent){
	throw new RuntimeException("Setting DataSent of SendChatMessageEntity is not allowed");
}
@Override
public int getState(){
	return 0;
}
@Override
public void setState(int state){
	throw new RuntimeException("Setting State of SendChatMessageEntity is not allowed");
}
@Override
public String getProviderId(){
	return null;
}
@Override
public void setProviderId(String providerId){
	throw new RuntimeException("Setting ProviderID of SendChatMessageEntity is not allowed");
}
@Override
public String getSenderName(){
	// Unlike the other getters this one throws, so callers must not ask this entity for a sender
	// name; getSender returns the sender value.
	throw new RuntimeException("Sender name can't be provided");
}

@Override
public void setSenderName(String senderName){
	throw new RuntimeException("Setting senderName of SendChatMessageEntity is not allowed");
}

/**
 * Accepts and discards any type, so getType keeps returning 0.
 */
@Override
public void setType(int type){
	// the type is fixed
}

@Override
public int getType(){
	return 0;
}
}
