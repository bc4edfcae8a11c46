/*
 * Stores app preferences as single values of type boolean, int, long or String, through paired
 * getters and setters, and inherits startTransaction and endTransaction from Repository. Several
 * methods break the pairing. Some setters take no argument, some getters have no setter, and two
 * clear methods remove values in bulk. Most calls return their value directly rather than through
 * a stream, so callers get the stored value at once.
 */
package com.galteren.android.core.newarchitecture.domain.repository;

public interface PreferenceRepository extends Repository {
    /**
     * There are two separate bulk clears, so a caller must pick which group to reset, and neither
     * one reports what it removed.
     */
    void clearAppPreference();
    void clearSettingPreference();
    boolean getConfigureCompletion();
    void setConfigureCompletion(boolean isFirstTry);
    int getApplicationVersionCode();
    void setApplicationVersionCode(int applicationVersionCode);
    /**
     * The date is passed as a bare long with no unit fixed here, so the caller and the
     * implementation must agree on one.
     */
    long getUpdateVersionRecurDate();
    void setUpdateVersionRecurDate(long date);
    void setIsAppReviewed(boolean isAppReviewed);
    boolean isAppReviewed();
    void setLastLoggedInEmail(String email);
    String getLastLoggedInEmail();
    /**
     * This setter takes no value, so the language it writes comes from the implementation, unlike
     * setSiteLanguage below, which is given the string.
     */
    void setDeviceLangAsSiteLanguage();
    String getLanguage();
    void setLanguage(String language);
    String getSiteLanguage();
    void setSiteLanguage(String siteLanguage);
    boolean fromLanguageRestart();
    void setFromLanguageRestart(boolean justSetSiteLanguage);
    String getFbAccessToken();
    void setFbAccessToken(String tokenStr);
    String getFbUserId();
    void setFbUserId(String fbuserIdStr);
    void setPartnerId(int partnerId);
    int getPartnerId();
    boolean getProgressExplanationShown();
    void setProgressExplanationShown(boolean progressExplanation);
    void setLastSelectedMyVideoTab(int lastSelectedMyVideoTab);
    void setLastSelectedClassVideoTab(int lastSelectedClassVideoTab);
    /**
     * This takes no argument, like setTutorialSeenEventSent, so through this interface these flags
     * can only be raised and never set back to false.
     */
    void setTutorialSeen();
    boolean isAbShowTutorialGenerated();

    void setAbShowTutorialGenerated(boolean bool);
    boolean isAbShowTutorial();
    void setAbShowTutorial(boolean bool);
    boolean isTutorialSeen();
    /**
     * No setter exists in this interface for this flag.
     */
    boolean isTutorialCompleted();
    boolean isTutorialSeenEventSent();
    void setTutorialSeenEventSent();
    boolean pauseEachLine();
    void setPauseEachLine(boolean isWantPause);
    boolean isUseHarmonyRecognizer();
    void setUseHarmonyRecognizer(boolean isNeedToUse);
    boolean isFirstAppLaunch();
    void setFirstAppLaunch(boolean isFirstLaunch);

    long getMobileSsoAccountId();
    boolean isFromMobileSsoRedirection();
    String getMobileSsoPartnerName();
    String getMobileSsoPartnerPage();
    void setIsFromMobileSsoRedirection(boolean isFromSso);
    boolean isShowMoreInfo();
    void setShowMoreInfo(boolean show);
    void setMobileSsoAccountId(long accountId);
    void setMobileSsoPartnerName(String partnerName);
    void setMobileSsoPartnerPage(String partnerPage);
    /**
     * There is no increment method, so a caller that counts entries must read the count, add to it
     * and write the result back.
     */
    int getAppEntryCount();
    void setAppEntryCount(int count);
    boolean allowChatNotification();
    void setAllowChatNotification(boolean allow);
    boolean featuredLinesOnly();
    boolean showLineGrades();
    boolean getLevelTestReportWasSeen();
    void setLevelTestReportWasSeen(boolean levelTestReportWasSeen);
    void setFeaturedLinesOnly(boolean featuredLinesOnly);
    void setShowLineGrades(boolean showLineGrades);
    boolean showLevelConfirmationSlide();
    boolean showLevelSelectorInHome();
    void setShowLevelConfirmationSlide(boolean showLevelConfirmationSlide);
    void setShowLevelSelectorInHome(boolean showLevelSelectorInHome);
    void setLastHomeTabPosition(int position);
    int getLastHomeTabPosition();
    void setLastActivity(String currentActivity);
    String getLastActivity();
    String getPushNotificationOpenEvent();
    void setPushNotificationOpenEvent(String event);
    String getDailyTrendingOpenEvent();
    void setDailyTrendingOpenEvent(String event);
    /**
     * URIs are kept as plain strings, so nothing here checks that they parse.
     */
    void setRequestedUri(String requestedUri);
    String getRequestedUri();
    void setReferringUri(String referringUri);
    String getReferringUri();
    void setLandingUri(String landingUri);
    String getLandingUri();
    boolean getRedirectToMyCoursesScreen();
    void setRedirectToMyCoursesScreen(boolean redirectToMyCoursesScreen);
    long getLastLoginAnonymous();
    void setLastLoginAnonymous(long anonymousLoggedInAt);
    boolean isShowModularLessonReminder();
    void setShowModularLessonReminder(boolean showModularLessonReminder);
    /**
     * The tab getters drop the get prefix, and the setters for the video tabs are declared near
     * the top.
     */
    int lastSelectedBrowseTab();
    void setLastSelectedBrowseTab(int lastSelectedBrowseTab);
    int lastSelectedMyCoursesTab();
    void setLastSelectedMyCoursesTab(int lastSelectedMyCoursesTab);
    int lastSelectedClassCoursesTab();
    void setLastSelectedClassCoursesTab(int lastSelectedClassCoursesTab);
    int lastSelectedClassVideoTab();
    int lastSelectedMyVideoTab();
}
