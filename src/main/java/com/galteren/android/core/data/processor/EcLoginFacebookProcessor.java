/*
 * Logs a user in with a Facebook ID and access token in a fixed order. It validates the inputs,
 * looks up any cached login, and posts the credentials to the bridge service to get a verifier and
 * the user's data. It then trades a request token plus that verifier for an OAuth access token. An
 * inner transaction then writes the login, its account, role types, partners, classes and features
 * to the content database. Only after that commit are the logged-in date saved and a Scribe
 * authorizer holding the access token installed. The session's login-in-progress flag and the
 * bridge's token-acquiring flag stay set for the whole exchange and are cleared in a finally
 * block.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.auth.AuthProvider;
import com.galteren.android.core.auth.ScribeOAuthAuthorizer;
import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcSessionManager;
import com.galteren.android.core.data.db.content.EcAccount;
import com.galteren.android.core.data.db.content.EcAccountClassMatch;
import com.galteren.android.core.data.db.content.EcAccountFeature;
import com.galteren.android.core.data.db.content.EcAccountPartnerMatch;
import com.galteren.android.core.data.db.content.EcAccountRoleTypeMatch;
import com.galteren.android.core.data.db.content.EcClass;
import com.galteren.android.core.data.db.content.EcLogin;
import com.galteren.android.core.data.db.content.EcPartner;
import com.galteren.android.core.data.db.content.EcRoleType;
import com.galteren.android.core.newdesign.util.LocaleUtil;
import com.galteren.android.core.util.DateHelper;
import com.galteren.android.core.util.EcConstants;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.scribe.model.Token;
import org.scribe.model.Verifier;

public class EcLoginFacebookProcessor extends EcBaseProcessor {

    public EcLoginFacebookProcessor(Context context, EcBaseManager ecBaseManager) {
        super(context, ecBaseManager);
    }

    /**
     * Will login by facebook id. Uses caching capabilities - persists entity.
     */
    public EcLogin loginByFacebook(
        String facebookId, String facebookAccessToken, boolean isStartNewGaSession, LoginProgressCallback callback) throws EcException {
        // A cached login for this Facebook ID, if any, supplies its identity ID to the request.
        // The ID and token are validated first, and a non-numeric ID is reported as EcException.
        verifyFbIdAndToken(facebookId, facebookAccessToken);
        // Parsing happens before any network call, so a string such as "12a", or one past
        // Long.MAX_VALUE, fails here with nothing sent or stored.
        Long facebookIdValue;
        try {
            facebookIdValue = Long.valueOf(facebookId);
        } catch (NumberFormatException e) {
            throw new EcException(EcException.Code.UNHANDLED, "Invalid facebookID", e);
        }
        // A null result means no cached login, which makes the parameter builder omit the identity
        // ID.
        EcLogin ecLogin = ecContentDb.loadLoginByFacebookId(facebookIdValue);
        ecLogin = loginByFacebookFromNetwork(ecLogin, facebookId, facebookAccessToken, callback);

        // This runs only after the login has been persisted, so it receives the stored login.
        if (isStartNewGaSession) {
          startNewGaSession(ecLogin);
        }

        return ecLogin;
    }

    /**
     * Rejects null, empty and the literal "0" for either value; anything else passes, including
     * strings that the numeric parse then rejects.
     */
    private void verifyFbIdAndToken(String facebookId, String facebookAccessToken)
        throws EcException {
        if ((facebookId == null) || facebookId.isEmpty() || facebookId.equalsIgnoreCase("0")) {
            throw new EcException(EcException.Code.UNHANDLED, "Invalid facebookID");
        }
        if ((facebookAccessToken == null) || facebookAccessToken.isEmpty()
            || facebookAccessToken.equalsIgnoreCase("0")) {
            throw new EcException(EcException.Code.UNHANDLED, "Invalid facebookAccessToken");
        }
    }

    /**
     * Returns the login as persisted by the transaction. EcException from the bridge service
     * propagates unchanged, while a JSONException from reading the response is wrapped. Either way
     * the finally block clears both in-progress flags.
     */
    private EcLogin loginByFacebookFromNetwork(
        EcLogin ecLogin, String facebookId, String facebookAccessToken, LoginProgressCallback callback) throws EcException {
        EcLogin login;
        try {
            // Both flags are raised before the first request and stay raised through the
            // transaction, so other code that checks them sees the whole exchange as one
            // operation.
            EcSessionManager.getInstance().setLoginInProgress(true);
            ecBridgeService.setIsAcquiringToken(true);

            // post facebook id - in response get a verifier and all relevant info about the user
            Map<EcConstants.QueryParamKey, String> parameters
                = createLoginByFacebookParameters(ecLogin, facebookId, facebookAccessToken);

            if (callback != null) {
              callback.onPreLogin();
            }

            // The response must carry a "verifier" string here and, for the transaction, an
            // "account" object; a top-level "features" array is optional.
            JSONObject loginJson = ecBridgeService.postLoginFacebook(context, parameters);

            if (callback != null) {
              callback.onPostLogin();
            }

            // A missing "verifier" throws JSONException, which the catch below turns into
            // EcException before any token is requested.
            String verifierString = loginJson.getString("verifier");
            Verifier verifier = new Verifier(verifierString);

            // obtain the request token
            if (callback != null) {
              callback.onPreRequestToken();
            }
            // The request token is fetched only after the verifier exists, because the
            // access-token call needs both.
            Token requestToken = ecBridgeService.getRequestToken();
            if (callback != null) {
              callback.onPostRequestToken();
            }

            // in exchange for the request token and verifier, we will get the access token
            if (callback != null) {
              callback.onPreAccessToken();
            }
            // This access token is used twice: it is stored with the login inside the transaction,
            // and it is handed to the authorizer afterwards.
            Token accessToken = ecBridgeService.getAccessToken(requestToken, verifier);
            if (callback != null) {
              callback.onPostAccessToken();
            }

            // persist the login, its account and the account's relations in one transaction
            EcLoginByFacebookPersistTx ecLoginByFacebookPersistTx
                = new EcLoginByFacebookPersistTx(ecLogin, loginJson, accessToken, Long.valueOf(facebookId));
            // The Facebook ID is parsed again for the transaction. It cannot fail here, because
            // the same string already parsed in loginByFacebook.
            login = ecContentDb.callInTx(ecLoginByFacebookPersistTx);

            // The logged-in date is written only once the transaction has returned, so a failed
            // persist leaves the previous date in place.
            Preferences prefs = new Preferences(context);
            prefs.setLoggedInDate(new Date());

            // The shared authorizer is replaced last, so any earlier exception leaves the previous
            // authorizer installed.
            ScribeOAuthAuthorizer scribeOAuthAuthorizer = new ScribeOAuthAuthorizer(context);
            scribeOAuthAuthorizer.setToken(accessToken);
            AuthProvider.getInstance().setAuthorizer(scribeOAuthAuthorizer);

            // Success is reported only after persistence and authorizer setup. Failures reach the
            // caller solely as thrown exceptions.
            if (callback != null) {
              callback.onSuccess(login);
            }
        } catch (JSONException e) {
            throw new EcException(
                EcException.Code.UNHANDLED, "Failed parsing verifier from loginJson by facebook.", e);
        } finally {
            // The flags are cleared whether the flow succeeds or throws, so a failed login never
            // leaves them set.
            EcSessionManager.getInstance().setLoginInProgress(false);
            ecBridgeService.setIsAcquiringToken(false);
        }

        return login;
    }

    /**
     * Both branches put the same Facebook ID and token; the only difference is the identity ID,
     * which is added when a cached login exists. The country code, timezone and field list are
     * then added, and the map is finished by the shared required-parameter helper.
     */
    private Map<EcConstants.QueryParamKey, String> createLoginByFacebookParameters(
        EcLogin ecLogin, String facebookId, String facebookAccessToken) {
        Map<EcConstants.QueryParamKey, String> parameters = new HashMap<EcConstants.QueryParamKey, String>();

        if (ecLogin != null) {
            parameters.put(EcConstants.QueryParamKey.IDENTITY_ID, ecLogin.getIdentityId());
            parameters.put(EcConstants.QueryParamKey.FACEBOOK_ID, facebookId);
            parameters.put(EcConstants.QueryParamKey.FACEBOOK_ACCESS_TOKEN, facebookAccessToken);
        }
        else {
            parameters.put(EcConstants.QueryParamKey.FACEBOOK_ID, facebookId);
            parameters.put(EcConstants.QueryParamKey.FACEBOOK_ACCESS_TOKEN, facebookAccessToken);
        }
        parameters.put(EcConstants.QueryParamKey.COUNTRY_CODE, LocaleUtil.getCountryCode(context));
        parameters.put(EcConstants.QueryParamKey.TIMEZONE, DateHelper.getInstance().getTimeZoneId());
        // The transaction reads roleTypeIDs, partnerIDs and studentClassIDs from the response's
        // account object, so these names must stay in this comma-separated list for those
        // relations to be written.
        parameters.put(EcConstants.QueryParamKey.FIELDS, "name,transliteratedName,email,siteLanguage,"
            + "nativeLanguage,phone,skypeID,"
            + "roleTypeIDs,partnerIDs,datePremiumStart,datePremiumEnd,geolocatorCountry,facebookID,timezone,studentClassIDs,isTeacher,isStudent,classStatus,dateAdded,"
            + "features,accountLinkCode,"
            + "difficultyLevel,isCourseOnly,"
            + "lastAddedCourse");

        return addRequiredLoginParameters(parameters, true);
    }

    /**
     * This inner class uses the enclosing processor's database and its create and persist helpers.
     * Its ecLogin field starts as the cached login, which may be null, and is replaced by the
     * created and then the persisted login.
     */
    private class EcLoginByFacebookPersistTx extends EcBaseProcessor.ContentPersistTx<EcLogin> {
        private EcLogin ecLogin;
        private JSONObject loginJson;
        private Token accessToken;
        private Long facebookId;

        EcLoginByFacebookPersistTx(EcLogin ecLogin, JSONObject loginJson, Token accessToken, Long facebookId) {
            this.ecLogin = ecLogin;
            this.loginJson = loginJson;
            this.accessToken = accessToken;
            this.facebookId = facebookId;
        }

        @Override
        public EcLogin call() throws Exception {
          EcLogin ecLogin = createAndPersistLogin();

          return ecLogin;
        }

        /**
         * Every stored login is marked inactive before the new one is created and persisted. The
         * account and its relations come after, because they need the persisted login's ID.
         */
        private EcLogin createAndPersistLogin() throws JSONException, EcException {
            ecContentDb.makeAllLoginsInactive();

            ecLogin = createLogin(ecLogin, loginJson, accessToken, EcConstants.LoginType.FACEBOOK, true);
            ecLogin = persistLogin(ecLogin);

            createAndPersistAccount(ecLogin);

            return ecLogin;
        }

        /**
         * A missing "account" object throws JSONException and aborts the transaction. The Facebook
         * ID parsed from the request is set on the account before it is persisted, and the
         * relation helpers run after persistence because matches reference the stored account.
         */
        private void createAndPersistAccount(EcLogin ecLogin) throws JSONException, EcException {
            JSONObject accountJson = loginJson.getJSONObject("account");
            EcAccount ecAccount = createAccount(accountJson, null, ecLogin.getLoginId());
            ecAccount.setFacebookId(facebookId);

            ecAccount = persistAccount(ecAccount);

            createAndPersistRoleTypes(ecAccount, accountJson);
            createAndPersistPartners(ecAccount, accountJson);
            createAndPersistClasses(ecAccount, accountJson);
            createAndPersistFeature(ecAccount);
        }

        /**
         * Reads "features" from the top level of the login response, not from the account object;
         * if the key is absent, nothing here runs. Each entry is looked up by account ID and its
         * "key", passed to EcAccountFeature.create together with the loaded row (or null),
         * upserted, and collected. The collected list then goes to deleteAccountFeaturesNotIn.
         */
        private void createAndPersistFeature(EcAccount ecAccount) throws EcException {
            if (loginJson.has("features")) {
                try {
                    JSONArray featureJson = loginJson.getJSONArray("features");
                    final int size = featureJson.length();
                    long accountId = ecAccount.getAccountId();

                    List<EcAccountFeature> features = new ArrayList<EcAccountFeature>();
                    EcAccountFeature feature;
                    JSONObject json;
                    String key;
                    for (int i = 0; i < size; i++) {
                        json = featureJson.getJSONObject(i);
                        key = json.getString("key");
                        feature = ecContentDb.loadAccountFeature(accountId, key);
                        feature = EcAccountFeature.create(feature, json, accountId);
                        ecContentDb.upsertAccountFeature(feature);
                        features.add(feature);
                    }
                    ecContentDb.deleteAccountFeaturesNotIn(accountId, features);
                }
                catch (JSONException e) {
                    // Unlike the other helpers, which let JSONException escape, this one converts
                    // a malformed feature entry into EcException.
                    throw new EcException(EcException.Code.UNHANDLED, "Unable to parse account features.", e);
                }
            }
        }

        /**
         * "roleTypeIDs" is required: getJSONArray throws when it is missing, aborting the
         * transaction. Partners and classes use optJSONArray and are skipped instead.
         */
        private void createAndPersistRoleTypes(EcAccount ecAccount, JSONObject accountJson)
            throws JSONException, EcException {

            List<EcRoleType> ecRoleTypes = new ArrayList<EcRoleType>();
            JSONArray roleTypesJson = accountJson.getJSONArray("roleTypeIDs");
            EcRoleType ecRoleType;
            for (int roleTypeCounter = 0; roleTypeCounter < roleTypesJson.length(); roleTypeCounter++) {
                int roleTypeId = roleTypesJson.getInt(roleTypeCounter);
                ecRoleType = createRoleType(roleTypeId);
                ecRoleType = persistRoleType(ecRoleType);
                ecRoleTypes.add(ecRoleType);
            }
            createAndPersistAccountRoleTypeMatches(ecAccount, ecRoleTypes);

            // reset any pre-existing relations
            ecAccount.resetAccountRoleTypeMatches();
        }

        /**
         * Existing matches are reused in iteration order and paired by position with the new role
         * types. Extra existing matches are deleted, and extra role types get new matches (null
         * passed as the match to reuse). For example, three stored matches and two IDs reuse the
         * first two and delete the third. One stored match and three IDs reuse one and create two.
         */
        private void createAndPersistAccountRoleTypeMatches(
            EcAccount ecAccount, List<EcRoleType> ecRoleTypes) {
            List<EcAccountRoleTypeMatch> ecAccountRoleTypeMatches = new ArrayList<EcAccountRoleTypeMatch>();
            Iterator<EcRoleType> roleTypesIterator = ecRoleTypes.iterator();
            Iterable<EcAccountRoleTypeMatch> matchesIterable = ecAccount.getAccountRoleTypeMatches();
            Iterator<EcAccountRoleTypeMatch> matchesIterator;
            EcAccountRoleTypeMatch ecAccountRoleTypeMatch;

            if (matchesIterable != null) {
                matchesIterator = matchesIterable.iterator();
                while (matchesIterator.hasNext()) {
                    ecAccountRoleTypeMatch = matchesIterator.next();
                    if (roleTypesIterator.hasNext()) {
                        ecAccountRoleTypeMatches.add(
                            createAccountRoleTypeMatch(ecAccountRoleTypeMatch, ecAccount, roleTypesIterator.next()));
                    }
                    else {
                        ecAccountRoleTypeMatch.delete();
                    }
                }
            }
            while (roleTypesIterator.hasNext()) {
                ecAccountRoleTypeMatches.add(
                    createAccountRoleTypeMatch(null, ecAccount, roleTypesIterator.next()));
            }

            // All reused and new matches are written together after pairing; deletions have
            // already happened during the loop.
            persistAccountRoleTypeMatchesInTx(ecAccountRoleTypeMatches);
        }

        /**
         * If "partnerIDs" is absent, the existing partner matches are left untouched. An empty
         * array, by contrast, sends every existing match to the delete branch of the pairing loop.
         */
        private void createAndPersistPartners(EcAccount ecAccount, JSONObject accountJson)
            throws JSONException, EcException {
            List<EcPartner> ecPartners = new ArrayList<EcPartner>();
            JSONArray partnersJson = accountJson.optJSONArray("partnerIDs");
            EcPartner ecPartner;
            if (partnersJson != null) {
                for (int PartnerCounter = 0; PartnerCounter < partnersJson.length(); PartnerCounter++) {
                    int partnerId = partnersJson.getInt(PartnerCounter);
                    ecPartner = createPartner(partnerId);
                    ecPartner = persistPartner(ecPartner);
                    ecPartners.add(ecPartner);
                }
                createAndPersistAccountPartnerMatches(ecAccount, ecPartners);

                // reset any pre-existing relations
                ecAccount.resetAccountPartnerMatches();
            }
        }

        /**
         * Uses the same positional pairing as the role-type matches: reuse existing matches in
         * order, delete the surplus, and create new ones for leftover partners.
         */
        private void createAndPersistAccountPartnerMatches(
            EcAccount ecAccount, List<EcPartner> ecPartners) {
            List<EcAccountPartnerMatch> ecAccountPartnerMatches = new ArrayList<EcAccountPartnerMatch>();
            Iterator<EcPartner> partnersIterator = ecPartners.iterator();
            Iterable<EcAccountPartnerMatch> matchesIterable = ecAccount.getAccountPartnerMatches();
            Iterator<EcAccountPartnerMatch> matchesIterator;
            EcAccountPartnerMatch ecAccountPartnerMatch;

            if (matchesIterable != null) {
                matchesIterator = matchesIterable.iterator();
                while (matchesIterator.hasNext()) {
                    ecAccountPartnerMatch = matchesIterator.next();
                    if (partnersIterator.hasNext()) {
                        ecAccountPartnerMatches.add(
                            createAccountPartnerMatch(ecAccountPartnerMatch, ecAccount, partnersIterator.next()));
                    }
                    else {
                        ecAccountPartnerMatch.delete();
                    }
                }
            }
            while (partnersIterator.hasNext()) {
                ecAccountPartnerMatches.add(
                    createAccountPartnerMatch(null, ecAccount, partnersIterator.next()));
            }

            persistAccountPartnerMatchesInTx(ecAccountPartnerMatches);
        }

        /**
         * Class IDs are read as long, whereas role-type and partner IDs are read as int. As with
         * partners, a missing "studentClassIDs" key leaves existing class matches alone, while an
         * empty array deletes them.
         */
        private void createAndPersistClasses(EcAccount ecAccount, JSONObject accountJson)
            throws JSONException, EcException {
            List<EcClass> ecClasses = new ArrayList<EcClass>();
            JSONArray classesJson = accountJson.optJSONArray("studentClassIDs");
            EcClass ecClass;
            if (classesJson != null) {
                for (int classCounter = 0; classCounter < classesJson.length(); classCounter++) {
                    long classId = classesJson.getLong(classCounter);
                    ecClass = createClass(classId);
                    ecClass = persistClass(ecClass);
                    ecClasses.add(ecClass);
                }
                createAndPersistAccountClassMatches(ecAccount, ecClasses, accountJson);

                // reset any pre-existing relations
                ecAccount.resetAccountClassMatches();
            }
        }

        /**
         * Uses the same positional reuse, delete and create pairing as the other match helpers,
         * then persists the collected class matches together.
         */
        private void createAndPersistAccountClassMatches(
            EcAccount ecAccount, List<EcClass> ecClasses, JSONObject accountJson) {
            List<EcAccountClassMatch> ecAccountClassMatches = new ArrayList<EcAccountClassMatch>();
            Iterator<EcClass> classesIterator = ecClasses.iterator();
            Iterable<EcAccountClassMatch> matchesIterable = ecAccount.getAccountClassMatches();
            Iterator<EcAccountClassMatch> matchesIterator;
            EcClass ecClass;
            EcAccountClassMatch ecAccountClassMatch;

            if (matchesIterable != null) {
                matchesIterator = matchesIterable.iterator();
                while (matchesIterator.hasNext()) {
                    ecAccountClassMatch = matchesIterator.next();
                    if (classesIterator.hasNext()) {
                        ecClass = classesIterator.next();
                        ecAccountClassMatches.add(createAccountClassMatch(ecAccountClassMatch, ecAccount, ecClass));
                    }
                    else {
                        ecAccountClassMatch.delete();
                    }
                }
            }
            while (classesIterator.hasNext()) {
                ecClass = classesIterator.next();
                ecAccountClassMatches.add(createAccountClassMatch(null, ecAccount, ecClass));
            }

            persistAccountClassMatchesInTx(ecAccountClassMatches);
        }
    }
}
