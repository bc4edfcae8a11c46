/*
 * Reads and updates badge state for tutor sessions in the progress database. State is keyed by an
 * info id plus the session type: sessions of type GL use their dialog go-live id as the info id,
 * and other types use the session id.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.db.progress.EcTutorSession;
import com.galteren.android.core.data.db.progress.EcTutorSessionState;
import com.galteren.android.core.util.EcConstants;

public class EcTutorSessionStateProcessor extends EcBaseProcessor {

    public EcTutorSessionStateProcessor(Context context, EcBaseManager ecBaseManager) {
        super(context, ecBaseManager);
    }

    /**
     * Marks the badges of every session state for the given account in one database call; the
     * account is taken from the argument, not from the current user.
     */
    public void updateAllSessionStateBadgeSeen(long accountId) {
        ecProgressDb.updateAllSessionStateBadgeSeen(accountId);
    }

    public boolean allBadgesSeen(long accountId) {
        return ecProgressDb.hasAllSessionStateBadgesSeen(accountId);
    }

    /**
     * getSessionType must not be null, because equals is called on it directly.
     */
    public boolean badgeSeen(EcTutorSession ecTutorSession) {
        long sessionInfoId = ecTutorSession.getSessionId();
        String sessionType = ecTutorSession.getSessionType();
        // Example: a GL session with session id 10 and go-live id 55 is looked up as info id 55
        // with the GL machine name as its type.
        if (ecTutorSession.getSessionType().equals(EcConstants.SessionType.GL.getMachineName())) {
            sessionInfoId = ecTutorSession.getDialogGoLive();
        }
        return ecProgressDb.sessionStateBadgeSeen(sessionInfoId, sessionType);
    }

    public void updateStatus(EcTutorSession ecTutorSession, int status) {
        long sessionInfoId = ecTutorSession.getSessionId();
        String sessionType = ecTutorSession.getSessionType();
        if (ecTutorSession.getSessionType().equals(EcConstants.SessionType.GL.getMachineName())) {
            sessionInfoId = ecTutorSession.getDialogGoLive();
        }

        // When no state row exists for the key, the status is dropped; no row is created.
        EcTutorSessionState ecTutorSessionState = ecProgressDb.loadTutorSessionState(sessionInfoId, sessionType);
        if (ecTutorSessionState != null) {
            ecTutorSessionState.setStatus(status);
            ecProgressDb.updateTutorSessionState(ecTutorSessionState);
        }
    }
}
