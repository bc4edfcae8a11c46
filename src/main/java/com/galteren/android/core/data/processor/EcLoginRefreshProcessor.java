/*
 * Refreshes the signed-in user's credentials. refreshLogin picks a path from the stored access
 * token. A token beginning with "JWT " only posts a refresh and stores the returned features. Any
 * other token goes through OAuth: fetch a request token, post the refresh to get a verifier,
 * exchange both for an access token, then update the active login. Both paths end in
 * EcLoginRefreshPersistTx, which applies the verifier and token when given, marks the login
 * active, saves it and syncs account features.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.auth.AuthProvider;
import com.galteren.android.core.auth.ScribeOAuthAuthorizer;
import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcAccount;
import com.galteren.android.core.data.db.content.EcAccountFeature;
import com.galteren.android.core.data.db.content.EcLogin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.scribe.model.Token;
import org.scribe.model.Verifier;

public class EcLoginRefreshProcessor extends EcBaseProcessor {

    public EcLoginRefreshProcessor(Context ctx, EcBaseManager baseManager) {
        super(ctx, baseManager);
    }

    /**
     * Returns the bridge's JWT refresh result directly and stores nothing.
     */
    public String getNewJwtAccessToken() throws EcException {
        return ecBridgeService.postJwtLoginRefresh(context);
    }

    /**
     * Updates the logged in user refreshing their access token.
     */
    public void refreshLogin(Context ctx) throws EcException {
        // Both the current account and its login must exist; otherwise an ASSERT EcException is
        // thrown before any network call.
        EcAccount ecAccount = getCurrentUserAccount();
        if (ecAccount == null) {
            throw new EcException(EcException.Code.ASSERT, "No currently logged in account.");
        }

        EcLogin ecLogin = ecAccount.getEcLogin();
        if (ecLogin == null) {
            throw new EcException(EcException.Code.ASSERT, "No currently logged in data.");
        }

        // For example, a stored token "JWT abc" takes the JWT path, while an OAuth token string
        // takes the request/access exchange.
        if(ecLogin.getAccessToken().startsWith("JWT ")) {
            refreshJWtLoginFromNetwork(ctx, ecLogin);
        } else {
            refreshLoginFromNetwork(ctx);
        }
    }

    private void refreshJWtLoginFromNetwork(Context ctx, EcLogin ecLogin) throws EcException {
        // The token and verifier are passed as null, so the transaction leaves the stored token
        // untouched. It only marks the login active, saves it and syncs features from the
        // response.
        JSONObject json = ecBridgeService.postLoginRefresh(null, ctx, null);

        EcLoginRefreshPersistTx ecLoginRefreshPersistTx = new EcLoginRefreshPersistTx(
                ecLogin,
                json,
                null,
                null);
        ecContentDb.callInTx(ecLoginRefreshPersistTx);
    }

    /**
     * If the response is null or has no "verifier", the method returns without storing anything
     * and without an error. The request token is fetched before the refresh post because it must
     * be paired with the verifier that post returns.
     */
    private void refreshLoginFromNetwork(Context ctx) throws EcException {
        try {
            //Call and get the request token first
            Token requestToken = ecBridgeService.getRequestToken();

            JSONObject json = ecBridgeService.postLoginRefresh(null, ctx, null);
            if (json != null && json.has("verifier")) {
                String stringVerifier = json.getString("verifier");
                Verifier verifier = new Verifier(stringVerifier);

                //Now Use requestToken to exchange(verify) for access token
                Token accessToken = ecBridgeService.getAccessToken(requestToken, verifier);

                // Update login and account if they exist
                EcLogin ecLogin = ecContentDb.loadActiveLogin();
                // Updates the active login loaded here, not the login checked in refreshLogin. If
                // no login is active, the new token is not stored.
                if ( ecLogin != null ) {
                    EcLoginRefreshPersistTx ecLoginRefreshPersistTx = new EcLoginRefreshPersistTx(
                            ecLogin,
                            json,
                            accessToken,
                            stringVerifier);
                    ecContentDb.callInTx(ecLoginRefreshPersistTx);
                }
            }
        } catch (JSONException e) {
            // Prints the stack trace, then rethrows as an UNHANDLED EcException that keeps the
            // JSON error as its cause.
            e.printStackTrace();
            throw new EcException(EcException.Code.UNHANDLED, "Unable to refresh login. ", e);
        } catch (EcException e) {
            // Bridge failures are printed and rethrown unchanged.
            e.printStackTrace();
            throw e;
        }
    }

    //--------------
    //Persistence
    //--------------
    private class EcLoginRefreshPersistTx extends ContentPersistTx<EcLogin> {

        private EcLogin ecLogin;
        private JSONObject refreshLoginJson;
        private Token accessToken;
        private String verifier;

        public EcLoginRefreshPersistTx(EcLogin ecLogin, JSONObject refreshLoginJson, Token accessToken, String verifier) {
            this.ecLogin = ecLogin;
            this.refreshLoginJson = refreshLoginJson;
            this.accessToken = accessToken;
            this.verifier = verifier;
        }

        @Override
        public EcLogin call() throws Exception {
            // Update Login
            updateEcLogin(ecLogin, verifier, accessToken);
            // Update Features
            createAndPersistFeature(ecLogin.getEcAccount(), refreshLoginJson);
            return ecLogin;
        }

        /**
         * Null arguments leave the matching fields unchanged. A new token also replaces the global
         * authorizer, so later requests use it.
         */
        private void updateEcLogin(EcLogin ecLogin, String verifier, Token accessToken) {
            if (verifier != null) {
                ecLogin.setVerifier(verifier);
            }

            if (accessToken != null) {
                ecLogin.setAccessToken(accessToken.getToken());
                ecLogin.setAccessSecret(accessToken.getSecret());
                ScribeOAuthAuthorizer scribeOAuthAuthorizer = new ScribeOAuthAuthorizer(context);
                scribeOAuthAuthorizer.setToken(accessToken);
                AuthProvider.getInstance().setAuthorizer(scribeOAuthAuthorizer);
            }

            // Runs on both refresh paths, so the refreshed login is always marked active and
            // written back.
            ecLogin.setIsActive(true);
            ecContentDb.updateLogin(ecLogin);
        }

        private void createAndPersistFeature(EcAccount ecAccount, JSONObject accountJson) throws EcException {
            // The null check covers a missing response. Features come from the top level of the
            // response. Each one is upserted by account ID and key, and stored features whose keys
            // are not in the response are deleted afterwards.
            if (accountJson != null && accountJson.has("features")) {
                try {
                    JSONArray featureJson = accountJson.getJSONArray("features");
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
    }

}
