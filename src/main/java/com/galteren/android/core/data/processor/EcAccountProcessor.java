package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcAccount;
import com.galteren.android.core.data.db.content.EcAccountFeature;
import com.galteren.android.core.data.db.content.EcAccountRoleTypeMatch;
import com.galteren.android.core.data.db.content.EcLogin;
import com.galteren.android.core.data.db.content.EcRoleType;
import com.galteren.android.core.data.db.content.EcStudyLevel;
import com.galteren.android.core.data.db.content.EcStudyLevelScore;
import com.galteren.android.core.util.DateHelper;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.EcConstants.QueryParamKey;
import com.galteren.android.core.util.JsonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.scribe.model.Token;

/**
 * This class is responsible with managing account data from the network and local cache.
 * 	- Update account information: identity macros
 * 	- Return account information from network or local cache
 */
public class EcAccountProcessor extends EcBaseProcessor {

	/************************************************************************************
	 * CONSTRUCTOR																		*
	 ************************************************************************************/
	public EcAccountProcessor(Context context, EcBaseManager ecBaseManager) {
		super(context, ecBaseManager);
	}

	/************************************************************************************
	 * PUBLIC METHODS																	*
	 ************************************************************************************/	

	/**
	 * Requests the account info from the network and persists the role types and account details.
	 * @param ecAccount EcAccount
	 * @param token Token
	 * @return True if something changed, false otherwise
	 * @throws EcException
	 */
	public boolean updateIdentityAccountMacro(EcAccount ecAccount, Token token) 
			throws EcException 
	{
		Map<QueryParamKey, String> accountInfoRoleTypeIdsParameters = createIdentityAccountMacroParameters(ecAccount);
		JSONObject accountsJson = getAccountInfoFromNetwork(accountInfoRoleTypeIdsParameters);

		// Create and persist RoleType and AccountRoleTypeMatch records - if required
		boolean hasChanged = roleTypeHasChangedBasedOnJson(ecAccount, accountsJson);

		// Update Account information:
		hasChanged = hasChanged | updateAccountInfo(ecAccount, accountsJson);
		return hasChanged;
	}

	public EcAccount updateIdentityAccountMacroForMobileSso(EcAccount ecAccount) 
		throws EcException 
	{
		Map<QueryParamKey, String> accountInfoRoleTypeIdsParameters = createIdentityAccountMacroParametersWithFeatures(ecAccount);
		JSONObject accountsJson = getAccountInfoFromNetwork(accountInfoRoleTypeIdsParameters);

		// Update Account information:
		updateAccountInfo(ecAccount, accountsJson);
		// Create and persist RoleType and AccountRoleTypeMatch records - if required
		roleTypeHasChangedBasedOnJson(ecAccount, accountsJson);
		// Update Feature 
		createAndPersistFeature(ecAccount, accountsJson);
		return ecAccount;
	}

	/**
	 * 
	 * @param context Context
	 * @param accountId Long
	 * @param siteLanguage String
	 * @return List<StudyLevel>>
	 * @throws EcException 
	 */
	public List<EcStudyLevel> getStudyLevelFromNetwork(Context context, Long accountId, String siteLanguage)
			throws EcException 
	{
		Map<QueryParamKey, String> parameters = new HashMap<QueryParamKey, String>();
		parameters.put(QueryParamKey.ACCOUNT_ID, Long.toString(accountId));
		parameters.put(QueryParamKey.SITE_LANGUAGE, siteLanguage);
		parameters.put(QueryParamKey.SORT_BY, "1");

		JSONArray jsonArray = ecBridgeService.getStudyLevels(context, parameters, 3);
		createAndPersistStudyLevel(jsonArray);
		List<EcStudyLevel> studyLevels = ecContentDb.loadStudyLevels();
		return studyLevels;
	}
	
	/**
	 * 
	 * @return List<EcStudyLevel>
	 * @throws EcException 
	 */
	public List<EcStudyLevel> getStudyLevelFromCache() throws EcException{
		return ecContentDb.loadStudyLevels();
	}

	/**
	 * PUT account information for native language.
	 * @param Context context
	 * @param EcAccount ecAccount
	 * @param String siteLanguage
	 * @throws EcException
	 */
	public void putAccountNativeLanguage(
			final Context context, final EcAccount ecAccount, final String siteLanguage)
					throws EcException 
					{
		// The in-memory account is changed before the request, so it keeps the new value even if
		// the PUT throws.
		ecAccount.setNativeLanguage(siteLanguage);
		Map<QueryParamKey, String> parameters = createPutNativeLanguageParameters(ecAccount.getAccountId(), siteLanguage);
		ecBridgeService.putAccount(context, parameters);
					}

	/**
	 * PUT account information for native and site language.
	 * @param Context context
	 * @param EcAccount ecAccount
	 * @param String siteLanguage
	 * @param String nativeLanguage
	 * @throws EcException
	 */
	public void putAccountSiteNativeLanguage(
			final Context context, final EcAccount ecAccount, final String siteLanguage, final String nativeLanguage)
					throws EcException {
		ecAccount.setNativeLanguage(nativeLanguage);
		ecAccount.setSiteLanguage(siteLanguage);
		Map<QueryParamKey, String> parameters = createPutSiteAndNativeLanguageParameters(ecAccount.getAccountId(), siteLanguage, nativeLanguage);
		ecBridgeService.putAccount(context, parameters);
	}

	/**
	 * PUT account information for English level
	 * @param Context context
	 * @param EcAccount ecAccount
	 * @param int level
	 * @throws EcException
	 */
	public void putAccountEnglishLevel(
			final Context context, final EcAccount ecAccount, final int level)
					throws EcException {
		Map<QueryParamKey, String> parameters = createPutEnglishLevelParameters(ecAccount.getAccountId(), level);
		ecBridgeService.putAccount(context, parameters);
	}

	/**
	 * Create parameters for PUT account (native language)
	 * @param long accountId
	 * @param String siteLanguage
	 * @return Map<QueryParamKey, String> parameters
	 */
	private Map<QueryParamKey, String> createPutNativeLanguageParameters(long accountId, String siteLanguage) {
		Map<QueryParamKey, String> parameters = new HashMap<QueryParamKey, String>();
		parameters.put(QueryParamKey.ACCOUNT_ID, Long.toString(accountId));
		// The value passed in as siteLanguage is sent as the native language.
		parameters.put(QueryParamKey.NATIVE_LANGUAGE, siteLanguage);
		return parameters;
	}

	/**
	 * Create parameters for PUT account (site and native language)
	 * @param long accountId
	 * @param String siteLanguage
	 * @param String nativeLanguage
	 * @return Map<QueryParamKey, String> parameters
	 */
	private Map<QueryParamKey, String> createPutSiteAndNativeLanguageParameters(long accountId, String siteLanguage, String nativeLanguage) {
		Map<QueryParamKey, String> parameters = new HashMap<QueryParamKey, String>();
		parameters.put(QueryParamKey.ACCOUNT_ID, Long.toString(accountId));
		parameters.put(QueryParamKey.NATIVE_LANGUAGE, nativeLanguage);
		parameters.put(QueryParamKey.SITE_LANGUAGE, siteLanguage);
		return parameters;
	}

	/**
	 * Create parameters for PUT account (English level)
	 * @param long accountId
	 * @param int level
	 * @return Map<QueryParamKey, String> parameters
	 */
	private Map<QueryParamKey, String> createPutEnglishLevelParameters(long accountId, int level) {
		Map<QueryParamKey, String> parameters = new HashMap<QueryParamKey, String>();
		parameters.put(QueryParamKey.ACCOUNT_ID, Long.toString(accountId));
		parameters.put(QueryParamKey.DIFFICULTY_LEVEL, Integer.toString(level));
		return parameters;
	}

	/**
	 * Retrieves the last active account from the local database.
	 * @return
	 * @throws EcException
	 */
	public EcAccount getLastActiveAccount() throws EcException {
		return ecContentDb.getLastActiveAccount();
	}

	/**
	 * Make a put account request to update the timezone for currently logged in user.
	 * @param timezone String
	 * @throws EcException
	 */
	public void putAccountTimezone(String timezone) throws EcException {
		// Anonymous accounts are rejected before the account is loaded or changed.
		checkNonAnonymousAccountRequired();
		EcAccount ecAccount = getCurrentUserAccount();
		ecAccount.setTimezone(timezone); // Update the in-memory account
		Map<QueryParamKey, String> parameters = createPutTimezoneParameters(ecAccount.getAccountId(), timezone);
		ecBridgeService.putAccount(context, parameters);
	}

	/**
	 * Create PUT account parameters for updating timezone.
	 * @param accountId
	 * @param timezone
	 * @return
	 * @throws EcException
	 */
	private Map<QueryParamKey, String> createPutTimezoneParameters(Long accountId, String timezone) throws EcException {
		// An id of 0 is rejected as well as null, so an account that was never assigned an id
		// cannot be sent.
		if(accountId==null || accountId == 0)
			throw new EcException(EcException.Code.ASSERT, "Invalid accountId="+accountId+" for PUT account timezone.");
		if(timezone==null || timezone.isEmpty())
			throw new EcException(EcException.Code.ASSERT, "Invalid timezone="+timezone+" for PUT account timezone.");
		Map<QueryParamKey, String> parameters = new HashMap<QueryParamKey, String>();
		parameters.put(QueryParamKey.ACCOUNT_ID, Long.toString(accountId));
		parameters.put(QueryParamKey.TIMEZONE, timezone);
		return parameters;
	}

	/**
	 * Detect timezone discrepancy and send a put account request to update if any.
	 * @throws EcException
	 */
	public void checkAndFixTimeZone(Context context) throws EcException {
		EcAccount ecAccount = this.getLastActiveAccount();
		String currentTimeZone = DateHelper.getInstance().getTimeZoneId();
		// The comparison ignores case; a stored null timezone always triggers a PUT.
		if(ecAccount.getTimezone()==null || !ecAccount.getTimezone().equalsIgnoreCase(currentTimeZone))
			this.putAccountTimezone(currentTimeZone);
	}	


	/**
	 * Persists the features contained in the account JSON and removes the ones no longer present.
	 * @param ecAccount EcAccount
	 * @param accountJson JSONObject
	 * @throws EcException
	 */
	public void createAndPersistFeature(EcAccount ecAccount, JSONObject accountJson) throws EcException {
		try {
			// With no "features" key, stored features are left untouched. An empty array deletes
			// every stored feature for the account.
			if (accountJson.has("features")) {
				JSONArray featureJson = accountJson.getJSONArray("features");
				int size = featureJson.length();
				long accountId = ecAccount.getAccountId();
				List<EcAccountFeature> features = new ArrayList<EcAccountFeature>();
				for (int i = 0 ; i < size ; i++) {
					JSONObject json = featureJson.getJSONObject(i);
					String key = json.getString("key");
					// The stored row is passed into create so that the existing record is updated
					// rather than duplicated for the same key.
					EcAccountFeature feature = ecContentDb.loadAccountFeature(accountId,key);
					feature = EcAccountFeature.create(feature, json,  accountId);
					ecContentDb.upsertAccountFeature(feature);
					features.add(feature);
				}
				// Features that were not in this response are removed, so the stored set mirrors
				// the server list.
				ecContentDb.deleteAccountFeaturesNotIn(accountId, features);
			}
		} catch (JSONException e) {
			throw new EcException(EcException.Code.UNHANDLED, "Unable to parse account features.", e);
		}
	}

	public void createAndPersistStudyLevel(JSONArray jsonArray) throws EcException {
		try {
			for (int i=0;i<jsonArray.length(); i++) {
				// Scores are loaded along with each level and upserted after it.
				EcStudyLevel ecStudyLevel = EcStudyLevel.create(jsonArray.getJSONObject(i));
				ecContentDb.upsertStudyLevel(ecStudyLevel);
				List<EcStudyLevelScore> ecStudyLevelScores = ecStudyLevel.getLoadedStudyScoreLevels();
				for (int j=0; j<ecStudyLevelScores.size(); j++) {
					ecContentDb.upsertStudyLevelScore(ecStudyLevelScores.get(j));
				}
			}

		} catch (JSONException e) {
			throw new EcException(EcException.Code.UNHANDLED, "Unable to parse StudyLevel.", e);
		}

	}

	public void refreshAccountFeature() throws EcException {
		Long accountId = this.getCurrentUserAccountId();
		JSONArray jsonArray = ecBridgeService.getAccountFeature(accountId);
		this.createAndPersistFeature(jsonArray, accountId);
	}

	/**
	 * Persists the given features for the account and removes the ones no longer present.
	 * @param featureJson JSONArray
	 * @param accountId long
	 * @throws EcException
	 */
	private void createAndPersistFeature(JSONArray featureJson, long accountId) throws EcException {
		try {

			int size = featureJson.length();
			List<EcAccountFeature> features = new ArrayList<EcAccountFeature>();
			for (int i = 0 ; i < size ; i++) {
				JSONObject json = featureJson.getJSONObject(i);
				String key = json.getString("key");
				EcAccountFeature feature = ecContentDb.loadAccountFeature(accountId,key);
				feature = EcAccountFeature.create(feature, json,  accountId);
				ecContentDb.upsertAccountFeature(feature);
				features.add(feature);
			}
			// Unlike the account-JSON overload, this one always prunes, so an empty array clears
			// all features.
			ecContentDb.deleteAccountFeaturesNotIn(accountId, features);

		} catch (JSONException e) {
			throw new EcException(EcException.Code.UNHANDLED, "Unable to parse account features.", e);
		}
	}


	/**
	 * Executes a GET account request with the current access token of the user
	 * then saves the resulting data to persistent storage.
	 * 
	 * @return EcAccount
	 * @throws EcException
	 */
	public EcAccount getCurrentAccountFromNetwork() throws EcException {
		Map<QueryParamKey, String> parameters = createGetAccountParameters();
		JSONObject json = ecBridgeService.getAccount(parameters);
		// Account upsert, role types and matches run in one transaction, so a failure part way
		// leaves none of them written.
		return ecContentDb.callInTx(
				new PersistAccountInfo(json));
	}

	private Map<QueryParamKey, String> createGetAccountParameters() throws EcException {
		Map<QueryParamKey, String> parameters = new HashMap<QueryParamKey, String>();
		parameters.put(QueryParamKey.ACCOUNT_ID, "" + getCurrentUserAccountId());
		parameters.put(
				QueryParamKey.FIELDS, 
				"name,transliteratedName,email,siteLanguage,nativeLanguage,"
						+ "roleTypeIDs,roleFlags,partnerIDs,datePremiumStart,datePremiumEnd,"
						+ "geolocatorCountry,facebookID,googleID,timezone,studentClassIDs,"
						+ "isTeacher,isStudent,classStatus,primaryPartnerID,difficultyLevel,"
						+ "isCourseOnly,lastAddedCourse");
		return parameters;
	}

	class PersistAccountInfo extends ContentPersistTx<EcAccount> {
		private JSONObject json;

		public PersistAccountInfo(JSONObject jsonObject) {
			super();
			json = jsonObject;
		}

		@Override
		public EcAccount call() throws Exception {

			// The account must already exist locally, because its password hash and login id are
			// carried over into the recreated record.
			EcAccount ecAccount = ecContentDb.loadAccount(json.getLong("accountID"));
			ecAccount = EcAccount.create(ecAccount, json, ecAccount.getPasswordHash(), ecAccount.getLoginId());
			ecContentDb.upsertAccount(ecAccount);
			createAndPersistRoleTypes(ecAccount, json);

			return ecAccount;
		}

		private void createAndPersistRoleTypes(final EcAccount ecAccount, JSONObject accountJson) throws JSONException, EcException {
			List<EcRoleType> ecRoleTypes = new ArrayList<EcRoleType>();
			// Parse out and persist RoleTypes from JSON
			JSONArray roleTypesJson = accountJson.getJSONArray("roleTypeIDs");
			for(int roleTypeCounter=0; roleTypeCounter<roleTypesJson.length(); roleTypeCounter++) {
				int roleTypeId = roleTypesJson.getInt(roleTypeCounter);
				EcRoleType ecRoleType = createRoleType(roleTypeId);
				ecRoleType = persistRoleType(ecRoleType);
				ecRoleTypes.add(ecRoleType);
			}
			// Persist AccountRoleTypeMatch
			createAndPersistAccountRoleTypeMatches(ecAccount, ecRoleTypes);
			// This clears the cached match list so that later reads reload the rows that were just
			// persisted.
			ecAccount.resetAccountRoleTypeMatches();
		}

		private void createAndPersistAccountRoleTypeMatches(EcAccount ecAccount,
				List<EcRoleType> ecRoleTypes) {
			List<EcAccountRoleTypeMatch> ecAccountRoleTypeMatches = new ArrayList<EcAccountRoleTypeMatch>();
			// Reuse existing record if possible
			Iterator<EcRoleType> roleTypesIterator = ecRoleTypes.iterator();
			// Existing match rows are reused by position, not by role type. With 3 stored matches
			// and 2 role types, 2 rows are rewritten, the third is deleted, and no new row is
			// created. With 1 stored and 3 role types, 1 is reused and 2 are created in the loop
			// below.
			Iterable<EcAccountRoleTypeMatch> matchesIterable = ecAccount.getAccountRoleTypeMatches();
			if(matchesIterable != null) {
				for(Iterator<EcAccountRoleTypeMatch> matchesIterator = matchesIterable.iterator(); matchesIterator.hasNext();) {
					EcAccountRoleTypeMatch ecAccountRoleTypeMatch = matchesIterator.next();
					if(roleTypesIterator.hasNext()) {
						ecAccountRoleTypeMatches
								.add(createAccountRoleTypeMatch(
										ecAccountRoleTypeMatch,
										ecAccount,
										roleTypesIterator.next()));
					} else
						ecAccountRoleTypeMatch.delete();
				}
			}
			while(roleTypesIterator.hasNext()) {
				ecAccountRoleTypeMatches
					.add(createAccountRoleTypeMatch(
							null, // ecAccountRoleTypeMatch
							ecAccount,
							roleTypesIterator.next()));
			}
			persistAccountRoleTypeMatchesInTx(ecAccountRoleTypeMatches);
		}
	}

	public EcLogin setupLoggedInAccountUsingJwt(long accountId, int partnerId, String jwt) throws EcException {
		return ecContentDb.callInTx(
			new SetupLoggedInAccountUsingJwtTx(accountId,partnerId, jwt));
	}

	
	public void setupCurrentLoggedInJwt(String jwt) throws EcException {
			EcAccount ecAccount = getCurrentUserAccount();
			// The login is used unchecked; only a missing account is reported as NO_ACTIVE_LOGIN.
			if (ecAccount == null) {
				throw new EcException(EcException.Code.NO_ACTIVE_LOGIN, "No current active account.");
			}
			EcLogin ecLogin = ecAccount.getEcLogin();
			// The token is stored with a "JWT " scheme prefix, the same form that the transaction
			// below writes.
			ecLogin.setAccessToken("JWT " + jwt);
			ecContentDb.updateLogin(ecLogin);
	}
	
	class SetupLoggedInAccountUsingJwtTx extends ContentPersistTx<EcLogin> {
		private long accountId;
		private int partnerId;
		private String jwt;

		public SetupLoggedInAccountUsingJwtTx(long accountId, int partnerId, String jwt) {
			super();
			this.accountId = accountId;
			this.partnerId = partnerId;
			this.jwt = jwt;

		}

		@Override
		public EcLogin call() throws Exception {
			// All logins are deactivated first, so only the login activated below ends up active.
			ecContentDb.makeAllLoginsInactive();

			EcAccount ecAccount = ecContentDb.loadAccount(accountId);

			if (ecAccount == null) {
				ecAccount = new EcAccount();
				ecAccount.setAccountId(accountId);
				ecAccount = ecContentDb.insertAccount(ecAccount);

			}
			EcLogin ecLogin = ecContentDb.loadLoginByAccountId(accountId);

			if (ecLogin == null) {
				ecLogin = new EcLogin();
				ecLogin.setAccountId(accountId);
				ecLogin.setAccessToken("JWT " + jwt);
				ecLogin.setType(EcConstants.LoginType.PARTNER.getValue());
				ecLogin.setIsActive(true);
				ecLogin.setEcAccount(ecAccount);
				ecLogin = ecContentDb.insertLogin(ecLogin);
			}

			// These setters run for both found and newly inserted logins, so an existing login is
			// overwritten with the new JWT, partner type and active flag.
			ecLogin.setAccountId(accountId);
			ecLogin.setAccessToken("JWT " + jwt);
			ecLogin.setType(EcConstants.LoginType.PARTNER.getValue());
			ecLogin.setIsActive(true);
			ecLogin.setEcAccount(ecAccount);
			ecContentDb.updateLogin(ecLogin);

			// This links the account back to its login row, which closes the two-way reference set
			// above.
			ecAccount.setLoginId(ecLogin.getLoginId());
			ecContentDb.updateAccount(ecAccount);
			return ecLogin;
		}
	}
	/************************************************************************************
	 * PRIVATE METHODS																	*
	 ************************************************************************************/	


	/**
	 * Update basic account details using the account macro response
	 * @param ecAccount
	 * @param accountJson
	 * @throws EcException 
	 */
	private boolean updateAccountInfo(EcAccount ecAccount, JSONObject accountJson) throws EcException {
		try { 
			boolean hasChanged = false;
			ecAccount.setName(JsonUtil.optString(accountJson,"name", null));
			ecAccount.setTransliteratedName(JsonUtil.optString(accountJson,"transliteratedName", null));
			ecAccount.setEmail(JsonUtil.optString(accountJson,"email", null));
			ecAccount.setSiteLanguage(JsonUtil.optString(accountJson,"siteLanguage", null));
			ecAccount.setNativeLanguage(JsonUtil.optString(accountJson,"nativeLanguage", null));
			ecAccount.setPhone(JsonUtil.optString(accountJson,"phone", null));
			ecAccount.setSkypeId(JsonUtil.optString(accountJson,"skypeID", null));
			ecAccount.setAccountLinkCode(JsonUtil.optString(accountJson,"accountLinkCode", null));

			// The 'Z' is a literal, not a zone pattern, so the UTC zone set next makes
			// "2015-03-01T12:00:00.000Z" parse as 12:00 UTC rather than device-local time.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
			sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
			if(accountJson.has("datePremiumStart")) {
				String dateString = accountJson.getString("datePremiumStart");
				ecAccount.setDatePremiumStart(sdf.parse(dateString));
			}
			if(accountJson.has("datePremiumEnd")) {
				String dateString = accountJson.getString("datePremiumEnd");
				ecAccount.setDatePremiumEnd(sdf.parse(dateString));
			};
			if(accountJson.has("dateLastAcceptTermsOfUse")) {
				String dateString = accountJson.getString("dateLastAcceptTermsOfUse");
				ecAccount.setDateLastAcceptTermsOfUse(sdf.parse(dateString));
			}
			ecAccount.setGeolocatorCountry(JsonUtil.optString(accountJson,"geolocatorCountry", null));
			// The Facebook id and the avatar URL keep their stored values when the key is absent,
			// while the other optional strings are reset to null.
			ecAccount.setFacebookId(JsonUtil.optLong(accountJson,"facebookID", ecAccount.getFacebookId()));
			ecAccount.setTimezone(JsonUtil.optString(accountJson,"timezone", null));
			ecAccount.setIsTeacher(JsonUtil.optBoolean(accountJson,"isTeacher", false));
			ecAccount.setIsStudent(JsonUtil.optBoolean(accountJson,"isStudent", false));
			ecAccount.setAvatarUrl(JsonUtil.optString(accountJson,"avatarURL", ecAccount.getAvatarUrl()));
			ecAccount.setCountry(JsonUtil.optString(accountJson, "country", null));

			// dateAdded falls back to the current time only when nothing is stored yet, so a date
			// that was already saved is never overwritten by "now".
			if(accountJson.has("dateAdded")) {
				String dateString = accountJson.getString("dateAdded");
				Date tempDate = sdf.parse(dateString);
				if (tempDate != null) {
					ecAccount.setDateAdded(tempDate);
				} else if (ecAccount.getDateAdded() == null)
					ecAccount.setDateAdded(new Date());
			} else if (ecAccount.getDateAdded() == null) {
				ecAccount.setDateAdded(new Date());
			}
			if(accountJson.has("dateDeactivated")) {
				String dateString = accountJson.getString("dateDeactivated");
				ecAccount.setDateDeactivated(sdf.parse(dateString));
			}

			if(accountJson.has("dateSubscriptionExpiration")) {
				String dateString = accountJson.getString("dateSubscriptionExpiration");
				ecAccount.setDateSubscriptionExpiration(sdf.parse(dateString));
			}

			ecAccount.setSignupChannelId(JsonUtil.optInt(accountJson, "signupChannelID", null));
			ecAccount.setAccountRegistrationTagId(JsonUtil.optInt(accountJson, "accountRegistrationTagID", null));
			ecAccount.setRegisterOrigin(JsonUtil.optString(accountJson, "registerOrigin", null));
			ecAccount.setHasStudents(JsonUtil.optBoolean(accountJson, "hasStudents", false));
			if(accountJson.has("lastVisitDate")) {
				// This switches the shared formatter to a date-only pattern, so it has to stay
				// after every full-timestamp parse above. "2015-03-01" becomes midnight UTC.
				sdf.applyLocalizedPattern("yyyy-MM-dd");
				ecAccount.setLastVisitDate(sdf.parse(accountJson.getString("lastVisitDate")));
			}

			ecAccount.setIsCourseOnly(JsonUtil.optBoolean(accountJson, "isCourseOnly", false));			
			ecAccount.setLastAddedCourse(JsonUtil.optString(accountJson, "lastAddedCourse", null));
			
			ecContentDb.updateAccount(ecAccount);
			return hasChanged;
		} catch(JSONException e) {
			throw new EcException(EcException.Code.ASSERT, "Unable to parse account JSON.", e);
		} catch (ParseException e) {
			throw new EcException(EcException.Code.ASSERT, "Unable to parse date time field.", e);
		}
	}

	/**
	 * Update all the RoleType and AccountRoleTypeMatch table entries
	 * @param ecAccount
	 * @param accountJson
	 * @return True if at lease one entry changed, false otherwise
	 * @throws EcException
	 */
	private boolean roleTypeHasChangedBasedOnJson(EcAccount ecAccount, JSONObject accountJson) throws EcException {
		boolean roleTypeHasChanged = false;
		try {
			JSONArray roleTypeIds = accountJson.getJSONArray("roleTypeIDs");
			// Add rol type
			for (int roleTypeIndex = 0; roleTypeIndex < roleTypeIds.length(); roleTypeIndex++) {
				// |= keeps the flag true once any role type was added.
				roleTypeHasChanged |= addRoleTypeIfNotAdded(ecAccount, roleTypeIds.getLong(roleTypeIndex));
			}
			// Remove roletype not in the response JSONArray
			roleTypeHasChanged |= removeRoleTypeNotIn(ecAccount,roleTypeIds);
		} catch (JSONException e) {
			// A missing or malformed roleTypeIDs array is only logged. The method then returns
			// whatever was accumulated, and no matches are removed.
			e.printStackTrace();
		}
		return roleTypeHasChanged;
	}

	/**
	 * Remove role type that is not in the list of roleTypeIds
	 * @param account
	 * @param roleTypeIds
	 * @return True if changes had occurred in the database, false otherwise
	 * @throws EcException
	 */
	private boolean removeRoleTypeNotIn(EcAccount account, JSONArray roleTypeIds) throws EcException {
		List<Long> roletypes = new ArrayList<Long>();
		boolean hasChanged = false;
		// collect the role ids from the response
		for(int roleTypeIndex = 0; roleTypeIndex < roleTypeIds.length(); roleTypeIndex++){
			try {
				roletypes.add(roleTypeIds.getLong(roleTypeIndex));
			} catch (JSONException e) {
				e.printStackTrace();
				throw new EcException(EcException.Code.UNHANDLED, "Unable to parse roletype.");
			}
		}
		// delete from ecAccountRoleTypeMatch based on roleTypeIDs
		for(EcAccountRoleTypeMatch match : account.getAccountRoleTypeMatches()){
			// Ids are compared as Long values in the list, so each stored id is matched by value
			// against the response.
			if(!roletypes.contains(match.getRoleTypeId())) {
				ecContentDb.deleteAccountRoleTypeMatch(match);
				hasChanged = true;
			}
		}
		
		// This resets the cached matches after the deletes so that stale entries are not read
		// again.
		account.resetAccountRoleTypeMatches();
		
		return hasChanged;
	}

	/**
	 * Add roleType and accountRoleType if the role type is not present in the ecAccount roleTypeId
	 * list field.
	 * @param ecAccount
	 * @param roleTypeId
	 * @return true if a roleType was added, false otherwise
	 */
	private boolean addRoleTypeIfNotAdded(EcAccount ecAccount, long roleTypeId) {
		boolean roleTypeAdded = false;
		boolean roleTypeFound = false;
		// Find existing roleType
		if (ecAccount.getRoleTypeIdsCsv() != null) {
			// Each CSV entry must be an integer; a non-numeric entry throws NumberFormatException,
			// which is not caught here.
			String[] stringRoleTypeList = ecAccount.getRoleTypeIdsCsv().split(",");
			for (String stringRoleType : stringRoleTypeList) {
				int roleType = Integer.parseInt(stringRoleType);
				if (roleTypeId == roleType) {
					roleTypeFound = true;
					break;
				}
			}
		}
		// Create role type and ecAccountRoleType if roleTypeId not found
		if (roleTypeFound == false) {
			// Lookup or insert RoleType
			EcRoleType ecRoleType = ecContentDb.loadRoleType(roleTypeId);
			if (ecRoleType == null) { // Persist
				ecRoleType = new EcRoleType(roleTypeId);
				ecContentDb.insertRoleType(ecRoleType);
			}
			// Persist EcAccountRoleTypeMatch
			EcAccountRoleTypeMatch match = new EcAccountRoleTypeMatch();
			match.setRoleTypeId(ecRoleType.getRoleTypeId());
			match.setAccountId(ecAccount.getAccountId());

			match = ecContentDb.insertAccountRoleTypeMatch(match);
			// The new match is added to the in-memory list so that removeRoleTypeNotIn, which runs
			// later, sees it and keeps it.
			ecAccount.getAccountRoleTypeMatches().add(match);
			roleTypeAdded = true;
		}
		return roleTypeAdded;
	}

	/**
	 * Get account information from network
	 * @param accountInfoParameters account request parameters
	 * @return JSONObject with the details for the account
	 * @throws EcException 
	 */
	private JSONObject getAccountInfoFromNetwork(Map<QueryParamKey, String> accountInfoParameters) throws EcException {
		checkNonAnonymousAccountRequired();
		return ecBridgeService.getAccountInfoFromNetwork(context, accountInfoParameters);
	}

	/**
	 * Create default input parameters for the account retrieval call
	 * @param ecAccount EcAccount
	 * @return Map<QueryParamKey, String> mapping of the required account parameters
	 */
	private Map<QueryParamKey, String> createIdentityAccountMacroParameters(EcAccount ecAccount) {
		Map<QueryParamKey, String> param = new HashMap<QueryParamKey, String>();
		param.put(QueryParamKey.ACCOUNT_ID, Long.toString(ecAccount.getAccountId()));
		param.put(QueryParamKey.FIELDS, "accountID,name,transliteratedName,email,siteLanguage,nativeLanguage," +
				"phone,skypeID,roleTypeIDs,partnerIDs,channelIDs,datePremiumStart,datePremiumEnd," +
				"dateLastAcceptTermsOfUse,geolocatorCountry,facebookID,loggedInThroughFacebookAPI,timezone," +
				"studentClassIDs,isTeacher,isStudent,classStatus,avatarURL,country,dateAdded,dateDeactivated,dateSubscriptionExpiration," +
				"signupChannelID,accountRegistrationTagID,registerOrigin,hasStudents,isAnonymous,accountLinkCode,isCourseOnly,lastAddedCourse");	
		return param;
	}

	private Map<QueryParamKey, String> createIdentityAccountMacroParametersWithFeatures(EcAccount ecAccount) {
		Map<QueryParamKey, String> param = new HashMap<QueryParamKey, String>();
		param.put(QueryParamKey.ACCOUNT_ID, Long.toString(ecAccount.getAccountId()));
		param.put(QueryParamKey.FIELDS, "accountID,name,transliteratedName,email,siteLanguage,nativeLanguage," +
				"phone,skypeID,roleTypeIDs,partnerIDs,channelIDs,datePremiumStart,datePremiumEnd," +
				"dateLastAcceptTermsOfUse,geolocatorCountry,facebookID,loggedInThroughFacebookAPI,timezone," +
				"studentClassIDs,isTeacher,isStudent,classStatus,avatarURL,country,dateAdded,dateDeactivated,dateSubscriptionExpiration," +
				"signupChannelID,accountRegistrationTagID,registerOrigin,hasStudents,isAnonymous,features,accountLinkCode,isCourseOnly,lastAddedCourse");	
		return param;
	}
}
