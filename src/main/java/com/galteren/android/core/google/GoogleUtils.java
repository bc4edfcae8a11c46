/*
 * Wraps Google Sign-In setup and teardown: getGoogleSignInOptions builds options asking for email
 * and an ID token, getGoogleApiClient turns those options into a client managed by the given
 * activity, and logoutFromGoogle signs out and wipes the saved Google credentials. isTokenValid
 * screens a stored ID token before it is used. The class holds no state, so every call builds new
 * objects.
 */
package com.galteren.android.core.google;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.galteren.android.core.R;
import com.galteren.android.core.account.Preferences;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;

public class GoogleUtils {

    public static final int GOOGLE_SIGN_IN_RESULT_CODE = 202;

    /**
     * A token is valid when it is not null, not empty and not "0".
     */
    public boolean isTokenValid(String googleIdToken) {
        // The null test comes first so the && short-circuit keeps isEmpty from running on null;
        // "0" in any letter case also counts as no token.
        return googleIdToken != null && !googleIdToken.isEmpty() && !googleIdToken.equalsIgnoreCase("0");
    }

    /**
     * logoutFromGoogle Account
     */
    public void logoutFromGoogle(FragmentActivity activity) {
        GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(activity)
                .enableAutoManage(activity, null)
                .addApi(Auth.GOOGLE_SIGN_IN_API)
                .build();
        if (mGoogleApiClient.isConnected())
            Auth.GoogleSignInApi.signOut(mGoogleApiClient);
        // This local reset runs whether or not the sign-out call above was made.
        Preferences preferences = new Preferences(activity);
        preferences.resetGoogleCredentials();
    }

    /**
     * Builds google sign in options requesting email and id token
     */
    public GoogleSignInOptions getGoogleSignInOptions(Context context) {
        return new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(context.getString(R.string.google_server_client_id))
                .build();
    }

    /**
     * Getting googleApiClient
     */
    public GoogleApiClient getGoogleApiClient(FragmentActivity activity, GoogleSignInOptions signInOptions,
                                              GoogleApiClient.OnConnectionFailedListener listener) {
        return new GoogleApiClient.Builder(activity)
                .enableAutoManage(activity, listener)
                .addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions)
                .build();
    }

}
