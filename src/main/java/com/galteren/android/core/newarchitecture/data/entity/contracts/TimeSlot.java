/*
 * Contract for a time slot: a date, an availability flag and a tutor count, each with a setter.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

import java.util.Date;

public interface TimeSlot extends NullChecker {

    public Date getDate();

    public void setDate(Date date);

    public boolean isAvailable();

    public void setIsAvailable(boolean isAvailable);

    public int getTutorCount();

    public void setTutorCount(int tutorCount);

    /**
     * Read-only flag with no setter and no get or is prefix.
     */
    public boolean localGeneratedSlot();

}
