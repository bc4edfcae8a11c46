/*
 * Gathers the shared content and progress databases and four services behind one object, and adds
 * login checks and a cached access token on top of them. The constructor only fetches each
 * singleton; init then hands the same context to all six. The token sits in a static field shared
 * by every instance and is built lazily from the active login in the content database. The
 * checkConditions overloads throw EcException before work that needs a context, a non-anonymous
 * login or non-null dialogs, unless Config disables login.
 */
package com.galteren.android.core.data;

import android.content.Context;

import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcLogin;
import com.galteren.android.core.data.processor.EcApplicationLicenseKeyProcessor;
import com.galteren.android.core.data.processor.EcBridgeService;
import com.galteren.android.core.data.processor.EcContentDb;
import com.galteren.android.core.data.processor.EcPostOfficeService;
import com.galteren.android.core.data.processor.EcProgressDb;
import com.galteren.android.core.data.processor.EcReportCardService;
import com.galteren.android.core.data.processor.EcTokenValidatorProcessor;
import com.galteren.android.core.data.processor.EcTutorService;
import com.galteren.android.core.util.Config;

import java.util.List;

import org.scribe.model.Token;

public class EcBaseManager
 {
	/**
	 * Shared by all instances and subclasses. Null means not built yet, cleared, or no usable
	 * login was found.
	 */
	private static Token token = null;
	
	protected EcContentDb ecContentDb = null;
	
	protected EcProgressDb ecProgressDb = null;
	
	protected EcBridgeService ecBridgeService = null;
	
	protected EcReportCardService ecReportCardService = null;
	
	protected EcPostOfficeService ecPostOfficeService = null;
	
	protected EcTutorService ecTutorService = null;
	
	protected EcBaseManager()
	 {
		ecContentDb = EcContentDb.getInstance();
		ecProgressDb = EcProgressDb.getInstance();
		ecBridgeService = EcBridgeService.getInstance();
		ecReportCardService = EcReportCardService.getInstance();
		ecPostOfficeService = EcPostOfficeService.getInstance();
		ecTutorService = EcTutorService.getInstance();
	 }
	
	/**
	 * Forwards one context to each component in a fixed order. The getters return the same
	 * instances whether or not this has run.
	 */
	public void init(Context context)
	 {
		ecContentDb.init(context);
		ecProgressDb.init(context);
		ecBridgeService.init(context);
		ecReportCardService.init(context);
		ecPostOfficeService.init(context);
		ecTutorService.init(context);
	 }
	
	public EcContentDb getContentDb()
	 {
		return ecContentDb;
	 }
	
	public EcProgressDb getProgressDb()
	 {
		return ecProgressDb;
	 }

	public EcBridgeService getBridgeService()
	 {
	    return ecBridgeService;
	 }
	
	public EcReportCardService getReportCardService()
	 {
		return ecReportCardService;
	 }
	
	/**
	 * When createTokenFromActiveLogin returns null, for example because no login is active, the
	 * field stays null and the next call tries again.
	 */
	public Token getToken(Context context)
	 {
		if (token == null)
		 {
			token = createTokenFromActiveLogin(context);
		 }
		
		return token;
	 }
	
	/**
	 * Rebuilds the token even if one is cached, so it can also become null.
	 */
	protected void renewToken(Context context)
	 {
		token = createTokenFromActiveLogin(context);
	 }
	
	protected void clearToken()
	 {
		token = null;
	 }
	
	protected EcLogin loadLoginTypeAnonymous()
	 {
		return ecContentDb.loadLoginTypeAnonymous();
	 }
	
	/**
	 * With login disabled in Config, the anonymous login stands in for the active one.
	 */
	protected EcLogin loadActiveLogin(Context context)
	{
		if (Config.getDisableLogin(context))
		{
			return ecContentDb.loadLoginTypeAnonymous();
		}
		else
		{
			return ecContentDb.loadActiveLogin();
		}
	}
	
	protected EcLogin loadAnonymousLogin()
	{
		return ecContentDb.loadLoginTypeAnonymous();
	}
	
	protected EcLogin detachAndloadLogin(EcLogin ecLogin)
	 {
		return ecContentDb.detachAndloadLogin(ecLogin);
	 }
	
	protected EcLogin detachLogin(EcLogin ecLogin)
	 {
		return ecContentDb.detachLogin(ecLogin);
	 }

	/**
	 * A new validator is created on each call and given this manager. getToken may build and cache
	 * the token as a side effect.
	 */
	protected boolean isLoginTokenValid(Context context, EcLogin ecLogin) throws EcException
	 {
		EcTokenValidatorProcessor ecTokenValidator = new EcTokenValidatorProcessor(context, this);
		return ecTokenValidator.isLoginTokenValid(ecLogin, getToken(context));
	 }
	
	protected String loadApplicationLicenseKey(Context context) throws EcException
	 {
		EcApplicationLicenseKeyProcessor ecApplicationLicenseKeyProcessor = new EcApplicationLicenseKeyProcessor(context, this);
		return ecApplicationLicenseKeyProcessor.loadApplicationLicenseKey();
	 }
	
	protected void checkConditions(Context context) throws EcException
	 {
		if (context == null)
		 {
			throw new EcException(EcException.Code.ASSERT, "Context must not be null.");
		 }
		
		EcLogin activeEcLogin = loadActiveLogin(context);
		
		// Both login checks are skipped when login is disabled, so a null login then passes.
		if (activeEcLogin == null && !Config.getDisableLogin(context))
		 {
			throw new EcException(EcException.Code.NO_ACTIVE_LOGIN, "Expecting for an active login. Please re-authenticate.");
		 }
		
		// An account id of 0 is rejected as anonymous, even when a login row exists.
		if (activeEcLogin != null && activeEcLogin.getAccountId() == 0 && !Config.getDisableLogin(context))
		 {
			throw new EcException(EcException.Code.NO_ACTIVE_LOGIN, "Expecting for non-anonymous active login. Please re-authenticate.");
		 }
	 }
	
	protected void checkConditions(Context context, EcDialog ecDialog) throws EcException
	 {
		// The argument is checked before the shared checks, so a null dialog is reported as ASSERT
		// even if the context is also null.
		if (ecDialog == null)
         {
            throw new EcException(EcException.Code.ASSERT, "Expecting the ecDialog to be not null.");
         }
		
		checkConditions(context);
	 }
	
	protected void checkConditions(Context context, List<EcDialog> ecDialogs) throws EcException
	 {
		if (ecDialogs == null)
         {
            throw new EcException(EcException.Code.ASSERT, "Expecting the ecDialogs to be not null.");
         }
		
		checkConditions(context);
	 }
	
	// A token is only built for an active login whose access token is not a JWT.
	private Token createTokenFromActiveLogin(Context context)
	 {
		Token token = null;
		
		EcLogin activeEcLogin = ecContentDb.loadActiveLogin();
		
		// Reads the active login directly and ignores the Config flag. An access token such as
		// "JWT abc" yields a null token, as does a null access token. Otherwise the token pairs
		// the access token with the access secret.
		if (activeEcLogin != null && activeEcLogin.getAccessToken() != null && !activeEcLogin.getAccessToken().startsWith("JWT "))
		 {
			if (activeEcLogin == null)
			 {
				activeEcLogin = ecContentDb.loadLoginTypeAnonymous();
			 }
			
			if (activeEcLogin != null)
	         {
	            token = new Token(activeEcLogin.getAccessToken(), activeEcLogin.getAccessSecret());
	         }
		 }
		
		return token;
	 }

	public EcPostOfficeService getPostOfficeService() {

		return ecPostOfficeService;
	}

	public EcTutorService getTutorService() {

		return ecTutorService;
	}

	/**
	 * Deletes only the two named databases by name. It does not close open handles first; closeDb
	 * does that.
	 */
	public static void deleteAllDb(Context context)
	 {
		deleteDatabase(context, "ec-content-db");
		deleteDatabase(context, "ec-progress-db");
	 }
	
	public static void deleteDatabase(Context context, String dbName)
	 {
		context.deleteDatabase(dbName);
	 }
	
	/**
	 * Closes the two databases but leaves the services untouched.
	 */
	public void closeDb()
	 {
		ecContentDb.closeDb();
		ecProgressDb.closeDb();
	 }
 }
