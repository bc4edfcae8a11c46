/*
 * Asks the server to send a password reset for an email address. It first makes sure a usable
 * anonymous login exists, installs it as the OAuth authorizer, and then posts the email together
 * with that login's token.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.auth.AuthProvider;
import com.galteren.android.core.auth.ScribeOAuthAuthorizer;
import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcLogin;
import com.galteren.android.core.util.EcConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts an email address to the server in order to reset a user's password.
 */
public class EcResetPasswordProcessor extends EcBaseProcessor {

	public EcResetPasswordProcessor(Context context, EcBaseManager ecBaseManager) {
		super(context, ecBaseManager);
	}

	public void resetPassword(String email) throws EcException {
		EcLogin anonLogin = ecContentDb.loadLoginTypeAnonymous();

		// check for possible anonymous login expiration
		if (anonLogin == null || ecContentDb.hasSameIdentityId(anonLogin) || isAnonymousLoginPossiblyExpired()) {
			EcLoginAnonymousProcessor ecLoginProcessor = new EcLoginAnonymousProcessor(context, ecBaseManager);
			anonLogin = ecLoginProcessor.loginAnonymous();
		}

		// If no anonymous login could be obtained, the current authorizer is left unchanged and
		// the reset request is still sent.
		if (anonLogin != null) {
			AuthProvider.getInstance().setAuthorizer(new ScribeOAuthAuthorizer(context, anonLogin));
		}

		Map<EcConstants.QueryParamKey, String> parameters = new HashMap<EcConstants.QueryParamKey, String>();
		parameters.put(EcConstants.QueryParamKey.EMAIL, email);
		ecBridgeService.postResetPassword(context, parameters, getToken(anonLogin));
	}
}
