package com.galteren.android.core.service.sync;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcSessionManager;
import com.galteren.android.core.data.EcTokenStateManager;

/**
 * Checks the conditions a worker needs to continue its work: an active login, no pending
 * relogin or logout, no termination request on the service and a valid access token.
 */

public class ContinueWorkCondition {

	private SyncService service;

	public ContinueWorkCondition(SyncService service) {
		this.service = service;
	}
	
	/**
	 * Checks are ordered from cheapest to costliest, and each one runs only if all earlier ones
	 * passed.
	 */
	public boolean canContinue() {
		
		boolean canContinue = false;
		
		if (EcAccountManager.getInstance().getActiveLogin(service) != null
				&& !EcSessionManager.getInstance().isNeedToRelogin()
				&& !EcSessionManager.getInstance().isLoggedOut()) {
			canContinue = true;
		}
		
		if (canContinue) {
			// Stop when the service has been asked to terminate
			if (!service.isForTermination()) {
				canContinue = true;
			} else {
				canContinue = false;
			}
		}
		
		if (canContinue) {
			// Also required in addition to the account-manager check above.
			canContinue = service.hasValidActiveLogin();
		}
		
		// Service can only continue work if we have a valid access token
		if (canContinue) {
			try {
				if (EcTokenStateManager.getInstance().getValidToken() != null) {
					canContinue = true;
				} else {
					canContinue = false;
				}
			} catch (EcException e) {
				Crashlytics.logException(e);
				// A token lookup error counts as unable to continue.
				canContinue = false;
			}
		}
		
		return canContinue;
	}
}
