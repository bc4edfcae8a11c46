package com.galteren.android.core.access;

import android.content.Context;

import com.galteren.android.core.auth.AuthProvider;
import com.galteren.android.core.auth.ScribeOAuthAuthorizer;
import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcLogin;

/**
 * Application will access EC core through this class.
 */
public class EcAccountAccess {

    
    /**
     * Logs in anonymously and installs an OAuth authorizer bound to that login, so later requests
     * are signed for it.
     */
    public static EcLogin loginAnonymous(Context context) throws EcException {
        //log in anonymously
        EcLogin login = EcAccountManager.getInstance().loginAnonymous(context);
        
        //set oauth with the new login
        AuthProvider.getInstance().setAuthorizer(new ScribeOAuthAuthorizer(context, login));
        // The authorizer is already replaced by the time the caller gets this login.
        return login;
    }
    
}
