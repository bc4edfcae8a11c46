/*
 * Handles login and account work for the app. At start-up it chooses the request authorizer. It
 * runs the anonymous, email, Facebook, Google and partner login flows and email registration by
 * creating a new processor object for each request. It answers feature and plan questions from the
 * values stored on the active account. Nearly every method starts from the active login read from
 * the local content database through the base manager, so the synchronous email, Facebook and
 * Google logins end by reloading that login, resetting the cached feature flags and clearing the
 * cached token, which keeps later calls from using the previous account's token. The asynchronous
 * variants do the same work on the BackgroundExecutor and report through callbacks instead of
 * return values. Per-account preferences are keyed by the active account id, and that id is 0 when
 * no login is active.
 */
package com.galteren.android.core.data;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.auth.AuthProvider;
import com.galteren.android.core.auth.ScribeJWTAuthorizer;
import com.galteren.android.core.auth.ScribeOAuthAuthorizer;
import com.galteren.android.core.data.db.content.EcAccount;
import com.galteren.android.core.data.db.content.EcAccountFeature;
import com.galteren.android.core.data.db.content.EcAccountRoleTypeMatch;
import com.galteren.android.core.data.db.content.EcLogin;
import com.galteren.android.core.data.db.content.EcStudyLevel;
import com.galteren.android.core.data.processor.EcAccountProcessor;
import com.galteren.android.core.data.processor.EcBaseProcessor;
import com.galteren.android.core.data.processor.EcClassProcessor;
import com.galteren.android.core.data.processor.EcClassVisitsProcessor;
import com.galteren.android.core.data.processor.EcIdentityArrivalProcessor;
import com.galteren.android.core.data.processor.EcLoginAnonymousProcessor;
import com.galteren.android.core.data.processor.EcLoginEmailProcessor;
import com.galteren.android.core.data.processor.EcLoginFacebookProcessor;
import com.galteren.android.core.data.processor.EcLoginGoogleProcessor;
import com.galteren.android.core.data.processor.EcLoginRefreshProcessor;
import com.galteren.android.core.data.processor.EcLogoutProcessor;
import com.galteren.android.core.data.processor.EcPartnerSsoProcessor;
import com.galteren.android.core.data.processor.EcRegisterEmailProcessor;
import com.galteren.android.core.data.processor.EcResetPasswordProcessor;
import com.galteren.android.core.data.processor.LoginProgressCallback;
import com.galteren.android.core.data.processor.PreferenceProcessor;
import com.galteren.android.core.data.processor.RegistrationProgressCallback;
import com.galteren.android.core.facebook.FacebookUtils;
import com.galteren.android.core.google.GoogleUtils;
import com.galteren.android.core.newarchitecture.data.entity.ClassEntity;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;
import com.galteren.android.core.newrelic.util.EcNewRelicManager;
import com.galteren.android.core.util.CipherUtil;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.EcPayWallUtils;
import com.galteren.android.core.util.NetworkHelper;

import io.reactivex.Observable;

import java.util.Date;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.scribe.model.Token;

/**
 * Lazily created singleton. The content database handle ecContentDb and the bridge service
 * ecBridgeService are not declared here, so they come from EcBaseManager; init also installs the
 * authorizer that outgoing requests use.
 */
public class EcAccountManager extends EcBaseManager {
    /**
     * The one shared manager; getInstance creates it on the first call.
     */
    private static EcAccountManager instance;

    private EcAccountManager() {
    }

    /**
     * Returns the shared manager and builds it the first time it is asked for; the constructor is
     * private, so this is the only way to get one.
     */
    public static EcAccountManager getInstance() {
        if (instance == null) {
            instance = new EcAccountManager();
        }
        return instance;
    }

    @Override
    public void init(Context context) {
        // The base initialisation runs before the active login is read from the database below.
        super.init(context);

        // Set the access token to authorizer, whether it is loaded or not.
        EcLogin ecLogin = loadActiveLogin(context);
        if (ecLogin != null) {
            String strToken = ecLogin.getAccessToken();
            // A stored token that starts with "JWT " is treated as a JSON Web Token.
            // String.replace strips every occurrence of that prefix, e.g. "JWT abc.def" becomes
            // "abc.def", and the rest goes to a JWT authorizer.
            if (strToken.startsWith("JWT ")) {
                strToken = strToken.replace("JWT ", "");

                ScribeJWTAuthorizer scribeJWTAuthorizer = new ScribeJWTAuthorizer(strToken);
                AuthProvider.getInstance().setAuthorizer(scribeJWTAuthorizer);
            } else {
                // Any other stored token is paired with its access secret as a Scribe OAuth token
                // and installed on an OAuth authorizer.
                Token token = new Token(ecLogin.getAccessToken(), ecLogin.getAccessSecret());
                ScribeOAuthAuthorizer scribeOAuthAuthorizer = new ScribeOAuthAuthorizer(context);
                scribeOAuthAuthorizer.setToken(token);
                AuthProvider.getInstance().setAuthorizer(scribeOAuthAuthorizer);
            }
        } else {
            // We don't have an active login, initialize an authorizer without a token.
            AuthProvider.getInstance().setAuthorizer(new ScribeOAuthAuthorizer(context));
        }
    }

    /********************************************
     * Login Methods
     *******************************************
     */

    public EcLogin loginAnonymous(Context context) throws EcException {
        // The processor runs the anonymous login and may return null. Then the renewal block below
        // is skipped, but the feature flags are still reset.
        EcLoginAnonymousProcessor ecLoginAnonymousProcessor = new EcLoginAnonymousProcessor(context, this);
        EcLogin ecLogin = ecLoginAnonymousProcessor.loginAnonymous();

        // Note: The account has been changed. We need to retrieve a new access token for content loading and progressing to
        // access stuff in that account. Even though we may not need this now, we should at least renew the tokens here to
        // avoid forgetting it in the future.
        if (ecLogin != null) {
            // Tokens are pushed to the content and progress managers, and the logged-in date is
            // recorded, only when the app is built with login disabled; with login enabled this
            // whole block is skipped.
            if (Config.getDisableLogin(context)) {
                // Pull the tokens from db and let the content manager and progress manager have those access information in a hurry.
                EcContentManager.getInstance().renewToken(context);
                EcProgressManager.getInstance().renewToken(context);

                Preferences pref = new Preferences(context);
                // The current time is stored in shared preferences as the moment of this login.
                pref.setLoggedInDate(new Date());

                if (!Config.getDisableLogin(context) && isNeedToPostInArrivals(context)) {
                    postArrival(context);
                }
            }
        }
        // Note: the login method makes current active account changed to anonymous account.
        resetFeaturesInConfig(context);
        return ecLogin;
    }

    /**
     * Drops the feature values cached in Config so that later reads reflect the account that just
     * became active. Callers invoke it after a login changes the active login, and also when the
     * reload finds no login.
     */
    private void resetFeaturesInConfig(Context context) {
        Config.resetFeatures(context);
    }

    /**
     * @param context  context
     * @param email    email
     * @param password password
     * @return login object
     * @throws EcException ecException
     */
    public EcLogin loginByEmail(Context context, String email, String password, LoginProgressCallback loginProgressCallback) throws EcException {
        // Fails fast with an ASSERT code before the token lock is taken or any session state is
        // touched.
        if (context == null) {
            throw new EcException(EcException.Code.ASSERT, "context must not be null.");
        }

        // Prevent a token refresh from happening while logging-in
        synchronized (ecBridgeService.getAcquiringTokenLock()) {
            EcLogin ecLogin;
            try {
                // The session's login-in-progress flag stays raised for the whole attempt and is
                // lowered in the finally block, so it is cleared even when the processor or the
                // reload throws.
                EcSessionManager.getInstance().setLoginInProgress(true);

                EcLoginEmailProcessor ecLoginEmailProcessor = new EcLoginEmailProcessor(context, this);
                // The processor performs the remote login. Its result is not kept here: the
                // returned value comes from reloading the active login afterwards.
                ecLoginEmailProcessor.loginByEmail(email, password, loginProgressCallback);

                // detachAndLoadActiveLogin also clears the cached token before it detaches and
                // reloads, so the returned login is the copy just read from the database.
                ecLogin = detachAndLoadActiveLogin(context);
                if (ecLogin != null) {
                    // Get accountId and partnerId out to NewRelic
                    EcNewRelicManager ecNewRelicManager = EcNewRelicManager.getInstance();
                    // Tags later NewRelic reports with the account id of this login and the
                    // partner id kept in preferences.
                    ecNewRelicManager.setAttribute(context, EcNewRelicManager.EcNewRelicAttribute.ACCOUNT_ID, Long.toString(ecLogin.getAccountId()));
                    ecNewRelicManager.setAttribute(context, EcNewRelicManager.EcNewRelicAttribute.PARTNER_ID,
                            Integer.toString(new Preferences(context).getPartnerId()));
                }

                // Feature flags are reset even when no active login was found after the processor
                // finished.
                resetFeaturesInConfig(context);

                // We clear token to avoid the behavior of using old token in getting access token.
                // For anonymous account, this thing would definitely happen.
                clearToken();
            } finally {
                EcSessionManager.getInstance().setLoginInProgress(false);
            }

            // Returned while the token lock is still held; null when the database holds no active
            // login after the login attempt.
            return ecLogin;
        }
    }

    /**
     * Asynchronous variant of loginByEmail.
     *
     * @param context               context
     * @param email                 email
     * @param password              password
     * @param loginProgressCallback loginProgressCallback
     * @throws EcException e
     */
    public void loginByEmailAsync(final Context context, final String email, final String password,
                                  final LoginProgressCallback loginProgressCallback) throws EcException {
        // Only the context is checked on the calling thread; every other failure happens on the
        // background thread.
        if (context == null) {
            throw new EcException(EcException.Code.ASSERT, "Context must not be null.");
        }

        // Runs on the BackgroundExecutor through a wrapping callback. This path does not take the
        // token lock and does not set the login-in-progress flag; it uses the login object that
        // the processor hands to onSuccess rather than reloading one from the database.
        BackgroundExecutor.execute(new Runnable() {
            public void run() {
                try {
                    EcLoginEmailProcessor ecLoginEmailProcessor = new EcLoginEmailProcessor(context, EcAccountManager.this);
                    // Each progress step is forwarded to the caller's callback when one was given.
                    // Only onSuccess adds work: it clears the token and tags NewRelic.
                    ecLoginEmailProcessor.loginByEmail(email, password, new LoginProgressCallback() {
                        @Override
                        public void onSuccess(EcLogin ecLogin) {
                            // We clear token to avoid the behavior of using old token in getting access token.
                            // For anonymous account, this thing would definitely happen.
                            clearToken();

                            // The caller hears of success after the token is cleared. NewRelic is
                            // tagged only after the caller's onSuccess returns, on this same
                            // background thread.
                            if (loginProgressCallback != null) {
                                loginProgressCallback.onSuccess(ecLogin);
                            }

                            if (ecLogin != null) {
                                // Get accountId and partnerId out to NewRelic
                                EcNewRelicManager ecNewRelicManager = EcNewRelicManager.getInstance();
                                ecNewRelicManager.setAttribute(context, EcNewRelicManager.EcNewRelicAttribute.ACCOUNT_ID, Long.toString(ecLogin.getAccountId()));
                                ecNewRelicManager.setAttribute(context, EcNewRelicManager.EcNewRelicAttribute.PARTNER_ID, Integer.toString(new Preferences(context).getPartnerId()));
                            }
                        }

                        @Override
                        public void onPostRequestToken() {
                            if (loginProgressCallback != null) {
                                loginProgressCallback.onPostRequestToken();
                            }
                        }

                        @Override
                        public void onPreRequestToken() {
                            if (loginProgressCallback != null) {
                                loginProgressCallback.onPreRequestToken();
                            }
                        }

                        @Override
                        public void onPostAccessToken() {
                            if (loginProgressCallback != null) {
                                loginProgressCallback.onPostAccessToken();
                            }
                        }

                        @Override
                        public void onError(Exception exception) {
                            if (loginProgressCallback != null) {
                                loginProgressCallback.onError(exception);
                            }
                        }

                        @Override
                        public void onPreAccessToken() {
                            if (loginProgressCallback != null) {
                                loginProgressCallback.onPreAccessToken();
                            }
                        }

                        @Override
                        public void onPreLogin() {
                            if (loginProgressCallback != null) {
                                loginProgressCallback.onPreLogin();
                            }
                        }

                        @Override
                        public void onPostLogin() {
                            if (loginProgressCallback != null) {
                                loginProgressCallback.onPostLogin();
                            }
                        }



                    });
                } catch (EcException e) {
                    // An EcException thrown directly by the processor is only printed here. The
                    // caller's callback learns of it only if the processor also reported it
                    // through onError.
                    e.printStackTrace();
                }
            }
        });
    }

    public EcLogin loginByFacebook(Context context, String fbUserId, String fbAccessToken) throws EcException {
        // Passes true, so the login starts a new Google Analytics session.
        return loginByFacebook(context, fbUserId, fbAccessToken, true);
    }

    public EcLogin loginByGoogle(Context context, String googleIdToken, String googleEmail) throws EcException {
        // Passes true for startNewGoogleAnalyticsSession and delegates to the private
        // four-argument overload.
        return loginByGoogle(context, googleIdToken, googleEmail, true);
    }

    /**
     * Synchronous Google login with no progress callback. It reloads the detached active login,
     * tags NewRelic, resets feature flags and clears the token; relogin reaches it through the
     * public overload.
     */
    private EcLogin loginByGoogle(Context context, String googleIdToken, String googleEmail, boolean startNewGoogleAnalyticsSession)
            throws EcException {
        EcLoginGoogleProcessor ecLoginGoogleProcessor = new EcLoginGoogleProcessor(context, this);
        ecLoginGoogleProcessor.loginByGoogle(googleIdToken, googleEmail, startNewGoogleAnalyticsSession, null);

        EcLogin ecLogin = detachAndLoadActiveLogin(context);
        if (ecLogin != null) {
            // Get accountId and partnerId out to NewRelic
            EcNewRelicManager ecNewRelicManager = EcNewRelicManager.getInstance();
            ecNewRelicManager.setAttribute(context, EcNewRelicManager.EcNewRelicAttribute.ACCOUNT_ID, Long.toString(ecLogin.getAccountId()));
            ecNewRelicManager.setAttribute(context, EcNewRelicManager.EcNewRelicAttribute.PARTNER_ID,
                    Integer.toString(new Preferences(context).getPartnerId()));
        }

        resetFeaturesInConfig(context);

        // We clear token to avoid the behavior of using old token in getting access token.
        // For anonymous account, this thing would definitely happen.
        clearToken();

        return ecLogin;
    }

    /**
     * Same sequence as the Google variant, but with the Facebook processor. Callers choose whether
     * a new analytics session starts.
     */
    public EcLogin loginByFacebook(Context context, String fbUserId, String fbAccessToken, boolean startNewGoogleAnalyticsSession)
            throws EcException {
        EcLoginFacebookProcessor ecLoginFacebookProcessor = new EcLoginFacebookProcessor(context, this);
        ecLoginFacebookProcessor.loginByFacebook(fbUserId, fbAccessToken, startNewGoogleAnalyticsSession, null);

        EcLogin ecLogin = detachAndLoadActiveLogin(context);
        if (ecLogin != null) {
            // Get accountId and partnerId out to NewRelic
            EcNewRelicManager ecNewRelicManager = EcNewRelicManager.getInstance();
            ecNewRelicManager.setAttribute(context, EcNewRelicManager.EcNewRelicAttribute.ACCOUNT_ID, Long.toString(ecLogin.getAccountId()));
            ecNewRelicManager.setAttribute(context, EcNewRelicManager.EcNewRelicAttribute.PARTNER_ID,
                    Integer.toString(new Preferences(context).getPartnerId()));
        }

        resetFeaturesInConfig(context);

        // We clear token to avoid the behavior of using old token in getting access token.
        // For anonymous account, this thing would definitely happen.
        clearToken();

        return ecLogin;
    }

    /**
     * The caller's callback goes straight to the processor, which drives the progress events. This
     * wrapper adds the token clearing, the reload of the active login, NewRelic tagging and the
     * feature reset after the processor returns.
     */
    public void loginByGoogleAsync(final Context context, final String googleIdToken, final String googleEmail,
                                   final boolean startNewGoogleAnalyticsSession, final LoginProgressCallback loginProgressCallback)
            throws EcException {
        BackgroundExecutor.execute(new Runnable() {
            public void run() {
                try {
                    EcLoginGoogleProcessor ecLoginGoogleProcessor = new EcLoginGoogleProcessor(context, EcAccountManager.this);
                    ecLoginGoogleProcessor.loginByGoogle(googleIdToken, googleEmail, startNewGoogleAnalyticsSession, loginProgressCallback);

                    // We clear token to avoid the behavior of using old token in getting access token.
                    // For anonymous account, this thing would definitely happen.
                    clearToken();
                    // detach and load a new login
                    EcLogin ecLogin = detachAndLoadActiveLogin(context);
                    if (ecLogin != null) {
                        // Get accountId and partnerId out to NewRelic
                        EcNewRelicManager ecNewRelicManager = EcNewRelicManager.getInstance();
                        ecNewRelicManager.setAttribute(context, EcNewRelicManager.EcNewRelicAttribute.ACCOUNT_ID, Long.toString(ecLogin.getAccountId()));
                        ecNewRelicManager.setAttribute(context, EcNewRelicManager.EcNewRelicAttribute.PARTNER_ID,
                                Integer.toString(new Preferences(context).getPartnerId()));
                    }

                    resetFeaturesInConfig(context);
                } catch (Exception exception) {
                    // Catches every exception, runtime ones included. Any failure in the processor
                    // or in the steps that follow reaches the caller through onError, and the
                    // stack trace is printed.
                    if (loginProgressCallback != null) {
                        loginProgressCallback.onError(exception);
                    }
                    exception.printStackTrace();
                }
            }
        });
    }

    public void loginByFacebookAsync(final Context context, final String fbUserId, final String fbAccessToken,
                                     final boolean startNewGoogleAnalyticsSession, final LoginProgressCallback loginProgressCallback) throws EcException {
        // Same steps as loginByGoogleAsync, with the Facebook processor: token cleared, login
        // reloaded, NewRelic tagged, feature flags reset, and every exception passed to onError.
        BackgroundExecutor.execute(new Runnable() {
            public void run() {
                try {
                    EcLoginFacebookProcessor ecLoginFacebookProcessor = new EcLoginFacebookProcessor(context, EcAccountManager.this);
                    ecLoginFacebookProcessor.loginByFacebook(fbUserId, fbAccessToken, startNewGoogleAnalyticsSession, loginProgressCallback);

                    // We clear token to avoid the behavior of using old token in getting access token.
                    // For anonymous account, this thing would definitely happen.
                    clearToken();
                    // detach and load a new login
                    EcLogin ecLogin = detachAndLoadActiveLogin(context);
                    if (ecLogin != null) {
                        // Get accountId and partnerId out to NewRelic
                        EcNewRelicManager ecNewRelicManager = EcNewRelicManager.getInstance();
                        ecNewRelicManager.setAttribute(context, EcNewRelicManager.EcNewRelicAttribute.ACCOUNT_ID, Long.toString(ecLogin.getAccountId()));
                        ecNewRelicManager.setAttribute(context, EcNewRelicManager.EcNewRelicAttribute.PARTNER_ID,
                                Integer.toString(new Preferences(context).getPartnerId()));
                    }
                    resetFeaturesInConfig(context);

                } catch (Exception exception) {
                    if (loginProgressCallback != null) {
                        loginProgressCallback.onError(exception);
                    }
                    exception.printStackTrace();
                }
            }
        });
    }

    /**
     * @param context        context
     * @param email          email
     * @param password       password
     * @param name           name
     * @param nativeLanguage native language
     * @param isTeacher      isTeacher
     * @return login object
     * @throws EcException EcException
     */
    public EcLogin registerByEmail(Context context, String email, String password, String name, String nativeLanguage, boolean isTeacher)
            throws EcException {
        // Registers without progress callbacks by passing null to the full overload.
        return registerByEmail(context, email, password, name, nativeLanguage, isTeacher, null);
    }

    /**
     * @param context        context
     * @param email          email
     * @param password       password
     * @param name           name
     * @param nativeLanguage native language
     * @param isTeacher      isTeacher
     * @param callback       callback
     * @return login object
     * @throws EcException EcException
     */
    public EcLogin registerByEmail(Context context, String email, String password, String name, String nativeLanguage, boolean isTeacher,
                                   RegistrationProgressCallback callback) throws EcException {
        if (context == null) {
            throw new EcException(EcException.Code.ASSERT, "context must not be null.");
        }

        EcLogin ecLogin;

        try {
            // The flag is raised for the registration and the follow-up email login and lowered in
            // finally. The nested loginByEmail lowers it in its own finally first, so it is
            // already false when the account ids are compared.
            EcSessionManager.getInstance().setLoginInProgress(true);

            EcRegisterEmailProcessor ecRegisterEmailProcessor = new EcRegisterEmailProcessor(context, this);

            // Pre registration callback
            if (callback != null) {
                // The callbacks run on the calling thread, in this order: pre-registration,
                // post-registration, then the login steps. Because the same object is accepted by
                // loginByEmail as a LoginProgressCallback, it also receives those login steps.
                callback.onPreRegistration();
            }

            EcAccount ecAccount = ecRegisterEmailProcessor.registerByEmail(email, password, name, nativeLanguage, isTeacher);

            // Post registration callback
            if (callback != null) {
                callback.onPostRegistration();
            }

            // Registration does not log in by itself. The new credentials go through the normal
            // email login, which takes the token lock and reloads the active login.
            ecLogin = loginByEmail(context, email, password, callback);

            // The account the login produced must carry the id returned by registration. Long ids
            // are compared with equals, e.g. 42 and 42 match even when they are different boxed
            // objects, and a mismatch raises an ASSERT EcException.
            if (ecAccount.getAccountId().equals(ecLogin.getEcAccount().getAccountId())) {
                if (ecLogin != null) {
                    // Get accountId and partnerId out to NewRelic
                    EcNewRelicManager ecNewRelicManager = EcNewRelicManager.getInstance();
                    ecNewRelicManager.setAttribute(context, EcNewRelicManager.EcNewRelicAttribute.ACCOUNT_ID, Long.toString(ecLogin.getAccountId()));
                    ecNewRelicManager.setAttribute(context, EcNewRelicManager.EcNewRelicAttribute.PARTNER_ID, Integer.toString(new Preferences(
                            context).getPartnerId()));
                }

            } else {
                throw new EcException(EcException.Code.ASSERT, "Expecting registered account and account in ecLogin email are equal.");
            }

        } finally {
            EcSessionManager.getInstance().setLoginInProgress(false);
        }

        return ecLogin;
    }

    /**
     * The callback is NOT executed in UI thread
     *
     * @param context              context
     * @param email                email
     * @param password             password
     * @param name                 name
     * @param nativeLanguage       native language
     * @param isTeacher            isTeacher
     * @param registerEmailHandler handler to return response
     * @throws EcException EcException
     */
    public void registerByEmailAsync(final Context context, final String email, final String password, final String name, final String nativeLanguage,
                                     final boolean isTeacher, final RegistrationProgressCallback registerEmailHandler) throws EcException {
        // As in the other async methods, only the null context is reported to the caller directly.
        if (context == null) {
            throw new EcException(EcException.Code.ASSERT, "context must not be null.");
        }

        // Runs the synchronous registerByEmail on the background executor. Success and every
        // progress step reach the caller only through registerEmailHandler.
        BackgroundExecutor.execute(new Runnable() {
            public void run() {
                try {
                    // Result is delivered through registerEmailHandler
                    registerByEmail(context, email, password, name, nativeLanguage, isTeacher, registerEmailHandler);
                } catch (EcException e) {
                    e.printStackTrace();

                    // An EcException from any step, whether registration, login or the account id
                    // check, is printed and handed to onError.
                    if (registerEmailHandler != null) {
                        registerEmailHandler.onError(e);
                    }
                }
            }
        });
    }

    public EcLogin logout(Context context) {
        // The processor's returned login decides which outside session to end. A null result skips
        // that cleanup, but detaching and token clearing still run.
        EcLogoutProcessor ecLogoutprocessor = new EcLogoutProcessor(context, this);
        EcLogin ecLogin = ecLogoutprocessor.logout();

        if (ecLogin != null) {
            // If user's logged-in by FB or Google and logged out from EC, we should logout from the sessions
            // of FB/Google too. Otherwise, when the user taps on the login button the next time, FB/Google account
            // will remain being logged in, with no login UI participating.
            Preferences preferences = new Preferences(context);
            // For a Facebook login the stored Facebook user id and token are blanked before the
            // Facebook session is closed, so a later relogin cannot reuse them.
            if (ecLogin.getType() == EcConstants.LoginType.FACEBOOK.getValue()) {
                preferences.setFbAccessToken("");
                preferences.setFbUserId("");
                FacebookUtils facebookUtils = new FacebookUtils();
                facebookUtils.logoutFromFb(context);
            } else if (ecLogin.getType() == EcConstants.LoginType.GOOGLE.getValue()) {
                preferences.resetGoogleCredentials();

                // Signing out of Google needs a FragmentActivity. From any other context only the
                // stored Google credentials are reset.
                if (context instanceof FragmentActivity) {
                    GoogleUtils googleUtils = new GoogleUtils();
                    googleUtils.logoutFromGoogle((FragmentActivity) context);
                }
            }
        }

        // The login is detached through the base manager after the cleanup, and the token is
        // cleared so the next request does not use the signed-out account's token.
        ecLogin = detachLogin(ecLogin);
        clearToken();
        return ecLogin;
    }

    public void makeAllLoginsInactive() {
        // Marks every stored login inactive, which leaves no active login; removeActiveLogin does
        // the same.
        ecContentDb.makeAllLoginsInactive();
    }

    public void resetPassword(Context context, String email) throws EcException {
        // Delegates to the reset-password processor; its EcException goes to the caller.
        EcResetPasswordProcessor ecResetPasswordProcessor = new EcResetPasswordProcessor(context, this);
        ecResetPasswordProcessor.resetPassword(email);
    }

    public EcLogin getActiveLogin(Context context) {
        // Reads the active login from the database on every call; null when none is active.
        return loadActiveLogin(context);
    }

    public EcLogin getActiveLogin(Context context, boolean checkIsAcquiringToken) {
        EcLogin ecLogin;
        if (checkIsAcquiringToken && ecBridgeService.isAcquiringToken()) {
            ecLogin = loadActiveLogin(context);
        } else {
            ecLogin = loadActiveLogin(context);
        }
        return ecLogin;
    }

    public EcLogin getAnonymousLogin() {
        // Reads the stored anonymous login through the base manager without a network call.
        return loadAnonymousLogin();
    }

    public EcLogin detachAndLoadActiveLogin(Context context) {
        // Reads the active login, clears the cached token, then lets the base manager detach and
        // reload that login. The login methods use this to return the login they just stored.
        EcLogin ecLogin = loadActiveLogin(context);
        clearToken();
        return detachAndloadLogin(ecLogin);
    }

    @Override
    public EcLogin detachLogin(EcLogin ecLogin) {
        return super.detachLogin(ecLogin);
    }

    /**
     * Null when there is no active login, so callers that use the result directly require a
     * logged-in state.
     */
    public EcAccount getActiveAccount(Context context) {
        EcAccount ecAccount = null;
        EcLogin ecLogin = loadActiveLogin(context);
        if (ecLogin != null) {
            ecAccount = ecLogin.getEcAccount();
        }

        return ecAccount;
    }

    public boolean isPayWallHit(Context context, long dialogId) {
        // The paywall is hit when the dialog is over the video limit, unless purchase checking is
        // enabled and a valid subscription exists. For example, limit reached with a usable
        // subscription gives false, but the same case with purchase checking disabled gives true.
        boolean videoLimitReached = isVideoLimitReached(context, dialogId);
        if (!Config.getDisablePurchaseChecking(context)) {
            videoLimitReached = videoLimitReached && !isSubscriptionValid(context);
        }
        return videoLimitReached;
    }

    private boolean isVideoLimitReached(Context context, long dialogId) {
        boolean payWallHit = false;

        try {
            // An EcException from the paywall check is printed and treated as not hit, so a
            // failing check never blocks the user.
            payWallHit = EcPayWallUtils.getInstance().isPayWallHit(context, dialogId);
        } catch (EcException e) {
            e.printStackTrace();
        }

        return payWallHit;
    }

    private boolean isSubscriptionValid(Context context) {
        boolean isSubValid;
        // Both purchase checks are always run. A usable subscription counts as valid, and a
        // validated one also counts, even if it is not usable, e.g. validated but not usable gives
        // true. A validated one also clears the paywall's dialogs-to-skip list.
        boolean isSubscriptionValidated = EcPurchaseManager.getInstance().isLatestSubscriptionValidated(context);
        isSubValid = EcPurchaseManager.getInstance().isLatestSubscriptionUsable(context);
        if (isSubscriptionValidated) {
            EcPayWallUtils paywallUtils = EcPayWallUtils.getInstance();
            paywallUtils.clearDialogsToSkip(context);
            isSubValid = true;
        }
        return isSubValid;
    }

    public boolean isEnrolledInClass(Context context) {
        // Checks the role type list of the active account; false when logged out.
        return accountHasRoleType(context, EcConstants.RoleType.ENROLLED_IN_CLASS);
    }

    public boolean isGoLive(Context context) {
        // Needs both the isGoLiveEnabled feature and a dailyLessons value other than 0. The int
        // lookup returns 0 when checkConditions fails and throws NumberFormatException when
        // dailyLessons is not an integer.
        return isGoLiveEnabled(context) && getEcAccountFeatureValue(context, "dailyLessons", 0) != 0;
    }

    private boolean accountHasRoleType(Context context, EcConstants.RoleType roleType) {
        // True as soon as any role type on the active account has roleType's numeric value. False
        // with no account, a null role list or no match.
        EcAccount ecAccount = getActiveAccount(context);

        if (ecAccount != null) {
            List<EcAccountRoleTypeMatch> roleTypeMatches = ecAccount.getAccountRoleTypeMatches();

            if (roleTypeMatches != null) {
                for (EcAccountRoleTypeMatch roleTypeMatch : roleTypeMatches) {
                    if (roleTypeMatch.getRoleTypeId() == roleType.getValue()) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public static boolean isAccountActivated(Context context) {
        // Reads the activation flag from preferences, not from the account database, so it
        // survives a change of the active login.
        Preferences preferences = new Preferences(context);
        return preferences.isAccountActivated();
    }

    /**
     * When the active account changes to something valid,
     * call setIsAccountActivated(Context, true) to set this flag.
     */
    public static void setIsAccountActivated(Context context, boolean isActivated) {
        // Activating also clears the paywall's dialogs-to-skip list, as isSubscriptionValid does
        // for a validated subscription. Deactivating only writes the flag.
        if (isActivated) {
            EcPayWallUtils paywallUtils = EcPayWallUtils.getInstance();
            paywallUtils.clearDialogsToSkip(context);
        }
        Preferences preferences = new Preferences(context);
        preferences.setIsAccountActivated(isActivated);
    }

    /**
     * This method checks if the active login's token is active.
     *
     * @param context Current context.
     * @return True if the login token is valid, false otherwise.
     * @throws EcException If the token could not be checked.
     */
    public boolean isActiveLoginTokenValid(Context context) throws EcException {
        boolean isValid = false;
        // Reads the database directly and falls back to the anonymous login when no login is
        // active. With neither, the result is false without any check.
        EcLogin ecLogin = ecContentDb.loadActiveLogin();

        if (ecLogin == null) {
            // No active login, so check the anonymous user
            ecLogin = ecContentDb.loadLoginTypeAnonymous();
        }

        if (ecLogin != null) {
            try {
                // Only the four listed 401 codes are treated as an invalid token and give false.
                // Any other EcException, offline included, goes to the caller.
                isValid = isLoginTokenValid(context, ecLogin);
            } catch (EcException e) {
                // These 401s mean the token is not valid, so swallow them.
                if (e.getCode() != EcException.Code.HTTP_401_INVALID_ACCESS
                        && e.getCode() != EcException.Code.HTTP_401_INVALID_ACCESS_TOKEN
                        && e.getCode() != EcException.Code.HTTP_401_NO_AUTHENTICATION_CHALLENGES
                        && e.getCode() != EcException.Code.HTTP_401_NO_TOKEN) {
                    throw e;
                }
            }
        }

        return isValid;
    }

    public boolean relogin(Context context) throws EcException {
        // Repeats the kind of login that produced the active login, chosen by its stored type, to
        // get fresh tokens for the same account. Returns false when no login is active.
        EcLogin ecLogin = loadActiveLogin(context);
        boolean success = false;
        if (ecLogin != null) {
            Preferences preferences = new Preferences(context);
            EcAccount ecAccount = ecLogin.getEcAccount();
            int loginType = ecLogin.getType();
            // Cleared so that success below reflects only the new attempt, not the login that was
            // just read.
            ecLogin = null;

            try {
                if (loginType == EcConstants.LoginType.FACEBOOK.getValue()) {
                    // A Facebook relogin reuses the user id and access token kept in preferences;
                    // a Google relogin reuses the stored id token together with the account's
                    // email.
                    ecLogin = loginByFacebook(context, preferences.getFbUserId(), preferences.getFbAccessToken());
                } else if (loginType == EcConstants.LoginType.GOOGLE.getValue()) {
                    ecLogin = loginByGoogle(context, preferences.getGoogleIdToken(), ecAccount.getEmail());
                } else if (loginType == EcConstants.LoginType.ANONYMOUS.getValue()) {
                    ecLogin = loginAnonymous(context);
                } else if (loginType == EcConstants.LoginType.EMAIL.getValue()) {
                    // An email relogin decrypts the account's stored password field with
                    // CipherUtil and passes no progress callback.
                    ecLogin = loginByEmail(context, ecAccount.getEmail(), CipherUtil.decrypt(context, ecAccount.getPasswordHash()), null);
                } else if (loginType == EcConstants.LoginType.PARTNER.getValue()) {
                    // Partner logins are refreshed instead. success is set without inspecting the
                    // refreshed login, so only a thrown exception makes this branch fail.
                    refreshLogin(context);
                    success = true;
                } else {
                    // Any other login type is reported to Crashlytics and leaves success false
                    // without throwing.
                    Crashlytics.logException(new EcException(EcException.Code.UNHANDLED, "Unsupported login type in relogin."));
                }
            } catch (EcException ecException) {
                ecException.printStackTrace();

                // If it is offline, we will not need to logout or clear password.
                if (ecException.getCode() != EcException.Code.OFFLINE) {
                    // The Facebook access token is no longer accepted, so forget it.
                    if (ecException.getCode() == EcException.Code.HTTP_401_UNAUTHORIZED_FATAL) {
                        // A fatal 401 on a Facebook relogin also blanks the stored Facebook
                        // credentials, so the next attempt does not resend them.
                        if (loginType == EcConstants.LoginType.FACEBOOK.getValue()) {
                            preferences.setFbAccessToken("");
                            preferences.setFbUserId("");
                        }
                    }

                    // We don't really have any way of recovering right now, and it may not be
                    // something that the user can do anything about. So lets just logout and make active logins inactive.
                    logout(context);
                    // After the logout every stored login is made inactive, and then the original
                    // exception is rethrown. An OFFLINE error skips this cleanup and keeps the
                    // user logged in.
                    ecContentDb.makeAllLoginsInactive();
                }

                throw ecException;
            } catch (Exception e) {
                // We don't really have any way of recovering right now, and it may not be
                // something that the user can do anything about. So lets just logout and make active logins inactive.
                logout(context);
                ecContentDb.makeAllLoginsInactive();
                // Exceptions other than EcException also log out and deactivate all logins, and
                // are then rethrown wrapped as UNHANDLED with the cause attached.
                throw new EcException(EcException.Code.UNHANDLED, "Unable to relogin. ", e);
            }

            if (ecLogin != null) {
                success = true;
                // GCM registration runs only after a login object came back; an EcException it
                // throws reaches the caller even though the relogin itself worked.
                registerForGcmIfNeeded();
            }
        }

        return success;
    }

    public boolean updateAccountInfo(Context context) throws EcException {
        // checkConditions runs first and throws if its requirements are not met. The processor
        // then updates the active account using the current token and returns its result.
        checkConditions(context);
        EcAccount ecAccount = getActiveAccount(context);
        EcAccountProcessor ecAccountRoleTypeProcessor = new EcAccountProcessor(context, this);
        return ecAccountRoleTypeProcessor.updateIdentityAccountMacro(ecAccount, getToken(context));
    }

    public void putCurrentAccountNativeLanguage(Context context, final String nativeLanguage) throws EcException {
        // Rejected for builds with login disabled, before anything is written locally or sent.
        if (Config.getDisableLogin(context)) {
            throw new EcException(EcException.Code.ASSERT, "Posting changes to language is not supported for app without login.");
        }

        Preferences preferences = new Preferences(context);
        // The site language preference is written before the network call, so it keeps the new
        // value even if the put fails.
        preferences.setSiteLanguage(nativeLanguage);

        EcAccountProcessor process = new EcAccountProcessor(context, this);
        process.putAccountNativeLanguage(context, getActiveAccount(context), nativeLanguage);
    }

    public void putLanguageAsSiteAndNativeLanguage(Context context, String siteLanguage, String nativeLanguage) throws EcException {
        if (Config.getDisableLogin(context)) {
            throw new EcException(EcException.Code.ASSERT, "Posting changes to language is not supported for app without login.");
        }

        // A code of "row" in either argument replaces both with "en", e.g. ("row", "de") becomes
        // ("en", "en"). The local site language preference below takes nativeLanguage.
        if (siteLanguage.equalsIgnoreCase("row") || nativeLanguage.equalsIgnoreCase("row")) {
            siteLanguage = "en";
            nativeLanguage = "en";
        }

        Preferences preferences = new Preferences(context);
        preferences.setSiteLanguage(nativeLanguage);

        EcAccountProcessor process = new EcAccountProcessor(context, this);
        process.putAccountSiteNativeLanguage(context, getActiveAccount(context), siteLanguage, nativeLanguage);
    }

    public List<EcStudyLevel> getStudyLevels(Context context) throws EcException {
        Preferences preferences = new Preferences(context);
        // Requires an active account; the study levels are fetched for its id in the site language
        // stored in preferences.
        Long accountId = getActiveAccount(context).getAccountId();
        EcAccountProcessor process = new EcAccountProcessor(context, this);
        return process.getStudyLevelFromNetwork(context, accountId, preferences.getSiteLanguage());
    }

    public List<EcStudyLevel> getStudyLevelsFromCache(Context context) throws EcException {
        // Reads the levels the processor cached earlier, with no network call.
        EcAccountProcessor process = new EcAccountProcessor(context, this);
        return process.getStudyLevelFromCache();
    }

    public void putAccountEnglishLevel(Context context, int level) throws EcException {
        // Rejected for builds with login disabled; otherwise the level is sent for the active
        // account.
        if (Config.getDisableLogin(context)) {
            throw new EcException(EcException.Code.ASSERT, "Posting changes to english level is not supported for app without login.");
        }
        EcAccountProcessor process = new EcAccountProcessor(context, this);
        process.putAccountEnglishLevel(context, getActiveAccount(context), level);
    }

    public void saveAccountLevelToCache(Context context, int level) {
        // Changes only the local account row and requires an active account. The level is stored
        // as text, e.g. 3 becomes "3".
        EcAccount account = getActiveAccount(context);
        account.setDifficultyLevel(Integer.toString(level));
        ecContentDb.updateAccount(account);
    }

    public void saveLanguageToCache(Context context, String siteLanguage, String nativeLanguage) {
        // Changes only the local account row and requires an active account; nothing is sent to
        // the network.
        EcAccount account = getActiveAccount(context);
        account.setSiteLanguage(siteLanguage);
        account.setNativeLanguage(nativeLanguage);
        ecContentDb.updateAccount(account);
    }

    public void postArrival(Context context) throws EcException {
        // Posts the identity arrival using the current token; loginAnonymous may trigger it.
        EcIdentityArrivalProcessor ecIdentityArrivalProcessor = new EcIdentityArrivalProcessor(context, this);
        ecIdentityArrivalProcessor.postIdentityArrival(context, getToken(context));
    }

    public boolean isNeedToPostInArrivals(Context context) {
        // True only when both the referring and the requested URI are stored in preferences; a
        // null context gives false.
        if (context != null) {
            Preferences pref = new Preferences(context);
            if (pref.getReferringUri() != null && pref.getRequestedUri() != null) {
                return true;
            }
        }
        return false;
    }

    private long loadCurrentAccountId(Context context) {
        EcLogin login = loadActiveLogin(context);
        // Returns 0 when no login is active, so preference calls made while logged out all use
        // account id 0.
        return login == null ? 0 : login.getAccountId();
    }

    public String getPreferenceString(Context context, String key) {
        // Uses an empty string as the default.
        return getPreferenceString(context, key, "");
    }

    public String getPreferenceString(Context context, String key, String def) {
        long accountId = loadCurrentAccountId(context);
        PreferenceProcessor preferenceProcessor = new PreferenceProcessor(context, this);
        return preferenceProcessor.getString(accountId, key, def);
    }

    public void setPreferenceString(Context context, String key, String value) {
        long accountId = loadCurrentAccountId(context);
        PreferenceProcessor preferenceProcessor = new PreferenceProcessor(context, this);
        try {
            // Write failures are printed and otherwise ignored, so the caller cannot tell whether
            // the value was stored.
            preferenceProcessor.setString(accountId, key, value);
        } catch (EcException e) {
            e.printStackTrace();
        }
    }

    public long getPreferenceLong(Context context, String key) {
        // Uses 0 as the default.
        return getPreferenceLong(context, key, 0);
    }

    public long getPreferenceLong(Context context, String key, long def) {
        long accountId = loadCurrentAccountId(context);
        PreferenceProcessor preferenceProcessor = new PreferenceProcessor(context, this);
        return preferenceProcessor.getLong(accountId, key, def);
    }

    public void setPreferenceLong(Context context, String key, long value) {
        long accountId = loadCurrentAccountId(context);
        PreferenceProcessor preferenceProcessor = new PreferenceProcessor(context, this);
        try {
            preferenceProcessor.setLong(accountId, key, value);
        } catch (EcException e) {
            e.printStackTrace();
        }
    }

    public boolean getPreferenceBoolean(Context context, String key) {
        // Uses false as the default.
        return getPreferenceBoolean(context, key, false);
    }

    public boolean getPreferenceBoolean(Context context, String key, boolean def) {
        long accountId = loadCurrentAccountId(context);
        PreferenceProcessor preferenceProcessor = new PreferenceProcessor(context, this);
        return preferenceProcessor.getBoolean(accountId, key, def);
    }

    public void setPreferenceBoolean(Context context, String key, boolean value) {
        long accountId = loadCurrentAccountId(context);
        PreferenceProcessor preferenceProcessor = new PreferenceProcessor(context, this);
        try {
            preferenceProcessor.setBoolean(accountId, key, value);
        } catch (EcException e) {
            e.printStackTrace();
        }
    }

    public void clearPreference(Context context) {
        // Clears every preference stored under the active account id, or under 0 when logged out.
        long accountId = loadCurrentAccountId(context);
        PreferenceProcessor preferenceProcessor = new PreferenceProcessor(context, this);
        preferenceProcessor.clear(accountId);
    }

    public void removePreference(Context context, String key) {
        long accountId = loadCurrentAccountId(context);
        PreferenceProcessor preferenceProcessor = new PreferenceProcessor(context, this);
        preferenceProcessor.remove(accountId, key);
    }

    public boolean hasPreference(Context context, String key) {
        long accountId = loadCurrentAccountId(context);
        PreferenceProcessor preferenceProcessor = new PreferenceProcessor(context, this);
        return preferenceProcessor.contains(accountId, key);
    }

    public void updateCourseClassVisit(Context context, long courseId) throws EcException {
        // Visits are sent only when login and progress sync are both enabled; otherwise a warning
        // is logged and nothing is sent. After checkConditions passes, an active login is required
        // for its account and arrival ids.
        if (!Config.getDisableLogin(context) && !Config.getDisableProgressSync(context)) {
            checkConditions(context);
            EcLogin ecLogin = EcAccountManager.getInstance().getActiveLogin(context);
            long accountId = ecLogin.getAccountId();
            String arrivalId = ecLogin.getArrivalId();
            EcClassVisitsProcessor processor = new EcClassVisitsProcessor(context, this);
            processor.updateCourseClassVisit(accountId, arrivalId, courseId);
        } else {
            Log.w(EcAccountManager.class.getSimpleName(), "Not going to send class visit because login or progressing sync is disabled.");
        }
    }

    public void updateDialogClassVisit(Context context, long dialogId) throws EcException {
        // Same rules as updateCourseClassVisit, sending a dialog visit instead of a course visit.
        if (!Config.getDisableLogin(context) && !Config.getDisableProgressSync(context)) {
            checkConditions(context);
            EcLogin ecLogin = EcAccountManager.getInstance().getActiveLogin(context);
            long accountId = ecLogin.getAccountId();
            String arrivalId = ecLogin.getArrivalId();
            EcClassVisitsProcessor processor = new EcClassVisitsProcessor(context, this);
            processor.updateDialogClassVisit(accountId, arrivalId, dialogId);
        } else {
            Log.w(EcAccountManager.class.getSimpleName(), "Not going to send class visit because login or progressing sync is disabled.");
        }
    }

    private void registerForGcmIfNeeded() throws EcException {
        // Delegates GCM registration to EcPostOfficeManager; relogin calls it after a successful
        // login.
        EcPostOfficeManager ecPostOfficeManager = EcPostOfficeManager.getInstance();
        ecPostOfficeManager.registerForGcm();
    }

    public void invalidateTokenForTest(Context context) {
        // wreck the token (intentionally)
        EcLogin ecLogin = this.getActiveLogin(context);
        // Writes a fixed invalid access token to the active login in the database and pushes it to
        // the content and progress managers, so tests can drive the token-failure paths.
        if (ecLogin != null) {
            ecLogin.setAccessToken("invalidToken");
            ecContentDb.updateLogin(ecLogin);

            // Renew the tokens in managers
            EcContentManager.getInstance().renewToken(context);
            EcProgressManager.getInstance().renewToken(context);
        }
    }

    public void invalidatePasswordForTest(Context context) {
        // wreck the password stored with the email login(for test only)
        EcLogin ecLogin = this.getActiveLogin(context);
        if (ecLogin != null) {
            // Here the invalid token is set only on the loaded login object and not saved with
            // updateLogin, although the managers are still told to renew. The bad password field
            // is then saved to the account row.
            ecLogin.setAccessToken("invalidToken");

            // Renew the tokens in managers
            EcContentManager.getInstance().renewToken(context);
            EcProgressManager.getInstance().renewToken(context);

            // Set an invalid password hash.
            EcAccount ecAccount = ecLogin.getEcAccount();
            ecAccount.setPasswordHash("invalidPassword");

            ecContentDb.updateAccount(ecAccount);
        }
    }

    public EcAccount getLastActiveAccount(Context context) throws EcException {
        // Delegates to the account processor; its EcException goes to the caller.
        EcAccountProcessor processor = new EcAccountProcessor(context, this);
        return processor.getLastActiveAccount();
    }

    public EcAccountFeature getEcAccountFeature(Context context, String feature) throws EcException {
        // Unlike the value getters below, a checkConditions failure is thrown to the caller here.
        // The result is null with no account or no such feature.
        checkConditions(context);
        EcAccountFeature accFeature = null;
        EcAccount ecAccount = getActiveAccount(context);
        if (ecAccount != null) {
            accFeature = ecAccount.getAccountFeature(feature);
        }
        return accFeature;
    }

    public boolean getEcAccountFeatureValue(Context context, String feature, boolean defaultValue) {
        // A checkConditions failure is printed and gives defaultValue. Boolean.parseBoolean yields
        // true only for "true" in any letter case, so any other stored text gives false.
        try {
            checkConditions(context);
        } catch (EcException e) {
            e.printStackTrace();
            return defaultValue;
        }

        EcAccount ecAccount = getActiveAccount(context);
        if (ecAccount != null) {
            EcAccountFeature ecAccountFeature = ecAccount.getAccountFeature(feature);
            if (ecAccountFeature != null) {
                return Boolean.parseBoolean(ecAccountFeature.getValue());
            }
        }
        return defaultValue;
    }

    public String getEcAccountFeatureValue(Context context, String feature, String defaultValue) {
        // Returns the stored text as is. defaultValue is used when the checks fail, no account is
        // active or the feature is missing.
        try {
            checkConditions(context);
        } catch (EcException e) {
            e.printStackTrace();
            return defaultValue;
        }

        EcAccount ecAccount = getActiveAccount(context);
        if (ecAccount != null) {
            EcAccountFeature ecAccountFeature = ecAccount.getAccountFeature(feature);
            if (ecAccountFeature != null) {
                return ecAccountFeature.getValue();
            }
        }
        return defaultValue;
    }

    public int getEcAccountFeatureValue(Context context, String feature, int defaultValue) {
        // Integer.parseInt throws NumberFormatException for non-numeric values, and that exception
        // is not caught here. It is also thrown through isGoLive.
        try {
            checkConditions(context);
        } catch (EcException e) {
            e.printStackTrace();
            return defaultValue;
        }

        EcAccount ecAccount = getActiveAccount(context);
        if (ecAccount != null) {
            EcAccountFeature ecAccountFeature = ecAccount.getAccountFeature(feature);
            if (ecAccountFeature != null) {
                return Integer.parseInt(ecAccountFeature.getValue());
            }
        }
        return defaultValue;
    }

    public void removeActiveLogin() {
        // Same as makeAllLoginsInactive.
        ecContentDb.makeAllLoginsInactive();
    }

    public void updateAccountTimeZone(Context context, String timezone) throws EcException {
        // Sends the new time zone for the account after checkConditions passes.
        checkConditions(context);

        new EcAccountProcessor(context, this).putAccountTimezone(timezone);
    }

    public void checkAndFixTimeZone(Context context) throws EcException {
        // The processor compares and corrects the account's time zone after checkConditions
        // passes.
        checkConditions(context);

        new EcAccountProcessor(context, this).checkAndFixTimeZone(context);
    }

    public void getAccessToken(Context context, long accountId, String verifier) throws EcException {
        // Completes partner single sign-on by having the processor exchange the verifier for an
        // access token for accountId.
        EcPartnerSsoProcessor ecPartnerSsoProcessor = new EcPartnerSsoProcessor(context, this);
        ecPartnerSsoProcessor.getAccessToken(accountId, verifier);
    }

    public EcLogin refreshLogin(Context context) throws EcException {
        // Refuses with OFFLINE when there is no connection, which relogin treats as non-fatal, and
        // with ASSERT when no account is active.
        if (!NetworkHelper.verifyConnection(context)) {
            throw new EcException(EcException.Code.OFFLINE, "Unable to refresh login when offline");
        }

        if (getActiveAccount(context) == null) {
            throw new EcException(EcException.Code.ASSERT, "Refresh login needs a current logged in user.");
        }

        EcLoginRefreshProcessor ecLoginRefreshProcessor = new EcLoginRefreshProcessor(context, this);
        ecLoginRefreshProcessor.refreshLogin(context);

        // get newest login
        EcLogin ecLogin = getActiveLogin(context);
        // Only partner logins are tagged in NewRelic here. The newest login is returned for any
        // type, or null if the refresh left none active.
        if (ecLogin != null && ecLogin.getType() == EcConstants.LoginType.PARTNER.getValue()) {
            // Get accountId and partnerId out to NewRelic
            EcNewRelicManager ecNewRelicManager = EcNewRelicManager.getInstance();
            ecNewRelicManager.setAttribute(context, EcNewRelicManager.EcNewRelicAttribute.ACCOUNT_ID, Long.toString(ecLogin.getAccountId()));
            ecNewRelicManager.setAttribute(context, EcNewRelicManager.EcNewRelicAttribute.PARTNER_ID,
                    Integer.toString(new Preferences(context).getPartnerId()));
        }
        return ecLogin;
    }

    public void updateAccountInfoForMobileSso(Context context) throws EcException {
        // Same pattern as updateAccountInfo, but for mobile single sign-on, without a token, and
        // without a return value.
        checkConditions(context);
        EcAccount ecAccount = getActiveAccount(context);
        EcAccountProcessor ecAccountRoleTypeProcessor = new EcAccountProcessor(context, this);
        ecAccountRoleTypeProcessor.updateIdentityAccountMacroForMobileSso(ecAccount);
    }

    /**
     * Is the current account part of, "Course Only" system
     */
    public boolean isCourseOnly(Context context) {
        // Case-insensitive match against the plan name, which is "Basic" when the feature is
        // absent; e.g. "courseonly" also matches.
        return "CourseOnly".equalsIgnoreCase(getPlanName(context));
    }

    public boolean isLevelTestEnabled(Context context) {
        // Accounts with custom free lessons use the negation of isPartnerFreeLessonDisabled; all
        // other accounts use isLevelTestEnabled, false when absent. For example,
        // isCustomFreeLesson true with isPartnerFreeLessonDisabled absent gives true.
        if (getEcAccountFeatureValue(context, "isCustomFreeLesson", false)) {
            // rules for users with custom free lessons
            return !getEcAccountFeatureValue(context, "isPartnerFreeLessonDisabled", false);
        } else {
            // rules for level test users
            EcAccount ecAccount = getActiveAccount(context);
            if (ecAccount != null) {
                EcAccountFeature ecAccountFeature = ecAccount.getAccountFeature("isLevelTestEnabled");
                if (ecAccountFeature != null) {
                    return Boolean.parseBoolean(ecAccountFeature.getValue());
                }
            }
            return false;
        }
    }

    public boolean isGoLiveEnabled(Context context) {
        // False unless the active account stores "true", in any letter case, for isGoLiveEnabled.
        boolean goLiveEnabled = false;
        EcAccount ecAccount = getActiveAccount(context);
        if (ecAccount != null) {
            EcAccountFeature ecAccountFeature = ecAccount.getAccountFeature("isGoLiveEnabled");
            if (ecAccountFeature != null) {
                goLiveEnabled = Boolean.parseBoolean(ecAccountFeature.getValue());
            }
        }
        return goLiveEnabled;
    }

    public boolean isPhoneNumberEnabled(Context context) {
        EcAccount ecAccount = getActiveAccount(context);
        if (ecAccount != null) {
            EcAccountFeature ecAccountFeature = ecAccount.getAccountFeature("isPhoneNumberEnabled");
            if (ecAccountFeature != null) {
                // Boolean.valueOf is true only for "true" ignoring case, and the result is unboxed
                // to the primitive.
                return Boolean.valueOf(ecAccountFeature.getValue());
            }
        }
        return false;
    }

    public boolean isNewSchedulerEnabled(Context context) {
        EcAccount ecAccount = getActiveAccount(context);

        if (ecAccount != null) {
            EcAccountFeature ecAccountFeature = ecAccount.getAccountFeature("lessonSchedulerTest");
            if (ecAccountFeature != null) {
                // True only when lessonSchedulerTest parses to 2. Non-numeric text throws
                // NumberFormatException.
                Integer value = Integer.parseInt(ecAccountFeature.getValue());
                return value != null && value == 2;
            }
        }
        return false;
    }

    public String getPlanName(Context context) {
        // Returns "Basic" when no account is active or no plan name is stored.
        EcAccount ecAccount = getActiveAccount(context);
        if (ecAccount != null) {
            EcAccountFeature ecAccountFeature = ecAccount.getAccountFeature("planName");
            if (ecAccountFeature != null) {
                return ecAccountFeature.getValue();
            }
        }
        return "Basic";
    }

    public int getDailyLessons(Context context) {
        EcAccount ecAccount = getActiveAccount(context);
        if (ecAccount != null) {
            EcAccountFeature ecAccountFeature = ecAccount.getAccountFeature("dailyLessons");
            if (ecAccountFeature != null) {
                // Non-numeric text throws NumberFormatException; a missing feature or account
                // gives 0.
                return Integer.valueOf(ecAccountFeature.getValue());
            }
        }
        return 0;
    }

    public boolean isLTBookingContactRequired(Context context) {
        EcAccount ecAccount = getActiveAccount(context);
        if (ecAccount != null) {
            EcAccountFeature ecAccountFeature = ecAccount.getAccountFeature("mobileTutorBookingForceContactTest");
            if (ecAccountFeature != null) {
                // True only for "true" in any letter case; false when the account or feature is
                // missing.
                return Boolean.valueOf(ecAccountFeature.getValue());
            }
        }
        return false;
    }

    public synchronized EcLogin getAnonymousLogin(Context context, boolean forceLogin) throws EcException {
        // synchronized on this manager, so only one thread at a time runs the anonymous login
        // lookup; forceLogin is passed on to the processor.
        return new EcBaseProcessor(context, this).getAnonymousLogin(forceLogin);
    }

    public EcAccount getCurrentAccountFromNetwork(Context context) throws EcException {
        checkConditions(context);
        // Fetches the current account from the network after checkConditions passes.
        return new EcAccountProcessor(context, this).getCurrentAccountFromNetwork();
    }

    /**
     * Only refresh account features when they may have changed. Otherwise rely on the
     * ones already saved in the db.
     *
     * @param context Context.
     * @throws EcException
     */
    public void refreshAccountFeatures(Context context) throws EcException {
        checkConditions(context);
        new EcAccountProcessor(context, this).refreshAccountFeature();
    }

    public EcLogin setupLoggedInAccountUsingJwt(Context context, long accountId, int partnerId, String jwt) throws EcException {
        // Unlike getNewJwtToken and setupCurrentLoggedInJwt, this does not run checkConditions
        // first.
        return new EcAccountProcessor(context, this).setupLoggedInAccountUsingJwt(accountId, partnerId, jwt);
    }

    public String getNewJwtToken(Context context) throws EcException {
        checkConditions(context);
        // Asks the refresh processor for a new JWT access token after checkConditions passes.
        return new EcLoginRefreshProcessor(context, this).getNewJwtAccessToken();
    }

    public void setupCurrentLoggedInJwt(Context context, String jwt) throws EcException {
        checkConditions(context);
        // Stores the given JWT for the current login after checkConditions passes.
        new EcAccountProcessor(context, this).setupCurrentLoggedInJwt(jwt);
    }

    public Observable<com.galteren.android.core.newarchitecture.data.entity.contracts.Class> getClasses(final Context context,
                                                                                                             final long accountId) {
        // The check waits until subscription: fromCallable runs checkConditions and emits a
        // placeholder, so a failed check arrives as onError instead of being thrown here, and the
        // class stream is created only after the check passes.
        return Observable.fromCallable(() -> {
                    checkConditions(context);
                    return Model.IRRELEVANT_VALUE;

                }
        ).flatMap(ignore -> new EcClassProcessor(context, this).getClasses(accountId));
    }

    public Observable<com.galteren.android.core.newarchitecture.data.entity.contracts.Class> getClassesFromCache(final Context context,
                                                                                                                      final long accountId) {
        // Same deferred check as getClasses. Each cached class is then wrapped in a ClassEntity.
        return Observable.fromCallable(() -> {
                    checkConditions(context);
                    return Model.IRRELEVANT_VALUE;

                }
        ).flatMap(ignore -> new EcClassProcessor(context, this).getClassesFromCache(accountId))
                .map(ecClass -> new ClassEntity(ecClass));
    }

    public boolean lineFeedbackNewDesignEnabled(Context context) {
        // True only when the stored feature value is "true" in any letter case.
        boolean isNewDesignEnabled = false;
        EcAccount ecAccount = getActiveAccount(context);
        if (ecAccount != null) {
            EcAccountFeature ecAccountFeature = ecAccount.getAccountFeature("mobileIsNewSpeakModeFeedbackEnabled");
            if (ecAccountFeature != null) {
                isNewDesignEnabled = Boolean.parseBoolean(ecAccountFeature.getValue());
            }
        }
        return isNewDesignEnabled;
    }

    /**
     * The values 2 and 3 enable dynamic selection, and 3 alone also enables the learn section;
     * e.g. 2 gives true here but false in isLearnSectionEnabled. Non-numeric text throws
     * NumberFormatException.
     */
    public boolean isDynamicSelectionEnabled(Context context) {
        EcAccount ecAccount = getActiveAccount(context);
        if (ecAccount != null) {
            EcAccountFeature ecAccountFeature = ecAccount.getAccountFeature("dynamicContentStartScreenBehavior");
            if (ecAccountFeature != null) {
                Integer value = Integer.parseInt(ecAccountFeature.getValue());
                return value != null && (value == 2 || value == 3);
            }
        }
        return false;
    }

    public boolean isLearnSectionEnabled(Context context) {
        // Reads the same feature as isDynamicSelectionEnabled but accepts only 3. Non-numeric text
        // throws NumberFormatException.
        EcAccount ecAccount = getActiveAccount(context);
        if (ecAccount != null) {
            EcAccountFeature ecAccountFeature = ecAccount.getAccountFeature("dynamicContentStartScreenBehavior");
            if (ecAccountFeature != null) {
                Integer value = Integer.parseInt(ecAccountFeature.getValue());
                return value != null && value == 3;
            }
        }
        return false;
    }
}
