/*
 * Tracks which tutors the current user has saved as contacts for a session, stored in the progress
 * database and looked up by current account id, session id and tutor account id. Adding stamps the
 * current account, while deleting removes the entity as passed.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.progress.EcTutorSessionContact;

/**
 * Provides logic and methods which can be used to check, add, load and delete tutor session contacts
 * in the DB.
 *
 */
public class EcTutorSessionContactProcessor extends EcBaseProcessor {

    public EcTutorSessionContactProcessor(Context context, EcBaseManager ecBaseManager) {
        super(context, ecBaseManager);
    }

    /**
     * Same lookup as getTutorSessionContact, reduced to whether a row exists.
     */
    public boolean isTutorAddedToContact(long sessionId, long tutorAccountId) throws EcException {
        EcTutorSessionContact ecTutorSessionContact = ecProgressDb.loadTutorSessionContact(getCurrentUserAccountId(), sessionId, tutorAccountId);
        return (ecTutorSessionContact != null);
    }

    public EcTutorSessionContact getTutorSessionContact(long sessionId, long tutorAccountId) throws EcException  {
        EcTutorSessionContact ecTutorSessionContact = ecProgressDb.loadTutorSessionContact(getCurrentUserAccountId(), sessionId, tutorAccountId);
        return ecTutorSessionContact;
    }

    /**
     * The account id is always set to the current user here, so callers need not fill it in.
     */
    public void addTutorToContact(EcTutorSessionContact ecTutorSessionContact) throws EcException {
        ecTutorSessionContact.setAccountId(getCurrentUserAccountId());
        ecProgressDb.insertTutorSessionContact(ecTutorSessionContact);
    }

    /**
     * Unlike addTutorToContact, this neither sets nor checks the account id; it deletes the entity
     * passed, with whatever account id it already carries.
     */
    public void deleteTutorToContact(EcTutorSessionContact ecTutorSessionContact) throws EcException {
        ecProgressDb.deleteTutorSessionContact(ecTutorSessionContact);
    }


}
