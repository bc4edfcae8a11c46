package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcLogin;
import com.galteren.android.core.newdesign.util.LocaleUtil;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.EcLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.scribe.model.Token;
import org.scribe.model.Verifier;

/**
 * Processor that handles everything to do with the anonymous Login. The steps are as follows:
 * <ol>
 *  <li>Load the anonymous login from the content db
 *  <li>Log in anonymously over the network, passing the existing identity when login is disabled
 *  <li>Persist the resulting login and start a new analytics session
 * </ol>
 */
public class EcLoginAnonymousProcessor extends EcBaseProcessor
{
	//************************************************************************************************
	//												ATTRIBUTES
	//************************************************************************************************
	
	public static final String TAG = EcLoginAnonymousProcessor.class.getSimpleName();
	
	//************************************************************************************************
	//												METHODS
	//************************************************************************************************
	
	/**
	 * Constructor to be created by the manager.
	 * 
	 * @param context    Application context.
	 * @param ecManager  Manager that created the processor and on whose behalf it is doing 
	 *                   work/processing.
	 */
	public EcLoginAnonymousProcessor(Context context, EcBaseManager ecManager)
	{
		super(context, ecManager);
	}

	/**
	 * Logs in anonymously and records the time of the login.
	 * 
	 * @throws EcException 
	 */
	public EcLogin loginAnonymous() throws EcException
	{
		// This may be null when no anonymous login is stored yet. The null is passed on to the
		// network login.
		EcLogin ecLogin = ecContentDb.loadLoginTypeAnonymous();

		try
		{
			// either create a new anonymous login or refresh existing anonymous login
			ecLogin = loginAnonymousFromNetwork(ecLogin);
		}
		catch (EcException e)
		{
			// The error is rethrown after logging. On failure the last-login time and the
			// analytics session are left unchanged.
			EcLogger.warn(getClass(), "Failed login anonymous from network.", e);
			throw e;
		}
		
		Preferences pref = new Preferences(context);
		// This timestamp is written only after a network login that succeeded and was persisted.
		pref.setLastLoginAnonymous(System.currentTimeMillis());
		startNewGaSession(ecLogin);
		
		return ecLogin;
	}

	/**
	 * @param ecLogin existing anonymous login, may be null
	 */
	private EcLogin loginAnonymousFromNetwork(EcLogin ecLogin) throws EcException
	{
		EcLogin createdEcLogin = null;
		
		try
		{
			// Step 1 - Create login parameters for logging in
			Map<EcConstants.QueryParamKey, String> parameters = createLoginAnonymousParameters(ecLogin);

			// Step 2 - Token stuff
			Token emptyToken = ecBridgeService.getRequestToken();

			// Step 3 - Anonymous login
			JSONObject loginJson = ecBridgeService.postLogin(context, parameters);

			// Step 4 - Final token stuff
			String verifierString = loginJson.getString("verifier");
			// The request token is fetched before the login post. The verifier from the login
			// response is paired with that same token to get the access token, so these steps must
			// stay in this order.
			Verifier verifier = new Verifier(verifierString);
			Token accessToken = ecBridgeService.getAccessToken(emptyToken, verifier);
			

			// The existing login, which may be null, is handed to the transaction so it can be
			// refreshed instead of duplicated.
			EcLoginAnonymousPersistTx ecLoginAnonymousPersistTx = new EcLoginAnonymousPersistTx(ecLogin, loginJson, accessToken);

			createdEcLogin = ecContentDb.callInTx(ecLoginAnonymousPersistTx);

		}
		catch (JSONException je)
		{
			// A login response without a "verifier" key ends up here, not in the general catch
			// below.
			throw new EcException(EcException.Code.UNHANDLED, "Failed parsing verifier from loginJson anonymous.", je);
		}
		catch (Exception e)
		{
			// Any other failure, including an EcException from the bridge or the db, is rewrapped
			// with code UNHANDLED.
			throw new EcException(EcException.Code.UNHANDLED, "Failed to login anonymous.", e);
		}

		return createdEcLogin;
	}

	/**
	 * Builds the parameters for the anonymous login request.
	 * 
	 * @param ecLogin existing anonymous login, may be null
	 * @return login parameters
	 */
	private Map<EcConstants.QueryParamKey, String> createLoginAnonymousParameters(EcLogin ecLogin) 
	{
		Map<EcConstants.QueryParamKey, String> parameters = new HashMap<EcConstants.QueryParamKey, String>();
		// The stored identity id is sent only when login is disabled and an earlier anonymous
		// login exists. Otherwise no identity id is sent.
		if (Config.getDisableLogin(context) && ecLogin != null)
		{
			parameters.put(EcConstants.QueryParamKey.IDENTITY_ID, ecLogin.getIdentityId());
		}
		
		String countryCode = LocaleUtil.getCountryCode( context );
		// The country code is left out entirely when it is null or empty.
		if (countryCode != null && ! countryCode.isEmpty())
		{
			parameters.put( EcConstants.QueryParamKey.COUNTRY_CODE, countryCode );
		}
		
		parameters.put( EcConstants.QueryParamKey.PARTNER_ID, Config.getPartnerID( context ).toString());
		
		// The helper returns the map to use, so the result is reassigned.
		parameters = addRequiredLoginParameters(parameters);

		return parameters;
	}

	/**
	 * Inner class to handle persisting of EcLogin details from a loginJson.
	 */
	private class EcLoginAnonymousPersistTx extends ContentPersistTx<EcLogin>
	{
		private EcLogin ecLogin;
		private JSONObject loginJson;
		private Token accessToken;

		/**
		 * Constructor that stores a transaction for persisting.
		 * 
		 * @param ecLogin
		 * @param loginJson
		 * @param accessToken 
		 */
		EcLoginAnonymousPersistTx(EcLogin ecLogin, JSONObject loginJson, Token accessToken)
		{
			super();
			
			this.ecLogin = ecLogin;
			this.loginJson = loginJson;
			this.accessToken = accessToken;
		}
		
		@Override
		public EcLogin call() throws Exception
		{
			// The field is overwritten with the persisted login, and that login is what callInTx
			// returns.
			ecLogin = createAndPersistLogin();
			
			return ecLogin;
		}

		/**
		 * @throws EcException 
		 * @throws JSONException 
		 */
		private EcLogin createAndPersistLogin() throws JSONException, EcException
		{
			// The login is built from the response and the access token as type ANONYMOUS, and
			// only then persisted.
			ecLogin = createLogin(ecLogin, loginJson, accessToken, EcConstants.LoginType.ANONYMOUS, false);
			ecLogin = persistLogin(ecLogin);
			
			return ecLogin;
		}
	}
}
