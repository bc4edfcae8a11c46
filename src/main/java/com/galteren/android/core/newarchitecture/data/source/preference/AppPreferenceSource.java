/*
 * Declares a store of app state: onboarding and tutorial flags, entry URIs, timestamps and
 * counters, push registration data, cached price strings, and UI choices such as the last home
 * tab. Most entries are a getter and setter pair over one type, and EcAppPreferenceSource meets
 * the contract by handing each call to a single Preferences object. A few entries break the
 * pattern: some flags are set by no-argument methods, the promo URL is read and written per source
 * language, and the Google ID token has only a getter.
 */
package com.galteren.android.core.newarchitecture.data.source.preference;

import java.util.Date;

public interface AppPreferenceSource {
    /**
     * Takes no value, and no method here lowers the flag again, so through this interface it can
     * only be raised; setConfigureCompletion, setTutorialSeen and setTutorialSeenEventSent follow
     * the same one-way rule.
     */
    void setTutorialCompletion();

    boolean getTutorialCompletion();

    void setConfigureCompletion();

    boolean getConfigureCompletion();

    void setApplicationVersionCode(int value);

    int getApplicationVersionCode();

    void setReferringUri(String referringUri);

    String getReferringUri();

    void setRequestedUri(String createUri);

    String getRequestedUri();

    void setLandingUri(String uri);

    String getLandingUri();

    void setArrivalId(String arrivalId);

    String getArrivalId();

    void setPostToArrivalTimestamp(long timeStamp);

    long getPostToArrivalTimestamp();

    void setAppReviewRemindLaterTimestamp(long timestamp);

    long getAppReviewRemindLaterTimestamp();

    void setAppEntryCount(int count);

    int getAppEntryCount();

    void setLoggedInDate(Date loggedInDate);

    Date getLoggedInDate();

    void setGcmRegistrationId(String gcmRegistrationId);

    String getGcmRegistrationId();

    void setGcmRegistrationIdAppVersion(int appVersion);

    int getGcmRegistrationIdAppVersion();

    void setLastActivity(String value);

    String getLastActivity();

    void setPriceDisplay(String value);

    String getPriceDisplay();

    void setMonthlyPriceDisplay(String value);

    String getMonthlyPriceDisplay();

    void setPriceValue(String value);

    String getPriceValue();

    void setProductCurrency(String value);

    String getProductCurrency();

    void setLastLoginAnonymous(long mSec);

    long getLastLoginAnonymous();

    void setDailyTrendingOpenEvent(String value);

    String getDailyTrendingOpenEvent();

    void setPushNotificationOpenEvent(String value);

    String getPushNotificationOpenEvent();

    void setDialogRandomOrdering(String dialogRandomOrdering);

    String getDialogRandomOrdering();

    /**
     * Unlike the other pairs, the promo URL is written and read with a sourceLang argument, so a
     * read passes a language as well; the implementation forwards both arguments unchanged.
     */
    void setPromoUrl(String promoUrl, String sourceLang);

    String getPromoUrl(String sourceLang);

    void setDialogOfTheDayLoadDate(long dialogSrcLang);

    long getDialogOfTheDayLoadDate();

    void setDialogOfTheDayCampaignHistoryId(long campaignHistoryId);

    long getDialogOfTheDayCampaignHistoryId();

    void setLtCarouselStartedLoading(boolean ltCarouselStartedLoading);

    boolean getLtCarouselStartedLoading();

    void setLevelTestBadgeShowing(boolean levelTestBadgeIsShowing);

    boolean isLevelTestBadgeShowing();

    void setFirstAppLaunch(boolean isFirstLaunch);

    boolean isFirstAppLaunch();

    void setUpdateVersionRecurTimestamp(long timestamp);

    long getUpdateVersionRecurTimestamp();

    /**
     * Has no setter in this interface, so callers of this type can only read the token.
     */
    String getGoogleIdToken();

    /**
     * Backed by the user-email entry in EcAppPreferenceSource, so reading it returns whatever that
     * entry holds.
     */
    String getLastLoggedInEmail();

    void setLastLoggedInEmail(String email);

    void setTutorialSeen();

    boolean isTutorialSeen();

    void setTutorialSeenEventSent();

    boolean isTutorialSeenEventSent();

    boolean isAbShowTutorial();

    void setAbShowTutorial(boolean showTutorial);

    boolean isAbShowTutorialGenerated();

    void setAbShowTutorialGenerated(boolean showTutorialGenerated);

    boolean showLevelConfirmationSlide();

    void setShowLevelConfirmationSlide(boolean showLevelConfirmation);

    boolean fromLanguageRestart();

    void setFromLanguageRestart(boolean fromLanguageRestart);

    void setLastHomeTabPosition(int lastPosition);

    int getLastHomeTabPosition();

    boolean showLevelSelectorInHome();

    void setShowLevelSelectorInHome(boolean showLevelSelectorInHome);

    void setShowModularLessonReminder(boolean showModularReminderPopup);

    boolean isShowModularLessonReminder();

    boolean allowChatNotification();

    void setAllowChatNotification(boolean allowChatNotification);

    void setProgressExplanationShown(boolean shown);

    boolean getProgressExplanationShown();
}
