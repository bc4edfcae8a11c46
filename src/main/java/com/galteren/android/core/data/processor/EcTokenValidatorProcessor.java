package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcLogin;

import org.scribe.model.Token;

/**
 * Asks the bridge whether a login's access token is still accepted.
 */
public class EcTokenValidatorProcessor extends EcBaseProcessor {

    public EcTokenValidatorProcessor(Context context, EcBaseManager ecBaseManager) {
        super(context, ecBaseManager);
    }

    /**
     * False for a login without a token; a 401 from the bridge is thrown to the caller.
     */
    public boolean isLoginTokenValid(EcLogin ecLogin, Token token) throws EcException {
        if (ecLogin.getAccessToken() == null) {
            return false;
        }
        return ecBridgeService.validateToken(context, token);
    }
}
