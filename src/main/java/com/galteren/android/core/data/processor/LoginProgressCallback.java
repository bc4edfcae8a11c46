/*
 * Callbacks a login flow reports through: paired pre and post hooks for the login, request-token
 * and access-token steps, then onSuccess with the login or onError.
 */
package com.galteren.android.core.data.processor;

import com.galteren.android.core.data.db.content.EcLogin;

public interface LoginProgressCallback {
    public void onPreLogin();
    public void onPostLogin();
    public void onPreRequestToken();
    public void onPostRequestToken();
    public void onPreAccessToken();
    public void onPostAccessToken();
    public void onSuccess(EcLogin ecLogin);
    public void onError(Exception e);
}
