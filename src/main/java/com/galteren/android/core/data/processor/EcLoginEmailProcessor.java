/*
 * Logs a user in by email and password through the remote bridge service and a three-step OAuth
 * exchange, then stores the resulting login and account data locally. loginByEmail loads any
 * stored login for the email and hands it to loginByEmailFromNetwork. That method posts the
 * credentials, reads a verifier from the response, and trades a request token plus that verifier
 * for an access token. It then runs the inner transaction class through the content database to
 * write the login, the account and the account's role types, partners, classes and features.
 * Session and bridge flags mark the login as in progress for the whole exchange and are cleared in
 * a finally block whether it succeeds or fails.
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
import org.scribe.exceptions.OAuthConnectionException;
import org.scribe.model.Token;
import org.scribe.model.Verifier;

/**
 * Uses the content database, bridge service, context and the create/persist helpers inherited from
 * EcBaseProcessor.
 */
public class EcLoginEmailProcessor extends EcBaseProcessor {

    public EcLoginEmailProcessor(final Context context, final EcBaseManager baseManager) {
        super(context, baseManager);
    }

    /**
     * The stored login may be null, and the network method handles that case. Any exception from
     * the network path is first passed to the optional callback's onError and then rethrown, so
     * the callback sees every failure, including ones already wrapped in EcException.
     */
    public EcLogin loginByEmail(final String email, final String password,
                                final LoginProgressCallback callback) throws EcException {
        final EcLogin ecLogin = ecContentDb.loadLoginByEmail(email);
        try {
            return loginByEmailFromNetwork(ecLogin, email, password, callback);
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
            throw e;
        }
    }

    /**
     * Callback hooks fire in a fixed order: onPreLogin, onPostLogin, onPreRequestToken,
     * onPostRequestToken, onPreAccessToken, onPostAccessToken, then onSuccess with the persisted
     * login. Each hook is skipped when the callback is null. On a thrown exception no later hooks
     * run.
     */
    private EcLogin loginByEmailFromNetwork(EcLogin ecLogin,
                                            final String email,
                                            final String password,
                                            final LoginProgressCallback callback) throws EcException {
        try {
            // Both flags are raised before any network call, and the finally block lowers them on
            // every exit path, including exceptions.
            EcSessionManager.getInstance().setLoginInProgress(true);
            ecBridgeService.setIsAcquiringToken(true);
            // If the user has logged in by partner previously with the same email we're logging in
            // with now, then we are "converting" to a standard login by email.
            if (ecLogin != null
                    && ecLogin.getType().intValue() == EcConstants.LoginType.PARTNER.getValue()) {
                // The partner login's token is cleared on the loaded object and the local
                // reference is then dropped. As a result, the parameters are built without
                // IDENTITY_ID and the persistence transaction receives null as the existing login.
                ecLogin.setAccessToken(null);
                ecLogin = null;
            }
            final Map<EcConstants.QueryParamKey, String> parameters =
                    createLoginByEmailParameters(ecLogin, email, password);
            if (callback != null) {
                callback.onPreLogin();
            }
            // The response must carry a string "verifier"; if it is missing, getString throws a
            // JSONException, which is reported below as UNHANDLED.
            final JSONObject loginJson = ecBridgeService.postLogin(context, parameters);
            if (callback != null) {
                callback.onPostLogin();
            }
            final String verifierString = loginJson.getString("verifier");
            final Verifier verifier = new Verifier(verifierString);
            if (callback != null) {
                callback.onPreRequestToken();
            }
            // The request token is fetched only after the credential post succeeds, and at the
            // next step the verifier from that post is paired with it to obtain the access token.
            final Token requestToken = ecBridgeService.getRequestToken();
            if (callback != null) {
                callback.onPostRequestToken();
            }
            if (callback != null) {
                callback.onPreAccessToken();
            }
            final Token accessToken = ecBridgeService.getAccessToken(requestToken, verifier);
            if (callback != null) {
                callback.onPostAccessToken();
            }
            final EcLoginByEmailPersistTx ecLoginByEmailPersistTx =
                    new EcLoginByEmailPersistTx(ecLogin, loginJson, password, accessToken);
            // All local writes for the login and account happen inside this one database call, and
            // ecLogin is replaced by the instance the transaction returns.
            ecLogin = ecContentDb.callInTx(ecLoginByEmailPersistTx);

            // The logged-in date is recorded only after the access token is obtained and the
            // persistence call has returned.
            final Preferences prefs = new Preferences(context);
            prefs.setLoggedInDate(new Date());

            // The access token is installed on a new authorizer that replaces the one held by the
            // shared AuthProvider.
            final ScribeOAuthAuthorizer scribeOAuthAuthorizer = new ScribeOAuthAuthorizer(context);
            scribeOAuthAuthorizer.setToken(accessToken);
            AuthProvider.getInstance().setAuthorizer(scribeOAuthAuthorizer);
            if (callback != null) {
                callback.onSuccess(ecLogin);
            }
        } catch (JSONException e) {
            throw new EcException(EcException.Code.UNHANDLED,
                    "Failed parsing verifier from loginJson by email.", e);
        } catch (OAuthConnectionException e) {
            // The underlying Scribe exception is not attached as the cause, so only this message
            // and the CONNECTION_FAILED code reach the caller.
            throw new EcException(EcException.Code.CONNECTION_FAILED,
                    "Failed to connect to the remote service using Scribe.");
        } catch (EcException e) {
            // A failed email login keeps its HTTP_404_LOGIN_EMAIL_FAILED code so callers can tell
            // it apart. Every other EcException code is rewrapped as UNHANDLED, with the original
            // as its cause.
            if (e.getCode() == EcException.Code.HTTP_404_LOGIN_EMAIL_FAILED) {
                throw e;
            }
            throw new EcException(EcException.Code.UNHANDLED, "Failed to login by email.", e);
        } finally {
            ecBridgeService.setIsAcquiringToken(false);
            EcSessionManager.getInstance().setLoginInProgress(false);
        }
        // Reached only when no exception escaped, so the value is the login returned by the
        // persistence transaction.
        return ecLogin;
    }

    /**
     * Email and password are sent in both branches; only a usable stored login adds IDENTITY_ID.
     * The map returned by addRequiredLoginParameters replaces the local one before FIELDS is
     * added.
     */
    private Map<EcConstants.QueryParamKey, String> createLoginByEmailParameters(
            final EcLogin ecLogin, final String email, final String password) {
        Map<EcConstants.QueryParamKey, String> parameters = new HashMap<>();
        if (ecLogin != null) {
            parameters.put(EcConstants.QueryParamKey.IDENTITY_ID, ecLogin.getIdentityId());
            parameters.put(EcConstants.QueryParamKey.EMAIL, email);
            parameters.put(EcConstants.QueryParamKey.PASSWORD, password);
        } else {
            parameters.put(EcConstants.QueryParamKey.EMAIL, email);
            parameters.put(EcConstants.QueryParamKey.PASSWORD, password);
        }
        parameters.put(EcConstants.QueryParamKey.COUNTRY_CODE, LocaleUtil.getCountryCode(context));
        parameters = addRequiredLoginParameters(parameters);
        // Added after addRequiredLoginParameters, so this FIELDS value overwrites any FIELDS entry
        // that method put into the HashMap.
        parameters.put(EcConstants.QueryParamKey.FIELDS, "name,transliteratedName,email,"
                + "siteLanguage,nativeLanguage,phone,skypeID,roleTypeIDs,partnerIDs,"
                + "datePremiumStart,datePremiumEnd,geolocatorCountry,facebookID,"
                + "timezone,studentClassIDs,isTeacher,isStudent,classStatus,dateAdded,"
                + "features,accountLinkCode,difficultyLevel,isCourseOnly,lastAddedCourse");
        return parameters;
    }

    /**
     * An inner, non-static class, so it can reach the outer processor's ecContentDb and
     * encryptPassword. The fields hold everything captured from the network exchange so the
     * transaction needs no further network access.
     */
    private class EcLoginByEmailPersistTx extends ContentPersistTx<EcLogin> {

        private EcLogin ecLogin;
        private JSONObject loginJson;
        private String password;
        private Token accessToken;

        EcLoginByEmailPersistTx(EcLogin ecLogin, JSONObject loginJson, String password,
                                Token accessToken) {
            this.ecLogin = ecLogin;
            this.loginJson = loginJson;
            this.password = password;
            this.accessToken = accessToken;
        }

        /**
         * Invoked by ecContentDb.callInTx. Any exception thrown here propagates out of that call
         * into loginByEmailFromNetwork.
         */
        @Override
        public EcLogin call() throws Exception {
            final EcLogin ecLogin = createAndPersistLogin();
            return ecLogin;
        }

        /**
         * Every stored login is marked inactive before the new or reused login is built and
         * persisted. The account is then built against the persisted login's id, so the login must
         * be written first.
         */
        private EcLogin createAndPersistLogin() throws JSONException, EcException {
            EcLoginEmailProcessor.this.ecContentDb.makeAllLoginsInactive();
            ecLogin = createLogin(ecLogin, loginJson, accessToken, EcConstants.LoginType.EMAIL,
                    true);
            ecLogin = persistLogin(ecLogin);
            createAndPersistAccount(ecLogin);
            return ecLogin;
        }

        private void createAndPersistAccount(final EcLogin ecLogin)
                throws JSONException, EcException {
            // A missing "account" object throws a JSONException here, which propagates out of the
            // transaction.
            final JSONObject accountJson = loginJson.getJSONObject("account");
            // The account receives a hash produced by the processor's encryptPassword rather than
            // the password string itself.
            final String passwordHash = EcLoginEmailProcessor.this.encryptPassword(password);
            EcAccount ecAccount = createAccount(accountJson, passwordHash, ecLogin.getLoginId());
            // The instance returned by persistAccount is used for every later step, because the
            // match and feature rows reference this account.
            ecAccount = persistAccount(ecAccount);
            createAndPersistRoleTypes(ecAccount, accountJson);
            createAndPersistPartners(ecAccount, accountJson);
            createAndPersistClasses(ecAccount, accountJson);
            createAndPersistFeature(ecAccount);
        }

        /**
         * Features come from the top-level login response, not from the "account" object. When the
         * "features" key is absent nothing is touched, and any stored features stay as they are.
         */
        private void createAndPersistFeature(EcAccount ecAccount) throws EcException {
            if (loginJson.has("features")) {
                try {
                    final JSONArray featureJson = loginJson.getJSONArray("features");
                    final int size = featureJson.length();
                    final long accountId = ecAccount.getAccountId();
                    final List<EcAccountFeature> features = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        final JSONObject json = featureJson.getJSONObject(i);
                        final String key = json.getString("key");
                        // The existing row for this account and key, if any, is loaded so that
                        // create can update it instead of adding a duplicate. For example, if
                        // stored keys are a and b and the response lists a and c, then a is
                        // updated, c is inserted and b is removed by the delete below.
                        EcAccountFeature feature =
                                EcLoginEmailProcessor.this.ecContentDb.loadAccountFeature(accountId, key);
                        feature = EcAccountFeature.create(feature, json, accountId);
                        EcLoginEmailProcessor.this.ecContentDb.upsertAccountFeature(feature);
                        features.add(feature);
                    }
                    EcLoginEmailProcessor.this.ecContentDb.deleteAccountFeaturesNotIn(accountId, features);
                } catch (JSONException e) {
                    throw new EcException(EcException.Code.UNHANDLED,
                            "Unable to parse account features.", e);
                }
            }
        }

        private void createAndPersistRoleTypes(EcAccount ecAccount, JSONObject accountJson)
                throws JSONException, EcException {
            final List<EcRoleType> ecRoleTypes = new ArrayList<>();
            // "roleTypeIDs" is required: if it is missing, getJSONArray throws and the transaction
            // fails. Each id is turned into a role type and persisted before the matches are
            // built.
            final JSONArray roleTypesJson = accountJson.getJSONArray("roleTypeIDs");
            for (int roleTypeCounter = 0; roleTypeCounter < roleTypesJson.length();
                 roleTypeCounter++) {
                final int roleTypeId = roleTypesJson.getInt(roleTypeCounter);
                EcRoleType ecRoleType = createRoleType(roleTypeId);
                ecRoleType = persistRoleType(ecRoleType);
                ecRoleTypes.add(ecRoleType);
            }
            createAndPersistAccountRoleTypeMatches(ecAccount, ecRoleTypes);
            ecAccount.resetAccountRoleTypeMatches();
        }

        /**
         * Existing match rows are reused by position, not by role type id. For example, with three
         * stored matches and two role types, the first two rows are rewritten for the two types
         * and the third is deleted. With one stored match and three types, one row is reused and
         * two new ones are created.
         */
        private void createAndPersistAccountRoleTypeMatches(final EcAccount ecAccount,
                                                            final List<EcRoleType> ecRoleTypes) {
            final List<EcAccountRoleTypeMatch> ecAccountRoleTypeMatches = new ArrayList<>();
            final Iterator<EcRoleType> roleTypesIterator = ecRoleTypes.iterator();
            final Iterable<EcAccountRoleTypeMatch> matchesIterable =
                    ecAccount.getAccountRoleTypeMatches();
            if (matchesIterable != null) {
                final Iterator<EcAccountRoleTypeMatch> matchesIterator =
                        matchesIterable.iterator();
                while (matchesIterator.hasNext()) {
                    EcAccountRoleTypeMatch ecAccountRoleTypeMatch = matchesIterator.next();
                    if (roleTypesIterator.hasNext()) {
                        ecAccountRoleTypeMatches.add(
                                createAccountRoleTypeMatch(ecAccountRoleTypeMatch,
                                        ecAccount, roleTypesIterator.next()));
                    } else {
                        // Surplus rows are deleted one at a time as they are found, while kept and
                        // new rows are saved together in a single batch at the end.
                        ecAccountRoleTypeMatch.delete();
                    }
                }
            }
            // Runs when there are more role types than stored matches, and also covers the case
            // where the account had no match list at all.
            while (roleTypesIterator.hasNext()) {
                ecAccountRoleTypeMatches.add(createAccountRoleTypeMatch(null,
                        ecAccount, roleTypesIterator.next()));
            }
            persistAccountRoleTypeMatchesInTx(ecAccountRoleTypeMatches);
        }

        private void createAndPersistPartners(EcAccount ecAccount, JSONObject accountJson)
                throws JSONException, EcException {
            final List<EcPartner> ecPartners = new ArrayList<>();
            // "partnerIDs" is required in the same way as "roleTypeIDs"; if it is missing, the
            // transaction fails.
            final JSONArray partnersJson = accountJson.getJSONArray("partnerIDs");
            for (int partnerCounter = 0; partnerCounter < partnersJson.length();
                 partnerCounter++) {
                final int partnerId = partnersJson.getInt(partnerCounter);
                EcPartner ecPartner = createPartner(partnerId);
                ecPartner = persistPartner(ecPartner);
                ecPartners.add(ecPartner);
            }
            createAndPersistAccountPartnerMatches(ecAccount, ecPartners);
            ecAccount.resetAccountPartnerMatches();
        }

        /**
         * Uses the same positional reuse as the role type matches. For example, with zero partners
         * in the response, every stored partner match is deleted and an empty batch is persisted.
         */
        private void createAndPersistAccountPartnerMatches(final EcAccount ecAccount,
                                                           final List<EcPartner> ecPartners) {
            final List<EcAccountPartnerMatch> ecAccountPartnerMatches = new ArrayList<>();
            final Iterator<EcPartner> partnersIterator = ecPartners.iterator();
            final Iterable<EcAccountPartnerMatch> matchesIterable =
                    ecAccount.getAccountPartnerMatches();
            if (matchesIterable != null) {
                final Iterator<EcAccountPartnerMatch> matchesIterator =
                        matchesIterable.iterator();
                while (matchesIterator.hasNext()) {
                    EcAccountPartnerMatch ecAccountPartnerMatch = matchesIterator.next();
                    if (partnersIterator.hasNext()) {
                        ecAccountPartnerMatches.add(
                                createAccountPartnerMatch(ecAccountPartnerMatch,
                                        ecAccount, partnersIterator.next()));
                    } else {
                        ecAccountPartnerMatch.delete();
                    }
                }
            }
            while (partnersIterator.hasNext()) {
                ecAccountPartnerMatches.add(createAccountPartnerMatch(null,
                        ecAccount, partnersIterator.next()));
            }
            persistAccountPartnerMatchesInTx(ecAccountPartnerMatches);
        }

        private void createAndPersistClasses(EcAccount ecAccount, JSONObject accountJson)
                throws JSONException, EcException {
            final List<EcClass> ecClasses = new ArrayList<>();
            // "studentClassIDs" is optional. When it is absent, the whole block is skipped, so
            // existing class matches are left untouched and not reset. An empty array instead
            // deletes every stored class match.
            final JSONArray classesJson = accountJson.optJSONArray("studentClassIDs");
            if (classesJson != null) {
                for (int classCounter = 0; classCounter < classesJson.length(); classCounter++) {
                    // Class ids are read as longs, whereas role type and partner ids are read as
                    // ints.
                    final long classId = classesJson.getLong(classCounter);
                    EcClass ecClass = createClass(classId);
                    ecClass = persistClass(ecClass);
                    ecClasses.add(ecClass);
                }
                createAndPersistAccountClassMatches(ecAccount, ecClasses, accountJson);
                ecAccount.resetAccountClassMatches();
            }
        }

        /**
         * Pairs stored class matches with the parsed classes by position, just as the role type
         * and partner versions do.
         */
        private void createAndPersistAccountClassMatches(final EcAccount ecAccount,
                                                         final List<EcClass> ecClasses,
                                                         final JSONObject accountJson) {
            final List<EcAccountClassMatch> ecAccountClassMatches = new ArrayList<>();
            final Iterator<EcClass> classesIterator = ecClasses.iterator();
            final Iterable<EcAccountClassMatch> matchesIterable
                    = ecAccount.getAccountClassMatches();
            if (matchesIterable != null) {
                final Iterator<EcAccountClassMatch> matchesIterator =
                        matchesIterable.iterator();
                while (matchesIterator.hasNext()) {
                    EcAccountClassMatch ecAccountClassMatch = matchesIterator.next();
                    if (classesIterator.hasNext()) {
                        final EcClass ecClass = classesIterator.next();
                        ecAccountClassMatches.add(createAccountClassMatch(ecAccountClassMatch,
                                ecAccount, ecClass));
                    } else {
                        ecAccountClassMatch.delete();
                    }
                }
            }
            while (classesIterator.hasNext()) {
                final EcClass ecClass = classesIterator.next();
                ecAccountClassMatches.add(createAccountClassMatch(null, ecAccount,
                        ecClass));
            }
            // Kept and newly created class matches are saved together here, after the surplus ones
            // have already been deleted.
            persistAccountClassMatchesInTx(ecAccountClassMatches);
        }
    }
}
