/*
 * Trades a partner SSO verifier for an OAuth access token and stores the resulting login, account
 * and feature rows. The flow deactivates every login, fetches a request token and then an access
 * token, installs that token as the global authorizer, and posts a login refresh. It then runs an
 * inner persist callable through callInTx and records the login date. Connection failures become
 * CONNECTION_FAILED. A login-email 404 passes through unchanged, and any other EcException is
 * rewrapped as UNHANDLED.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.auth.AuthProvider;
import com.galteren.android.core.auth.ScribeOAuthAuthorizer;
import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcAccount;
import com.galteren.android.core.data.db.content.EcAccountFeature;
import com.galteren.android.core.data.db.content.EcLogin;
import com.galteren.android.core.util.EcConstants;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.scribe.exceptions.OAuthConnectionException;
import org.scribe.model.Token;
import org.scribe.model.Verifier;

public class EcPartnerSsoProcessor extends EcBaseProcessor
{

    public EcPartnerSsoProcessor(Context context, EcBaseManager ecBaseManager)
    {
        super(context, ecBaseManager);
    }

    //
    //
    // Public Methods
    //
    //

    public Token getAccessToken(long accountId, String stringVerifier) throws EcException
    {
        return getAccessTokenFromNetwork(accountId, stringVerifier);
    }

    /**
     * Logins are deactivated before any network call. If a later step fails, they stay inactive,
     * and the authorizer may already have been replaced.
     */
    private Token getAccessTokenFromNetwork(long accountId, String stringVerifier) throws EcException
    {
        try {
            //First set all logins to be inactive. If getting a new token is successful its login is set to active.
            ecContentDb.makeAllLoginsInactive();

            //Step 1
            Token requestToken = ecBridgeService.getRequestToken();

            //Step 2
            Verifier verifier = new Verifier(stringVerifier);
            Token accessToken = ecBridgeService.getAccessToken(requestToken, verifier);
            // Installed globally before the refresh and before anything is stored, so later
            // authorizeRequest calls sign with this token even if storing fails.
            AuthProvider.getInstance().setAuthorizer(new ScribeOAuthAuthorizer(context, accessToken));

            //Step 3
            JSONObject loginRefreshJson = ecBridgeService.postLoginRefresh(accessToken, context, null);

            //Store the results
            EcPartnerSsoProcessor.EcPartnerSsoPersistTx ecPartnerSsoPersistTx =
                    new EcPartnerSsoProcessor.EcPartnerSsoPersistTx(loginRefreshJson, accountId, accessToken);
            ecContentDb.callInTx(ecPartnerSsoPersistTx);

            Preferences prefs = new Preferences(context);
            prefs.setLoggedInDate(new Date());

            return accessToken;

        } catch (OAuthConnectionException e) {
            // The Scribe exception is not attached as the cause.
            throw new EcException(EcException.Code.CONNECTION_FAILED, "Failed to connect to the remote service using Scribe.");
        } catch (EcException e) {
            // Exception types other than these two propagate unchanged.
            if (e.getCode() == EcException.Code.HTTP_404_LOGIN_EMAIL_FAILED) {
                throw e;
            }
            throw new EcException(EcException.Code.UNHANDLED, "Failed to login refresh.", e);
        }

    }

    /**
     * Callable run by callInTx. It writes the login first, then the account that refers to it,
     * then that account's features, and returns the login.
     */
    private class EcPartnerSsoPersistTx extends EcBaseProcessor.ContentPersistTx<EcLogin> {

        private JSONObject loginRefreshJson;
        private Token accessToken;
        private Long accountId;
        private String verifier;

        //
        //
        // Constructors
        //
        //

        public EcPartnerSsoPersistTx(JSONObject loginRefreshJson, Long accountId, Token accessToken)
        {
            super();
            this.accountId = accountId;
            this.accessToken = accessToken;
            this.loginRefreshJson = loginRefreshJson;
        }

        //
        //
        // Overridden Methods
        //
        //

        @Override
        public EcLogin call() throws Exception
        {
            // The order matters: the account reads the login's account and login ids, and the
            // features use the account that the second step sets on the login.
            EcLogin ecLogin = createAndPersistEcLogin(loginRefreshJson, accountId, accessToken);
            createAndPersistAccount(ecLogin);
            createAndPersistFeature(ecLogin.getEcAccount(), loginRefreshJson);

            return ecLogin;
        }

        //
        //
        // Private Methods
        //
        //

        private EcLogin createAndPersistEcLogin(JSONObject loginRefreshJson, long accountId, Token accessToken)
        {
            // Reuses the stored login for this account when there is one, so that row is updated
            // rather than duplicated.
            EcLogin ecLogin = ecContentDb.loadLogin(accountId);
            if (ecLogin == null) {
                ecLogin = new EcLogin();
            }

            ecLogin.setAccessToken(accessToken.getToken());
            ecLogin.setAccessSecret(accessToken.getSecret());
            ecLogin.setType(EcConstants.LoginType.PARTNER.getValue());
            ecLogin.setIsActive(true);
            ecLogin.setAccountId(accountId);
            try {
                // A missing key is only printed. If identityID is present but verifier is missing,
                // the identity is still set, and the login is saved either way.
                ecLogin.setIdentityId(loginRefreshJson.getString("identityID"));
                ecLogin.setVerifier(loginRefreshJson.getString("verifier"));
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // Saved here, and saved again in createAndPersistAccount once the account link is set.
            ecContentDb.upsertLogin(ecLogin);

            return ecLogin;
        }

        private void createAndPersistAccount(EcLogin ecLogin)
        {

            long accountId = ecLogin.getAccountId();

            EcAccount ecAccount = ecContentDb.loadAccount(accountId);

            if (ecAccount == null) {
                ecAccount = new EcAccount();
                ecAccount.setAccountId(accountId);
            }


            ecAccount.setEcLogin(ecLogin);
            // The role is fixed to student and not teacher; nothing in the refresh JSON changes
            // it.
            ecAccount.setIsStudent(true);
            ecAccount.setIsTeacher(false);
            ecAccount.setLoginId(ecLogin.getLoginId());
            ecAccount.setLastVisitDate(new Date());

            ecContentDb.upsertAccount(ecAccount);

            ecLogin.setEcAccount(ecAccount);
            ecContentDb.upsertLogin(ecLogin);

        }

        /**
         * An absent features key returns early and leaves stored features as they are. When the
         * key is present, each entry is loaded by key, merged or created, upserted and kept. The
         * kept list then goes to deleteAccountFeaturesNotIn. For [{"key":"a"},{"key":"b"}] that
         * means two loads, two upserts and a list of two.
         */
        private void createAndPersistFeature(EcAccount account, JSONObject accountJson) throws EcException {

            String KEY_FEATURES = "features";
            String KEY_KEY = "key";

            if (!accountJson.has(KEY_FEATURES)) {
                return;
            }

            try {
                JSONArray accountFeaturesJsonArray = accountJson.getJSONArray(KEY_FEATURES);

                int len = accountFeaturesJsonArray.length();

                long accountId = account.getAccountId();

                List<EcAccountFeature> ecAccountFeatures = new ArrayList<>();

                for (int i = 0; i < len; i++) {
                    JSONObject featureJSON = accountFeaturesJsonArray.getJSONObject(i);
                    String key = featureJSON.getString(KEY_KEY);  //get the feature key
                    EcAccountFeature feature = ecContentDb.loadAccountFeature(accountId, key);  //find feature by key
                    feature = EcAccountFeature.create(feature, featureJSON, accountId);  //update feature if it already existed, or create new one
                    ecContentDb.upsertAccountFeature(feature);  //upsert the feature
                    ecAccountFeatures.add(feature);
                }
                ecContentDb.deleteAccountFeaturesNotIn(accountId, ecAccountFeatures);
            }
            catch (JSONException jsonException) {
                // A malformed entry stops the loop, so earlier entries stay upserted and the
                // delete step is skipped.
                throw new EcException(EcException.Code.UNHANDLED, "Unable to parse account features.", jsonException);
            }
        }
    }

}
