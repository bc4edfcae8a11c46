/*
 * Synchronous contract for app configuration: environment, feature flags, analytics switches,
 * version info, partner and store ids, UI toggles, and conversion and consumer credentials. Values
 * are read and written directly, with no RxJava streams. Every value has a setter paired with a
 * getter, except the version code, which can only be read. clearPreference is the one call that
 * acts on more than a single value. Getter names do not follow one pattern; enableX, disableX,
 * isXDisabled and showX all appear, so the sense of each flag must be read from its name.
 */
package com.galteren.android.core.newarchitecture.domain.repository;

public interface ConfigRepository extends Repository {
    String getEnvironment();

    void setEnvironment(String environment);

    String getRegionCDN();

    void setRegionCDN(String regionCDN);

    /**
     * The getter for this flag drops the set prefix instead of using is or get.
     */
    void setEnableAssert(boolean isAssertingEnabled);

    boolean enableAssert();

    /**
     * This is a negative flag, so true turns progress sync off; the same holds for the other
     * disable setters.
     */
    void setDisableProgressSync(boolean disableProgressSync);

    boolean disableProgressSync();

    void setDisableLogin(boolean disableLoginValue);

    boolean disableLogin();

    void setDisablePurchaseChecking(boolean disablePurchaseCheckingValue);

    boolean disablePurchaseChecking();

    void setEnableGcm(boolean enableGcm);

    boolean enableGcm();

    void setGcmSenderId(String gcmSenderId);

    String gcmSenderId();

    /**
     * The setter's name and parameter speak of a review popup, while its getter is
     * enableAppReview.
     */
    void setAppReview(boolean showReviewPopup);

    boolean enableAppReview();

    /**
     * These three analytics flags are negative: true means the service is turned off, as read by
     * the matching isXDisabled getter.
     */
    void setCrashlyticsDisabled(boolean disableCrashlytics);

    boolean isCrashlyticsDisabled();

    void setGADisabled(boolean disableGA);

    boolean isGADisabled();

    void setNewRelicDisabled(boolean disableNewRelic);

    boolean isNewRelicDisabled();

    String getPaymentMethod();

    /**
     * The stored value is a free String, so nothing here limits which payment methods are
     * accepted.
     */
    void setPaymentMethod(String paymentMathod);

    void setEnableFacebookShare(boolean isCaption);

    boolean enableFacebookShare();

    void setDisablePayWall(boolean disablePayWall);

    boolean disablePayWall();

    void setEnableGoLive(boolean enableGoLive);

    boolean enableGoLive();

    void setEnableNextVideo(boolean enableNextVideo);

    boolean enableNextVideo();

    /**
     * This takes a boolean even though its name ends in Type.
     */
    void setSkypeContactStaffType(boolean skypeContactStaff);

    boolean skypeContactStaffType();

    /**
     * Only the version name has a setter; getApplicationVersionCode has no counterpart in this
     * contract.
     */
    void setApplicationVersionName(String versionName);

    int getApplicationVersionCode();

    String getApplicationVersionName();

    void setApplicationBuildDate(String applicationBuildDate);

    String getApplicationBuildDate();

    void setApplicationName(String applicationName);

    String getApplicationName();

    /**
     * This is a boxed Integer, so it may be null, unlike the int partner id.
     */
    Integer demoCarouselDialogID();

    void setDemoCarouselDialogID(Integer demoCarouselDialogID);

    String getStoreProductId();

    void setStoreProductId(String productId);

    void setPartnerId(int partnerId);

    int getPartnerId();

    void setShowVideoViewsCount(boolean show);

    boolean showVideoViewsCount();

    void setAllowRegister(boolean allowRegister);

    boolean allowRegister();

    void setAllowPasswordReset(boolean allowResetPassword);

    boolean allowPasswordReset();

    /**
     * For this pair the getter comes before the setter, and true hides the terms.
     */
    boolean hideTermsAndConditions();

    void setHideTermsAndConditions(boolean isHideTAndC);

    void setEnableFoxConversion(boolean enable);

    boolean enableFoxConversion();

    /**
     * The value is in milliseconds as a long; for example, 30000 means 30 seconds.
     */
    void setPlayerTimeOutMsec(long timeoutMsec);

    long getPlayerTimeoutMsec();

    void setShowXpOnActionBar(boolean show);

    boolean showXpOnActionBar();

    String getOrientation();

    void setOrientation(String orientation);

    /**
     * This is the only bulk operation here; every other method reads or writes one value.
     */
    void clearPreference();

    void setOpenEndPoint(boolean openEndPoint);

    boolean isOpenEndPoint();

    void setFoxFirstEngagement(boolean isFirstEngagement);

    boolean isFoxFirstEngagement();

    boolean enableLevelTest();

    void setEnableLevelTest(boolean enableLevelTest);

    void setShowModePoints(boolean show);

    boolean showModePoints();

    void setShowPlayerBackButton(boolean show);

    boolean showPlayerBackButton();

    void setSiteLanguage(String language);

    String getSiteLanguage();

    void setShowDifficultyLevel(boolean show);

    boolean showDifficultyLevel();

    void setSystemCountryCode(String systemCountryCode);

    String getSystemCountryCode();

    /**
     * These three Adjust settings work together: a token, an environment, and a flag that enables
     * them.
     */
    void setAdjustConversionToken(String conversionToken);

    String adjustConversionToken();

    void setAdjustConversionEnvironment(String conversionEnvironment);

    String adjustConversionEnvironment();

    void setEnableAdjustConversion(boolean enableAdjustConversion);

    boolean enableAdjustConversion();

    void setConsumerKey(String consumerKey);

    String getConsumerKey();

    /**
     * The secret is passed and returned as a plain String, like the consumer key above.
     */
    void setConsumerSecret(String consumerSecret);

    String getConsumerSecret();
}
