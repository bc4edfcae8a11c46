// Stand-in for play-services-auth 8.4.0 (com.google.android.gms.auth.api.Auth), not served by
// Maven Central: the sign-in API is one this device doesn't have.
package com.google.android.gms.auth.api;

import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.stub.UnavailableServiceApi;

public final class Auth {

    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = UnavailableServiceApi.create("Auth.GOOGLE_SIGN_IN_API");

    public static final SignInApi GoogleSignInApi = new SignInApi();

    public static final class SignInApi {
        public void signOut(GoogleApiClient client) {
            Log.i("Auth", "sign out, client connected: " + client.isConnected());
        }
    }
}
