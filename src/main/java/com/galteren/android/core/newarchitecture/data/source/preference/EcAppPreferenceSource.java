/*
 * Implements AppPreferenceSource by delegating every call to one Preferences object built from the
 * injected Context. Each setter passes its arguments through and each getter returns the
 * Preferences result as is, so storage format and defaults belong to Preferences. The class is
 * marked @Singleton with an @Inject constructor, so a singleton-scoped Dagger component hands out
 * one shared instance, and through it one Preferences. A few methods forward under different
 * names, which matters when searching Preferences for a given entry.
 */
package com.galteren.android.core.newarchitecture.data.source.preference;

import android.content.Context;

import com.galteren.android.core.account.Preferences;

import java.util.Date;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class EcAppPreferenceSource implements AppPreferenceSource {
    /**
     * Created once in the constructor and never reassigned, so all calls on this instance share
     * one Preferences.
     */
    private Preferences preferences;

    @Inject
    public EcAppPreferenceSource(Context context) {
        // Constructs its Preferences directly from the Context, so the only dependency the
        // injector supplies is the Context.
        preferences = new Preferences(context);
    }

    @Override
    public void setTutorialCompletion() {
        // No argument reaches Preferences, and this class offers no way to undo the flag.
        preferences.setTutorialCompletion();
    }

    @Override
    public boolean getTutorialCompletion() {
        return preferences.getTutorialCompletion();
    }

    @Override
    public void setConfigureCompletion() {
        preferences.setConfigureCompletion();
    }

    @Override
    public boolean getConfigureCompletion() {
        return preferences.getConfigureCompletion();
    }

    @Override
    public void setApplicationVersionCode(int value) {
        // The version code is stored as an int exactly as given; no comparison with the running
        // build happens here.
        preferences.setApplicationVersionCode(value);
    }

    @Override
    public int getApplicationVersionCode() {
        return preferences.getApplicationVersionCode();
    }

    @Override
    public void setReferringUri(String referringUri) {
        preferences.setReferringUri(referringUri);
    }

    @Override
    public String getReferringUri() {
        return preferences.getReferringUri();
    }

    @Override
    public void setRequestedUri(String createUri) {
        preferences.setRequestedUri(createUri);
    }

    @Override
    public String getRequestedUri() {
        return preferences.getRequestedUri();
    }

    @Override
    public void setLandingUri(String uri) {
        preferences.setLandingUri(uri);
    }

    @Override
    public String getLandingUri() {
        return preferences.getLandingUri();
    }

    @Override
    public void setArrivalId(String arrivalId) {
        preferences.setArrivalId(arrivalId);
    }

    @Override
    public String getArrivalId() {
        return preferences.getArrivalId();
    }

    @Override
    public void setPostToArrivalTimestamp(long timeStamp) {
        // Timestamps pass through as raw longs; this class applies no unit conversion or clock of
        // its own.
        preferences.setPostToArrivalTimestamp(timeStamp);
    }

    @Override
    public long getPostToArrivalTimestamp() {
        return preferences.getPostToArrivalTimestamp();
    }

    @Override
    public void setAppReviewRemindLaterTimestamp(long timestamp) {
        preferences.setAppReviewRemindLaterTimestamp(timestamp);
    }

    @Override
    public long getAppReviewRemindLaterTimestamp() {
        return preferences.getAppReviewRemindLaterTimestamp();
    }

    @Override
    public void setAppEntryCount(int count) {
        // No increment method exists here, so a caller that counts entries reads getAppEntryCount,
        // adds one and writes the sum back, for example reading 4 and storing 5.
        preferences.setAppEntryCount(count);
    }

    @Override
    public int getAppEntryCount() {
        return preferences.getAppEntryCount();
    }

    @Override
    public void setLoggedInDate(Date loggedInDate) {
        // The Date reference goes to Preferences unchanged; this class neither copies nor formats
        // it.
        preferences.setLoggedInDate(loggedInDate);
    }

    @Override
    public Date getLoggedInDate() {
        return preferences.getLoggedInDate();
    }

    @Override
    public void setGcmRegistrationId(String gcmRegistrationId) {
        // The registration id and its app version go through two separate Preferences calls; this
        // class never writes both together, so updating both takes two calls.
        preferences.setGcmRegistrationId(gcmRegistrationId);
    }

    @Override
    public String getGcmRegistrationId() {
        return preferences.getGcmRegistrationId();
    }

    @Override
    public void setGcmRegistrationIdAppVersion(int appVersion) {
        preferences.setGcmRegistrationIdAppVersion(appVersion);
    }

    @Override
    public int getGcmRegistrationIdAppVersion() {
        return preferences.getGcmRegistrationIdAppVersion();
    }

    @Override
    public void setLastActivity(String value) {
        preferences.setLastActivity(value);
    }

    @Override
    public String getLastActivity() {
        return preferences.getLastActivity();
    }

    @Override
    public void setPriceDisplay(String value) {
        // Price, monthly price, value and currency are four independent string entries; this class
        // neither parses nor formats them.
        preferences.setPriceDisplay(value);
    }

    @Override
    public String getPriceDisplay() {
        return preferences.getPriceDisplay();
    }

    @Override
    public void setMonthlyPriceDisplay(String value) {
        preferences.setMonthlyPriceDisplay(value);
    }

    @Override
    public String getMonthlyPriceDisplay() {
        return preferences.getMonthlyPriceDisplay();
    }

    @Override
    public void setPriceValue(String value) {
        preferences.setPriceValue(value);
    }

    @Override
    public String getPriceValue() {
        return preferences.getPriceValue();
    }

    @Override
    public void setProductCurrency(String value) {
        preferences.setProductCurrency(value);
    }

    @Override
    public String getProductCurrency() {
        return preferences.getProductCurrency();
    }

    @Override
    public void setLastLoginAnonymous(long mSec) {
        preferences.setLastLoginAnonymous(mSec);
    }

    @Override
    public long getLastLoginAnonymous() {
        return preferences.getLastLoginAnonymous();
    }

    @Override
    public void setDailyTrendingOpenEvent(String value) {
        preferences.setDailyTrendingOpenEvent(value);
    }

    @Override
    public String getDailyTrendingOpenEvent() {
        return preferences.getDailyTrendingOpenEvent();
    }

    @Override
    public void setPushNotificationOpenEvent(String value) {
        preferences.setPushNotificationOpenEvent(value);
    }

    @Override
    public String getPushNotificationOpenEvent() {
        return preferences.getPushNotificationOpenEvent();
    }

    @Override
    public void setDialogRandomOrdering(String dialogRandomOrdering) {
        // Stored as a String exactly as given; this class does not parse the ordering.
        preferences.setDialogRandomOrdering(dialogRandomOrdering);
    }

    @Override
    public String getDialogRandomOrdering() {
        return preferences.getDialogRandomOrdering();
    }

    @Override
    public void setPromoUrl(String promoUrl, String sourceLang) {
        // Argument order matches the interface, URL first and then sourceLang, and both reach
        // Preferences in that order; swapping two Strings would still compile.
        preferences.setPromoUrl(promoUrl,sourceLang);
    }

    @Override
    public String getPromoUrl(String sourceLang) {
        return preferences.getPromoUrl(sourceLang);
    }

    @Override
    public void setDialogOfTheDayLoadDate(long dialogSrcLang) {
        preferences.setDialogOfTheDayLoadDate(dialogSrcLang);
    }

    @Override
    public long getDialogOfTheDayLoadDate() {
        return preferences.getDialogOfTheDayLoadDate();
    }

    @Override
    public void setDialogOfTheDayCampaignHistoryId(long campaignHistoryId) {
        preferences.setDialogOfTheDayCampaignHistoryId(campaignHistoryId);
    }

    @Override
    public long getDialogOfTheDayCampaignHistoryId() {
        return preferences.getDialogOfTheDayCampaignHistoryId();
    }

    @Override
    public void setLtCarouselStartedLoading(boolean ltCarouselStartedLoading) {
        preferences.setLtCarouselStartedLoading(ltCarouselStartedLoading);
    }

    @Override
    public boolean getLtCarouselStartedLoading() {
        return preferences.getLtCarouselStartedLoading();
    }

    @Override
    public void setLevelTestBadgeShowing(boolean levelTestBadgeIsShowing) {
        preferences.setLevelTestBadgeShowing(levelTestBadgeIsShowing);
    }

    @Override
    public boolean isLevelTestBadgeShowing() {
        return preferences.isLevelTestBadgeShowing();
    }

    @Override
    public void setFirstAppLaunch(boolean isFirstLaunch) {
        // Takes a boolean, so unlike the no-argument tutorial setters this flag can be turned back
        // off.
        preferences.setFirstAppLaunch(isFirstLaunch);
    }

    @Override
    public boolean isFirstAppLaunch() {
        return preferences.isFirstAppLaunch();
    }

    @Override
    public void setUpdateVersionRecurTimestamp(long timestamp) {
        // Forwards to setAppUpdateRecurTimestamp, and the getter below reads
        // getAppUpdateRecurTimestamp, so the UpdateVersion and AppUpdate names round-trip the same
        // entry.
        preferences.setAppUpdateRecurTimestamp(timestamp);
    }

    @Override
    public long getUpdateVersionRecurTimestamp() {
        return preferences.getAppUpdateRecurTimestamp();
    }

    @Override
    public String getGoogleIdToken() {
        // The interface offers no setter for this token and this class adds none, so this class
        // can only read it.
        return preferences.getGoogleIdToken();
    }

    @Override
    public String getLastLoggedInEmail() {
        // Maps the last-logged-in email onto the Preferences user-email entry, so both names read
        // and write the same value.
        return preferences.getUserEmail();
    }

    @Override
    public void setLastLoggedInEmail(String email) {
        preferences.setUserEmail(email);
    }

    @Override
    public void setTutorialSeen() {
        preferences.setTutorialSeen();
    }

    @Override
    public boolean isTutorialSeen() {
        return preferences.isTutorialSeen();
    }

    @Override
    public void setTutorialSeenEventSent() {
        preferences.setTutorialSeenEventSent();
    }

    @Override
    public boolean isTutorialSeenEventSent() {
        return preferences.isTutorialSeenEventSent();
    }

    @Override
    public boolean isAbShowTutorial() {
        // The tutorial choice and its Generated companion below go through separate Preferences
        // methods; this class does not tie one to the other.
        return preferences.isAbShowTutorial();
    }

    @Override
    public void setAbShowTutorial(boolean showTutorial) {
        preferences.setAbShowTutorial(showTutorial);
    }

    @Override
    public boolean isAbShowTutorialGenerated() {
        return preferences.isAbShowTutorialGenerated();
    }

    @Override
    public void setAbShowTutorialGenerated(boolean showTutorialGenerated) {
        preferences.setAbShowTutorialGenerated(showTutorialGenerated);
    }

    @Override
    public boolean showLevelConfirmationSlide() {
        return preferences.showLevelConfirmationSlide();
    }

    @Override
    public void setShowLevelConfirmationSlide(boolean showLevelConfirmation) {
        preferences.setShowLevelConfirmationSlide(showLevelConfirmation);
    }

    @Override
    public boolean fromLanguageRestart() {
        return preferences.fromLanguageRestart();
    }

    @Override
    public void setFromLanguageRestart(boolean fromLanguageRestart) {
        preferences.setFromLanguageRestart(fromLanguageRestart);
    }

    @Override
    public void setLastHomeTabPosition(int lastPosition) {
        // Stores the tab index as an int without a bounds check, so a position outside the current
        // tab range is saved as given.
        preferences.setLastHomeTabPosition(lastPosition);
    }

    @Override
    public int getLastHomeTabPosition() {
        return preferences.getLastHomeTabPosition();
    }

    @Override
    public boolean showLevelSelectorInHome() {
        return preferences.showLevelSelectorInHome();
    }

    @Override
    public void setShowLevelSelectorInHome(boolean showLevelSelectorInHome) {
        preferences.setShowLevelSelectorInHome(showLevelSelectorInHome);
    }

    @Override
    public void setShowModularLessonReminder(boolean showModularReminderPopup) {
        preferences.setShowModularLessonReminder(showModularReminderPopup);
    }

    @Override
    public boolean isShowModularLessonReminder() {
        return preferences.isShowModularLessonReminder();
    }

    @Override
    public boolean allowChatNotification() {
        return preferences.allowChatNotification();
    }

    @Override
    public void setAllowChatNotification(boolean allowChatNotification) {
        preferences.setAllowChatNotification(allowChatNotification);
    }

    @Override
    public void setProgressExplanationShown(boolean shown){
        // Takes a boolean, so this flag can be cleared as well as set.
        preferences.setProgressExplanationShown(shown);
    }

    @Override
    public boolean getProgressExplanationShown(){
        // The read side calls Preferences.getProgressExplantionShown, so a search for this getter
        // in Preferences uses that name.
        return preferences.getProgressExplantionShown();
    }
}
