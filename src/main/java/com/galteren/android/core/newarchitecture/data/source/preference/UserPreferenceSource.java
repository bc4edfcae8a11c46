/*
 * Declares the per-user preference store as a flat contract of paired getters and setters,
 * covering login and account state, social-login credentials, playback and transcript toggles,
 * sync bookkeeping, Ltv send flags and remembered screen positions. The interface holds no state
 * itself; every value lives in whichever implementation is bound to it, and callers see each
 * other's writes only by sharing that instance. No method takes a key, so each setting has its own
 * fixed accessor, and adding one means adding a method pair here and in every implementation.
 */
package com.galteren.android.core.newarchitecture.data.source.preference;

import com.galteren.android.core.constants.Constants;

public interface UserPreferenceSource {

    void setLtSessionId(long value);

    String getFbAccessToken();

    void setFbAccessToken(String fbAccessToken);

    String getLanguage();

    void setLanguage(String lang);

    /**
     * Takes a boxed Integer while getPartnerId returns a primitive int, so an implementation must
     * decide what a null argument reads back as.
     */
    void setPartnerId(Integer partnerId);

    int getPartnerId();

    /**
     * The boxed return type lets this report an absent value as null, even though setCharacterId
     * only accepts a primitive int; callers unboxing the result into an int must handle that case.
     */
    Integer getCharacterId();

    void setCharacterId(int value);

    String getServiceKey();

    void setServiceKey(String value);

    boolean isUserLoggedIn();

    /**
     * Takes a boxed Boolean while isUserLoggedIn returns a primitive, so a null argument has to be
     * mapped to true or false by the implementation.
     */
    void setUserLoggedIn(Boolean value);

    boolean isUseHarmonyRecognizer();

    void setUseHarmonyRecognizer(boolean value);

    boolean isHiddenChallenge();

    void setHiddenChallengeMode(boolean value);

    boolean getPauseEachLine();

    void setPauseEachLine(boolean value);

    String getUserEmail();

    void setUserEmail(String value);

    /**
     * The read side is named for a decrypted value and the write side for an encrypted one;
     * nothing in this contract shows where any conversion between the two happens.
     */
    String getUserDecryptedPassword();

    void setUserEncryptedPassword(String value);

    void setIsFromMobileSsoRedirection(boolean value);

    boolean isFromMobileSsoRedirection();

    void setIsAccountActivated(boolean value);

    boolean isAccountActivated();

    void setIsRolePlay(boolean isRolePlay);

    boolean isRolePlay();

    /**
     * Typed by Constants.LoginType rather than a raw string or number, so only values of that type
     * can be passed in.
     */
    void setLoginType(Constants.LoginType type);

    Constants.LoginType getLoginType();

    String getFbUserId();

    void setFbUserId(String value);

    void resetFbCredentials();

    long getPayWallHitTimeStamp();

    void setPayWallHitTimeStamp(long value);

    /**
     * Read-only here: this contract declares no matching setter, and the expiry is handed back as
     * a String, so callers do any date parsing.
     */
    String getFBSessionTokenExpiryDate();

    String getSiteLanguage();

    void setSiteLanguage(String value);

    String getMobileSsoPartnerPage();

    void setMobileSsoPartnerPage(String value);

    String getMobileSsoPartnerName();

    void setMobileSsoPartnerName(String value);

    long getMobileSsoAccountId();

    void setMobileSsoAccountId(long value);

    String getWlsCompletedDialogIds();

    void setWlsCompletedDialogIds(String value);

    boolean isCompletedFirstWls();

    void setCompletedFirstWls(boolean value);

    void setShowPopInReminder(boolean value);

    boolean isShowPopInreminder();

    boolean hasDailyTrendingVideos();

    boolean getDailyTrendingVideos();

    void setDailyTrendingVideos(boolean value);

    int getLtPromoSlide();

    void setLtPromoSlide(int value);

    long getLtWallLastShown();

    void setLtWallLastShown(long value);

    long getAppReviewRemindLaterTimestamp();

    void setAppReviewRemindLaterTimestamp(long timestamp);

    /**
     * The last-seen value is passed and returned as a String rather than a long timestamp, unlike
     * the other time values in this contract.
     */
    void setLTLastSeen(String startDtStr);

    String getLTLastSeen();

    void setIsLTCompleted(boolean isLTCompleted);

    boolean getIsLTCompleted();

    /**
     * Takes no argument, so through this interface the flag can only be switched on, never
     * cleared.
     */
    void setIsVersion2Dot1();

    boolean getIsVersion2Dot1();

    void setDbMigration100(boolean dbMigrationToDevDragonMaster);

    boolean getDbMigration100();

    /**
     * Latest and earliest time keys are kept separately for course sessions and dialog sessions,
     * so each of the four bounds can move on its own.
     */
    void setLatestSyncCourseSessionTimeKey(long timeKey);

    long getLatestSyncCourseSessionTimeKey();

    void setEarliestSyncCourseSessionTimeKey(long timeKey);

    long getEarliestSyncCourseSessionTimeKey();

    void setLatestSyncDialogSessionTimeKey(long timeKey);

    long getLatestSyncDialogSessionTimeKey();

    void setEarliestSyncDialogSessionTimeKey(long timeKey);

    long getEarliestSyncDialogSessionTimeKey();

    void setSharedCreditCount(int shareCreditCount);

    int getShareCreditCount();

    void setInitialSyncFinished(boolean initialSyncFinished);

    boolean getInitialSyncFinished();

    void setTransferredShareCredits(boolean transferredShareCredits);

    boolean hasTransferredShareCredits();

    /**
     * Stored and returned as a plain String; any JSON parsing or validation is left to the caller.
     */
    void setLevelTestAccountStatus(String statusJsonString);

    String getLevelTestAccountStatus();

    void setLevelTestReportWasSeen(boolean value);

    boolean getLevelTestReportWasSeen();

    void setLastSyncDialogMacroSessionTimeKey(long timeKey);

    long getLastSyncDialogMacroSessionTimeKey();

    void setEnglishTranscript(boolean value);

    void setLocalTranscript(boolean value);

    boolean isEnglishTranscriptEnabled();

    boolean isLocalTranscriptEnabled();

    void setLtvSendWatchStart(boolean value);

    boolean isLtvSendWatchStart();

    void setLtvSendWatchComplete(boolean value);

    boolean isLtvSendWatchComplete();

    void setLtvSendLearnStart(boolean value);

    boolean isLtvSendLearnStart();

    void setLtvSendSpeakStart(boolean value);

    boolean isLtvSendSpeakStart();

    void setLtvSendFbRegistration(boolean value);

    boolean isLtvSendFbRegistration();

    void setProfileAvatarUrl(String uri);

    String getProfileAvatarUrl();

    void setIsAvatarFromPhotoOrGallery(boolean value);

    boolean getIsAvatarFromPhotoOrGallery();

    void setIsProfileAvatarRemoved(boolean value);

    boolean isProfileAvatarRemoved();

    void setIsAvatarFromFacebook(boolean value);

    boolean getIsAvatarFromFacebook();

    void resetSettingsPreferences();

    void setSelectedTopicPosition(int position);

    int getSelectedTopicPosition();

    void setIsNoSkypeScreenClosed(boolean isClassroomScreenClosing);

    boolean isNoSkypeScreenClosed();

    void setHasTappedWord(boolean hasTappedWord);

    boolean hasTappedWord();

    boolean isAppReviewed();

    void setIsAppReviewed(boolean isAppReviewed);

    boolean isAppReviewNoThanks();

    void setIsAppReviewNoThanks(boolean isAppReviewNoThanks);

    boolean is1234Activity();

    void setIs1234Activity(boolean is1234Activity);

    void setFirstPaywallHit(boolean isFirstPayWallHit);

    void setSessionTimeKey(String sessionTimeKey);

    String getSessionTimeKey();

    boolean isFirstPaywallHit();

    void setShowLineGrades(boolean isShowLineGrades);

    boolean isShowLineGrades();

    void setShowMoreInfo(boolean isShowMoreInfo);

    boolean isShowMoreInfo();

    void setSpeakFeaturedLinesOnly(boolean isSpeakFeaturedLineOnly);

    boolean getSpeakFeaturedLinesOnly();

    void setIsLtScheduleConflict(boolean myLTSchedule);

    boolean isLtScheduleConflict();

    void setRedirectToMyCoursesScreen(boolean redirectToMyCoursesScreen);

    boolean getRedirectToMyCoursesScreen();

    /**
     * Each tabbed screen has its own stored position, so selecting a tab on one screen does not
     * change the remembered tab of another.
     */
    void setSelectedMyCoursesTabPosition(int tabPosition);

    int getSelectedMyCoursesTabPosition();

    void setSelectedRecommendedCoursesTabPosition(int tabPosition);

    int getSelectedRecommendedCoursesTabPosition();

    void setSelectedClassCoursesTabPosition(int tabPosition);

    int getSelectedClassCoursesTabPosition();

    void setSelectedMyVideosTabPosition(int tabPosition);

    int getSelectedMyVideosTabPosition();

    void setSelectedRecommendedVideosTabPosition(int tabPosition);

    int getSelectedRecommendedVideosTabPosition();

    void setSelectedClassVideosTabPosition(int tabPosition);

    int getSelectedClassVideosTabPosition();

    /**
     * Browse keeps its own position too, separate from the course and video tab positions above.
     */
    void setSelectedBrowseTabPosition(int tabPosition);

    int getSelectedBrowseTabPosition();
}
