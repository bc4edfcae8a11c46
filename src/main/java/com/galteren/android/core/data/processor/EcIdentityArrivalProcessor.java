/*
 * Reports an app arrival to the bridge service for a non-anonymous account and stores the arrival
 * id it returns in Preferences. The request carries the stored referring, requested and landing
 * URIs, a session id and the user agent. After a post that does not throw, the three stored URIs
 * are cleared.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcSessionManager;
import com.galteren.android.core.data.db.content.EcLogin;
import com.galteren.android.core.util.EcConstants.QueryParamKey;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.scribe.model.Token;

public class EcIdentityArrivalProcessor extends EcBaseProcessor {

    private Context context;
    private Preferences pref;

    public EcIdentityArrivalProcessor(Context context, EcBaseManager ecBaseManager) {
        super(context, ecBaseManager);
        this.context = context;
        this.pref = new Preferences(context);
    }

    public void postIdentityArrival(Context context, Token token) throws EcException {
        // Called outside the try block, so an EcException from this check reaches the caller,
        // unlike the errors below.
        checkNonAnonymousAccountRequired();
        try {
            JSONObject json  = ecBridgeService.postIdentityArrivalId(context, getAccountArrivalRequiredParameters());
            // A null response still reaches removeArrivalUri, so the URIs are cleared even though
            // no arrival id is stored.
            if(json != null){
                String arrivalID = json.getString("arrivalID");
                setArrivalIdToPrefs(arrivalID);
            }
            removeArrivalUri();
        } catch (EcException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void removeArrivalUri(){
        pref.setReferringUri(null);
        pref.setRequestedUri(null);
        pref.setLandingUri(null);
    }

    private void setArrivalIdToPrefs(String arrivalId){
        pref.setArrivalId(arrivalId);
    }

    private Map<QueryParamKey, String> getAccountArrivalRequiredParameters() {
        Preferences pref = new Preferences(context);
        Map<QueryParamKey, String> params = new HashMap<QueryParamKey, String>();
        String referringUri = pref.getReferringUri();
        String requestedUri = pref.getRequestedUri();
        String landingUri = pref.getLandingUri();
        if(requestedUri==null || requestedUri.isEmpty())
            requestedUri = "ecapp://";
        if(landingUri==null || landingUri.isEmpty())
            landingUri = "ecapp://";
        if(referringUri!=null && !referringUri.isEmpty())
            params.put(QueryParamKey.REFERRING_URI, referringUri);
        params.put(QueryParamKey.REQUESTED_URI, requestedUri);
        params.put(QueryParamKey.LANDING_URI, landingUri);
        params.put(QueryParamKey.SESSION_ID, generateSessionId());
        params.put(QueryParamKey.USER_AGENT, EcSessionManager.getInstance().getUserAgent());
        return params;
    }

    private String generateSessionId() {
        EcLogin ecLogin = getActiveLogin(context);
        String sessionId = "";
        if(ecLogin != null) {
            // Appends the current time in milliseconds to the identity id; without any login the
            // time alone is used.
            sessionId = ecLogin.getIdentityId() + System.currentTimeMillis();
        }else{
            sessionId = Long.toString(System.currentTimeMillis());
        }
        return sessionId;
    }

    private EcLogin getActiveLogin(Context context) {
        EcLogin ecLogin = EcAccountManager.getInstance().getActiveLogin(context);

        // If no anonymous login is stored either, null is returned and generateSessionId uses the
        // time alone.
        if (ecLogin == null) {
            // Fallback to anonymous login
            ecLogin = ecContentDb.loadLoginTypeAnonymous();
        }

        return ecLogin;
    }
}
