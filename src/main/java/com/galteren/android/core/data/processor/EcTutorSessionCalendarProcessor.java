/*
 * Records and checks which tutor sessions the current user has added to a calendar, stored in the
 * progress database by account id, session id and scheduled start date. Both methods scope the
 * data to the current user's account id.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.progress.EcTutorSessionCalendar;

import java.util.Date;

/**
 * Provides logic and methods which can be used to check and add tutor session calendars
 * in the DB.
 *
 */
public class EcTutorSessionCalendarProcessor extends EcBaseProcessor {

    public EcTutorSessionCalendarProcessor(Context context, EcBaseManager ecBaseManager) {
        super(context, ecBaseManager);
    }

    /**
     * The start date is part of the lookup, so a session moved to a new start date counts as not
     * added.
     */
    public boolean isTutorSessionAddedToCalender(long sessionId, Date scheduledStartDate) throws EcException {
        EcTutorSessionCalendar ecTutorSessionCalendar = ecProgressDb.loadTutorSessionCalendar(getCurrentUserAccountId(), sessionId, scheduledStartDate);
        return (ecTutorSessionCalendar != null);
    }

    public void addTutorSessionToCalendar(EcTutorSessionCalendar ecTutorSessionCalendar) throws EcException {
        // Replaces any account id already on the passed object with the current user's before
        // inserting.
        ecTutorSessionCalendar.setAccountId(getCurrentUserAccountId());

        ecProgressDb.insertTutorSessionCalendar(ecTutorSessionCalendar);
    }


}
