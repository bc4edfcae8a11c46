/*
 * Holds a time slot's date, availability and tutor count in its own fields rather than wrapping a
 * record, plus a flag that tells whether the slot was generated locally.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.tutor.EcTimeSlot;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TimeSlot;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;

import java.util.Date;

public class TimeSlotEntity extends Model implements TimeSlot {

private Date date;
private boolean available;
private int tutorCount;

private boolean localGeneratedSlot;

public TimeSlotEntity(int instanceType) {
	super(instanceType);
}

/**
 * Copies the slot's values once, so later changes to the EcTimeSlot are not seen here, though the
 * Date reference itself is shared rather than cloned. Only the boolean constructor can set
 * localGeneratedSlot to true.
 */
public TimeSlotEntity(EcTimeSlot ecTimeSlot){
	setDate(ecTimeSlot.getDate());
	setIsAvailable(ecTimeSlot.isAvailable());
	setTutorCount(ecTimeSlot.getTutorCount());
}

public TimeSlotEntity(boolean localGeneratedSlot) {
	this.localGeneratedSlot = localGeneratedSlot;
}

@Override
public void setDate(Date date) {
	this.date=date;
}

@Override
public void setIsAvailable(boolean available) {
	this.available=available;
}

@Override
public void setTutorCount(int count) {
	this.tutorCount=count;
}

@Override
public Date getDate() {
	return this.date;
}

@Override
public boolean isAvailable() {
	return this.available;
}

@Override
public int getTutorCount() {
	return this.tutorCount;
}

@Override
public boolean localGeneratedSlot() {
	return localGeneratedSlot;
}
}
