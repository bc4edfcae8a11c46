/*
 * Signs scribe requests with a JSON Web Token: the constructor keeps the raw token and pulls a
 * consumer key out of its payload, and authorize then writes the token into the wrapped scribe
 * request's Authorization header.
 */
package com.galteren.android.core.auth;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JWT authorizer implementation using scribe framework
 */

@SuppressWarnings("WeakerAccess")
public class ScribeJWTAuthorizer extends BaseScribeAuthorizer {
    private String token;

    private String consumerKey;

    private static final String AUTH_HEADER = "Authorization";

    public ScribeJWTAuthorizer(String token) {
        setToken(token);
        this.consumerKey = parseConsumerKey(token);
    }

    @Override
    protected void authorize(ScribeRequest request) {
        org.scribe.model.Request scribeRequest = request.getRequest();
        // The header value is the prefix "JWT " plus the stored token, so a token "a.b.c" is sent
        // as "JWT a.b.c".
        scribeRequest.addHeader(AUTH_HEADER, getJwtFormatToken());
    }

    private String getJwtFormatToken() {
        return "JWT " + getToken();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns the payload's consumerKey string, or null when the decoded payload is not valid JSON
     * or lacks that key, because getString throws JSONException and that is caught below.
     */
    private String parseConsumerKey(final String token) {
        // token will have three parts: header, payload and signature.
        String payload = token.split("\\.")[1];
        try {
            // JWT segments are base64url encoded
            byte[] decodedPayload = Base64.decode(payload.getBytes("UTF-8"), Base64.URL_SAFE);
            String strDecodedPayload = new String(decodedPayload, "UTF-8");
            JSONObject jsonPayload = new JSONObject(strDecodedPayload);
            return jsonPayload.getString("consumerKey");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}
