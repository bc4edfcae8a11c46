/*
 * Wraps the Facebook SDK for login state, logout and app-event logging, and defines the event
 * names and labels used with it. The login checks read the SDK's static current access token and
 * profile, so they reflect whatever the SDK last stored. Each static log method first asks
 * isAppEventsLoggerEnabled, which reads the region config and the active account login, and
 * returns silently when logging is off. Only then does it build any parameters and send one event
 * through a new AppEventsLogger.
 */
package com.galteren.android.core.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.db.content.EcLogin;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.ECStringUtils;
import com.galteren.android.core.util.EcConstants;
import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Currency;

public class FacebookUtils {


    public static final String EVENT_NAME_REGISTRATION = "Registration";
    public static final String EVENT_NAME_PURCHASE = "Purchase";
    /**
     * Kept private because only logPurchaseCanceled sends it, with the purchase amount as the
     * event's value.
     */
    private static final String EVENT_NAME_PURCHASE_CANCELED = "fb_mobile_purchase_failed";
    public static final String EVENT_NAME_ADD_TO_CART = "Add to Cart";



    public static final String EVENT_NAME_GO_LIVE_REGISTRATION = "GL Registration";
    public static final String EVENT_NAME_FREE_LESSON_SCHEDULED = "Free Lesson Scheduled";
    public static final String EVENT_NAME_SAW_CHAT = "Saw Chat";
    public static final String EVENT_NAME_PAYWALL_HIT = "Paylwall Hit";
    public static final String EVENT_NAME_SAW_INTRO_TUTORIAL = "Saw Intro tutorial";
    public static final String EVENT_NAME_FREE_LESSON_SCHEDULER_SELECTED = "Free Lesson Scheduler Selected";
    public static final String EVENT_NAME_PRICING_PAGE_SEEN = "Pricing Page Seen";
    public static final String EVENT_NAME_LT_REGISTRATION = "LT Registration";
    public static final String EVENT_NAME_SAW_FREE_LESSON_REPORT = "Saw Free Lesson Report";
    public static final String EVENT_NAME_FIRST_WLS_COMPLETE = "First WLS Complete";
    public static final String EVENT_NAME_SAW_GOLIVE_REPORT = "Saw GoLive! Report";

    public static final String REGISTER_METHOD_FACEBOOK = "ByFacebook";
    public static final String REGISTER_METHOD_EMAIL = "ByEmail";
    public static final String REGISTER_METHOD_REGISTER = "ByRegister";

    public static final int REAUTH_ACTIVITY_CODE = 100;
    public static final int LOGIN_FOR_SHARING = 101;
    public static final int SHARE_TO_FACEBOOK = 102;
    public static final String EVENT_NAME_LOGIN = "Login";
    public static final String EVENT_NAME_SHARED_VIDEO = "Shared Video";
    public static final String EVENT_NAME_OPEN_PUSH_NOTIFICATION = "Open Push Notification";


    private Activity activity;

    @Deprecated
    public boolean isUserLoggedInToFacebook(Activity activity) {

        boolean isUserLoggedInToFb = false;
        if (AccessToken.getCurrentAccessToken() != null && Profile.getCurrentProfile() != null && !AccessToken.getCurrentAccessToken().isExpired()) {
            isUserLoggedInToFb = true;
        }
        return isUserLoggedInToFb;
    }

    /**
     * True only when a token and a profile both exist and the token has not expired; a valid token
     * without a loaded profile still counts as logged out.
     */
    public boolean isUserLoggedInToFacebook() {
        boolean isUserLoggedInToFb = false;
        if (AccessToken.getCurrentAccessToken() != null && Profile.getCurrentProfile() != null && !AccessToken.getCurrentAccessToken().isExpired()) {
            isUserLoggedInToFb = true;
        }
        return isUserLoggedInToFb;
    }

    /**
     * A missing token returns false, so false does not mean a usable token exists; only a present,
     * expired token gives true.
     */
    public boolean isAccessTokenExpired() {

        return AccessToken.getCurrentAccessToken() != null && AccessToken.getCurrentAccessToken().isExpired();
    }

    /**
     * Starts the SDK's read-permission login from the given fragment; the outcome is not returned
     * here.
     */
    public void loginWithFacebookReadPermissions(Fragment f, Collection<String> permissions) {
        LoginManager.getInstance().logInWithReadPermissions(f, permissions);
    }

    /**
     * Clears the stored credentials in app preferences first, then nulls the SDK's current token
     * and profile and logs out through LoginManager, so the login checks above return false
     * afterwards.
     */
    public void logoutFromFb(Context context) {
        Preferences preference = new Preferences(context);
        preference.resetFbCredentials();
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
        LoginManager.getInstance().logOut();
    }

    /**
     * Logging is off in the China CDN region whatever the account; elsewhere it is on unless the
     * active login is a partner login. Example: with no active login, getActiveLogin gives null,
     * so logging stays enabled.
     */
    public static boolean isAppEventsLoggerEnabled(Context context) {
        boolean isEnabled = true;
        if (Config.isRegionCDNChina(context)) {
            isEnabled = false;
        } else {
            final EcLogin ecLogin = EcAccountManager.getInstance().getActiveLogin(context);
            isEnabled = ecLogin == null || ecLogin.getType() != EcConstants.LoginType.PARTNER.getValue();
        }
        return  isEnabled;
    }

    /**
     * Sends the SDK's standard completed-registration event with the given method under
     * fb_registration_method.
     */
    public static void logRegistration(Context context, final String registationMethod) {
        if (isAppEventsLoggerEnabled(context)) {
            final Bundle parameters = new Bundle();
            parameters.putString("fb_registration_method", registationMethod);
            AppEventsLogger.newLogger(context).logEvent("fb_mobile_complete_registration", parameters);
        }
    }

    /**
     * Both strings must be non-blank or nothing is logged. The price is parsed as a BigDecimal,
     * which throws on non-numeric text, and the currency must be an ISO 4217 code or
     * Currency.getInstance throws.
     */
    public static void logPurchase(Context context, final String currencyCode, final String price) {
        if (isAppEventsLoggerEnabled(context) && !ECStringUtils.isBlank(currencyCode) && !ECStringUtils.isBlank(price)) {
            AppEventsLogger fbLogger = AppEventsLogger.newLogger(context);
            fbLogger.logPurchase(new BigDecimal(price), Currency.getInstance(currencyCode));
        }
    }

    /**
     * Same guards as logPurchase. The price becomes the event's numeric value, so "9.99" is sent
     * as 9.99, while currency, content type and content id go as string parameters.
     */
    public static void logPurchaseCanceled(Context context, final String contentId, final String currencyCode,
                                     final String contentType, final String price) {
        if (isAppEventsLoggerEnabled(context) && !ECStringUtils.isBlank(currencyCode) && !ECStringUtils.isBlank(price)) {
            final Bundle parameters = new Bundle();
            parameters.putString("fb_currency", currencyCode);
            parameters.putString("fb_content_type", contentType);
            parameters.putString("fb_content_id", contentId);
            final AppEventsLogger fbLogger = AppEventsLogger.newLogger(context);
            fbLogger.logEvent(EVENT_NAME_PURCHASE_CANCELED, new BigDecimal(price).doubleValue(), parameters);
        }
    }

    public static void logAddToCart(Context context, final String contentId, final String currencyCode,
                                          final String contentType, final String price) {
        // Blank currency or price skips logging; a non-numeric price makes the BigDecimal
        // constructor throw.
        if (isAppEventsLoggerEnabled(context) && !ECStringUtils.isBlank(currencyCode) && !ECStringUtils.isBlank(price)) {
            final Bundle parameters = new Bundle();
            parameters.putString("fb_currency", currencyCode);
            parameters.putString("fb_content_type", contentType);
            parameters.putString("fb_content_id", contentId);
            AppEventsLogger.newLogger(context).logEvent("fb_mobile_add_to_cart", new BigDecimal(price).doubleValue(), parameters);
        }
    }

    /**
     * Logs the plain LT Registration event name with no parameters or value.
     */
    public static void logLtRegistration(Context context) {
        if (isAppEventsLoggerEnabled(context)) {
            AppEventsLogger.newLogger(context).logEvent(EVENT_NAME_LT_REGISTRATION);
        }
    }
}
