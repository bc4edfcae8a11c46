package com.galteren.android.core.data;

import android.content.Context;

import com.galteren.android.core.data.db.content.EcLogin;

import org.scribe.model.Token;

public class EcTokenStateManager {
    private static final String TAG = EcTokenStateManager.class.getSimpleName();
    private Context context;
    private static EcTokenStateManager instance;
    private long lastTimeChecked = 0;
    private static final long TOKEN_CHECK_INTERVAL_MS = 5 * 60 * 1000;//5min

    private EcTokenStateManager() {
    }

    public static synchronized EcTokenStateManager getInstance() {
        if (instance == null) {
            instance = new EcTokenStateManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so only one thread at a time runs the check and possible relogin, and others
     * wait for its result.
     */
    public synchronized Token getValidToken() throws EcException {
        //throw exception directly when user have already logged out by it's own
        if (EcSessionManager.getInstance().isLoggedOut() || EcSessionManager.getInstance().isNeedToRelogin())
            throw new EcException(EcException.Code.INVALID_TOKEN, "User need to relogin or is already logged out.");
        //check if the token was valid or not
        if ((System.currentTimeMillis() - lastTimeChecked) > TOKEN_CHECK_INTERVAL_MS) {
            if (!isTokenValid()) {//check the vality of token
                //invalid, try silently relogin
                if (isJwtLogin() || !relogin()) {
                    //failed to relogin, need to flow to login page.
                    EcSessionManager.getInstance().setNeedToRelogin(true);
                    EcAccountManager.getInstance().removeActiveLogin();//clear the token in active login in db.
                    throw new EcException(EcException.Code.INVALID_TOKEN, "Unable to validate and relogin current user.");
                }
            }
            // Only updated after a successful check or relogin, so a failure leaves the next call
            // to check again.
            lastTimeChecked = System.currentTimeMillis();
        }
        return EcAccountManager.getInstance().getToken(context);
    }

    /**
     * Sets the token for rechecking.
     * <p>
     * The token status is only checked once per refresh interval, so a token can expire before the next check.
     * Calling this forces the status to be checked on the next request.
     */
    public synchronized void setTokenForRecheck() {
        // Zero makes the elapsed time exceed the interval, so the next getValidToken call
        // validates the token.
        lastTimeChecked = 0;
    }

    private boolean isJwtLogin() {
        //user's access token was jwt looking
        EcLogin ecLogin = EcAccountManager.getInstance().getActiveLogin(context);
        // Treats the login as JWT only when the stored access token begins with "JWT"; a missing
        // login or token counts as not JWT.
        return ecLogin !=null && ecLogin.getAccessToken() != null && ecLogin.getAccessToken().startsWith("JWT");
    }

    private boolean relogin() throws EcException {
        return EcAccountManager.getInstance().relogin(context);
    }

    private boolean isTokenValid() throws EcException {
        //check the user's token in db to see if is valid or not
        return EcAccountManager.getInstance().isActiveLoginTokenValid(context);
    }
}
