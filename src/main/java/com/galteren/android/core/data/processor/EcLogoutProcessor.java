package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcLogin;
import com.galteren.android.core.util.EcLogger;

/**
 * Logs out locally even when the server call fails.
 */
public class EcLogoutProcessor extends EcBaseProcessor {

    public EcLogoutProcessor(Context ctx, EcBaseManager baseManager) {
        super(ctx, baseManager);
    }

    /**
     * Logs out the currently logged in user.
     * @return The EcLogin object that has been logged out.
     */
    public EcLogin logout() {
        // Perform logout on server as best effort
        EcLogin ecLogin = ecContentDb.loadActiveLogin();
        if ( ecLogin != null ) {
            try {
                ecBridgeService.postLogout(context);
            } catch (EcException e) {
                EcLogger.warn(this.getClass(), "Failed logout service call.", e);
            } finally {
                // must mark all logins to inactive
                ecContentDb.makeAllLoginsInactive();
            }
        }

        return ecLogin;
    }

}
