/*
 * Declares a read-only view of app build and configuration values: identity and version details,
 * feature toggles, service keys and device traits. Every method is a getter with no parameters, so
 * each implementation decides where a value comes from and whether a missing value gives a default
 * or null.
 */
package com.galteren.android.core.newarchitecture.data.source.local.appinfo;

/**
 * Application information interface
 */
public interface AppInfo {

    String getApplicationName();

    String getApplicationBuildDate();

    String getApplicationVersionName();

    int getApplicationVersionCode();

    /**
     * Tells callers whether the other configuration getters have any source to read from at all.
     */
    boolean hasMetaData();

    boolean disableCrashlytics();
    String getCrashlyticsApiKey();

    boolean disableNewRelic();
    String getNewRelicToken();

    boolean disableGA();

    String getPaymentMethod();

    String getSiteLanguage();


    String getDeviceDefLang();

    long getPlayerTimeOutMsec();

    String getEnvironment();

    String getOrientation();

    String getRegionCDN();

    boolean openEndPoint();

    boolean showPlayerBackButton();

    boolean enableNextVideo();

    boolean enableAppReview();

    boolean enableFacebookShare();

    boolean showModePoints();

    boolean allowRegister();

    boolean allowPasswordReset();

    boolean showDifficultyLevel();

    boolean showVideoViewsCount();

    boolean hideTermsAndConditions();

    boolean disableLogin();

    boolean disableProgressSync();

    boolean disablePayWall();

    boolean enableAssert();

    boolean disablePurchaseChecking();

    String gcmSenderId();

    boolean enableGcm();

    boolean showXpOnActionBar();

    boolean enableLevelTest();

    boolean enableGoLive();

    boolean enableFoxConversion();

    boolean enableAdjustConversion();

    String adjustConversionEnvironment();

    String adjustConversionToken();

    boolean isTablet();

    boolean skypeContactStaffType();

    /**
     * Returns a boxed Integer, so an implementation may return null where no identifier exists.
     */
    Integer demoCarouselDialogID();
}
