package com.galteren.android.core.util;

import android.content.Context;

import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcTutorManager;
import com.galteren.android.core.data.db.progress.EcTutorSession;

/**
 * Helpers that read and update tutor session badge state through EcTutorManager. Failures are
 * printed and swallowed, so callers never see an EcException.
 */
public class EcBadgeUtil {

	/**
	 * Show the badge indicator if all the session states are seen or not
	 * @param ctx
	 * @return true if the badge can be shown by checking the session state, otherwise false
	 */
	public static boolean showBadge(Context ctx) {
		// Stays false if the manager throws, so a failed lookup hides the badge.
		boolean showBadge = false;

		try {
				showBadge = !EcTutorManager.getInstance().allBadgesSeen(ctx);
		} catch (EcException e) {
			e.printStackTrace();
		}

		return showBadge;
	}
	
	/**
	 * Mark the session as seen
	 * @param ctx
	 * @param session
	 */
	public static void markSessionAsSeen(final Context ctx, final EcTutorSession session) {
		if(session != null) {
        	try {
        		// Passing true records the session as seen. A null session is skipped entirely.
        		EcTutorManager.getInstance().upsertSessionState(ctx, session, true);
			} catch (EcException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Mark the session as seen
	 * @param ctx
	 * @param sessionId
	 */
	public static void markSessionAsSeen(final Context ctx, final long sessionId) {
		// A sessionId of 0 is treated as "no session" and does nothing.
		if(sessionId != 0) {
        	try {
        		// The session is read from the cache only. The result is passed straight into the
        		// upsert.
        		EcTutorSession session = EcTutorManager.getInstance().getSessionByIdFromCache(ctx, sessionId);
        		EcTutorManager.getInstance().upsertSessionState(ctx, session, true);
			} catch (EcException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Update the session completed / passed status of test
	 * @param ctx
	 * @param sessionId
	 * @param status
	 */
	public static void updateSessionStatus(final Context ctx, final long sessionId, final int status) {
		
		// A sessionId of 0 is ignored here too. The status is stored as given.
		if(sessionId != 0) {
        	try {
        		EcTutorSession session = EcTutorManager.getInstance().getSessionByIdFromCache(ctx, sessionId);
        		EcTutorManager.getInstance().updateSessionStateStatus(ctx, session, status);
			} catch (EcException e) { 
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Marks every session state's badge as seen in one manager call. Errors are swallowed.
	 */
	public static void updateAllSessionStateBadgeSeen(Context ctx) {
    	try {
    		EcTutorManager.getInstance().updateAllSessionStateBadgeSeen(ctx);
		} catch (EcException e) {
			e.printStackTrace();
		}
	}
}
