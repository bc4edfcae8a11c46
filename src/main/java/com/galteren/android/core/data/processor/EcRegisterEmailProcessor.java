/*
 * Registers a new account by email address. It fetches an anonymous login, installs it as the
 * OAuth authorizer, builds the registration parameters, posts them to the account endpoint, and
 * stores the returned account in a content-db transaction. The parameter map is built in two
 * steps: first the fields taken from the caller, then site language, timezone and device id added
 * to that same map. The authorizer is set before postAccount runs, and the account is persisted
 * only after the server has answered.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.auth.AuthProvider;
import com.galteren.android.core.auth.ScribeOAuthAuthorizer;
import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcAccount;
import com.galteren.android.core.data.db.content.EcLogin;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.DateHelper;
import com.galteren.android.core.util.DeviceInfoHelper;
import com.galteren.android.core.util.EcConstants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers a new user by Email address.
 */
public class EcRegisterEmailProcessor extends EcBaseProcessor {

	public EcRegisterEmailProcessor(Context context, EcBaseManager ecBaseManager) {
		super(context, ecBaseManager);
	}

	/**
	 * Returns the persisted account. Any EcException from the anonymous login, the network call or
	 * the transaction goes straight to the caller, and nothing is stored locally if the POST
	 * fails.
	 */
	public EcAccount registerByEmail(String email, String password, String name, String nativeLanguage, boolean isTeacher) throws EcException {

		EcLogin anonLogin = getAnonymousLogin(false);

		EcAccount ecAccount = registerByEmailFromNetwork(anonLogin, email, password, name, nativeLanguage, isTeacher);

		return ecAccount;
	}

	private EcAccount registerByEmailFromNetwork(EcLogin anonLogin, String email, String password, String name, String nativeLanguage, boolean isTeacher) throws EcException {

		Map<EcConstants.QueryParamKey, String> parameters = createRegisterByEmailParameters(email, password, name, nativeLanguage, isTeacher);

		// The authorizer is set on the AuthProvider singleton rather than passed to the call, so
		// other requests made through that provider also use the anonymous login until another
		// authorizer is set.
		AuthProvider.getInstance().setAuthorizer(new ScribeOAuthAuthorizer(context, anonLogin));

		/* Save the registration parameters (except the password) for crash reports
		 * related to the /accounts POST request. */
		for (Map.Entry<EcConstants.QueryParamKey, String> entry : parameters.entrySet()) {
			// Only the PASSWORD entry is skipped. Each other entry is stored as a crash-report
			// string keyed "reg param - " followed by the key's value.
			if (entry.getKey() == EcConstants.QueryParamKey.PASSWORD) {
				continue;
			}
			Crashlytics.setString("reg param - " + entry.getKey().getValue(), entry.getValue());
		}

		// The plaintext password goes to the transaction, which hashes it there before building
		// the account.
		JSONObject accountJson = ecBridgeService.postAccount(context, parameters);
		EcAccountPersistTx ecAccountPersistTx = new EcAccountPersistTx(accountJson, password);
		// callInTx runs EcAccountPersistTx.call inside a content-db transaction and returns the
		// account that call produces.
		EcAccount ecAccount = ecContentDb.callInTx(ecAccountPersistTx);

		return ecAccount;
	}

	/**
	 * nativeLanguage must not be null, because equalsIgnoreCase is called on it before anything
	 * else.
	 */
	private Map<EcConstants.QueryParamKey, String> createRegisterByEmailParameters(String email, String password, String name, String nativeLanguage, boolean isTeacher) {

		// work around to explicitly add in support for ROW
		if (nativeLanguage.equalsIgnoreCase("row")) {
			// The match ignores case, so "Row" and "ROW" also become "en". The mapped value also
			// ends up as SITE_LANGUAGE later on.
			nativeLanguage = "en";
		}

		Map<EcConstants.QueryParamKey, String> parameters = new HashMap<EcConstants.QueryParamKey, String>();
		parameters.put(EcConstants.QueryParamKey.EMAIL, email);
		parameters.put(EcConstants.QueryParamKey.PASSWORD, password);
		parameters.put(EcConstants.QueryParamKey.NAME, name);
		parameters.put(EcConstants.QueryParamKey.NATIVE_LANGUAGE, nativeLanguage);
		// Sent as the literal string "true" or "false".
		parameters.put(EcConstants.QueryParamKey.IS_TEACHER, String.valueOf(isTeacher));
		parameters.put(EcConstants.QueryParamKey.PARTNER_ID, String.valueOf(Config.getPartnerID(context)));

		// The switch has only a default branch, so every partner id gets the same extra
		// parameters.
		switch (Config.getPartnerID(context)) {
		default:
			return putOtherRegisterByEmailParameters(parameters);
		}
	}

	private Map<EcConstants.QueryParamKey, String> putOtherRegisterByEmailParameters(Map<EcConstants.QueryParamKey, String> parameters) {

		// SITE_LANGUAGE is copied from NATIVE_LANGUAGE after the earlier mapping, so for native
		// language "ROW" both are sent as "en".
		parameters.put(EcConstants.QueryParamKey.SITE_LANGUAGE, parameters.get(EcConstants.QueryParamKey.NATIVE_LANGUAGE));

		parameters.put(EcConstants.QueryParamKey.TIMEZONE, DateHelper.getInstance().getTimeZoneId());

		DeviceInfoHelper deviceInfoHelper = new DeviceInfoHelper();
		String deviceId = deviceInfoHelper.getDeviceUUID(context);
		// DEVICE_ID is added only when the id is non-empty. An empty id leaves the key out of the
		// request.
		if (deviceId.length() > 0)
			parameters.put(EcConstants.QueryParamKey.DEVICE_ID, deviceId);

		return parameters;
	}

	/**
	 * Persist the EcAccount and return it.
	 */
	private class EcAccountPersistTx extends ContentPersistTx<EcAccount> {

		/**
		 * Holds the server JSON and the plaintext password until the transaction runs call.
		 */
		private JSONObject accountJson;
		private String password;

		EcAccountPersistTx(JSONObject accountJson, String password) {
			this.accountJson = accountJson;
			this.password = password;
		}

		@Override
		public EcAccount call() throws Exception {
			EcAccount ecAccount = createAndPersistAccount();
			return ecAccount;
		}

		/**
		 * Hashes the password with encryptPassword, builds the account from the JSON plus that
		 * hash, and returns whatever persistAccount returns. JSONException and EcException are
		 * left to the transaction to handle.
		 */
		private EcAccount createAndPersistAccount() throws JSONException, EcException {
			String passwordHash = encryptPassword(password);
			EcAccount ecAccount = createAccount(accountJson, passwordHash, 0);
			return persistAccount(ecAccount);
		}
	}
}
