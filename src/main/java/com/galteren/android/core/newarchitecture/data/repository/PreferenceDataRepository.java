package com.galteren.android.core.newarchitecture.data.repository;

import com.galteren.android.core.newarchitecture.data.source.preference.AppPreferenceSource;
import com.galteren.android.core.newarchitecture.data.source.preference.UserPreferenceSource;
import com.galteren.android.core.newarchitecture.domain.repository.PreferenceRepository;

import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Per-install state is kept by the app preference source, per-user state by the user preference source.
 */
@Singleton
public class PreferenceDataRepository implements PreferenceRepository {
    private final AppPreferenceSource app;
    private final UserPreferenceSource user;

    @Inject
    public PreferenceDataRepository(AppPreferenceSource appPreferenceSource, UserPreferenceSource userPreferenceSource) {
        this.app = appPreferenceSource;
        this.user = userPreferenceSource;
    }

    @Override public void startTransaction() { }

    @Override public void endTransaction() { }

    /**
     * The app preference source has no way to clear its values.
     */
    @Override public void clearAppPreference() {
        throw new UnsupportedOperationException("App preferences cannot be cleared");
    }

    /**
     * The app preference source only records completion, so false leaves it as it is.
     */
    @Override public void setConfigureCompletion(boolean isFirstTry) {
        if (isFirstTry) app.setConfigureCompletion();
    }

    @Override public void clearSettingPreference() { user.resetSettingsPreferences(); }

    @Override public boolean getConfigureCompletion() { return app.getConfigureCompletion(); }

    @Override public int getApplicationVersionCode() { return app.getApplicationVersionCode(); }

    @Override public void setApplicationVersionCode(int applicationVersionCode) { app.setApplicationVersionCode(applicationVersionCode); }

    @Override public long getUpdateVersionRecurDate() { return app.getUpdateVersionRecurTimestamp(); }

    @Override public void setUpdateVersionRecurDate(long date) { app.setUpdateVersionRecurTimestamp(date); }

    @Override public void setIsAppReviewed(boolean isAppReviewed) { user.setIsAppReviewed(isAppReviewed); }

    @Override public boolean isAppReviewed() { return user.isAppReviewed(); }

    @Override public void setLastLoggedInEmail(String email) { app.setLastLoggedInEmail(email); }

    @Override public String getLastLoggedInEmail() { return app.getLastLoggedInEmail(); }

    @Override public void setDeviceLangAsSiteLanguage() { user.setSiteLanguage(Locale.getDefault().getLanguage()); }

    @Override public String getLanguage() { return user.getLanguage(); }

    @Override public void setLanguage(String language) { user.setLanguage(language); }

    @Override public String getSiteLanguage() { return user.getSiteLanguage(); }

    @Override public void setSiteLanguage(String siteLanguage) { user.setSiteLanguage(siteLanguage); }

    @Override public boolean fromLanguageRestart() { return app.fromLanguageRestart(); }

    @Override public void setFromLanguageRestart(boolean justSetSiteLanguage) { app.setFromLanguageRestart(justSetSiteLanguage); }

    @Override public String getFbAccessToken() { return user.getFbAccessToken(); }

    @Override public void setFbAccessToken(String tokenStr) { user.setFbAccessToken(tokenStr); }

    @Override public String getFbUserId() { return user.getFbUserId(); }

    @Override public void setFbUserId(String fbuserIdStr) { user.setFbUserId(fbuserIdStr); }

    @Override public void setPartnerId(int partnerId) { user.setPartnerId(partnerId); }

    @Override public int getPartnerId() { return user.getPartnerId(); }

    @Override public boolean getProgressExplanationShown() { return app.getProgressExplanationShown(); }

    @Override public void setProgressExplanationShown(boolean progressExplanation) { app.setProgressExplanationShown(progressExplanation); }

    @Override public void setLastSelectedMyVideoTab(int lastSelectedMyVideoTab) { user.setSelectedMyVideosTabPosition(lastSelectedMyVideoTab); }

    @Override public void setLastSelectedClassVideoTab(int lastSelectedClassVideoTab) { user.setSelectedClassVideosTabPosition(lastSelectedClassVideoTab); }

    @Override public void setTutorialSeen() { app.setTutorialSeen(); }

    @Override public boolean isAbShowTutorialGenerated() { return app.isAbShowTutorialGenerated(); }

    @Override public void setAbShowTutorialGenerated(boolean bool) { app.setAbShowTutorialGenerated(bool); }

    @Override public boolean isAbShowTutorial() { return app.isAbShowTutorial(); }

    @Override public void setAbShowTutorial(boolean bool) { app.setAbShowTutorial(bool); }

    @Override public boolean isTutorialSeen() { return app.isTutorialSeen(); }

    @Override public boolean isTutorialCompleted() { return app.getTutorialCompletion(); }

    @Override public boolean isTutorialSeenEventSent() { return app.isTutorialSeenEventSent(); }

    @Override public void setTutorialSeenEventSent() { app.setTutorialSeenEventSent(); }

    @Override public boolean pauseEachLine() { return user.getPauseEachLine(); }

    @Override public void setPauseEachLine(boolean isWantPause) { user.setPauseEachLine(isWantPause); }

    @Override public boolean isUseHarmonyRecognizer() { return user.isUseHarmonyRecognizer(); }

    @Override public void setUseHarmonyRecognizer(boolean isNeedToUse) { user.setUseHarmonyRecognizer(isNeedToUse); }

    @Override public boolean isFirstAppLaunch() { return app.isFirstAppLaunch(); }

    @Override public void setFirstAppLaunch(boolean isFirstLaunch) { app.setFirstAppLaunch(isFirstLaunch); }

    @Override public long getMobileSsoAccountId() { return user.getMobileSsoAccountId(); }

    @Override public boolean isFromMobileSsoRedirection() { return user.isFromMobileSsoRedirection(); }

    @Override public String getMobileSsoPartnerName() { return user.getMobileSsoPartnerName(); }

    @Override public String getMobileSsoPartnerPage() { return user.getMobileSsoPartnerPage(); }

    @Override public void setIsFromMobileSsoRedirection(boolean isFromSso) { user.setIsFromMobileSsoRedirection(isFromSso); }

    @Override public boolean isShowMoreInfo() { return user.isShowMoreInfo(); }

    @Override public void setShowMoreInfo(boolean show) { user.setShowMoreInfo(show); }

    @Override public void setMobileSsoAccountId(long accountId) { user.setMobileSsoAccountId(accountId); }

    @Override public void setMobileSsoPartnerName(String partnerName) { user.setMobileSsoPartnerName(partnerName); }

    @Override public void setMobileSsoPartnerPage(String partnerPage) { user.setMobileSsoPartnerPage(partnerPage); }

    @Override public int getAppEntryCount() { return app.getAppEntryCount(); }

    @Override public void setAppEntryCount(int count) { app.setAppEntryCount(count); }

    @Override public boolean allowChatNotification() { return app.allowChatNotification(); }

    @Override public void setAllowChatNotification(boolean allow) { app.setAllowChatNotification(allow); }

    @Override public boolean featuredLinesOnly() { return user.getSpeakFeaturedLinesOnly(); }

    @Override public boolean showLineGrades() { return user.isShowLineGrades(); }

    @Override public boolean getLevelTestReportWasSeen() { return user.getLevelTestReportWasSeen(); }

    @Override public void setLevelTestReportWasSeen(boolean levelTestReportWasSeen) { user.setLevelTestReportWasSeen(levelTestReportWasSeen); }

    @Override public void setFeaturedLinesOnly(boolean featuredLinesOnly) { user.setSpeakFeaturedLinesOnly(featuredLinesOnly); }

    @Override public void setShowLineGrades(boolean showLineGrades) { user.setShowLineGrades(showLineGrades); }

    @Override public boolean showLevelConfirmationSlide() { return app.showLevelConfirmationSlide(); }

    @Override public boolean showLevelSelectorInHome() { return app.showLevelSelectorInHome(); }

    @Override public void setShowLevelConfirmationSlide(boolean showLevelConfirmationSlide) { app.setShowLevelConfirmationSlide(showLevelConfirmationSlide); }

    @Override public void setShowLevelSelectorInHome(boolean showLevelSelectorInHome) { app.setShowLevelSelectorInHome(showLevelSelectorInHome); }

    @Override public void setLastHomeTabPosition(int position) { app.setLastHomeTabPosition(position); }

    @Override public int getLastHomeTabPosition() { return app.getLastHomeTabPosition(); }

    @Override public void setLastActivity(String currentActivity) { app.setLastActivity(currentActivity); }

    @Override public String getLastActivity() { return app.getLastActivity(); }

    @Override public String getPushNotificationOpenEvent() { return app.getPushNotificationOpenEvent(); }

    @Override public void setPushNotificationOpenEvent(String event) { app.setPushNotificationOpenEvent(event); }

    @Override public String getDailyTrendingOpenEvent() { return app.getDailyTrendingOpenEvent(); }

    @Override public void setDailyTrendingOpenEvent(String event) { app.setDailyTrendingOpenEvent(event); }

    @Override public void setRequestedUri(String requestedUri) { app.setRequestedUri(requestedUri); }

    @Override public String getRequestedUri() { return app.getRequestedUri(); }

    @Override public void setReferringUri(String referringUri) { app.setReferringUri(referringUri); }

    @Override public String getReferringUri() { return app.getReferringUri(); }

    @Override public void setLandingUri(String landingUri) { app.setLandingUri(landingUri); }

    @Override public String getLandingUri() { return app.getLandingUri(); }

    @Override public boolean getRedirectToMyCoursesScreen() { return user.getRedirectToMyCoursesScreen(); }

    @Override public void setRedirectToMyCoursesScreen(boolean redirectToMyCoursesScreen) { user.setRedirectToMyCoursesScreen(redirectToMyCoursesScreen); }

    @Override public long getLastLoginAnonymous() { return app.getLastLoginAnonymous(); }

    @Override public void setLastLoginAnonymous(long anonymousLoggedInAt) { app.setLastLoginAnonymous(anonymousLoggedInAt); }

    @Override public boolean isShowModularLessonReminder() { return app.isShowModularLessonReminder(); }

    @Override public void setShowModularLessonReminder(boolean showModularLessonReminder) { app.setShowModularLessonReminder(showModularLessonReminder); }

    @Override public int lastSelectedBrowseTab() { return user.getSelectedBrowseTabPosition(); }

    @Override public void setLastSelectedBrowseTab(int lastSelectedBrowseTab) { user.setSelectedBrowseTabPosition(lastSelectedBrowseTab); }

    @Override public int lastSelectedMyCoursesTab() { return user.getSelectedMyCoursesTabPosition(); }

    @Override public void setLastSelectedMyCoursesTab(int lastSelectedMyCoursesTab) { user.setSelectedMyCoursesTabPosition(lastSelectedMyCoursesTab); }

    @Override public int lastSelectedClassCoursesTab() { return user.getSelectedClassCoursesTabPosition(); }

    @Override public void setLastSelectedClassCoursesTab(int lastSelectedClassCoursesTab) { user.setSelectedClassCoursesTabPosition(lastSelectedClassCoursesTab); }

    @Override public int lastSelectedClassVideoTab() { return user.getSelectedClassVideosTabPosition(); }

    @Override public int lastSelectedMyVideoTab() { return user.getSelectedMyVideosTabPosition(); }
}
