package com.galteren.android.core.newarchitecture.data.repository;

import com.galteren.android.core.newarchitecture.data.source.local.appinfo.AppInfo;
import com.galteren.android.core.newarchitecture.data.source.local.sharedpreference.SharedPreference;
import com.galteren.android.core.newarchitecture.domain.repository.ConfigRepository;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * App settings kept in the config preferences; a setting never set there reads as the value the
 * manifest metadata gives (AppInfo).
 */
@Singleton
public class ConfigDataRepository implements ConfigRepository {
    private final SharedPreference sharedPreference;
    private final AppInfo appInfo;

    @Inject
    public ConfigDataRepository(SharedPreference sharedPreference, AppInfo appInfo) {
        this.sharedPreference = sharedPreference;
        this.appInfo = appInfo;
    }

    @Override public void startTransaction() { }

    @Override public void endTransaction() { }

    @Override public int getApplicationVersionCode() { return appInfo.getApplicationVersionCode(); }

    @Override public Integer demoCarouselDialogID() {
        return sharedPreference.contains("DemoCarouselDialogID") ? sharedPreference.getInt("DemoCarouselDialogID", 0) : appInfo.demoCarouselDialogID();
    }

    @Override public void setDemoCarouselDialogID(Integer demoCarouselDialogID) { sharedPreference.putInt("DemoCarouselDialogID", demoCarouselDialogID); }

    @Override public void clearPreference() { sharedPreference.clear(); }

    @Override public String getEnvironment() { return sharedPreference.contains("Environment") ? sharedPreference.getString("Environment", null) : appInfo.getEnvironment(); }

    @Override public void setEnvironment(String environment) { sharedPreference.putString("Environment", environment); }

    @Override public String getRegionCDN() { return sharedPreference.contains("RegionCDN") ? sharedPreference.getString("RegionCDN", null) : appInfo.getRegionCDN(); }

    @Override public void setRegionCDN(String regionCDN) { sharedPreference.putString("RegionCDN", regionCDN); }

    @Override public boolean enableAssert() { return sharedPreference.contains("EnableAssert") ? sharedPreference.getBoolean("EnableAssert", false) : appInfo.enableAssert(); }

    @Override public void setEnableAssert(boolean isAssertingEnabled) { sharedPreference.putBoolean("EnableAssert", isAssertingEnabled); }

    @Override public boolean disableProgressSync() { return sharedPreference.contains("DisableProgressSync") ? sharedPreference.getBoolean("DisableProgressSync", false) : appInfo.disableProgressSync(); }

    @Override public void setDisableProgressSync(boolean disableProgressSync) { sharedPreference.putBoolean("DisableProgressSync", disableProgressSync); }

    @Override public boolean disableLogin() { return sharedPreference.contains("DisableLogin") ? sharedPreference.getBoolean("DisableLogin", false) : appInfo.disableLogin(); }

    @Override public void setDisableLogin(boolean disableLoginValue) { sharedPreference.putBoolean("DisableLogin", disableLoginValue); }

    @Override public boolean disablePurchaseChecking() { return sharedPreference.contains("DisablePurchaseChecking") ? sharedPreference.getBoolean("DisablePurchaseChecking", false) : appInfo.disablePurchaseChecking(); }

    @Override public void setDisablePurchaseChecking(boolean disablePurchaseCheckingValue) { sharedPreference.putBoolean("DisablePurchaseChecking", disablePurchaseCheckingValue); }

    @Override public boolean enableGcm() { return sharedPreference.contains("EnableGcm") ? sharedPreference.getBoolean("EnableGcm", false) : appInfo.enableGcm(); }

    @Override public void setEnableGcm(boolean enableGcm) { sharedPreference.putBoolean("EnableGcm", enableGcm); }

    @Override public String gcmSenderId() { return sharedPreference.contains("GcmSenderId") ? sharedPreference.getString("GcmSenderId", null) : appInfo.gcmSenderId(); }

    @Override public void setGcmSenderId(String gcmSenderId) { sharedPreference.putString("GcmSenderId", gcmSenderId); }

    @Override public boolean enableAppReview() { return sharedPreference.contains("EnableAppReview") ? sharedPreference.getBoolean("EnableAppReview", false) : appInfo.enableAppReview(); }

    @Override public void setAppReview(boolean showReviewPopup) { sharedPreference.putBoolean("EnableAppReview", showReviewPopup); }

    @Override public boolean isCrashlyticsDisabled() { return sharedPreference.contains("DisableCrashlytics") ? sharedPreference.getBoolean("DisableCrashlytics", false) : appInfo.disableCrashlytics(); }

    @Override public void setCrashlyticsDisabled(boolean disableCrashlytics) { sharedPreference.putBoolean("DisableCrashlytics", disableCrashlytics); }

    @Override public boolean isGADisabled() { return sharedPreference.contains("DisableGA") ? sharedPreference.getBoolean("DisableGA", false) : appInfo.disableGA(); }

    @Override public void setGADisabled(boolean disableGA) { sharedPreference.putBoolean("DisableGA", disableGA); }

    @Override public boolean isNewRelicDisabled() { return sharedPreference.contains("DisableNewRelic") ? sharedPreference.getBoolean("DisableNewRelic", false) : appInfo.disableNewRelic(); }

    @Override public void setNewRelicDisabled(boolean disableNewRelic) { sharedPreference.putBoolean("DisableNewRelic", disableNewRelic); }

    @Override public String getPaymentMethod() { return sharedPreference.contains("PaymentMethod") ? sharedPreference.getString("PaymentMethod", null) : appInfo.getPaymentMethod(); }

    @Override public void setPaymentMethod(String paymentMathod) { sharedPreference.putString("PaymentMethod", paymentMathod); }

    @Override public boolean enableFacebookShare() { return sharedPreference.contains("EnableFacebookShare") ? sharedPreference.getBoolean("EnableFacebookShare", false) : appInfo.enableFacebookShare(); }

    @Override public void setEnableFacebookShare(boolean isCaption) { sharedPreference.putBoolean("EnableFacebookShare", isCaption); }

    @Override public boolean disablePayWall() { return sharedPreference.contains("DisablePayWall") ? sharedPreference.getBoolean("DisablePayWall", false) : appInfo.disablePayWall(); }

    @Override public void setDisablePayWall(boolean disablePayWall) { sharedPreference.putBoolean("DisablePayWall", disablePayWall); }

    @Override public boolean enableGoLive() { return sharedPreference.contains("EnableGoLive") ? sharedPreference.getBoolean("EnableGoLive", false) : appInfo.enableGoLive(); }

    @Override public void setEnableGoLive(boolean enableGoLive) { sharedPreference.putBoolean("EnableGoLive", enableGoLive); }

    @Override public boolean enableNextVideo() { return sharedPreference.contains("EnableNextVideo") ? sharedPreference.getBoolean("EnableNextVideo", false) : appInfo.enableNextVideo(); }

    @Override public void setEnableNextVideo(boolean enableNextVideo) { sharedPreference.putBoolean("EnableNextVideo", enableNextVideo); }

    @Override public boolean skypeContactStaffType() { return sharedPreference.contains("SkypeContactStaffType") ? sharedPreference.getBoolean("SkypeContactStaffType", false) : appInfo.skypeContactStaffType(); }

    @Override public void setSkypeContactStaffType(boolean skypeContactStaff) { sharedPreference.putBoolean("SkypeContactStaffType", skypeContactStaff); }

    @Override public String getApplicationVersionName() { return sharedPreference.contains("ApplicationVersionName") ? sharedPreference.getString("ApplicationVersionName", null) : appInfo.getApplicationVersionName(); }

    @Override public void setApplicationVersionName(String versionName) { sharedPreference.putString("ApplicationVersionName", versionName); }

    @Override public String getApplicationBuildDate() { return sharedPreference.contains("ApplicationBuildDate") ? sharedPreference.getString("ApplicationBuildDate", null) : appInfo.getApplicationBuildDate(); }

    @Override public void setApplicationBuildDate(String applicationBuildDate) { sharedPreference.putString("ApplicationBuildDate", applicationBuildDate); }

    @Override public String getApplicationName() { return sharedPreference.contains("ApplicationName") ? sharedPreference.getString("ApplicationName", null) : appInfo.getApplicationName(); }

    @Override public void setApplicationName(String applicationName) { sharedPreference.putString("ApplicationName", applicationName); }

    @Override public String getStoreProductId() { return sharedPreference.getString("StoreProductId", null); }

    @Override public void setStoreProductId(String productId) { sharedPreference.putString("StoreProductId", productId); }

    @Override public int getPartnerId() { return sharedPreference.getInt("PartnerId", 0); }

    @Override public void setPartnerId(int partnerId) { sharedPreference.putInt("PartnerId", partnerId); }

    @Override public boolean showVideoViewsCount() { return sharedPreference.contains("ShowVideoViewsCount") ? sharedPreference.getBoolean("ShowVideoViewsCount", false) : appInfo.showVideoViewsCount(); }

    @Override public void setShowVideoViewsCount(boolean show) { sharedPreference.putBoolean("ShowVideoViewsCount", show); }

    @Override public boolean allowRegister() { return sharedPreference.contains("AllowRegister") ? sharedPreference.getBoolean("AllowRegister", false) : appInfo.allowRegister(); }

    @Override public void setAllowRegister(boolean allowRegister) { sharedPreference.putBoolean("AllowRegister", allowRegister); }

    @Override public boolean allowPasswordReset() { return sharedPreference.contains("AllowPasswordReset") ? sharedPreference.getBoolean("AllowPasswordReset", false) : appInfo.allowPasswordReset(); }

    @Override public void setAllowPasswordReset(boolean allowResetPassword) { sharedPreference.putBoolean("AllowPasswordReset", allowResetPassword); }

    @Override public boolean hideTermsAndConditions() { return sharedPreference.contains("HideTermsAndConditions") ? sharedPreference.getBoolean("HideTermsAndConditions", false) : appInfo.hideTermsAndConditions(); }

    @Override public void setHideTermsAndConditions(boolean isHideTAndC) { sharedPreference.putBoolean("HideTermsAndConditions", isHideTAndC); }

    @Override public boolean enableFoxConversion() { return sharedPreference.contains("EnableFoxConversion") ? sharedPreference.getBoolean("EnableFoxConversion", false) : appInfo.enableFoxConversion(); }

    @Override public void setEnableFoxConversion(boolean enable) { sharedPreference.putBoolean("EnableFoxConversion", enable); }

    @Override public long getPlayerTimeoutMsec() { return sharedPreference.contains("PlayerTimeOutMsec") ? sharedPreference.getLong("PlayerTimeOutMsec", 0) : appInfo.getPlayerTimeOutMsec(); }

    @Override public void setPlayerTimeOutMsec(long timeoutMsec) { sharedPreference.putLong("PlayerTimeOutMsec", timeoutMsec); }

    @Override public boolean showXpOnActionBar() { return sharedPreference.contains("ShowXpOnActionBar") ? sharedPreference.getBoolean("ShowXpOnActionBar", false) : appInfo.showXpOnActionBar(); }

    @Override public void setShowXpOnActionBar(boolean show) { sharedPreference.putBoolean("ShowXpOnActionBar", show); }

    @Override public String getOrientation() { return sharedPreference.contains("Orientation") ? sharedPreference.getString("Orientation", null) : appInfo.getOrientation(); }

    @Override public void setOrientation(String orientation) { sharedPreference.putString("Orientation", orientation); }

    @Override public boolean isOpenEndPoint() { return sharedPreference.contains("OpenEndPoint") ? sharedPreference.getBoolean("OpenEndPoint", false) : appInfo.openEndPoint(); }

    @Override public void setOpenEndPoint(boolean openEndPoint) { sharedPreference.putBoolean("OpenEndPoint", openEndPoint); }

    @Override public boolean isFoxFirstEngagement() { return sharedPreference.getBoolean("FoxFirstEngagement", false); }

    @Override public void setFoxFirstEngagement(boolean isFirstEngagement) { sharedPreference.putBoolean("FoxFirstEngagement", isFirstEngagement); }

    @Override public boolean enableLevelTest() { return sharedPreference.contains("EnableLevelTest") ? sharedPreference.getBoolean("EnableLevelTest", false) : appInfo.enableLevelTest(); }

    @Override public void setEnableLevelTest(boolean enableLevelTest) { sharedPreference.putBoolean("EnableLevelTest", enableLevelTest); }

    @Override public boolean showModePoints() { return sharedPreference.contains("ShowModePoints") ? sharedPreference.getBoolean("ShowModePoints", false) : appInfo.showModePoints(); }

    @Override public void setShowModePoints(boolean show) { sharedPreference.putBoolean("ShowModePoints", show); }

    @Override public boolean showPlayerBackButton() { return sharedPreference.contains("ShowPlayerBackButton") ? sharedPreference.getBoolean("ShowPlayerBackButton", false) : appInfo.showPlayerBackButton(); }

    @Override public void setShowPlayerBackButton(boolean show) { sharedPreference.putBoolean("ShowPlayerBackButton", show); }

    @Override public String getSiteLanguage() { return sharedPreference.contains("SiteLanguage") ? sharedPreference.getString("SiteLanguage", null) : appInfo.getSiteLanguage(); }

    @Override public void setSiteLanguage(String language) { sharedPreference.putString("SiteLanguage", language); }

    @Override public boolean showDifficultyLevel() { return sharedPreference.contains("ShowDifficultyLevel") ? sharedPreference.getBoolean("ShowDifficultyLevel", false) : appInfo.showDifficultyLevel(); }

    @Override public void setShowDifficultyLevel(boolean show) { sharedPreference.putBoolean("ShowDifficultyLevel", show); }

    @Override public String getSystemCountryCode() { return sharedPreference.getString("SystemCountryCode", null); }

    @Override public void setSystemCountryCode(String systemCountryCode) { sharedPreference.putString("SystemCountryCode", systemCountryCode); }

    @Override public String adjustConversionToken() { return sharedPreference.contains("AdjustConversionToken") ? sharedPreference.getString("AdjustConversionToken", null) : appInfo.adjustConversionToken(); }

    @Override public void setAdjustConversionToken(String conversionToken) { sharedPreference.putString("AdjustConversionToken", conversionToken); }

    @Override public String adjustConversionEnvironment() { return sharedPreference.contains("AdjustConversionEnvironment") ? sharedPreference.getString("AdjustConversionEnvironment", null) : appInfo.adjustConversionEnvironment(); }

    @Override public void setAdjustConversionEnvironment(String conversionEnvironment) { sharedPreference.putString("AdjustConversionEnvironment", conversionEnvironment); }

    @Override public boolean enableAdjustConversion() { return sharedPreference.contains("EnableAdjustConversion") ? sharedPreference.getBoolean("EnableAdjustConversion", false) : appInfo.enableAdjustConversion(); }

    @Override public void setEnableAdjustConversion(boolean enableAdjustConversion) { sharedPreference.putBoolean("EnableAdjustConversion", enableAdjustConversion); }

    @Override public String getConsumerKey() { return sharedPreference.getString("ConsumerKey", null); }

    @Override public void setConsumerKey(String consumerKey) { sharedPreference.putString("ConsumerKey", consumerKey); }

    @Override public String getConsumerSecret() { return sharedPreference.getString("ConsumerSecret", null); }

    @Override public void setConsumerSecret(String consumerSecret) { sharedPreference.putString("ConsumerSecret", consumerSecret); }
}
