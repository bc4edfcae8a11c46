/*
 * Mutable holder for one time slot: a date, whether it is available, and a tutor count. Each
 * setter returns the same instance, so calls can be chained. Before any setter runs, the values
 * are null, false and zero.
 */
package com.galteren.android.core.data.tutor;

import java.util.Date;

public class EcTimeSlot {

    private Date mDate;

    private boolean mIsAvailable;

    private int mTutorCount;

    public Date getDate() {
        return mDate;
    }

    public EcTimeSlot setDate(final Date date) {
        mDate = date;
        return this;
    }

    public boolean isAvailable() {
        return mIsAvailable;
    }

    public EcTimeSlot setAvailable(boolean isAvailable) {
        mIsAvailable = isAvailable;
        return this;
    }

    public int getTutorCount() {
        return mTutorCount;
    }

    public EcTimeSlot setTutorCount(int tutorCount) {
        mTutorCount = tutorCount;
        return this;
    }
}
