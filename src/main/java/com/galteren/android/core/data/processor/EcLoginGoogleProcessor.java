/*
 * Signs a user in with a Google ID token. The token is checked locally and posted to the server,
 * and the verifier the server returns goes through an OAuth request-token and access-token
 * exchange. The resulting login and its account graph are then stored in one database transaction.
 * loginByGoogle looks up any saved login for the email so its identity ID can be sent, and
 * loginByGoogleFromNetwork runs the network steps in a fixed order, reporting each stage to an
 * optional callback. The session's login-in-progress flag and the bridge's token-acquiring flag
 * stay set for the whole exchange and are cleared in a finally block.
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
import com.galteren.android.core.google.GoogleUtils;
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

public class EcLoginGoogleProcessor extends EcBaseProcessor {

    public EcLoginGoogleProcessor(Context ctx, EcBaseManager baseManager) {
        super(ctx, baseManager);
    }

    /**
     * Returns the login written by the network step. The saved login for the email may be null, in
     * which case the request carries no identity ID. A GA session is started only when
     * startNewGaSession is true, and only after the login has been persisted.
     */
    public EcLogin loginByGoogle(String googleIdToken, String googleEmail, boolean startNewGaSession, LoginProgressCallback callback) throws EcException {

        EcLogin ecLogin = ecContentDb.loadLoginByGoogleEmail(googleEmail);
        // An invalid token throws here, before any network call or flag change, so a rejected
        // token leaves session state untouched.
        verifyGoogleIdToken(googleIdToken);
        ecLogin = loginByGoogleFromNetwork(ecLogin, googleIdToken, googleEmail, callback);

        if (startNewGaSession) {
            startNewGaSession(ecLogin);
        }

        return ecLogin;
    }

    /**
     * Delegates the check to GoogleUtils.isTokenValid and turns a false result into an UNHANDLED
     * EcException.
     */
    private void verifyGoogleIdToken(String googleIdToken) throws EcException{
        if(!(new GoogleUtils()).isTokenValid(googleIdToken)){
            throw new EcException(EcException.Code.UNHANDLED, "Invalid googleIdToken");
        }
    }

    /**
     * Each step depends on the one before it. The login post yields the verifier, a request token
     * is fetched, and both are exchanged for the access token that the persisted login and the
     * global authorizer use. Callback hooks fire in pre/post pairs around the post and each token
     * call, and onSuccess fires only after storage and authorizer setup succeed.
     */
    private EcLogin loginByGoogleFromNetwork(EcLogin ecLogin, String googleIdToken, String googleEmail, LoginProgressCallback callback) throws EcException {
        EcLogin login;
        try {
            // Both flags are raised before the first request; the finally block resets them even
            // when a bridge call, JSON parsing or persistence throws.
            EcSessionManager.getInstance().setLoginInProgress(true);
            ecBridgeService.setIsAcquiringToken(true);
            Map<EcConstants.QueryParamKey, String> parameters = createLoginByGoogleParameters(ecLogin, googleIdToken);

            if (callback != null) {
                callback.onPreLogin();
            }

            JSONObject loginJson = ecBridgeService.postLoginGoogle(context, parameters);

            if (callback != null) {
                callback.onPostLogin();
            }

            // The login response must contain a string "verifier". If it is missing, getString
            // throws a JSONException, which is rethrown below as an EcException.
            String verifierString = loginJson.getString("verifier");
            Verifier verifier = new Verifier(verifierString);

            if (callback != null) {
                callback.onPreRequestToken();
            }

            // The request token is fetched only after the login post. It is then paired with the
            // server's verifier in getAccessToken, so these two calls must keep this order.
            Token requestToken = ecBridgeService.getRequestToken();

            if (callback != null) {
                callback.onPostRequestToken();
            }

            if (callback != null) {
                callback.onPreAccessToken();
            }

            Token accessToken = ecBridgeService.getAccessToken(requestToken, verifier);

            if (callback != null) {
                callback.onPostAccessToken();
            }

            EcLoginByGooglePersistTx ecLoginByGooglePersistTx = new EcLoginByGooglePersistTx(ecLogin, loginJson, accessToken, googleEmail);
            // The whole login/account write runs inside callInTx. The value returned is the login
            // created and persisted by the transaction, not the one loaded earlier.
            login = ecContentDb.callInTx(ecLoginByGooglePersistTx);
            // The logged-in date and the authorizer are set only after the transaction returns. If
            // persistence fails, the previous authorizer stays installed.
            Preferences prefs = new Preferences(context);
            prefs.setLoggedInDate(new Date());
            ScribeOAuthAuthorizer scribeOAuthAuthorizer = new ScribeOAuthAuthorizer(context);
            scribeOAuthAuthorizer.setToken(accessToken);
            // Installs an authorizer holding the new access token on the AuthProvider singleton.
            AuthProvider.getInstance().setAuthorizer(scribeOAuthAuthorizer);

            if (callback != null) {
                callback.onSuccess(login);
            }
        } catch (JSONException e) {
            // Only JSON parsing errors are wrapped here. EcExceptions thrown by the bridge or the
            // transaction pass through unchanged after the finally block clears the flags.
            throw new EcException(EcException.Code.UNHANDLED, "Failed parsing verifier from loginJson by Google.", e);
        } finally {
            EcSessionManager.getInstance().setLoginInProgress(false);
            ecBridgeService.setIsAcquiringToken(false);
        }

        return login;
    }

    private Map<EcConstants.QueryParamKey, String> createLoginByGoogleParameters(EcLogin ecLogin, String googleIdToken) {
        Map<EcConstants.QueryParamKey, String> parameters = new HashMap<EcConstants.QueryParamKey, String>();

        // With a saved login, its identity ID is sent along with the Google token. Otherwise only
        // the token is sent. The ID token travels under the GOOGLE_ACCESS_TOKEN key in both cases.
        if (ecLogin != null) {
            parameters.put(EcConstants.QueryParamKey.IDENTITY_ID, ecLogin.getIdentityId());
            parameters.put(EcConstants.QueryParamKey.GOOGLE_ACCESS_TOKEN, googleIdToken);
        } else {
            parameters.put(EcConstants.QueryParamKey.GOOGLE_ACCESS_TOKEN, googleIdToken);
        }

        // Country code and time zone come from the device at call time, not from the saved login.
        parameters.put(EcConstants.QueryParamKey.COUNTRY_CODE, LocaleUtil.getCountryCode(context));
        parameters.put(EcConstants.QueryParamKey.TIMEZONE, DateHelper.getInstance().getTimeZoneId());
        // Lists the account fields requested from the server. The persist transaction reads
        // "roleTypeIDs", "partnerIDs" and "studentClassIDs" from the returned account object.
        parameters.put(EcConstants.QueryParamKey.FIELDS,
                "name,transliteratedName,email,siteLanguage,nativeLanguage,phone,skypeID,roleTypeIDs,partnerIDs,datePremiumStart,datePremiumEnd,geolocatorCountry,facebookID,timezone,studentClassIDs,isTeacher,isStudent,classStatus,dateAdded,features,accountLinkCode,difficultyLevel,isCourseOnly,lastAddedCourse");

        // The map is finished by addRequiredLoginParameters, which returns the map that is posted.
        return addRequiredLoginParameters(parameters, true);
    }

    //--------------
    //Persistence
    //--------------
    private class EcLoginByGooglePersistTx extends ContentPersistTx<EcLogin> {

        /**
         * Holds the login found for the email, or null. call replaces it with the newly created
         * and persisted login.
         */
        private EcLogin ecLogin;
        private JSONObject loginJson;
        private Token accessToken;
        private String googleEmail;

        /* package */EcLoginByGooglePersistTx(EcLogin ecLogin, JSONObject loginJson, Token accessToken, String googleEmail) {
            this.ecLogin = ecLogin;
            this.loginJson = loginJson;
            this.accessToken = accessToken;
            this.googleEmail = googleEmail;
        }

        @Override
        public EcLogin call() throws Exception {
            ecLogin = createAndPersistLogin();
            return ecLogin;
        }

        /**
         * Every stored login is made inactive before this one is written. The account is then
         * created with the new login's ID, so the login must be persisted first.
         */
        private EcLogin createAndPersistLogin() throws JSONException, EcException {
            ecContentDb.makeAllLoginsInactive();
            ecLogin = createLogin(ecLogin, loginJson, accessToken, EcConstants.LoginType.GOOGLE, true);
            ecLogin = persistLogin(ecLogin);
            createAndPersistAccount(ecLogin);
            return ecLogin;
        }

        private void createAndPersistAccount(EcLogin ecLogin) throws JSONException, EcException {
            JSONObject accountJson;
            // The response must contain an "account" object. If it is absent, a JSONException
            // escapes call and the transaction fails.
            accountJson = loginJson.getJSONObject("account");
            EcAccount ecAccount = createAccount(accountJson, null, ecLogin.getLoginId());
            ecAccount = persistAccount(ecAccount);
            createAndPersistRoleTypes(ecAccount, accountJson);
            createAndPersistPartners(ecAccount, accountJson);
            createAndPersistClasses(ecAccount, accountJson);
            createAndPersistFeature(ecAccount);
        }

        /**
         * Features are read from the top level of loginJson, not from the account object. If the
         * key is absent, stored features are left as they are. Each feature is loaded by account
         * ID and key, updated or created, and upserted. Afterwards, stored features whose keys
         * were not in the response are deleted.
         */
        private void createAndPersistFeature(EcAccount ecAccount) throws EcException {
            if (loginJson.has("features")) {
                try {
                    JSONArray featureJson = loginJson.getJSONArray("features");
                    int size = featureJson.length();
                    long accountId = ecAccount.getAccountId();
                    List<EcAccountFeature> features = new ArrayList<EcAccountFeature>();
                    for (int i = 0; i < size; i++) {
                        JSONObject json = featureJson.getJSONObject(i);
                        String key = json.getString("key");
                        EcAccountFeature feature = ecContentDb.loadAccountFeature(accountId, key);
                        feature = EcAccountFeature.create(feature, json, accountId);
                        ecContentDb.upsertAccountFeature(feature);
                        features.add(feature);
                    }
                    ecContentDb.deleteAccountFeaturesNotIn(accountId, features);
                } catch (JSONException e) {
                    throw new EcException(EcException.Code.UNHANDLED, "Unable to parse account features.", e);
                }
            }
        }

        private void createAndPersistRoleTypes(EcAccount ecAccount, JSONObject accountJson) throws JSONException, EcException {
            List<EcRoleType> ecRoleTypes = new ArrayList<EcRoleType>();
            // "roleTypeIDs" is required here because getJSONArray throws when it is missing,
            // unlike partners and classes, which use optJSONArray and skip.
            JSONArray roleTypesJson = accountJson.getJSONArray("roleTypeIDs");
            for (int roleTypeCounter = 0; roleTypeCounter < roleTypesJson.length(); roleTypeCounter++) {
                int roleTypeId = roleTypesJson.getInt(roleTypeCounter);
                EcRoleType ecRoleType = createRoleType(roleTypeId);
                ecRoleType = persistRoleType(ecRoleType);
                ecRoleTypes.add(ecRoleType);
            }

            createAndPersistAccountRoleTypeMatches(ecAccount, ecRoleTypes);
            // Called only after the matches have been persisted.
            ecAccount.resetAccountRoleTypeMatches();
        }

        /**
         * Matches are paired with role types by position, not by ID. For example, 3 existing
         * matches and 2 role types means the first two matches are reused for those role types and
         * the third is deleted. 1 existing match and 3 role types means one is reused and two new
         * matches are created.
         */
        private void createAndPersistAccountRoleTypeMatches(EcAccount ecAccount, List<EcRoleType> ecRoleTypes)
        {
            List<EcAccountRoleTypeMatch> ecAccountRoleTypeMatches = new ArrayList<EcAccountRoleTypeMatch>();

            // Reuse existing matches for the new role types, delete leftovers and create the missing ones.
            Iterator<EcRoleType> roleTypesIterator = ecRoleTypes.iterator();
            Iterable<EcAccountRoleTypeMatch> matchesIterable = ecAccount.getAccountRoleTypeMatches();

            // A null match collection is treated like an empty one, so every role type gets a new
            // match.
            if ( matchesIterable != null ) {
                Iterator<EcAccountRoleTypeMatch> matchesIterator = matchesIterable.iterator();

                while ( matchesIterator.hasNext() ) {
                    EcAccountRoleTypeMatch ecAccountRoleTypeMatch = matchesIterator.next();

                    if ( roleTypesIterator.hasNext() ) {
                        ecAccountRoleTypeMatches.add(createAccountRoleTypeMatch(ecAccountRoleTypeMatch, ecAccount, roleTypesIterator.next()));
                    } else {
                        ecAccountRoleTypeMatch.delete();
                    }
                }
            }
            // Role types left over after all existing matches are used get fresh matches, built
            // from null.
            while ( roleTypesIterator.hasNext()) {
                ecAccountRoleTypeMatches.add(createAccountRoleTypeMatch(null, ecAccount, roleTypesIterator.next()));
            }

            // The reused and newly created matches are persisted together. Deleted matches were
            // already removed in the loop above.
            persistAccountRoleTypeMatchesInTx(ecAccountRoleTypeMatches);
        }

        private void createAndPersistPartners(EcAccount ecAccount, JSONObject accountJson) throws JSONException, EcException {
            List<EcPartner> ecPartners = new ArrayList<EcPartner>();
            // "partnerIDs" is optional. When it is absent, existing partner matches are left
            // alone. An empty array instead deletes every existing partner match.
            JSONArray partnersJson = accountJson.optJSONArray("partnerIDs");

            if ( partnersJson != null ) {
                for (int PartnerCounter = 0; PartnerCounter < partnersJson.length(); PartnerCounter++) {
                    int partnerId = partnersJson.getInt(PartnerCounter);
                    EcPartner ecPartner = createPartner(partnerId);
                    ecPartner = persistPartner(ecPartner);
                    ecPartners.add(ecPartner);
                }

                createAndPersistAccountPartnerMatches(ecAccount, ecPartners);
                ecAccount.resetAccountPartnerMatches();
            }
        }

        /**
         * Uses the same positional reuse as the role-type matches: surplus matches are deleted and
         * surplus partners get new matches.
         */
        private void createAndPersistAccountPartnerMatches(EcAccount ecAccount, List<EcPartner> ecPartners)
        {
            List<EcAccountPartnerMatch> ecAccountPartnerMatches = new ArrayList<EcAccountPartnerMatch>();

            // Reuse existing matches for the new partners, delete leftovers and create the missing ones.
            Iterator<EcPartner> partnersIterator = ecPartners.iterator();
            Iterable<EcAccountPartnerMatch> matchesIterable = ecAccount.getAccountPartnerMatches();

            if ( matchesIterable != null ) {
                Iterator<EcAccountPartnerMatch> matchesIterator = matchesIterable.iterator();

                while ( matchesIterator.hasNext() ) {
                    EcAccountPartnerMatch ecAccountPartnerMatch = matchesIterator.next();

                    if ( partnersIterator.hasNext() ) {
                        ecAccountPartnerMatches.add(createAccountPartnerMatch(ecAccountPartnerMatch, ecAccount, partnersIterator.next()));
                    } else {
                        ecAccountPartnerMatch.delete();
                    }
                }
            }

            while ( partnersIterator.hasNext()) {
                ecAccountPartnerMatches.add(createAccountPartnerMatch(null, ecAccount, partnersIterator.next()));
            }

            persistAccountPartnerMatchesInTx(ecAccountPartnerMatches);
        }

        private void createAndPersistClasses(EcAccount ecAccount, JSONObject accountJson) throws JSONException, EcException {
            List<EcClass> ecClasses = new ArrayList<EcClass>();
            // "studentClassIDs" is optional and its IDs are read as longs. An absent key leaves
            // class matches unchanged, while an empty array deletes them all.
            JSONArray classesJson = accountJson.optJSONArray("studentClassIDs");

            if ( classesJson != null ) {

                for (int classCounter = 0; classCounter < classesJson.length(); classCounter++) {
                    long classId = classesJson.getLong(classCounter);
                    EcClass ecClass = createClass(classId);
                    ecClass = persistClass(ecClass);
                    ecClasses.add(ecClass);
                }

                createAndPersistAccountClassMatches(ecAccount, ecClasses, accountJson);
                ecAccount.resetAccountClassMatches();
            }
        }

        /**
         * Existing class matches are reused in order for the new classes. Once the classes run
         * out, the remaining matches are deleted.
         */
        private void createAndPersistAccountClassMatches(EcAccount ecAccount, List<EcClass> ecClasses, JSONObject accountJson)
        {
            List<EcAccountClassMatch> ecAccountClassMatches = new ArrayList<EcAccountClassMatch>();

            // Reuse existing matches for the new classes, delete leftovers and create the missing ones.
            Iterator<EcClass> classesIterator = ecClasses.iterator();
            Iterable<EcAccountClassMatch> matchesIterable = ecAccount.getAccountClassMatches();

            if ( matchesIterable != null ) {
                Iterator<EcAccountClassMatch> matchesIterator = matchesIterable.iterator();

                while ( matchesIterator.hasNext() ) {
                    EcAccountClassMatch ecAccountClassMatch = matchesIterator.next();

                    if ( classesIterator.hasNext() ) {
                        EcClass ecClass = classesIterator.next();
                        ecAccountClassMatches.add(createAccountClassMatch(ecAccountClassMatch, ecAccount, ecClass));
                    } else {
                        ecAccountClassMatch.delete();
                    }
                }
            }

            // Classes beyond the number of existing matches get new matches created from null.
            while ( classesIterator.hasNext()) {
                EcClass ecClass = classesIterator.next();
                ecAccountClassMatches.add(createAccountClassMatch(null, ecAccount, ecClass));
            }

            // Writes the reused and newly created class matches in one call.
            persistAccountClassMatchesInTx(ecAccountClassMatches);
        }
    }
}
