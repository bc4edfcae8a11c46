/*
 * Gives the data layer the app's stored user settings and session state through the
 * UserPreferenceSource interface by wrapping one Preferences object. The constructor receives a
 * Context, builds that Preferences instance and keeps the Context. Each overridden method then
 * makes a single call on the instance and returns its result unchanged, so defaults, storage keys
 * and write timing are all decided inside Preferences. The retained Context is read again only by
 * resetSettingsPreferences. The class is marked @Singleton so that a scoped injector can share one
 * instance.
 */
package com.galteren.android.core.newarchitecture.data.source.preference;

import android.content.Context;

import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.constants.Constants;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The class caches no values, so every getter reflects what Preferences returns at call time
 * rather than a snapshot taken when this object was built.
 */
@Singleton
public class EcUserPreferenceSource implements UserPreferenceSource {

    /**
     * Assigned once in the constructor and never reassigned afterwards; every interface method
     * reads or writes through this one object.
     */
    private Preferences preferences;
    /**
     * Besides going to the Preferences constructor, the Context is kept for
     * resetSettingsPreferences, the only forwarded call here that takes it as an argument.
     */
    private Context context;

    /**
     * Preferences is built eagerly here, so any work its constructor does happens when this source
     * is injected, not on the first read or write.
     */
    @Inject
    public EcUserPreferenceSource(Context context) {
        this.context = context;
        preferences = new Preferences(context);
    }

    @Override
    public void setHiddenChallengeMode(boolean isHiddenChallenge) {
        preferences.setHiddenChallengeMode(isHiddenChallenge);
    }

    @Override
    public boolean isHiddenChallenge() {
        return preferences.isHiddenChallenge();
    }

    @Override
    public void setCharacterId(int characterId) {
        preferences.setCharacterId(characterId);
    }

    /**
     * Returns a boxed Integer straight from Preferences with no null check in this class, so
     * callers that unbox it must cope with whatever Preferences hands back.
     */
    @Override
    public Integer getCharacterId() {
        return preferences.getCharacterId();
    }

    /**
     * The language string reaches Preferences exactly as given: this class does no trimming, case
     * folding or validation.
     */
    @Override
    public void setLanguage(String lang) {
        preferences.setLanguage(lang);
    }

    @Override
    public String getLanguage() {
        return preferences.getLanguage();
    }

    @Override
    public void setIsRolePlay(boolean isRolePlay) {
        preferences.setIsRolePlay(isRolePlay);
    }

    @Override
    public boolean isRolePlay() {
        return preferences.isRolePlay();
    }

    @Override
    public void setEnglishTranscript(boolean english) {
        preferences.setEnglishTranscript(english);
    }

    @Override
    public boolean isEnglishTranscriptEnabled() {
        return preferences.isEnglishTranscriptEnabled();
    }

    @Override
    public void setLocalTranscript(boolean localTranscript) {
        preferences.setLocalTranscript(localTranscript);
    }

    @Override
    public boolean isLocalTranscriptEnabled() {
        return preferences.isLocalTranscriptEnabled();
    }

    /**
     * Tab positions are plain ints passed on with no range check, so a value outside a screen's
     * tab count reaches Preferences as given; the matching getters are grouped further down.
     */
    @Override
    public void setSelectedBrowseTabPosition(int selectedBrowseTabPosition) {
        preferences.setSelectedBrowseTabPosition(selectedBrowseTabPosition);
    }

    @Override
    public void setSelectedMyVideosTabPosition(int selectedTabPosition) {
        preferences.setSelectedMyVideosTabPosition(selectedTabPosition);
    }

    @Override
    public void setSelectedMyCoursesTabPosition(int selectedTabPosition) {
        preferences.setSelectedMyCoursesTabPosition(selectedTabPosition);
    }

    @Override
    public void setSelectedClassVideosTabPosition(int selectedTabPosition) {
        preferences.setSelectedClassVideosTabPosition(selectedTabPosition);
    }

    @Override
    public void setSelectedClassCoursesTabPosition(int selectedTabPosition) {
        preferences.setSelectedClassCoursesTabPosition(selectedTabPosition);
    }

    @Override
    public void setSelectedRecommendedVideosTabPosition(int selectedTabPosition) {
        preferences.setSelectedRecommendedVideosTabPosition(selectedTabPosition);
    }

    /**
     * The Preferences setter called here is spelled setSelectedRecommendeCoursesTabPosition, while
     * the matching getter below calls getSelectedRecommendedCoursesTabPosition; both names must be
     * kept in step with Preferences whenever either one changes there.
     */
    @Override
    public void setSelectedRecommendedCoursesTabPosition(int selectedTabPosition) {
        preferences.setSelectedRecommendeCoursesTabPosition(selectedTabPosition);
    }

    /**
     * The key is passed through unchanged and read back by getServiceKey further down.
     */
    @Override
    public void setServiceKey(String serviceKey) {
        preferences.setServiceKey(serviceKey);
    }

    @Override
    public int getSelectedBrowseTabPosition() {
        return preferences.getSelectedBrowseTabPosition();
    }


    @Override
    public int getSelectedMyVideosTabPosition() {
        return preferences.getSelectedMyVideosTabPosition();
    }

    @Override
    public int getSelectedMyCoursesTabPosition() {
        return preferences.getSelectedMyCoursesTabPosition();
    }

    @Override
    public int getSelectedClassVideosTabPosition() {
        return preferences.getSelectedClassVideosTabPosition();
    }

    @Override
    public int getSelectedClassCoursesTabPosition() {
        return preferences.getSelectedClassCoursesTabPosition();
    }

    @Override
    public int getSelectedRecommendedVideosTabPosition() {
        return preferences.getSelectedRecommendedVideosTabPosition();
    }

    @Override
    public int getSelectedRecommendedCoursesTabPosition() {
        return preferences.getSelectedRecommendedCoursesTabPosition();
    }

    /**
     * Takes no argument, so the value written is chosen inside Preferences, and callers cannot
     * pass false through this method.
     */
    @Override
    public void setIsVersion2Dot1() {
        preferences.setIsVersion2Dot1();
    }

    @Override
    public boolean getIsVersion2Dot1() {
        return preferences.getIsVersion2Dot1();
    }

    @Override
    public void setSelectedTopicPosition(int selectedTopicPosition) {
        preferences.setSelectedTopicPosition(selectedTopicPosition);
    }

    @Override
    public int getSelectedTopicPosition() {
        return preferences.getSelectedTopicPosition();
    }

    @Override
    public String getServiceKey() {
        return preferences.getServiceKey();
    }

    @Override
    public void setIsLTCompleted(boolean isLTCompleted) {
        preferences.setIsLTCompleted(isLTCompleted);
    }

    @Override
    public boolean getIsLTCompleted() {
        return preferences.getIsLTCompleted();
    }

    @Override
    public void setIsLtScheduleConflict(boolean isLtConflict) {
        preferences.setIsLtScheduleConflict(isLtConflict);
    }

    @Override
    public boolean isLtScheduleConflict() {
        return preferences.isLtScheduleConflict();
    }

    @Override
    public void setIsNoSkypeScreenClosed(boolean isNoSkypeScreenClosed) {
        preferences.setIsNoSkypeScreenClosed(isNoSkypeScreenClosed);
    }

    @Override
    public boolean isNoSkypeScreenClosed() {
        return preferences.isNoSkypeScreenClosed();
    }

    /**
     * The last-seen value is a String whose format this class neither produces nor checks; readers
     * of getLTLastSeen must parse it the way the writer formatted it.
     */
    @Override
    public void setLTLastSeen(String ltLastSeen) {
        preferences.setLTLastSeen(ltLastSeen);
    }

    @Override
    public String getLTLastSeen() {
        return preferences.getLTLastSeen();
    }

    @Override
    public void setPauseEachLine(boolean pauseEachLine) {
        preferences.setPauseEachLine(pauseEachLine);
    }

    @Override
    public boolean getPauseEachLine() {
        return preferences.getPauseEachLine();
    }

    @Override
    public void setSpeakFeaturedLinesOnly(boolean speakFeaturedLines) {
        preferences.setSpeakFeaturedLinesOnly(speakFeaturedLines);
    }

    @Override
    public boolean getSpeakFeaturedLinesOnly() {
        return preferences.getSpeakFeaturedLinesOnly();
    }

    /**
     * The Facebook user id and access token are separate entries, each written and read on its
     * own; resetFbCredentials further down hands the clearing to Preferences.
     */
    @Override
    public void setFbUserId(String fbUserID) {
        preferences.setFbUserId(fbUserID);
    }

    @Override
    public String getFbUserId() {
        return preferences.getFbUserId();
    }

    @Override
    public void setFbAccessToken(String token) {
        preferences.setFbAccessToken(token);
    }

    @Override
    public String getFbAccessToken() {
        return preferences.getFbAccessToken();
    }

    /**
     * The expiry date can be read here, but this class has no matching setter, so its value is
     * written only through Preferences by some other path.
     */
    @Override
    public String getFBSessionTokenExpiryDate() {
        return preferences.getFBSessionTokenExpiryDate();
    }

    @Override
    public void setHasTappedWord(boolean hasTappedWord) {
        preferences.setHasTappedWord(hasTappedWord);
    }

    @Override
    public boolean hasTappedWord() {
        return preferences.hasTappedWord();
    }

    @Override
    public void setShowPopInReminder(boolean showPopInReminder) {
        preferences.setShowPopInReminder(showPopInReminder);
    }

    @Override
    public boolean isShowPopInreminder() {
        return preferences.isShowPopInreminder();
    }

    /**
     * The timestamp is passed through as a raw long; this class fixes no time unit and never
     * compares it with the clock.
     */
    @Override
    public void setAppReviewRemindLaterTimestamp(long appReviewRemindLaterTimestamp) {
        preferences.setAppReviewRemindLaterTimestamp(appReviewRemindLaterTimestamp);
    }

    @Override
    public long getAppReviewRemindLaterTimestamp() {
        return preferences.getAppReviewRemindLaterTimestamp();
    }

    @Override
    public void setLtSessionId(long sessionId) {
        preferences.setLtSessionId(sessionId);
    }

    @Override
    public void setIsAppReviewed(boolean isReviewed) {
        preferences.setIsAppReviewed(isReviewed);
    }

    @Override
    public boolean isAppReviewed() {
        return preferences.isAppReviewed();
    }

    @Override
    public void setIsAppReviewNoThanks(boolean isAppReviewNoThanks) {
        preferences.setIsAppReviewNoThanks(isAppReviewNoThanks);
    }

    @Override
    public boolean isAppReviewNoThanks() {
        return preferences.isAppReviewNoThanks();
    }

    @Override
    public void setIsAccountActivated(boolean isActivated) {
        preferences.setIsAccountActivated(isActivated);
    }

    @Override
    public boolean isAccountActivated() {
        return preferences.isAccountActivated();
    }

    @Override
    public void setPayWallHitTimeStamp(long timeStamp) {
        preferences.setPayWallHitTimeStamp(timeStamp);
    }

    @Override
    public long getPayWallHitTimeStamp() {
        return preferences.getPayWallHitTimeStamp();
    }

    /**
     * The parameter name suggests a single id, while the getter returns the whole stored String;
     * whether a call appends to the list or overwrites it is decided inside Preferences.
     */
    @Override
    public void setWlsCompletedDialogIds(String completedDialogId) {
        preferences.setWlsCompletedDialogIds(completedDialogId);
    }

    @Override
    public String getWlsCompletedDialogIds() {
        return preferences.getWlsCompletedDialogIds();
    }

    /**
     * The Constants.LoginType enum value goes to Preferences as is, and its conversion to and from
     * a stored form is left to Preferences.
     */
    @Override
    public void setLoginType(Constants.LoginType loginType) {
        preferences.setLoginType(loginType);
    }

    @Override
    public Constants.LoginType getLoginType() {
        return preferences.getLoginType();
    }

    /**
     * Takes a boxed Integer while getPartnerId returns a primitive int; how a null argument
     * behaves depends on the signature of Preferences.setPartnerId, because this class adds no
     * check.
     */
    @Override
    public void setPartnerId(Integer partnerId) {
        preferences.setPartnerId(partnerId);
    }

    @Override
    public int getPartnerId() {
        return preferences.getPartnerId();
    }

    /**
     * Takes a boxed Boolean but isUserLoggedIn returns a primitive; as with the partner id, a null
     * argument is not checked here.
     */
    @Override
    public void setUserLoggedIn(Boolean isUserLoggedIn) {
        preferences.setUserLoggedIn(isUserLoggedIn);
    }

    @Override
    public boolean isUserLoggedIn() {
        return preferences.isUserLoggedIn();
    }

    @Override
    public void setUserEmail(String userEmail) {
        preferences.setUserEmail(userEmail);
    }

    @Override
    public String getUserEmail() {
        return preferences.getUserEmail();
    }

    /**
     * The setter names its input encrypted and the getter names its output decrypted; this class
     * changes neither value, so any encryption or decryption between the two happens inside
     * Preferences.
     */
    @Override
    public void setUserEncryptedPassword(String encryptedPassword) {
        preferences.setUserEncryptedPassword(encryptedPassword);
    }

    @Override
    public String getUserDecryptedPassword() {
        return preferences.getUserDecryptedPassword();
    }

    @Override
    public void setSessionTimeKey(String sessionTimeKey) {
        preferences.setSessionTimeKey(sessionTimeKey);
    }

    @Override
    public String getSessionTimeKey() {
        return preferences.getSessionTimeKey();
    }

    /**
     * A single boolean records whether the caller came from the screen the name refers to; it
     * stays set until something writes false.
     */
    @Override
    public void setIs1234Activity(boolean isFrom1234Screen) {
        preferences.setIs1234Activity(isFrom1234Screen);
    }

    @Override
    public boolean is1234Activity() {
        return preferences.is1234Activity();
    }

    /**
     * The only method that passes the retained Context to Preferences; which entries get reset is
     * decided there, not here.
     */
    @Override
    public void resetSettingsPreferences() {
        preferences.resetSettingsPreferences(context);
    }

    @Override
    public void resetFbCredentials() {
        preferences.resetFbCredentials();
    }

    @Override
    public void setSiteLanguage(String siteLanguage) {
        preferences.setSiteLanguage(siteLanguage);
    }

    @Override
    public String getSiteLanguage() {
        return preferences.getSiteLanguage();
    }

    @Override
    public void setShowLineGrades(boolean showLineGrades) {
        preferences.setShowLineGrades(showLineGrades);
    }

    @Override
    public boolean isShowLineGrades() {
        return preferences.isShowLineGrades();
    }

    /**
     * getDailyTrendingVideos and hasDailyTrendingVideos below are two separate Preferences calls;
     * how they differ is decided in Preferences, so callers should not treat one as a substitute
     * for the other.
     */
    @Override
    public void setDailyTrendingVideos(boolean isDailyTrendingVideos) {
        preferences.setDailyTrendingVideos(isDailyTrendingVideos);
    }

    @Override
    public boolean getDailyTrendingVideos() {
        return preferences.getDailyTrendingVideos();
    }

    @Override
    public boolean hasDailyTrendingVideos() {
        return preferences.hasDailyTrendingVideos();
    }

    /**
     * The course and dialog sync bounds are four independent longs; this class does not check that
     * an earliest key stays below its latest key, so callers must write them consistently.
     */
    @Override
    public long getLatestSyncCourseSessionTimeKey() {
        return preferences.getLatestSyncCourseSessionTimeKey();
    }

    @Override
    public void setLatestSyncCourseSessionTimeKey(long latestCourseSessionTimeKey) {
        preferences.setLatestSyncCourseSessionTimeKey(latestCourseSessionTimeKey);
    }

    @Override
    public long getEarliestSyncCourseSessionTimeKey() {
        return preferences.getEarliestSyncCourseSessionTimeKey();
    }

    @Override
    public void setEarliestSyncCourseSessionTimeKey(long earliestCourseSessionTimeKey) {
        preferences.setEarliestSyncCourseSessionTimeKey(earliestCourseSessionTimeKey);
    }

    @Override
    public long getLatestSyncDialogSessionTimeKey() {
        return preferences.getLatestSyncDialogSessionTimeKey();
    }

    @Override
    public void setLatestSyncDialogSessionTimeKey(long latestDialogSessionTimeKey) {
        preferences.setLatestSyncDialogSessionTimeKey(latestDialogSessionTimeKey);
    }

    @Override
    public long getEarliestSyncDialogSessionTimeKey() {
        return preferences.getEarliestSyncDialogSessionTimeKey();
    }

    @Override
    public void setEarliestSyncDialogSessionTimeKey(long earliestDialogSessionTimeKey) {
        preferences.setEarliestSyncDialogSessionTimeKey(earliestDialogSessionTimeKey);
    }

    /**
     * A separate sync bound for dialog macro sessions, kept apart from the earliest and latest
     * dialog keys above and not derived from them.
     */
    @Override
    public void setLastSyncDialogMacroSessionTimeKey(long lastSyncDialogMacroSessionTimeKey) {
        preferences.setLastSyncDialogMacroSessionTimeKey(lastSyncDialogMacroSessionTimeKey);
    }

    @Override
    public long getLastSyncDialogMacroSessionTimeKey() {
        return preferences.getLastSyncDialogMacroSessionTimeKey();
    }

    /**
     * The initial-sync flag and the migration flag below are plain booleans; this class does not
     * tie either one to the sync time keys.
     */
    @Override
    public void setInitialSyncFinished(boolean initialsyncFinished) {
        preferences.setInitialSyncFinished(initialsyncFinished);
    }

    @Override
    public boolean getInitialSyncFinished() {
        return preferences.getInitialSyncFinished();
    }

    @Override
    public boolean getDbMigration100() {
        return preferences.getDbMigration100();
    }

    @Override
    public void setDbMigration100(boolean success) {
        preferences.setDbMigration100(success);
    }

    /**
     * The avatar state is spread over the removed flag, the URL and the two source flags; this
     * class does not keep them mutually exclusive, so callers must update them together.
     */
    @Override
    public void setIsProfileAvatarRemoved(boolean isProfileAvatarRemoved) {
        preferences.setIsProfileAvatarRemoved(isProfileAvatarRemoved);
    }

    @Override
    public boolean isProfileAvatarRemoved() {
        return preferences.isProfileAvatarRemoved();
    }

    @Override
    public void setProfileAvatarUrl(String profileAvatarUrl) {
        preferences.setProfileAvatarUrl(profileAvatarUrl);
    }

    @Override
    public String getProfileAvatarUrl() {
        return preferences.getProfileAvatarUrl();
    }

    @Override
    public void setIsAvatarFromFacebook(boolean isAvatarFromFacebook) {
        preferences.setIsAvatarFromFacebook(isAvatarFromFacebook);
    }

    @Override
    public boolean getIsAvatarFromFacebook() {
        return preferences.getIsAvatarFromFacebook();
    }

    @Override
    public void setIsAvatarFromPhotoOrGallery(boolean isFromPhotoORGallery) {
        preferences.setIsAvatarFromPhotoOrGallery(isFromPhotoORGallery);
    }

    @Override
    public boolean getIsAvatarFromPhotoOrGallery() {
        return preferences.getIsAvatarFromPhotoOrGallery();
    }

    /**
     * The parameter name marks the value as milliseconds, but it is stored through Preferences
     * without any conversion or check against the current time.
     */
    @Override
    public void setLtWallLastShown(long mSec) {
        preferences.setLtWallLastShown(mSec);
    }

    @Override
    public long getLtWallLastShown() {
        return preferences.getLtWallLastShown();
    }

    /**
     * The getter is named getShareCreditCount and the setter setSharedCreditCount, yet both
     * forward to the same-named Preferences methods, so a rename must touch both sides.
     */
    @Override
    public int getShareCreditCount() {
        return preferences.getShareCreditCount();
    }

    @Override
    public void setSharedCreditCount(int numOfCredit) {
        preferences.setSharedCreditCount(numOfCredit);
    }

    @Override
    public void setTransferredShareCredits(boolean hasCredits) {
        preferences.setTransferredShareCredits(hasCredits);
    }

    @Override
    public boolean hasTransferredShareCredits() {
        return preferences.hasTransferredShareCredits();
    }

    @Override
    public void setLevelTestAccountStatus(String status) {
        preferences.setLevelTestAccountStatus(status);
    }

    @Override
    public String getLevelTestAccountStatus() {
        return preferences.getLevelTestAccountStatus();
    }

    @Override
    public void setLtPromoSlide(int slide) {
        preferences.setLtPromoSlide(slide);
    }

    @Override
    public int getLtPromoSlide() {
        return preferences.getLtPromoSlide();
    }

    @Override
    public void setLevelTestReportWasSeen(boolean seen) {
        preferences.setLevelTestReportWasSeen(seen);
    }

    @Override
    public boolean getLevelTestReportWasSeen() {
        return preferences.getLevelTestReportWasSeen();
    }

    @Override
    public boolean isFirstPaywallHit() {
        return preferences.isFirstPaywallHit();
    }

    @Override
    public void setFirstPaywallHit(boolean isFirstPayWallHit) {
        preferences.setFirstPaywallHit(isFirstPayWallHit);
    }

    /**
     * Each of these flags is a separate boolean with its own getter and setter, and nothing here
     * sets one in response to another.
     */
    @Override
    public boolean isLtvSendWatchStart() {
        return preferences.isLtvSendWatchStart();
    }

    @Override
    public void setLtvSendWatchStart(boolean ltvSendWatchStart) {
        preferences.setLtvSendWatchStart(ltvSendWatchStart);
    }

    @Override
    public boolean isLtvSendWatchComplete() {
        return preferences.isLtvSendWatchComplete();
    }

    @Override
    public void setLtvSendWatchComplete(boolean ltvSendWatchComplete) {
        preferences.setLtvSendWatchComplete(ltvSendWatchComplete);
    }

    @Override
    public boolean isLtvSendLearnStart() {
        return preferences.isLtvSendLearnStart();
    }

    @Override
    public void setLtvSendLearnStart(boolean ltvSendLearnStart) {
        preferences.setLtvSendLearnStart(ltvSendLearnStart);
    }

    @Override
    public boolean isLtvSendSpeakStart() {
        return preferences.isLtvSendSpeakStart();
    }

    @Override
    public void setLtvSendSpeakStart(boolean ltvSendSpeakStart) {
        preferences.setLtvSendSpeakStart(ltvSendSpeakStart);
    }

    /**
     * Forwards to Preferences methods spelled isLtvSendFbRegsitration and
     * setLtvSendFbRegsitration; the interface names differ, so renaming either side needs both
     * updated.
     */
    @Override
    public boolean isLtvSendFbRegistration() {
        return preferences.isLtvSendFbRegsitration();
    }

    @Override
    public void setLtvSendFbRegistration(boolean ltvSendFbRegsitration) {
        preferences.setLtvSendFbRegsitration(ltvSendFbRegsitration);
    }

    @Override
    public boolean isCompletedFirstWls() {
        return preferences.isCompletedFirstWls();
    }

    @Override
    public void setCompletedFirstWls(boolean isCompletedFirstWls) {
        preferences.setCompletedFirstWls(isCompletedFirstWls);
    }

    /**
     * The page, redirection flag, partner name and account id are stored independently, and this
     * class does not keep them consistent with each other.
     */
    @Override
    public void setMobileSsoPartnerPage(String mobileSsoPartnerPage) {
        preferences.setMobileSsoPartnerPage(mobileSsoPartnerPage);
    }

    @Override
    public String getMobileSsoPartnerPage() {
        return preferences.getMobileSsoPartnerPage();
    }

    @Override
    public void setIsFromMobileSsoRedirection(boolean isMobileSsoRedirection) {
        preferences.setIsFromMobileSsoRedirection(isMobileSsoRedirection);
    }

    @Override
    public boolean isFromMobileSsoRedirection() {
        return preferences.isFromMobileSsoRedirection();
    }

    @Override
    public void setMobileSsoPartnerName(String mobileSsoPartnerName) {
        preferences.setMobileSsoPartnerName(mobileSsoPartnerName);
    }

    @Override
    public String getMobileSsoPartnerName() {
        return preferences.getMobileSsoPartnerName();
    }

    @Override
    public void setMobileSsoAccountId(long mobileSsoAccountId) {
        preferences.setMobileSsoAccountId(mobileSsoAccountId);
    }

    @Override
    public long getMobileSsoAccountId() {
        return preferences.getMobileSsoAccountId();
    }

    /**
     * The interface name drops the Screen suffix that the forwarded Preferences methods carry; the
     * getter below does the same.
     */
    @Override
    public void setShowMoreInfo(boolean isShowMoreInfo) {
        preferences.setShowMoreInfoScreen(isShowMoreInfo);
    }

    @Override
    public boolean isShowMoreInfo() {
        return preferences.isShowMoreInfoScreen();
    }

    @Override
    public void setRedirectToMyCoursesScreen(boolean isRedirect) {
        preferences.setRedirectToMyCoursesScreen(isRedirect);
    }

    @Override
    public boolean getRedirectToMyCoursesScreen() {
        return preferences.getRedirectToMyCoursesScreen();
    }

    /**
     * The flag is passed through unchanged; whatever chooses a recognizer from it lives outside
     * this class.
     */
    @Override
    public boolean isUseHarmonyRecognizer() {
        return preferences.isUseHarmonyRecognizer();
    }

    @Override
    public void setUseHarmonyRecognizer(boolean isUseHarmony) {
        preferences.setUseHarmonyRecognizer(isUseHarmony);
    }
}
