/*
 * Declares a store of configuration switches: feature toggles, app identity strings, payment and
 * analytics settings, region and environment, and a player timeout. Most values have a matching
 * getter and setter, with boolean getters named after the feature rather than prefixed with get.
 * clearPreference is the one method that belongs to no pair.
 */
package com.galteren.android.core.newarchitecture.data.source.preference;

public interface ConfigPreferenceSource {
    boolean enableNextVideo();

    void setEnableNextVideo(boolean enableNextVideo);

    boolean allowRegister();

    void setAllowRegister(boolean allowRegister);

    boolean allowPasswordReset();

    void setAllowPasswordReset(boolean allowResetPass);

    String getOrientation();

    void setOrientation(String orientation);

    boolean disablePayWall();

    void setDisablePayWall(boolean disablePayWall);

    boolean disableProgressSync();

    void setDisableProgressSync(boolean disableProgressSync);

    void setDisablePurchaseChecking(boolean disablePurchaseChecking);

    boolean disablePurchaseChecking();

    boolean disableLogin();

    void setDisableLogin(boolean disableLogin);

    String getApplicationName();

    void setApplicationName(String applicationName);

    String getApplicationBuildDate();

    void setApplicationBuildDate(String applicationBuildDate);

    String getPaymentMethod();

    void setPaymentMethod(String paymentMethod);

    boolean enableGoLive();

    void setEnableGoLive(boolean enableGoLive);

    /**
     * Takes no key or value, unlike every other setter here, so it cannot target a single entry.
     */
    void clearPreference();

    boolean showVideoViewsCount();

    void setShowVideoViewsCount(boolean showVideoViewsCount);

    /**
     * Key and secret are kept as two separate string entries, so a caller updating the pair sets
     * both.
     */
    String getConsumerKey();

    void setConsumerKey(String oauthConsumerKey);

    String getConsumerSecret();

    void setConsumerSecret(String oauthConsumerSecret);

    String gcmSenderId();

    void setGcmSenderId(String s);

    boolean hideTermsAndConditions();

    void setHideTermsAndConditions(boolean hideTermsAndConditions);

    void setCrashlyticsDisabled(boolean crashlyticsDisabled);

    boolean isCrashlyticsDisabled();

    void setSkypeContactStaffType(boolean skypeContactStaffType);

    boolean skypeContactStaffType();

    void setGADisabled(boolean gaDisabled);

    boolean isGADisabled();

    void setSiteLanguage(String siteLanguage);

    String getSiteLanguage();

    /**
     * Adjust conversion is configured by three entries: this flag plus the token and environment
     * strings below, each set on its own.
     */
    void setEnableAdjustConversion(boolean enableAdjustConversion);

    boolean enableAdjustConversion();

    void setEnableFoxConversion(boolean enableFoxConversion);

    boolean enableFoxConversion();

    void setFoxFirstEngagement(boolean isFoxFirstEngagement);

    boolean isFoxFirstEngagement();

    void setAdjustConversionToken(String adjustConversionToken);

    String adjustConversionToken();

    void setAdjustConversionEnvironment(String adjustConversionEnvironment);

    String adjustConversionEnvironment();

    String getRegionCDN();

    void setRegionCDN(String regionCDN);

    /**
     * Has no setter of its own in this interface, unlike getRegionCDN, which is paired with
     * setRegionCDN.
     */
    boolean isRegionCDNChina();

    void setEnvironment(String environment);

    String getEnvironment();

    boolean enableAppReview();

    void setAppReview(boolean appReview);

    void setShowModePoints(boolean showPointsOnactionBar);

    boolean showModePoints();

    void setShowXpOnActionBar(boolean showPointsOnactionBar);

    boolean showXpOnActionBar();

    void setShowPlayerBackButton(boolean showPlayerBackButton);

    boolean showPlayerBackButton();

    void setShowDifficultyLevel(boolean showDifficultyLevel);

    boolean showDifficultyLevel();

    void setEnableLevelTest(boolean disableLevelTest);

    boolean enableLevelTest();

    void setStoreProductId(String storeProductId);

    String getStoreProductId();

    void setPartnerId(int partnerId);

    int getPartnerId();

    void setNewRelicDisabled(boolean newRelicDisabled);

    boolean isNewRelicDisabled();

    void setEnableFacebookShare(boolean enableFacebookShare);

    boolean enableFacebookShare();

    void setEnableGcm(boolean enableGcm);

    boolean enableGcm();

    void setEnableAssert(boolean enableAssert);

    boolean enableAssert();

    /**
     * Uses a boxed Integer in both directions, so null is a legal value here, unlike the primitive
     * int of getPartnerId.
     */
    void setDemoCarouselDialogID(Integer demoCarouselDialogID);

    Integer demoCarouselDialogID();

    void setOpenEndPoint(boolean openEndPoint);

    boolean isOpenEndPoint();

    /**
     * Returns a primitive long, so an unset timeout cannot be signalled by null and comes back as
     * whatever number the implementation picks.
     */
    long getPlayerTimeOutMsec();

    public void setPlayerTimeOutMsec(long timeout);

}
