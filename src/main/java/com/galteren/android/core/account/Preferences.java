package com.galteren.android.core.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.galteren.android.core.constants.Constants;
import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.db.content.EcAccount;
import com.galteren.android.core.util.CipherUtil;

import java.util.Date;
import java.util.Locale;

/**
 * Facade over three separate stores: the private "pref_settings" file (settingsPreference), the
 * store reached through EcAccountManager, and the app's default shared preferences. Each key is
 * read from the same store it is written to. Moving a key to another store without migrating it
 * makes the old value invisible, and the getter falls back to its default.
 */
public class Preferences {
    private static final String LANDING_URI = "landingUri";
    private static final String DAILY_TRENDING_VIDEOS = "daily_trending_videos";
    private static final String FILTER_COMPLETED_DIALOGS = "filter_completed_dialogs";
    private static final String SHOW_LINE_GRADES = "show_line_grades";
    private static final String SPEAK_FEATURED_LINE = "speak_only_the_featured_lines";
    private static final String PAUSE_AFTER_EVERY_LINE = "pause_after_every_line";
    private static final String IS_1234_ACTIVITY = "is1234Activity";
    private static final String DIALOG_RANDOM_ORDERING = "dialogRandomOrdering";
    private static final String IS_PROFILE_AVATAR_REMOVED = "isProfileAvatarRemoved";
    private static final String PROFILE_AVATAR_URL = "profileAvatarUrl";
    private static final String SHOW_POP_IN_REMINDER = "showPopInReminder";
    private static final String LT_WALL_LAST_SHOWN = "ltWallLastShown";
    private static final String LT_PROMO_SLIDE = "ltPromoSlide";
    private static final String REFERRING_URI = "referringUri";
    private static final String SHARE_CREDIT_COUNT = "shareCreditCount";
    private static final String SHOW_MODULAR_LESSON_REMINDER = "showModularLessonReminder";
    private static final String SHARE_CREDIT_TRANSFERRED = "shareCreditTransferred";
    private static final String LT_ACCOUNT_STATUS = "ltAccountStatus";
    private static final String REQUESTED_URI = "requestedUri";
    private static final String FIRST_PAYWALL_HIT = "firstPaywallHit";
    private static final String LT_SESSION_ID = "ltSessionId";
    private static final String CHARACTER_ID = "chracterId";
    private static final String SITE_LANGUAGE = "SiteLanguage";
    private static final String FROM_LANGUAGE_RESTART = "fromLanguageRestart";
    private static final String ENGLISH_TRANSCRIPT = "EnglishTranscript";
    private static final String LOCAL_TRANSCRIPT = "LocalTranscript";
    private static final String ENABLE_ROLE_PLAY = "enableRolePlay";
    private static final String FB_USER_ID = "fbUserId";
    private static final String GOOGLE_ID_TOKEN = "googleIdToken";
    private static final String FB_ACCESS_TOKEN = "fbAccessToken";
    private static final String FB_EXPIRY_DATE = "fbAccessTokenExpiryDate";
    private static final String HAS_TAPPED_WORD = "hasTappedWord";
    private static final String USER_LANGUAGE = "UserLanguage";
    private static final String USER_LOGGED_IN = "UserLoggedIn";
    private static final String USER_EMAIL = "UserEmail";
    private static final String USER_PASSWORD = "UserPassword";
    private static final String TUTORIAL_SEEN = "tutorialSeen";
    private static final String CONFIGURE_COMPLETION = "configureCompletion";
    private static final String IS_VERSION_2DOT1 = "version2dot1";
    private static final String TUTORIAL_COMPLETION = "tutorialCompletion";
    private static final String APPLICATION_VERSION_CODE = "applicationVersionCode";
    private static final String LATEST_SYNC_COURSE_SESSION_TIME_KEY = "lastCourseSessionTimeKey";
    private static final String EARLIEST_SYNC_COURSE_SESSION_TIME_KEY = "earliestCourseSessionTimeKey";
    private static final String LATEST_SYNC_DIALOG_SESSION_TIME_KEY = "latestDialogSessionTimeKey";
    private static final String EARLIEST_SYNC_DIALOG_SESSION_TIME_KEY = "earliestDialogSessionTimeKey";
    private static final String LAST_SYNC_DIALOG_MACRO_SESSION_TIME_KEY = "lastSyncMacroDateKey";
    private static final String INITIAL_SYNC_FINISHED = "initialSyncFinished";
    private static final String FIRST_APP_LAUNCH = "firstAppLaunch";
    private static final String SHOW_LEVEL_SELECTOR_IN_HOME = "showLevelSelectorInHome";
    private static final String SHOW_LEVEL_CONFIRMATION_SLIDE = "showLevelConfirmationSlide";
    private static final String LAST_HOME_TAB_POSITION = "lastHomeTabPosition";
    private static final String ALLOW_CHAT_NOTIFICATION = "allowChatNotification";
    private static final String DB_MIGRATION_100 = "dbMigration100";
    private static final String ARRIVAL_ID = "arrivalId";
    private static final String LOGGED_IN_DATE = "loggedInDate";
    private static final String GCM_REGISTRATION_ID = "gcmRegistrationId";
    private static final String GCM_REGISTRATION_ID_APP_VERSION = "gcmRegistrationIdAppVersion";
    private static final String LAST_ACTIVITY = "lastActivity";
    private static final String CLASS_ID_PREFIX = "class-";
    private static final String TUTORIAL_SEEN_EVENT_SENT = "tutorialSeenEventSent";
    private static final String IS_POP_IN_NO_SKYPE_VIEW_CLOSED = "isPopInNoSkypeViewClosed";
    private static final String CACHED_PRICE_DISPLAY = "cachedPriceDisplay";
    private static final String CACHED_MONTHLY_PRICE_DISPLAY = "cachedMonthlyPriceDisplay";
    private static final String CACHED_PRICE_VALUE = "cachedPriceValue";
    private static final String CACHED_PRODUCT_CURRENCY = "cachedProductCurrency";
    private static final String WLS_COMPLETED_DIALOG_IDS = "wlsCompletedDialogIds";
    private static final String DAILY_TRENDING_OPEN_EVENT = "dailyTrendingOpenEvent";
    private static final String LAST_LOGIN_ANONYMOUS = "lastLoginAnonymous";
    private static final String PUSH_NOTIFICATION_OPEN_EVENT = "pushNotificationOpenEvent";
    private static final String IS_FIRST_TIME_OPENED = "isFirstTimeOpened";

    private static final String LT_SEND_WATCH_START = "ltvSendWatchStart";
    private static final String LT_SEND_WATCH_COMPLETE = "ltvSendWatchComplete";
    private static final String LT_SEND_LEARN_START = "ltvSendLearnStart";
    private static final String LT_SEND_SPEAK_START = "ltvSendSpeakStart";
    private static final String LT_SEND_FB_REGISTRATION = "ltvSendFbRegistration";

    private static final String PAY_WALL_HIT_TIMESTAMP = "paywallHitTimeStamp";
    private static final String LOGIN_TYPE = "loginType";
    private static final String SHOW_FACEBOOK_SHARE = "isShowFacebookShare";


    private static final String LT_SCHEDULE_COUNTRY = "ltCountry";
    private static final String LT_SCHEDULE_CONTACT_NUMBER = "ltContactNumber";
    private static final String LT_SCHEDULE_TIMEZONE = "ltTimezone";
    private static final String LT_SCHEDULE_TIME = "ltTime";
    private static final String LT_SCHEDULE_DATE = "ltDate";

    private static final String LT_CAROUSEL_STARTED_LOADING = "ltCarouselStartedLoading";

    private static final String IS_APP_REVIEWED = "isAppReviewed";
    private static final String IS_APP_REVIEWED_NO_THANKS = "isAppReviewNoThanks";

    private static final String LEVEL_TEST_REPORT_WAS_SEEN = "levelTestReportWasSeen";
    private static final String LEVEL_TEST_BADGE_SHOWING = "levelTestBadgeShowing";

    private static final String APP_ENTRY_COUNT = "appEntryCount";

    private static final String PARTNER_ID = "PartnerId";

    private static final String IS_ACCOUNT_ACTIVATED = "isAccountActivated";

    private static final String COMPLETED_FIRST_WLS = "completedFirstWls";
    private static final String PROGRESS_EXPLANATION_SHOWN = "progressExplanationShown";

    private static final String SHOW_MORE_INFO_SCREEN = "showMoreInfoScreen";
    private static final String REDIRECT_TO_MY_COURSES_SCREEN = "redirectToMyCoursesScreen";

    private static final String AB_SHOW_TUTORIAL = "abShowTutorial";
    private static final String AB_SHOW_TUTORIAL_GENERATED = "abShowTutorialGenerated";

    private static final String TOKEN_STATE_KEY = "tokenState";
    private static final String SERVICE_KEY = "serviceKey";
    private static final String PREF_SETTINGS = "pref_settings";
    private static final String ENABLE_HIDDEN_CHALLENGE = "enableHiddenChallenge";
    private static final String APP_REVIEW_REMIND_LATER_TIMESTAMP = "appReviewRemindLaterTimestamp";
    private static final String APP_UPDATE_VERSION_RECUR_TIMESTAMP = "appUpdateVersionRecurTimeStamp";
    private static final String USE_HARMONY_RECOGNIZER = "useHarmonyRecognizer";
    private static final String LT_LAST_SEEN = "ltLastSeen";
    private static final String IS_LT_COMPLETED = "isLTCompleted";
    private static final String IS_LT_SCHEDULE_CONFLICT = "isLtScheduleConflict";
    private static final String IS_NO_SKYPE_SCREEN_CLOSED = "isNoSkypeScreenClosed";
    private static final String POST_TO_ARRIVAL_TIMESTAMP = "postToArrivalTimeStamp";
    private static final String SESSION_TIME_KEY = "sessionTimeKey";
    private static final String IS_AVATAR_FROM_FACEBOOK = "isAvatarFromFacebook";
    private static final String IS_AVATAR_FROM_PHOTO_OR_GALLARY = "isAvatarFromPhotoOrGallery";
    private static final String PROMO_VIDEO_URL = "promoVideoUrl";
    private static final String MOBILE_LEVEL_TEST_ABANDONED_SCHEDULER = "mobileSurveyLevelTestAbandonedDisplayed";
    private static final String CLASS_COURSES_TAB_POSITION = "myClassCoursesTabPosition";
    private static final String CLASS_VIDEOS_TAB_POSITION = "myClassVideosTabPosition";
    private static final String MY_COURSES_TAB_POSITION = "myCoursesTabPosition";
    private static final String MY_VIDEOS_TAB_POSITION = "myVideosTabPosition";
    private static final String RECOMMENDED_COURSES_TAB_POSITION = "recommendedCoursesTabPosition";
    private static final String RECOMMENDED_VIDEOS_TAB_POSITION = "recommendedVideosTabPosition";
    private static final String BROWSE_TAB_POSITION = "browseTabPosition";
    private static final String SELECTED_TOPICLIST = "topiclistposition";
    private static final String DIALOG_OF_THE_DAY_LOAD_DATE = "dialogOfTheDayLoadDate";
    private static final String DIALOG_OF_THE_DAY_CAMPAIGN_HISTORY_ID = "dialogOfTheDayCampaignHistoryId";
    /**
     * These aliases hold the same strings as the LT_SCHEDULE_* constants, so both names address
     * the same stored entries. Changing one constant without the other would split the values.
     */
    private static final String LTSCHEDULE_COUNTRY = LT_SCHEDULE_COUNTRY;
    private static final String LTSCHEDULE_CONTACTNUMBER = LT_SCHEDULE_CONTACT_NUMBER;
    private static final String LTSCHEDULE_TIMEZONE = LT_SCHEDULE_TIMEZONE;
    private static final String LTSCHEDULE_TIME = LT_SCHEDULE_TIME;
    private static final String LTSCHEDULE_DATE = LT_SCHEDULE_DATE;
    private static final String MOBILE_SSO_ACCOUNT_ID = "mobileSsoAccountId";
    private static final String IS_FROM_MOBILE_SSO_REDIRECTION = "isFromMobileSsoRedirection";
    private static final String MOBILE_SSO_PARTNER_PAGE = "mobileSsoPartnerPage";
    private static final String MOBILE_SSO_PARTNER_NAME = "mobileSsoPartnerName";
    /**
     * Always the application context, so this object never keeps an Activity alive however long it
     * is held.
     */
    private Context appContext;
    private SharedPreferences settingsPreference;

    /**
     * Instantiates a new Preferences.
     *
     * @param context the context
     */
    public Preferences(Context context) {
        // Taking the application context here lets a Preferences built from a short-lived Activity
        // be cached safely. Every later call uses this context.
        appContext = context.getApplicationContext();
        // MODE_PRIVATE keeps the "pref_settings" file readable only by this app. Every
        // settingsPreference call in the class goes to this one file.
        settingsPreference = appContext.getSharedPreferences(PREF_SETTINGS, Context.MODE_PRIVATE);
    }

    /**
     * Sets hidden challenge mode.
     *
     * @param hidden the hidden
     */
    public void setHiddenChallengeMode(boolean hidden) {
        EcAccountManager.getInstance().setPreferenceBoolean(appContext, ENABLE_HIDDEN_CHALLENGE, hidden);
    }

    /**
     * Is hidden challenge boolean.
     *
     * @return the boolean
     */
    public boolean isHiddenChallenge() {
        return EcAccountManager.getInstance().getPreferenceBoolean(appContext, ENABLE_HIDDEN_CHALLENGE, false);
    }

    /**
     * Sets character id.
     *
     * @param characterId the character id
     */
    public void setCharacterId(int characterId) {
        // The int is stored through the long setter. getCharacterId casts it back, and an
        // int-sized value survives the round trip unchanged.
        EcAccountManager.getInstance().setPreferenceLong(appContext, CHARACTER_ID, characterId);
    }

    /**
     * Sets language.
     *
     * @param language the language
     */
    public void setLanguage(String language) {
        // Writes only to the settings file. getLanguage prefers the active account's site
        // language, so this value is seen only when there is no account or the account has no
        // language.
        settingsPreference.edit()
                .putString(USER_LANGUAGE, language)
                .commit();
    }

    /**
     * Gets language.
     *
     * @return the language
     */
    public String getLanguage() {
        // Resolution order: the active account's site language if both the account and its
        // language are non-null, then USER_LANGUAGE from the settings file, then "en".
        String language = null;
        EcAccount account = EcAccountManager.getInstance().getActiveAccount(appContext);
        if (account != null) {
            language = account.getSiteLanguage();
            if (language != null) {
                return language;
            }
        }
        // Reached when there is no active account or its site language is null. "en" is returned
        // if USER_LANGUAGE was never written.
        language = settingsPreference.getString(USER_LANGUAGE, "en");
        return language;
    }

    /**
     * Gets character id.
     *
     * @return the character id
     */
    public Integer getCharacterId() {
        // Returns -1 when no character was stored. The result is boxed to Integer, but it is never
        // null.
        return (int) EcAccountManager.getInstance().getPreferenceLong(appContext, CHARACTER_ID, -1);
    }

    /**
     * Sets is role play.
     *
     * @param enableRolePlay the enable role play
     */
    public void setIsRolePlay(boolean enableRolePlay) {
        EcAccountManager.getInstance().setPreferenceBoolean(appContext, ENABLE_ROLE_PLAY, enableRolePlay);
    }

    /**
     * Is role play boolean.
     *
     * @return the boolean
     */
    public boolean isRolePlay() {
        return EcAccountManager.getInstance().getPreferenceBoolean(appContext, ENABLE_ROLE_PLAY, false);
    }

    /**
     * Sets english transcript.
     *
     * @param englishTranscript the english transcript
     */
    public void setEnglishTranscript(boolean englishTranscript) {
        EcAccountManager.getInstance().setPreferenceBoolean(appContext, ENGLISH_TRANSCRIPT, englishTranscript);
    }

    /**
     * Is english transcript enabled boolean.
     *
     * @return the boolean
     */
    public boolean isEnglishTranscriptEnabled() {
        return EcAccountManager.getInstance().getPreferenceBoolean(appContext, ENGLISH_TRANSCRIPT, true);
    }

    /**
     * Sets local transcript.
     *
     * @param localTranscript the local transcript
     */
    public void setLocalTranscript(boolean localTranscript) {
        EcAccountManager.getInstance().setPreferenceBoolean(appContext, LOCAL_TRANSCRIPT, localTranscript);
    }

    /**
     * Is local transcript enabled boolean.
     *
     * @return the boolean
     */
    public boolean isLocalTranscriptEnabled() {
        return EcAccountManager.getInstance().getPreferenceBoolean(appContext, LOCAL_TRANSCRIPT, true);
    }

    /**
     * Sets fb access token and expiry date.
     *
     * @param fbAccessToken the fb access token
     * @param expiryDate    the expiry date
     */
    public void setFbAccessTokenAndExpiryDate(String fbAccessToken, String expiryDate) {
        // These are two independent writes, so a failure between them can leave a new token paired
        // with the old expiry date.
        EcAccountManager.getInstance().setPreferenceString(appContext, FB_ACCESS_TOKEN, fbAccessToken);
        EcAccountManager.getInstance().setPreferenceString(appContext, FB_EXPIRY_DATE, expiryDate);
    }

    /**
     * Sets selected browse tab position.
     *
     * @param position the position
     */
    public void setSelectedBrowseTabPosition(int position) {
        // Tab positions are ints stored as longs and cast back on read.
        EcAccountManager.getInstance().setPreferenceLong(appContext, BROWSE_TAB_POSITION, position);
    }

    /**
     * Sets selected my videos tab position.
     *
     * @param position the position
     */
    public void setSelectedMyVideosTabPosition(int position) {
        EcAccountManager.getInstance().setPreferenceLong(appContext, MY_VIDEOS_TAB_POSITION, position);
    }

    /**
     * Sets selected my courses tab position.
     *
     * @param position the position
     */
    public void setSelectedMyCoursesTabPosition(int position) {
        EcAccountManager.getInstance().setPreferenceLong(appContext, MY_COURSES_TAB_POSITION, position);
    }

    /**
     * Sets selected class videos tab position.
     *
     * @param position the position
     */
    public void setSelectedClassVideosTabPosition(int position) {
        EcAccountManager.getInstance().setPreferenceLong(appContext, CLASS_VIDEOS_TAB_POSITION, position);
    }

    /**
     * Sets selected class courses tab position.
     *
     * @param position the position
     */
    public void setSelectedClassCoursesTabPosition(int position) {
        EcAccountManager.getInstance().setPreferenceLong(appContext, CLASS_COURSES_TAB_POSITION, position);
    }

    /**
     * Sets selected recommended videos tab position.
     *
     * @param position the position
     */
    public void setSelectedRecommendedVideosTabPosition(int position) {
        EcAccountManager.getInstance().setPreferenceLong(appContext, RECOMMENDED_VIDEOS_TAB_POSITION, position);
    }

    /**
     * Sets selected recommended courses tab position.
     *
     * @param position the position
     */
    public void setSelectedRecommendeCoursesTabPosition(int position) {
        EcAccountManager.getInstance().setPreferenceLong(appContext, RECOMMENDED_COURSES_TAB_POSITION, position);
    }

    /**
     * Sets service key.
     *
     * @param serviceKey the service key
     */
    public void setServiceKey(String serviceKey) {
        EcAccountManager.getInstance().setPreferenceString(appContext, SERVICE_KEY, serviceKey);
    }

    /**
     * Gets selected browse tab position.
     *
     * @return the selected browse tab position
     */
    public int getSelectedBrowseTabPosition() {
        // The browse tab defaults to -1 when unset, unlike the other tab getters, which default to
        // 0. Callers can use -1 to mean "nothing chosen yet".
        return (int) EcAccountManager.getInstance().getPreferenceLong(appContext, BROWSE_TAB_POSITION, -1);
    }

    /**
     * Gets selected my videos tab position.
     *
     * @return the selected my videos tab position
     */
    public int getSelectedMyVideosTabPosition() {
        // Defaults to the first tab (0) when nothing was stored.
        return (int) EcAccountManager.getInstance().getPreferenceLong(appContext, MY_VIDEOS_TAB_POSITION, 0);
    }

    /**
     * Gets selected my courses tab position.
     *
     * @return the selected my courses tab position
     */
    public int getSelectedMyCoursesTabPosition() {
        return (int) EcAccountManager.getInstance().getPreferenceLong(appContext, MY_COURSES_TAB_POSITION, 0);
    }

    /**
     * Gets selected class videos tab position.
     *
     * @return the selected class videos tab position
     */
    public int getSelectedClassVideosTabPosition() {
        return (int) EcAccountManager.getInstance().getPreferenceLong(appContext, CLASS_VIDEOS_TAB_POSITION, 0);
    }

    /**
     * Gets selected class courses tab position.
     *
     * @return the selected class courses tab position
     */
    public int getSelectedClassCoursesTabPosition() {
        return (int) EcAccountManager.getInstance().getPreferenceLong(appContext, CLASS_COURSES_TAB_POSITION, 0);
    }

    /**
     * Gets selected recommended videos tab position.
     *
     * @return the selected recommended videos tab position
     */
    public int getSelectedRecommendedVideosTabPosition() {
        return (int) EcAccountManager.getInstance().getPreferenceLong(appContext, RECOMMENDED_VIDEOS_TAB_POSITION, 0);
    }

    /**
     * Gets selected recommended courses tab position.
     *
     * @return the selected recommended courses tab position
     */
    public int getSelectedRecommendedCoursesTabPosition() {
        return (int) EcAccountManager.getInstance().getPreferenceLong(appContext, RECOMMENDED_COURSES_TAB_POSITION, 0);
    }

    /**
     * Sets is version 2 dot 1.
     */
    public void setIsVersion2Dot1() {
        // Only ever sets the flag to true. No method here clears it, apart from wiping the whole
        // account store.
        EcAccountManager.getInstance().setPreferenceBoolean(appContext, IS_VERSION_2DOT1, true);
    }

    /**
     * Gets is version 2 dot 1.
     *
     * @return the is version 2 dot 1
     */
    public boolean getIsVersion2Dot1() {
        return EcAccountManager.getInstance().getPreferenceBoolean(appContext, IS_VERSION_2DOT1, false);
    }

    /**
     * Sets tutorial completion.
     */
    public void setTutorialCompletion() {
        // commit() writes synchronously, so the flag is on disk before this returns. The same
        // holds for every other commit() call in this class.
        settingsPreference.edit()
                .putBoolean(TUTORIAL_COMPLETION, true)
                .commit();
    }

    /**
     * Gets tutorial completion.
     *
     * @return the tutorial completion
     */
    public boolean getTutorialCompletion() {
        return settingsPreference.getBoolean(TUTORIAL_COMPLETION, false);
    }

    /**
     * Sets tutorial seen.
     */
    public void setTutorialSeen() {
        settingsPreference.edit()
                .putBoolean(TUTORIAL_SEEN, true)
                .commit();
    }

    /**
     * Is tutorial seen boolean.
     *
     * @return the boolean
     */
    public boolean isTutorialSeen() {
        return settingsPreference.getBoolean(TUTORIAL_SEEN, false);
    }

    public void setTutorialSeenEventSent() {
        settingsPreference.edit().putBoolean(TUTORIAL_SEEN_EVENT_SENT, true).commit();
    }

    public boolean isTutorialSeenEventSent() {
        return settingsPreference.getBoolean(TUTORIAL_SEEN_EVENT_SENT, false);
    }

    /**
     * Sets configure completion.
     */
    public void setConfigureCompletion() {
        settingsPreference.edit().putBoolean(CONFIGURE_COMPLETION, true).commit();
    }

    /**
     * Gets configure completion.
     *
     * @return the configure completion
     */
    public boolean getConfigureCompletion() {
        return settingsPreference.getBoolean(CONFIGURE_COMPLETION, false);
    }

    /**
     * Gets application version code.
     *
     * @return the application version code
     */
    public int getApplicationVersionCode() {
        // Returns 0 if no version code was ever stored, which a caller can treat as a first run or
        // an upgrade from before this key existed.
        return settingsPreference.getInt(APPLICATION_VERSION_CODE, 0);
    }

    /**
     * Sets application version code.
     *
     * @param applicationVersionCode the application version code
     */
    public void setApplicationVersionCode(int applicationVersionCode) {
        settingsPreference.edit().putInt(APPLICATION_VERSION_CODE, applicationVersionCode).commit();
    }

    /**
     * Sets selected topic position.
     *
     * @param topicposition the topicposition
     */
    public void setSelectedTopicPosition(int topicposition) {
        // Saving a topic position also marks the version2dot1 flag as true. Callers reading
        // getIsVersion2Dot1 see it set as soon as any topic has been picked.
        EcAccountManager.getInstance().setPreferenceLong(appContext, SELECTED_TOPICLIST, topicposition);
        setIsVersion2Dot1();
    }

    /**
     * Gets selected topic position.
     *
     * @return the selected topic position
     */
    public int getSelectedTopicPosition() {
        return (int) EcAccountManager.getInstance().getPreferenceLong(appContext, SELECTED_TOPICLIST, 0);
    }

    /**
     * Gets service key.
     *
     * @return the service key
     */
    public String getServiceKey() {
        // Returns null, not an empty string, when no service key has been stored.
        return EcAccountManager.getInstance().getPreferenceString(appContext, SERVICE_KEY, null);
    }

    /**
     * Sets is lt completed.
     *
     * @param isLTCompleted the is lt completed
     */
    public void setIsLTCompleted(boolean isLTCompleted) {
        EcAccountManager.getInstance().setPreferenceBoolean(appContext, IS_LT_COMPLETED, isLTCompleted);
    }

    /**
     * Gets is lt completed.
     *
     * @return the is lt completed
     */
    public boolean getIsLTCompleted() {
        return EcAccountManager.getInstance().getPreferenceBoolean(appContext, IS_LT_COMPLETED, false);
    }

    /**
     * Sets is lt schedule conflict.
     *
     * @param isLtScheduleConflict the is lt schedule conflict
     */
    public void setIsLtScheduleConflict(boolean isLtScheduleConflict) {
        EcAccountManager.getInstance().setPreferenceBoolean(appContext, IS_LT_SCHEDULE_CONFLICT, isLtScheduleConflict);
    }

    /**
     * Is lt schedule conflict boolean.
     *
     * @return the boolean
     */
    public boolean isLtScheduleConflict() {
        return EcAccountManager.getInstance().getPreferenceBoolean(appContext, IS_LT_SCHEDULE_CONFLICT, false);
    }

    /**
     * Sets is no skype screen closed.
     *
     * @param isNoSkypeScreenClosed the is no skype screen closed
     */
    public void setIsNoSkypeScreenClosed(boolean isNoSkypeScreenClosed) {
        EcAccountManager.getInstance().setPreferenceBoolean(appContext, IS_NO_SKYPE_SCREEN_CLOSED, isNoSkypeScreenClosed);
    }

    /**
     * Is no skype screen closed boolean.
     *
     * @return the boolean
     */
    public boolean isNoSkypeScreenClosed() {
        return EcAccountManager.getInstance().getPreferenceBoolean(appContext, IS_NO_SKYPE_SCREEN_CLOSED, false);
    }

    /**
     * Sets lt last seen.
     *
     * @param date the date
     */
    public void setLTLastSeen(String date) {
        EcAccountManager.getInstance().setPreferenceString(appContext, LT_LAST_SEEN, date);
    }

    /**
     * Gets lt last seen.
     *
     * @return the lt last seen
     */
    public String getLTLastSeen() {
        // Unset reads as the string "0", not null or empty.
        return EcAccountManager.getInstance().getPreferenceString(appContext, LT_LAST_SEEN, "0");
    }

    /**
     * Gets default shared preferences.
     *
     * @return the default shared preferences
     */
    public SharedPreferences getDefaultSharedPreferences() {
        // This is a different file from settingsPreference. FIRST_APP_LAUNCH lives here, so
        // resetSettingsPreferences does not touch it.
        return PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    /**
     * Sets pause each line.
     *
     * @param pauseAfterEveryLine the pause after every line
     */
    public void setPauseEachLine(boolean pauseAfterEveryLine) {
        EcAccountManager.getInstance().setPreferenceBoolean(appContext, PAUSE_AFTER_EVERY_LINE, pauseAfterEveryLine);
    }

    /**
     * Gets pause each line.
     *
     * @return the pause each line
     */
    public boolean getPauseEachLine() {
        return EcAccountManager.getInstance().getPreferenceBoolean(appContext, PAUSE_AFTER_EVERY_LINE, false);
    }

    /**
     * Sets speak featured lines only.
     *
     * @param speakFeaturedLinesOnly the speak featured lines only
     */
    public void setSpeakFeaturedLinesOnly(boolean speakFeaturedLinesOnly) {
        EcAccountManager.getInstance().setPreferenceBoolean(appContext,
                SPEAK_FEATURED_LINE, speakFeaturedLinesOnly);
    }

    /**
     * Gets speak featured lines only.
     *
     * @return the speak featured lines only
     */
    public boolean getSpeakFeaturedLinesOnly() {
        // Defaults to true: with no stored choice, only the featured lines are spoken.
        return EcAccountManager.getInstance().getPreferenceBoolean(appContext, SPEAK_FEATURED_LINE, true);
    }

    /**
     * Sets fb user id.
     *
     * @param fbUserId the fb user id
     */
    public void setFbUserId(String fbUserId) {
        EcAccountManager.getInstance().setPreferenceString(appContext, FB_USER_ID, fbUserId);
    }

    /**
     * Gets fb user id.
     *
     * @return the fb user id
     */
    public String getFbUserId() {
        // The Facebook and Google getters return the string "0" when nothing is stored. Callers
        // compare against "0" rather than null to detect an unset value.
        return EcAccountManager.getInstance().getPreferenceString(appContext, FB_USER_ID, "0");
    }

    /**
     * Sets google id token.
     *
     * @param googleIdToken the google id token
     */
    public void setGoogleIdToken(String googleIdToken) {
        EcAccountManager.getInstance().setPreferenceString(appContext, GOOGLE_ID_TOKEN, googleIdToken);
    }

    /**
     * Gets google id token.
     *
     * @return the google id token
     */
    public String getGoogleIdToken() {
        return EcAccountManager.getInstance().getPreferenceString(appContext, GOOGLE_ID_TOKEN, "0");
    }

    /**
     * Sets fb access token.
     *
     * @param fbAccessToken the fb access token
     */
    public void setFbAccessToken(String fbAccessToken) {
        EcAccountManager.getInstance().setPreferenceString(appContext, FB_ACCESS_TOKEN, fbAccessToken);

    }

    /**
     * Gets fb access token.
     *
     * @return the fb access token
     */
    public String getFbAccessToken() {
        return EcAccountManager.getInstance().getPreferenceString(appContext, FB_ACCESS_TOKEN, "0");

    }

    /**
     * Gets fb session token expiry date.
     *
     * @return the fb session token expiry date
     */
    public String getFBSessionTokenExpiryDate() {
        // Returns "0" when unset, matching the token getters.
        return EcAccountManager.getInstance().getPreferenceString(appContext, FB_EXPIRY_DATE, "0");
    }

    /**
     * Sets has tapped word.
     *
     * @param hasTappedWord the has tapped word
     */
    public void setHasTappedWord(boolean hasTappedWord) {
        EcAccountManager.getInstance().setPreferenceBoolean(appContext, HAS_TAPPED_WORD,
                hasTappedWord);
    }

    /**
     * Has tapped word boolean.
     *
     * @return the boolean
     */
    public boolean hasTappedWord() {
        // Uses the overload without an explicit default, so the unset value is whatever
        // EcAccountManager uses for that overload.
        return EcAccountManager.getInstance().getPreferenceBoolean(appContext, HAS_TAPPED_WORD);
    }

    /**
     * Sets show pop in reminder.
     *
     * @param showPopInReminder the show pop in reminder
     */
    public void setShowPopInReminder(boolean showPopInReminder) {
        EcAccountManager.getInstance().setPreferenceBoolean(appContext, SHOW_POP_IN_REMINDER,
                showPopInReminder);
    }

    /**
     * Is show popin reminder boolean.
     *
     * @return the boolean
     */
    public boolean isShowPopInreminder() {
        // Uses the default-less overload, the same as hasTappedWord.
        return EcAccountManager.getInstance().getPreferenceBoolean(appContext, SHOW_POP_IN_REMINDER);
    }

    /**
     * A null uri removes the key, so getReferringUri then returns "". apply() persists
     * asynchronously, but later reads through the same SharedPreferences instance already see the
     * change.
     */
    public void setReferringUri(String uri) {
        if (uri == null) {
            settingsPreference.edit().remove(REFERRING_URI).apply();
        } else {
            settingsPreference.edit().putString(REFERRING_URI, uri).apply();
        }
    }

    public String getReferringUri() {
        // Returns "" both when the key is absent and when "" was stored. The two cases cannot be
        // told apart.
        return settingsPreference.getString(REFERRING_URI, "");
    }

    /**
     * Same remove-on-null and apply() behaviour as setReferringUri.
     */
    public void setRequestedUri(String uri) {
        if (uri == null) {
            settingsPreference.edit().remove(REQUESTED_URI).apply();
        } else {
            settingsPreference.edit().putString(REQUESTED_URI, uri).apply();
        }
    }

    public String getRequestedUri() {
        return settingsPreference.getString(REQUESTED_URI, "");
    }

    /**
     * Same remove-on-null and apply() behaviour as setReferringUri.
     */
    public void setLandingUri(String uri) {
        if (uri == null) {
            settingsPreference.edit().remove(LANDING_URI).apply();
        } else {
            settingsPreference.edit().putString(LANDING_URI, uri).apply();
        }
    }

    public String getLandingUri() {
        return settingsPreference.getString(LANDING_URI, "");
    }

    public void setArrivalId(String arrivalId) {
        // Unlike the URI setters, there is no null check here. putString with null removes the
        // entry in SharedPreferences, so a later read returns "".
        settingsPreference.edit().putString(ARRIVAL_ID, arrivalId).apply();
    }

    public String getArrivalId() {
        return settingsPreference.getString(ARRIVAL_ID, "");
    }

    public void setPostToArrivalTimestamp(long timeWindow) {
        settingsPreference.edit().putLong(POST_TO_ARRIVAL_TIMESTAMP, timeWindow).apply();
    }

    public long getPostToArrivalTimestamp() {
        // Returns 0 when unset. Callers comparing this against the current time then treat the
        // window as long expired.
        return settingsPreference.getLong(POST_TO_ARRIVAL_TIMESTAMP, 0);
    }

    public void setAppReviewRemindLaterTimestamp(long reviewRemindLaterTimestamp) {
        EcAccountManager.getInstance().setPreferenceLong(appContext, APP_REVIEW_REMIND_LATER_TIMESTAMP,
                reviewRemindLaterTimestamp);
    }

    public long getAppReviewRemindLaterTimestamp() {
        // Uses the default-less long overload, so the unset value comes from EcAccountManager.
        return EcAccountManager.getInstance().getPreferenceLong(appContext,
                APP_REVIEW_REMIND_LATER_TIMESTAMP);
    }

    public void setAppUpdateRecurTimestamp(long updateRecurTimestamp) {
        EcAccountManager.getInstance().setPreferenceLong(appContext,
                APP_UPDATE_VERSION_RECUR_TIMESTAMP,
                updateRecurTimestamp);
    }

    public long getAppUpdateRecurTimestamp() {
        return EcAccountManager.getInstance().getPreferenceLong(appContext,
                APP_UPDATE_VERSION_RECUR_TIMESTAMP);
    }

    public void setLtSessionId(long ltSession) {
        EcAccountManager.getInstance().setPreferenceLong(appContext, LT_SESSION_ID,
                ltSession);
    }

    public long getLtSessionId() {
        return EcAccountManager.getInstance().getPreferenceLong(appContext,
                LT_SESSION_ID);
    }

    /**
     * Only ever writes false. The getter defaults to true, so the first read before this call
     * reports a first open, and every read after it reports false.
     */
    public void setIsAppFirstTimeOpened() {
        EcAccountManager.getInstance().setPreferenceBoolean(appContext, IS_FIRST_TIME_OPENED,
                false);
    }

    public boolean getIsAppFirstTimeOpened() {
        // Returns true until setIsAppFirstTimeOpened has been called once.
        return EcAccountManager.getInstance().getPreferenceBoolean(appContext,
                IS_FIRST_TIME_OPENED, true);
    }

    /**
     * Sets show facebook share.
     *
     * @param show the show facebook share
     */
    public void setShowFacebookShare(boolean show) {
        EcAccountManager.getInstance().setPreferenceBoolean(appContext, SHOW_FACEBOOK_SHARE,
                show);
    }

    /**
     * getShowFacebookShare boolean.
     *
     * @return the boolean
     */
    public boolean getShowFacebookShare() {
        return EcAccountManager.getInstance().getPreferenceBoolean(appContext, SHOW_FACEBOOK_SHARE,
                false);
    }

    /**
     * Sets lt schedule country.
     *
     * @param country the country
     */
    public void setLTScheduleCountry(String country) {
        EcAccountManager.getInstance().setPreferenceString(appContext, LTSCHEDULE_COUNTRY, country);
    }

    /**
     * Gets lt schedule country.
     *
     * @return the lt schedule country
     */
    public String getLTScheduleCountry() {
        return EcAccountManager.getInstance().getPreferenceString(appContext, LTSCHEDULE_COUNTRY,
                "");
    }

    /**
     * Sets lt schedule contact number.
     *
     * @param contactNumber the contact number
     */
    public void setLTScheduleContactNumber(String contactNumber) {
        EcAccountManager.getInstance().setPreferenceString(appContext,
                LTSCHEDULE_CONTACTNUMBER, contactNumber);
    }

    /**
     * Gets lt schedule contact number.
     *
     * @return the lt schedule contact number
     */
    public String getLTScheduleContactNumber() {
        return EcAccountManager.getInstance().getPreferenceString(appContext,
                LTSCHEDULE_CONTACTNUMBER, "");
    }

    /**
     * Sets lt schedule timezone.
     *
     * @param timezone the timezone
     */
    public void setLTScheduleTimezone(String timezone) {
        EcAccountManager.getInstance().setPreferenceString(appContext, LTSCHEDULE_TIMEZONE,
                timezone);
    }

    /**
     * Gets lt schedule timezone.
     *
     * @return the lt schedule timezone
     */
    public String getLTScheduleTimezone() {
        return EcAccountManager.getInstance().getPreferenceString(appContext, LTSCHEDULE_TIMEZONE,
                "");
    }

    /**
     * Sets lt schedule time.
     *
     * @param time the time
     */
    public void setLTScheduleTime(String time) {
        EcAccountManager.getInstance().setPreferenceString(appContext, LTSCHEDULE_TIME, time);
    }

    /**
     * Gets lt schedule time.
     *
     * @return the lt schedule time
     */
    public String getLTScheduleTime() {
        return EcAccountManager.getInstance().getPreferenceString(appContext, LTSCHEDULE_TIME, "");
    }

    /**
     * Sets lt schedule date.
     *
     * @param date the date
     */
    public void setLTScheduleDate(String date) {
        EcAccountManager.getInstance().setPreferenceString(appContext, LTSCHEDULE_DATE, date);
    }

    /**
     * Gets lt schedule date.
     *
     * @return the lt schedule date
     */
    public String getLTScheduleDate() {
        // Unlike the other schedule getters, which default to "", the date defaults to "0".
        return EcAccountManager.getInstance().getPreferenceString(appContext, LTSCHEDULE_DATE,
                "0");
    }

    /**
     * Sets is app reviewed.
     *
     * @param isAppReviewed the is app reviewed
     */
    public void setIsAppReviewed(boolean isAppReviewed) {
        EcAccountManager.getInstance().setPreferenceBoolean(appContext, IS_APP_REVIEWED, isAppReviewed);
    }

    /**
     * Is app reviewed boolean.
     *
     * @return the boolean
     */
    public boolean isAppReviewed() {
        return EcAccountManager.getInstance().getPreferenceBoolean(appContext, IS_APP_REVIEWED, false);
    }

    public void setIsAppReviewNoThanks(boolean isAppReviewNoThanks) {
        EcAccountManager.getInstance().setPreferenceBoolean(appContext, IS_APP_REVIEWED_NO_THANKS, isAppReviewNoThanks);
    }

    /**
     * Gets is app reviewed no thanks
     *
     * @return the boolean
     */
    public boolean isAppReviewNoThanks() {
        return EcAccountManager.getInstance().getPreferenceBoolean(appContext, IS_APP_REVIEWED_NO_THANKS, false);
    }

    /**
     * Sets is account activated.
     *
     * @param isAccountActivated the is account activated
     */
    public void setIsAccountActivated(boolean isAccountActivated) {
        EcAccountManager.getInstance().setPreferenceBoolean(appContext, IS_ACCOUNT_ACTIVATED,
                isAccountActivated);
    }

    /**
     * Is account activated boolean.
     *
     * @return the boolean
     */
    public boolean isAccountActivated() {
        return EcAccountManager.getInstance().getPreferenceBoolean(appContext, IS_ACCOUNT_ACTIVATED,
                false);
    }

    public void setPayWallHitTimeStamp(long timeStamp) {
        EcAccountManager.getInstance().setPreferenceLong(appContext,
                PAY_WALL_HIT_TIMESTAMP, timeStamp);
    }

    public long getPayWallHitTimeStamp() {
        return EcAccountManager.getInstance().getPreferenceLong(appContext,
                PAY_WALL_HIT_TIMESTAMP, 0);
    }

    public void setAppEntryCount(int appEntryCount) {
        // The count is stored in the settings file, not the account store, so
        // resetSettingsPreferences does not reset it.
        settingsPreference.edit().putInt(APP_ENTRY_COUNT, appEntryCount).commit();
    }

    public int getAppEntryCount() {
        return settingsPreference.getInt(APP_ENTRY_COUNT, 0);
    }

    public void setWlsCompletedDialogIds(String dialogIds) {
        EcAccountManager.getInstance().setPreferenceString(appContext, WLS_COMPLETED_DIALOG_IDS, dialogIds);
    }

    public String getWlsCompletedDialogIds() {
        // Returns "" when nothing has been stored. The string's format is whatever the caller of
        // setWlsCompletedDialogIds supplied.
        return EcAccountManager.getInstance().getPreferenceString(appContext, WLS_COMPLETED_DIALOG_IDS, "");
    }

    /**
     * Sets login type.
     *
     * @param type the type
     */
    public void setLoginType(Constants.LoginType type) {
        // The enum's toString() is persisted, and type must be non-null, otherwise the call throws
        // before anything is written.
        EcAccountManager.getInstance().setPreferenceString(appContext, LOGIN_TYPE, type.toString());

    }

    /**
     * Gets login type.
     *
     * @return the login type
     */
    public Constants.LoginType getLoginType() {
        // Yields null when no login type was ever stored. That null is handed to toLoginType as
        // is.
        String type = EcAccountManager.getInstance().getPreferenceString(appContext, LOGIN_TYPE, null);
        return Constants.LoginType.toLoginType(type);
    }

    /**
     * Sets partner id.
     *
     * @param partnerId the partner id
     */
    public void setPartnerId(Integer partnerId) {

        // Passing null deletes the entry, so getPartnerId falls back to 2.
        if (partnerId == null) {
            EcAccountManager.getInstance().removePreference(appContext, PARTNER_ID);
        } else {
            // Stored as a long and narrowed back to int on read, so any Integer round-trips
            // exactly.
            EcAccountManager.getInstance().setPreferenceLong(appContext, PARTNER_ID,
                    partnerId.intValue());
        }
    }

    /**
     * Gets partner id.
     *
     * @return the partner id
     */
    public int getPartnerId() {
        // Returns 2 whenever no partner id is stored, including right after setPartnerId(null).
        return (int) EcAccountManager.getInstance().getPreferenceLong(appContext, PARTNER_ID, 2);
    }

    /**
     * Sets user logged in.
     *
     * @param isLoggedIn the is logged in
     */
    public void setUserLoggedIn(Boolean isLoggedIn) {
        // The editor belongs to the settings file, while the login flag itself is written to the
        // account store. This commit has no pending edits to write.
        SharedPreferences.Editor editor = settingsPreference.edit();
        // A null value removes the flag, so isUserLoggedIn then reports false.
        if (isLoggedIn == null) {
            EcAccountManager.getInstance().removePreference(appContext, USER_LOGGED_IN);
        } else {
            EcAccountManager.getInstance().setPreferenceBoolean(appContext, USER_LOGGED_IN,
                    isLoggedIn);
        }
        editor.commit();
    }

    /**
     * Is user logged in boolean.
     *
     * @return the boolean
     */
    public boolean isUserLoggedIn() {
        return EcAccountManager.getInstance().getPreferenceBoolean(appContext, USER_LOGGED_IN,
                false);
    }

    /**
     * Sets user email.
     *
     * @param email the email
     */
    public void setUserEmail(String email) {
        settingsPreference.edit()
                .putString(USER_EMAIL, email)
                .commit();
    }

    /**
     * Gets user email.
     *
     * @return the user email
     */
    public String getUserEmail() {
        // Returns null rather than "" when no email was stored.
        return settingsPreference.getString(USER_EMAIL, null);
    }

    /**
     * Sets user encrypted password.
     *
     * @param password the password
     */
    public void setUserEncryptedPassword(String password) {
        // The password is encrypted with CipherUtil before storage, so only ciphertext is kept
        // under USER_PASSWORD.
        try {
            EcAccountManager.getInstance().setPreferenceString(appContext, USER_PASSWORD,
                    CipherUtil.encrypt(appContext, password));
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Gets user decrypted password.
     *
     * @return the user decrypted password
     */
    public String getUserDecryptedPassword() {
        // The local named username actually holds the stored encrypted password and then its
        // decrypted form.
        String username = EcAccountManager.getInstance().getPreferenceString(appContext,
                USER_PASSWORD, null);
        // When nothing is stored, null is returned without attempting decryption.
        if (username != null) {
            try {
                username = CipherUtil.decrypt(appContext, username);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return username;
    }

    /**
     * Sets session time key.
     *
     * @param sessionkey the sessionkey
     */
    public void setSessionTimeKey(String sessionkey) {
        EcAccountManager.getInstance().setPreferenceString(appContext, SESSION_TIME_KEY,
                sessionkey);
    }

    /**
     * Gets session time key.
     *
     * @return the session time key
     */
    public String getSessionTimeKey() {
        // Returns null when no session time key is stored.
        return EcAccountManager.getInstance().getPreferenceString(appContext, SESSION_TIME_KEY,
                null);
    }

    /**
     * Sets if the dialog is opened from 1234 screen.
     *
     * @param is1234 the 1234
     */
    public void setIs1234Activity(boolean is1234) {
        EcAccountManager.getInstance().setPreferenceBoolean(appContext, IS_1234_ACTIVITY, is1234);
    }

    /**
     * Gets if the dialog is opened from 1234 screen.
     *
     * @return the boolean
     */
    public boolean is1234Activity() {
        return EcAccountManager.getInstance().getPreferenceBoolean(appContext, IS_1234_ACTIVITY,
                false);
    }

    /**
     * Reset settings preferences.
     *
     * @param context the context
     */
    public void resetSettingsPreferences(Context context) {
        // Only the account-manager store is cleared, and the context argument is not used. The
        // settings file and the default shared preferences keep their values.
        EcAccountManager.getInstance().clearPreference(appContext);
    }

    /**
     * Reset fb credentials.
     */
    public void resetFbCredentials() {
        // Removes the token and the user id but not FB_EXPIRY_DATE. After this, getFbAccessToken
        // returns "0" while the expiry date may still hold an old value.
        EcAccountManager.getInstance().removePreference(appContext, FB_ACCESS_TOKEN);
        EcAccountManager.getInstance().removePreference(appContext, FB_USER_ID);

    }

    /**
     * Reset google credentials.
     */
    public void resetGoogleCredentials() {
        EcAccountManager.getInstance().removePreference(appContext, GOOGLE_ID_TOKEN);

    }

    /**
     * Sets site language.
     *
     * @param language the language
     */
    public void setSiteLanguage(String language) {
        // language must be non-null, because this call throws before the try block is reached.
        // "row" in any letter case is stored as "en".
        if (language.equalsIgnoreCase("row")) {
            language = "en";
        }
        // If the account-manager write throws NullPointerException, the value goes to the settings
        // file under the same key. getSiteLanguage mirrors this fallback on read.
        try {
            EcAccountManager.getInstance().setPreferenceString(appContext, SITE_LANGUAGE,
                    language);
        } catch (NullPointerException e) {
            settingsPreference.edit()
                    .putString(SITE_LANGUAGE, language)
                    .commit();
        }
    }

    public void setShowLevelConfirmationSlide(boolean showLevelConfirmation) {
        settingsPreference.edit().putBoolean(SHOW_LEVEL_CONFIRMATION_SLIDE, showLevelConfirmation).commit();
    }

    public boolean showLevelConfirmationSlide() {
        return settingsPreference.getBoolean(SHOW_LEVEL_CONFIRMATION_SLIDE, false);
    }

    public void setShowLevelSelectorInHome(boolean showLevelSelector) {
        settingsPreference.edit().putBoolean(SHOW_LEVEL_SELECTOR_IN_HOME, showLevelSelector).commit();
    }

    public boolean showLevelSelectorInHome() {
        // Defaults to true, so the level selector shows until it is explicitly turned off.
        return settingsPreference.getBoolean(SHOW_LEVEL_SELECTOR_IN_HOME, true);
    }

    public void setLastHomeTabPosition(int position) {
        settingsPreference.edit().putInt(LAST_HOME_TAB_POSITION, position).commit();
    }

    public int getLastHomeTabPosition() {
        return settingsPreference.getInt(LAST_HOME_TAB_POSITION, 0);
    }

    public void setFromLanguageRestart(boolean fromLanguageRestart) {
        settingsPreference.edit().putBoolean(FROM_LANGUAGE_RESTART, fromLanguageRestart).commit();
    }

    public boolean fromLanguageRestart() {
        return settingsPreference.getBoolean(FROM_LANGUAGE_RESTART, false);
    }

    public boolean allowChatNotification() {
        // Chat notifications are allowed unless explicitly switched off.
        return settingsPreference.getBoolean(ALLOW_CHAT_NOTIFICATION, true);
    }

    public void setAllowChatNotification(boolean allowChatNotification) {
        settingsPreference.edit().putBoolean(ALLOW_CHAT_NOTIFICATION, allowChatNotification).commit();
    }


    /**
     * Gets site language.
     *
     * @return the site language
     */
    public String getSiteLanguage() {
        String siteLanguage;
        // The default is the device locale's language code, for example "en" or "fr", used when no
        // site language is stored.
        try {
            siteLanguage = EcAccountManager.getInstance().getPreferenceString(appContext,
                    SITE_LANGUAGE, Locale.getDefault().getLanguage());
        } catch (NullPointerException e) {
            siteLanguage = settingsPreference.getString(SITE_LANGUAGE,
                    Locale.getDefault().getLanguage());
        }
        return siteLanguage;

    }

    /**
     * set option to filter out completed dialogs.
     *
     * @param filter the filter
     */
    public void setFilterCompletedDialogs(boolean filter) {
        // Failures are printed and swallowed, so callers cannot tell whether the filter was saved.
        // The same applies to the next two setters.
        try {
            EcAccountManager.getInstance().setPreferenceBoolean(appContext,
                    FILTER_COMPLETED_DIALOGS, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * get filter preference for completed dialogs.
     *
     * @return the boolean
     */
    public boolean isFilterCompletedDialogs() {
        return EcAccountManager.getInstance().getPreferenceBoolean(appContext,
                FILTER_COMPLETED_DIALOGS, false);
    }

    /**
     * set option to show line grades.
     *
     * @param showGrades the show grades
     */
    public void setShowLineGrades(boolean showGrades) {
        try {
            EcAccountManager.getInstance().setPreferenceBoolean(appContext,
                    SHOW_LINE_GRADES, showGrades);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * get preference for showing line grades.
     *
     * @return the boolean
     */
    public boolean isShowLineGrades() {
        return EcAccountManager.getInstance().getPreferenceBoolean(appContext, SHOW_LINE_GRADES,
                false);
    }

    /**
     * Sets daily trending videos.
     *
     * @param isDailyTrendingVideos the is daily trending videos
     */
    public void setDailyTrendingVideos(boolean isDailyTrendingVideos) {
        try {
            EcAccountManager.getInstance().setPreferenceBoolean(appContext,
                    DAILY_TRENDING_VIDEOS, isDailyTrendingVideos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets daily trending videos.
     *
     * @return the daily trending videos
     */
    public boolean getDailyTrendingVideos() {
        return EcAccountManager.getInstance().getPreferenceBoolean(appContext,
                DAILY_TRENDING_VIDEOS, false);

    }

    /**
     * Has daily trending videos boolean.
     *
     * @return the boolean
     */
    public boolean hasDailyTrendingVideos() {
        // Reports whether the key exists at all, which lets callers tell "never set" apart from an
        // explicit false. getDailyTrendingVideos cannot make that distinction.
        return EcAccountManager.getInstance().hasPreference(appContext, DAILY_TRENDING_VIDEOS);
    }

    /**
     * Gets latest sync course session time key.
     *
     * @return the latest sync course session time key
     */
    public long getLatestSyncCourseSessionTimeKey() {
        // The sync time keys default to 0 when unset, which a sync can treat as "nothing synced
        // yet".
        return EcAccountManager.getInstance().getPreferenceLong(appContext,
                LATEST_SYNC_COURSE_SESSION_TIME_KEY, 0);
    }

    /**
     * Sets latest sync course session time key.
     *
     * @param latestSyncCourseSessionTimeKey the latest sync course session time key
     */
    public void setLatestSyncCourseSessionTimeKey(long latestSyncCourseSessionTimeKey) {
        EcAccountManager.getInstance().setPreferenceLong(appContext,
                LATEST_SYNC_COURSE_SESSION_TIME_KEY, latestSyncCourseSessionTimeKey);
    }

    /**
     * Gets earliest sync course session time key.
     *
     * @return the earliest sync course session time key
     */
    public long getEarliestSyncCourseSessionTimeKey() {
        return EcAccountManager.getInstance().getPreferenceLong(appContext,
                EARLIEST_SYNC_COURSE_SESSION_TIME_KEY, 0);
    }

    /**
     * Sets earliest sync course session time key.
     *
     * @param earliestSyncCourseSessionTimeKey the earliest sync course session time key
     */
    public void setEarliestSyncCourseSessionTimeKey(long earliestSyncCourseSessionTimeKey) {
        EcAccountManager.getInstance().setPreferenceLong(appContext,
                EARLIEST_SYNC_COURSE_SESSION_TIME_KEY, earliestSyncCourseSessionTimeKey);
    }

    /**
     * Gets latest sync dialog session time key.
     *
     * @return the latest sync dialog session time key
     */
    public long getLatestSyncDialogSessionTimeKey() {
        return EcAccountManager.getInstance().getPreferenceLong(appContext,
                LATEST_SYNC_DIALOG_SESSION_TIME_KEY, 0);
    }

    /**
     * Sets latest sync dialog session time key.
     *
     * @param latestSyncDialogSessionTimeKey the latest sync dialog session time key
     */
    public void setLatestSyncDialogSessionTimeKey(long latestSyncDialogSessionTimeKey) {
        EcAccountManager.getInstance().setPreferenceLong(appContext,
                LATEST_SYNC_DIALOG_SESSION_TIME_KEY, latestSyncDialogSessionTimeKey);
    }

    /**
     * Gets earliest sync dialog session time key.
     *
     * @return the earliest sync dialog session time key
     */
    public long getEarliestSyncDialogSessionTimeKey() {
        return EcAccountManager.getInstance().getPreferenceLong(appContext,
                EARLIEST_SYNC_DIALOG_SESSION_TIME_KEY, 0);
    }

    /**
     * Sets earliest sync dialog session time key.
     *
     * @param earliestSyncDialogSessionTimeKey the earliest sync dialog session time key
     */
    public void setEarliestSyncDialogSessionTimeKey(long earliestSyncDialogSessionTimeKey) {
        EcAccountManager.getInstance().setPreferenceLong(appContext,
                EARLIEST_SYNC_DIALOG_SESSION_TIME_KEY, earliestSyncDialogSessionTimeKey);
    }

    /**
     * Sets last sync dialog macro session time key.
     *
     * @param lastSyncDialogMacroSessionTimeKey the last sync dialog macro session time key
     */
    public void setLastSyncDialogMacroSessionTimeKey(long lastSyncDialogMacroSessionTimeKey) {
        EcAccountManager.getInstance().setPreferenceLong(appContext,
                LAST_SYNC_DIALOG_MACRO_SESSION_TIME_KEY, lastSyncDialogMacroSessionTimeKey);
    }

    /**
     * Gets last sync dialog macro session time key.
     *
     * @return the last sync dialog macro session time key
     */
    public long getLastSyncDialogMacroSessionTimeKey() {
        return EcAccountManager.getInstance().getPreferenceLong(appContext,
                LAST_SYNC_DIALOG_MACRO_SESSION_TIME_KEY, 0);
    }

    /**
     * Sets initial sync finished.
     *
     * @param initialSyncFinished the initial sync finished
     */
    public void setInitialSyncFinished(boolean initialSyncFinished) {
        EcAccountManager.getInstance().setPreferenceBoolean(appContext,
                INITIAL_SYNC_FINISHED, initialSyncFinished);
    }

    /**
     * Gets initial sync finished.
     *
     * @return the initial sync finished
     */
    public boolean getInitialSyncFinished() {
        return EcAccountManager.getInstance().getPreferenceBoolean(appContext,
                INITIAL_SYNC_FINISHED, false);
    }

    /**
     * Gets db migration 100.
     *
     * @return the db migration 100
     */
    public boolean getDbMigration100() {
        // Stays false until setDbMigration100(true) is called, so a migration that never completed
        // will still read false on the next launch.
        return EcAccountManager.getInstance().getPreferenceBoolean(appContext,
                DB_MIGRATION_100, false);
    }

    /**
     * Sets db migration 100.
     *
     * @param migrationSuccess the migration success
     */
    public void setDbMigration100(boolean migrationSuccess) {
        EcAccountManager.getInstance().setPreferenceBoolean(appContext,
                DB_MIGRATION_100, migrationSuccess);
    }

    /**
     * Gets arrival id for class id.
     *
     * @param classId the class id
     * @return the arrival id for class id
     */
    public String getArrivalIdForClassId(long classId) {
        // The key is built per class, for example classId 42 gives "class-42". Each class keeps
        // its own arrival id, and an unknown class returns "".
        return settingsPreference.getString(CLASS_ID_PREFIX + classId, "");
    }

    /**
     * Sets arrival id for class id.
     *
     * @param classId   the class id
     * @param arrivalId the arrival id
     */
    public void setArrivalIdForClassId(long classId, String arrivalId) {
        // Uses the same "class-" + classId key as getArrivalIdForClassId, so the prefix must not
        // change in one method without the other.
        settingsPreference.edit().putString(CLASS_ID_PREFIX + classId, arrivalId).commit();
    }

    /**
     * Gets logged in date.
     *
     * @return the logged in date
     */
    public Date getLoggedInDate() {
        // When no date has been stored, this returns a Date at epoch millisecond 0, never null.
        Date loggedInDate = new Date(settingsPreference.getLong(LOGGED_IN_DATE, 0));
        return loggedInDate;
    }

    /**
     * Sets logged in date.
     *
     * @param loggedInDate the logged in date
     */
    public void setLoggedInDate(Date loggedInDate) {
        // loggedInDate must be non-null. Only its millisecond value is stored.
        settingsPreference.edit().putLong(LOGGED_IN_DATE, loggedInDate.getTime()).commit();
    }

    /**
     * Gets gcm registration id.
     *
     * @return the gcm registration id
     */
    public String getGcmRegistrationId() {
        return settingsPreference.getString(GCM_REGISTRATION_ID, "");
    }

    /**
     * Sets gcm registration id.
     *
     * @param gcmRegistrationId the gcm registration id
     */
    public void setGcmRegistrationId(String gcmRegistrationId) {
        settingsPreference.edit().putString(GCM_REGISTRATION_ID, gcmRegistrationId).commit();
    }

    /**
     * Gets gcm registration id app version.
     *
     * @return the gcm registration id app version
     */
    public int getGcmRegistrationIdAppVersion() {
        // Returns 0 when unset. A caller can compare this with the current version code to decide
        // whether the registration id was saved by another version.
        return settingsPreference.getInt(GCM_REGISTRATION_ID_APP_VERSION, 0);
    }

    /**
     * Sets gcm registration id app version.
     *
     * @param gcmRegistrationIdAppVersion the gcm registration id app version
     */
    public void setGcmRegistrationIdAppVersion(int gcmRegistrationIdAppVersion) {
        settingsPreference.edit().putInt(GCM_REGISTRATION_ID_APP_VERSION,
                gcmRegistrationIdAppVersion).commit();
    }

    /**
     * Sets last activity.
     *
     * @param activity the activity
     */
    public void setLastActivity(String activity) {
        settingsPreference.edit().putString(LAST_ACTIVITY, activity).commit();
    }

    /**
     * Gets last activity.
     *
     * @return the last activity
     */
    public String getLastActivity() {
        return settingsPreference.getString(LAST_ACTIVITY, "");
    }

    /**
     * Sets is profile avatar removed.
     *
     * @param isProfileAvatarRemoved the is profile avatar removed
     */
    public void setIsProfileAvatarRemoved(boolean isProfileAvatarRemoved) {
        EcAccountManager.getInstance().setPreferenceBoolean(appContext, IS_PROFILE_AVATAR_REMOVED, isProfileAvatarRemoved);
    }

    /**
     * Gets if profile avatar removed.
     *
     * @return the boolean
     */
    public boolean isProfileAvatarRemoved() {
        return EcAccountManager.getInstance().getPreferenceBoolean(appContext, IS_PROFILE_AVATAR_REMOVED, false);
    }

    /**
     * Sets profile avatar url.
     *
     * @param profileAvatarUrl the profile avatar url
     */
    public void setProfileAvatarUrl(String profileAvatarUrl) {
        EcAccountManager.getInstance().setPreferenceString(appContext, PROFILE_AVATAR_URL, profileAvatarUrl);
    }

    /**
     * Gets profile avatar url.
     *
     * @return the profile avatar url
     */
    public String getProfileAvatarUrl() {
        // Uses the default-less string overload, so the unset value comes from EcAccountManager.
        return EcAccountManager.getInstance().getPreferenceString(appContext, PROFILE_AVATAR_URL);
    }

    /**
     * Sets flag to identify if profile avatar is from Facebook.
     *
     * @param isAvatarFromFacebook the is avatar from facebook
     */
    public void setIsAvatarFromFacebook(boolean isAvatarFromFacebook) {
        EcAccountManager.getInstance().setPreferenceBoolean(appContext, IS_AVATAR_FROM_FACEBOOK, isAvatarFromFacebook);
    }

    /**
     * Gets if avatar is from facebook.
     *
     * @return the boolean
     */
    public boolean getIsAvatarFromFacebook() {
        // The avatar-source flags use default-less overloads, so they read EcAccountManager's
        // default when unset.
        return EcAccountManager.getInstance().getPreferenceBoolean(appContext, IS_AVATAR_FROM_FACEBOOK);
    }

    /**
     * Sets if avatar is from photo/gallery.
     *
     * @param isFromPhotoORGallery the is from photo or gallery
     */
    public void setIsAvatarFromPhotoOrGallery(boolean isFromPhotoORGallery) {
        EcAccountManager.getInstance().setPreferenceBoolean(appContext, IS_AVATAR_FROM_PHOTO_OR_GALLARY, isFromPhotoORGallery);
    }

    /**
     * Gets if avatar is from photo/gallery.
     *
     * @return the boolean
     */
    public boolean getIsAvatarFromPhotoOrGallery() {
        return EcAccountManager.getInstance().getPreferenceBoolean(appContext, IS_AVATAR_FROM_PHOTO_OR_GALLARY);
    }

    /**
     * Sets cached price string.
     *
     * @param priceDisplay the price display
     */
    public void setPriceDisplay(String priceDisplay) {
        // The cached price fields are plain strings in the settings file, each defaulting to "".
        // The four are written independently.
        settingsPreference.edit().putString(CACHED_PRICE_DISPLAY, priceDisplay).commit();
    }

    /**
     * Gets cached price string.
     *
     * @return the price display
     */
    public String getPriceDisplay() {
        return settingsPreference.getString(CACHED_PRICE_DISPLAY, "");
    }

    /**
     * Sets cached monthly price string.
     *
     * @param monthlyPriceDisplay the monthly price display
     */
    public void setMonthlyPriceDisplay(String monthlyPriceDisplay) {
        settingsPreference.edit().putString(CACHED_MONTHLY_PRICE_DISPLAY, monthlyPriceDisplay).commit();
    }

    /**
     * Gets cached monthly price string.
     *
     * @return the monthly price display
     */
    public String getMonthlyPriceDisplay() {
        return settingsPreference.getString(CACHED_MONTHLY_PRICE_DISPLAY, "");
    }

    /**
     * Sets cached price value.
     *
     * @param priceValue the price value
     */
    public void setPriceValue(String priceValue) {
        settingsPreference.edit().putString(CACHED_PRICE_VALUE, priceValue).commit();
    }

    /**
     * Gets price value.
     *
     * @return the price value
     */
    public String getPriceValue() {
        return settingsPreference.getString(CACHED_PRICE_VALUE, "");
    }

    /**
     * Sets product currency.
     *
     * @param productCurrency the product currency
     */
    public void setProductCurrency(String productCurrency) {
        settingsPreference.edit().putString(CACHED_PRODUCT_CURRENCY, productCurrency).commit();
    }

    /**
     * Gets product currency.
     *
     * @return the product currency
     */
    public String getProductCurrency() {
        return settingsPreference.getString(CACHED_PRODUCT_CURRENCY, "");
    }

    /**
     * Sets last login anonymous.
     *
     * @param loginMsec the login msec
     */
    public void setLastLoginAnonymous(long loginMsec) {
        settingsPreference.edit().putLong(LAST_LOGIN_ANONYMOUS, loginMsec).commit();
    }

    /**
     * Gets last login anonymous.
     *
     * @return the last login anonymous
     */
    public long getLastLoginAnonymous() {
        // Returns 0 when no anonymous login time has been stored.
        return settingsPreference.getLong(LAST_LOGIN_ANONYMOUS, 0);
    }

    /**
     * Sets daily trending open event.
     *
     * @param dailyTrendingOpenEvent the daily trending open event
     */
    public void setDailyTrendingOpenEvent(String dailyTrendingOpenEvent) {
        settingsPreference.edit().putString(DAILY_TRENDING_OPEN_EVENT, dailyTrendingOpenEvent).commit();
    }

    /**
     * Gets daily trending open event.
     *
     * @return the daily trending open event
     */
    public String getDailyTrendingOpenEvent() {
        return settingsPreference.getString(DAILY_TRENDING_OPEN_EVENT, "");
    }

    /**
     * Sets push notification open event.
     *
     * @param pushNotificationOpenEvent the push notification open event
     */
    public void setPushNotificationOpenEvent(String pushNotificationOpenEvent) {
        settingsPreference.edit().putString(PUSH_NOTIFICATION_OPEN_EVENT, pushNotificationOpenEvent).commit();
    }

    /**
     * Gets push notification open event.
     *
     * @return the push notification open event
     */
    public String getPushNotificationOpenEvent() {
        return settingsPreference.getString(PUSH_NOTIFICATION_OPEN_EVENT, "");
    }

    /**
     * Sets lt wall last shown.
     *
     * @param msec the msec
     */
    public void setLtWallLastShown(long msec) {
        EcAccountManager.getInstance().setPreferenceLong(appContext, LT_WALL_LAST_SHOWN, msec);
    }

    /**
     * Gets lt wall last shown.
     *
     * @return the lt wall last shown
     */
    public long getLtWallLastShown() {
        return EcAccountManager.getInstance().getPreferenceLong(appContext, LT_WALL_LAST_SHOWN, 0);
    }

    /**
     * Gets dialog ordering.
     *
     * @return the dialog ordering
     */
    public String getDialogRandomOrdering() {
        return settingsPreference.getString(DIALOG_RANDOM_ORDERING, "");
    }

    /**
     * Sets dialog random ordering.
     *
     * @param dialogOrdering the dialog ordering
     */
    public void setDialogRandomOrdering(String dialogOrdering) {
        settingsPreference.edit().putString(DIALOG_RANDOM_ORDERING, dialogOrdering).commit();
    }

    /**
     * Gets share credit count.
     *
     * @return the share credit count
     */
    public int getShareCreditCount() {
        // An int stored as a long. Returns 0 when unset.
        return (int) EcAccountManager.getInstance().getPreferenceLong(appContext, SHARE_CREDIT_COUNT, 0);
    }

    /**
     * Sets shared credit count.
     *
     * @param count the count
     */
    public void setSharedCreditCount(int count) {
        EcAccountManager.getInstance().setPreferenceLong(appContext, SHARE_CREDIT_COUNT, count);
    }

    /**
     * Sets transferred share credits.
     *
     * @param hasTransferred the has transferred
     */
    public void setTransferredShareCredits(boolean hasTransferred) {
        EcAccountManager.getInstance().setPreferenceBoolean(appContext, SHARE_CREDIT_TRANSFERRED, hasTransferred);
    }

    /**
     * Has transferred share credits boolean.
     *
     * @return the boolean
     */
    public boolean hasTransferredShareCredits() {
        return EcAccountManager.getInstance().getPreferenceBoolean(appContext, SHARE_CREDIT_TRANSFERRED, false);
    }

    /**
     * Sets level test account status.
     *
     * @param status the status
     */
    public void setLevelTestAccountStatus(String status) {
        EcAccountManager.getInstance().setPreferenceString(appContext, LT_ACCOUNT_STATUS, status);
    }


    /**
     * Gets level test account status.
     *
     * @return the level test account status
     */
    public String getLevelTestAccountStatus() {
        return EcAccountManager.getInstance().getPreferenceString(appContext, LT_ACCOUNT_STATUS, "");
    }



    public void setPromoUrl(String promoUrl, String siteLanguage) {
        // The key is suffixed with the language, so each language keeps its own URL. For example,
        // siteLanguage "es" gives "promoVideoUrl-es". A null siteLanguage gives the key
        // "promoVideoUrl-null".
        settingsPreference.edit().putString(PROMO_VIDEO_URL + "-" + siteLanguage, promoUrl).commit();
    }
    public String getPromoUrl(String siteLanguage) {
        // Returns null, not "", when no URL exists for that language.
        return settingsPreference.getString(PROMO_VIDEO_URL + "-" + siteLanguage, null);
    }

    /**
     * Sets promo slide.
     *
     * @param ltPromoSlide the lt promo slide
     */
    public void setLtPromoSlide(int ltPromoSlide) {
        EcAccountManager.getInstance().setPreferenceLong(appContext, LT_PROMO_SLIDE, ltPromoSlide);
    }

    /**
     * Gets promo slide.
     *
     * @return the lt promo slide
     */
    public int getLtPromoSlide() {
        return (int) EcAccountManager.getInstance().getPreferenceLong(appContext, LT_PROMO_SLIDE, 0);
    }

    /**
     * Sets dialog of the day load date.
     *
     * @param dialogOfTheDayLoadDate the dialog of the day load date
     */
    public void setDialogOfTheDayLoadDate(long dialogOfTheDayLoadDate) {
        settingsPreference.edit().putLong(DIALOG_OF_THE_DAY_LOAD_DATE, dialogOfTheDayLoadDate).commit();
    }

    /**
     * Gets dialog of the day load date.
     *
     * @return the dialog of the day load date
     */
    public long getDialogOfTheDayLoadDate() {
        return settingsPreference.getLong(DIALOG_OF_THE_DAY_LOAD_DATE, 0);
    }

    /**
     * Sets dialog of the day campaign history id.
     *
     * @param dialogOfTheDayCampaignHistoryId the dialog of the day campaign history id
     */
    public void setDialogOfTheDayCampaignHistoryId(long dialogOfTheDayCampaignHistoryId) {
        settingsPreference.edit().putLong(DIALOG_OF_THE_DAY_CAMPAIGN_HISTORY_ID, dialogOfTheDayCampaignHistoryId).commit();
    }

    /**
     * Gets dialog of the day campaign history id.
     *
     * @return the dialog of the day campaign history id
     */
    public long getDialogOfTheDayCampaignHistoryId() {
        return settingsPreference.getLong(DIALOG_OF_THE_DAY_CAMPAIGN_HISTORY_ID, 0);
    }

    /**
     * @param flag boolean value corresponding to is carousel is loading
     */
    public void setLtCarouselStartedLoading(boolean flag) {
        settingsPreference.edit().putBoolean(LT_CAROUSEL_STARTED_LOADING, flag).commit();
    }

    /**
     * @return flag boolean value corresponding to is carousel is loading
     */
    public boolean getLtCarouselStartedLoading() {
        return settingsPreference.getBoolean(LT_CAROUSEL_STARTED_LOADING, false);
    }

    public void setLevelTestReportWasSeen(boolean reportWasSeen) {
        EcAccountManager.getInstance().setPreferenceBoolean(appContext, LEVEL_TEST_REPORT_WAS_SEEN, reportWasSeen);
    }

    public boolean getLevelTestReportWasSeen() {
        return EcAccountManager.getInstance().getPreferenceBoolean(appContext, LEVEL_TEST_REPORT_WAS_SEEN, false);
    }

    public void setLevelTestBadgeShowing(boolean isShowing) {
        settingsPreference.edit().putBoolean(LEVEL_TEST_BADGE_SHOWING, isShowing).commit();
    }

    public boolean isLevelTestBadgeShowing() {
        return settingsPreference.getBoolean(LEVEL_TEST_BADGE_SHOWING, false);
    }

    public boolean isFirstPaywallHit() {
        return EcAccountManager.getInstance().getPreferenceBoolean(appContext, FIRST_PAYWALL_HIT, false);
    }

    public void setFirstPaywallHit(boolean isFirstPaywallHit) {
        EcAccountManager.getInstance().setPreferenceBoolean(appContext, FIRST_PAYWALL_HIT, isFirstPaywallHit);
    }

    public boolean isLtvSendWatchStart() {
        // The Ltv send flags default to true, so each one reads as "still to send" until it is
        // explicitly set to false.
        return EcAccountManager.getInstance().getPreferenceBoolean(appContext, LT_SEND_WATCH_START, true);
    }

    public void setLtvSendWatchStart(boolean out) {
        EcAccountManager.getInstance().setPreferenceBoolean(appContext, LT_SEND_WATCH_START, out);
    }

    public boolean isLtvSendWatchComplete() {
        return EcAccountManager.getInstance().getPreferenceBoolean(appContext, LT_SEND_WATCH_COMPLETE, true);
    }

    public void setLtvSendWatchComplete(boolean out) {
        EcAccountManager.getInstance().setPreferenceBoolean(appContext, LT_SEND_WATCH_COMPLETE, out);
    }

    public boolean isLtvSendLearnStart() {
        return EcAccountManager.getInstance().getPreferenceBoolean(appContext, LT_SEND_LEARN_START, true);
    }

    public void setLtvSendLearnStart(boolean out) {
        EcAccountManager.getInstance().setPreferenceBoolean(appContext, LT_SEND_LEARN_START, out);
    }

    public boolean isLtvSendSpeakStart() {
        return EcAccountManager.getInstance().getPreferenceBoolean(appContext, LT_SEND_SPEAK_START, true);
    }

    public void setLtvSendSpeakStart(boolean out) {
        EcAccountManager.getInstance().setPreferenceBoolean(appContext, LT_SEND_SPEAK_START, out);
    }

    public boolean isLtvSendFbRegsitration() {
        return EcAccountManager.getInstance().getPreferenceBoolean(appContext, LT_SEND_FB_REGISTRATION, true);
    }

    public void setLtvSendFbRegsitration(boolean out) {
        EcAccountManager.getInstance().setPreferenceBoolean(appContext, LT_SEND_FB_REGISTRATION, out);
    }

    public boolean isCompletedFirstWls() {
        return EcAccountManager.getInstance().getPreferenceBoolean(appContext, COMPLETED_FIRST_WLS, false);
    }

    public void setCompletedFirstWls(boolean out) {
        EcAccountManager.getInstance().setPreferenceBoolean(appContext, COMPLETED_FIRST_WLS, out);
    }

    public void setFirstAppLaunch(boolean out) {
        // Stored in the default shared preferences, not the settings file, so only reads through
        // isFirstAppLaunch see it.
        getDefaultSharedPreferences().edit().putBoolean(FIRST_APP_LAUNCH, out).commit();
    }

    public boolean isFirstAppLaunch() {
        // Returns true until setFirstAppLaunch(false) has been committed.
        return getDefaultSharedPreferences().getBoolean(FIRST_APP_LAUNCH, true);
    }

    public void setMobileSsoPartnerPage(String mobileSsoPartnerPage) {
        // A null value removes the key. apply() persists asynchronously.
        if (mobileSsoPartnerPage == null) {
            settingsPreference.edit().remove(MOBILE_SSO_PARTNER_PAGE).apply();
        } else {
            settingsPreference.edit().putString(MOBILE_SSO_PARTNER_PAGE, mobileSsoPartnerPage).apply();
        }
    }

    public String getMobileSsoPartnerPage() {
        return settingsPreference.getString(MOBILE_SSO_PARTNER_PAGE, "");
    }

    public void setIsFromMobileSsoRedirection(boolean isFromMobileSsoRedirection) {
        settingsPreference.edit().putBoolean(IS_FROM_MOBILE_SSO_REDIRECTION, isFromMobileSsoRedirection).apply();
    }

    public boolean isFromMobileSsoRedirection() {
        return settingsPreference.getBoolean(IS_FROM_MOBILE_SSO_REDIRECTION, false);
    }

    public void setMobileSsoPartnerName(String mobileSsoPartnerName) {
        if (mobileSsoPartnerName == null) {
            settingsPreference.edit().remove(MOBILE_SSO_PARTNER_NAME).apply();
        } else {
            settingsPreference.edit().putString(MOBILE_SSO_PARTNER_NAME, mobileSsoPartnerName).apply();
        }
    }

    public boolean isAbShowTutorial() {
        // Defaults to true until a value is stored. isAbShowTutorialGenerated records separately
        // whether that value has been decided.
        return settingsPreference.getBoolean(AB_SHOW_TUTORIAL, true);
    }

    public void setAbShowTutorial(boolean showTutorial) {
        settingsPreference.edit().putBoolean(AB_SHOW_TUTORIAL, showTutorial).commit();
    }

    public boolean isAbShowTutorialGenerated() {
        return settingsPreference.getBoolean(AB_SHOW_TUTORIAL_GENERATED, false);
    }

    public void setAbShowTutorialGenerated(boolean showTutorialGenerated) {
        settingsPreference.edit().putBoolean(AB_SHOW_TUTORIAL_GENERATED, showTutorialGenerated).commit();
    }

    public String getMobileSsoPartnerName() {
        return settingsPreference.getString(MOBILE_SSO_PARTNER_NAME, "");
    }

    public void setMobileSsoAccountId(long mobileSsoAccountId) {
        settingsPreference.edit().putLong(MOBILE_SSO_ACCOUNT_ID, mobileSsoAccountId).apply();
    }

    public long getMobileSsoAccountId() {
        // Returns 0 when no SSO account id is stored.
        return settingsPreference.getLong(MOBILE_SSO_ACCOUNT_ID, 0);
    }

    public boolean wasAbandonedLevelTestSchedulerDisplayed(Context context) {
        // This uses the passed context rather than appContext. The setter does the same, so both
        // address the same key.
        return EcAccountManager.getInstance().getPreferenceBoolean(context, MOBILE_LEVEL_TEST_ABANDONED_SCHEDULER, false);
    }

    public void setAbandonedLevelTestSchedulerDisplayed(Context context, boolean displayed) {
        EcAccountManager.getInstance().setPreferenceBoolean(context, MOBILE_LEVEL_TEST_ABANDONED_SCHEDULER, displayed);
    }

    public void setShowModularLessonReminder(boolean showModularLessonReminder) {
        settingsPreference.edit().putBoolean(SHOW_MODULAR_LESSON_REMINDER, showModularLessonReminder).commit();
    }

    public boolean isShowModularLessonReminder() {
        return settingsPreference.getBoolean(SHOW_MODULAR_LESSON_REMINDER, false);
    }

    public boolean isShowMoreInfoScreen() {
        return EcAccountManager.getInstance().getPreferenceBoolean(appContext, SHOW_MORE_INFO_SCREEN, true);
    }

    public void setShowMoreInfoScreen(boolean showMoreInfoScreen) {
        EcAccountManager.getInstance().setPreferenceBoolean(appContext, SHOW_MORE_INFO_SCREEN, showMoreInfoScreen);
    }

    public boolean getRedirectToMyCoursesScreen() {
        return EcAccountManager.getInstance().getPreferenceBoolean(appContext, REDIRECT_TO_MY_COURSES_SCREEN, true);
    }

    public void setRedirectToMyCoursesScreen(boolean redirectToMyCoursesScreen) {
        EcAccountManager.getInstance().setPreferenceBoolean(appContext, REDIRECT_TO_MY_COURSES_SCREEN, redirectToMyCoursesScreen);
    }

    public void setUseHarmonyRecognizer(boolean useHarmonyRecognizer) {
        EcAccountManager.getInstance().setPreferenceBoolean(appContext, USE_HARMONY_RECOGNIZER, useHarmonyRecognizer);
    }

    public boolean isUseHarmonyRecognizer() {
        return EcAccountManager.getInstance().getPreferenceBoolean(appContext, USE_HARMONY_RECOGNIZER, false);
    }

    public void setProgressExplanationShown(boolean progressExplanationShown) {
        settingsPreference.edit().putBoolean(PROGRESS_EXPLANATION_SHOWN, progressExplanationShown).commit();
    }

    public boolean getProgressExplantionShown() {
        return settingsPreference.getBoolean(PROGRESS_EXPLANATION_SHOWN, false);
    }
}
