/*
 * Contract for one named feature setting on an account. It holds a key, a JSON type and a value
 * kept as a String, plus description and id fields. The String constants are key names, and the
 * int constants are option values grouped by name prefix.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

public interface AccountFeature extends NullChecker {
    /**
     * Option values for the level-test chat feature. The groups below reuse small numbers, so a
     * value only has meaning next to its key.
     */
    int FEATURE_MOBILE_LEVEL_TEST_CHAT_EXP_1 = 1;
    int FEATURE_MOBILE_LEVEL_TEST_CHAT_EXP_2 = 2;
    int FEATURE_MOBILE_LEVEL_TEST_CHAT_EXP_3 = 3;
    int FEATURE_MOBILE_LEVEL_TEST_CHAT_EXP_4 = 4;
    int FEATURE_MOBILE_TUTOR_BOOKING_TEST_SKYPE_OPTIONAL = 0;
    int FEATURE_MOBILE_TUTOR_BOOKING_TEST_SKYPE_REQUIRED = 1;
    /**
     * The two scheduler groups overlap. Value 2 is named optional in both, while required is 1 in
     * the LT group and 3 in the lesson group, so one group's values cannot stand in for the
     * other's.
     */
    int LT_SCHEDULER_REQUIRED_SKYPE = 1;
    int LT_SCHEDULER_OPTIONAL_SKYPE = 2;
    int LESSON_SCHEDULER_OPTIONAL_SKYPE = 2;
    int LESSON_SCHEDULER_REQUIRED_SKYPE = 3;

    /**
     * Key strings neither follow the constant names nor keep to one case style: isSocialMediaOn
     * backs FEATURE_IS_SOCIAL_MEDIA_ENABLED and mobileLTMarketingOption backs
     * FEATURE_MOBILE_MARKETING_OPTION. Use the constants rather than deriving keys from their
     * names.
     */
    String FEATURE_IS_PAYING_USER = "isPayingUser";
    String FEATURE_IS_PREMIUM_OR_BETTER = "isPremiumOrBetter";
    String FEATURE_IS_LEVEL_TEST_ENABLED = "isLevelTestEnabled";
    String FEATURE_IS_SOCIAL_MEDIA_ENABLED = "isSocialMediaOn";
    String FEATURE_IS_GO_LIVE_ENABLED = "isGoLiveEnabled";
    String FEATURE_PLAN_NAME = "planName";
    String FEATURE_DAILY_LESSONS = "dailyLessons";
    String FEATURE_LESSON_XP = "lessonXP";
    String FEATURE_MOBILE_MARKETING_OPTION = "mobileLTMarketingOption";
    String FEATURE_MOBILE_LEVEL_TEST_CHAT_FEATURE = "mobileLevelTestChat";
    String FEATURE_MOBILE_TUTOR_BOOKING_TEST = "mobileTutorBookingFeatureTest";
    String FEATURE_MOBILE_LEVEL_TEST_SCHEDULER = "mobileLevelTestScheduler";
    String FEATURE_WLS = "WLS";
    String FEATURE_ADD_SKYPE_CONTACT_STAFF_TYPE = "addSkypeContactStaffType";
    String FEATURE_LEVEL_UP_TEST = "levelUpTest";
    String FEATURE_LESSON_BOOKINGS = "lessonBookings";
    String FEATURE_IS_MOBILE_PAY_WALL_ENABLED = "isMobilePaywallEnabled";
    String FEATURE_MOBILE_CUSTOMER_SURVEY_HASH = "mobileCustomerSurveyHash";
    String FEATURE_IS_MOBILE_CUSTOMER_SURVEY_ENABLED = "isMobileCustomerSurveyEnabled";

    String FEATURE_IS_CUSTOM_FREE_LESSON = "isCustomFreeLesson";

    String FEATURE_COMPLETED_VIDEO_POST_ROLL_GO_LIVE_MESSAGE_TEST = "CompletedVideoPostRollGoLiveMessageTest";

    String FEATURE_IS_HARMONY_RECOGNIZER_ENABLED = "isHarmonyRecognizerEnabled";
    String FEATURE_MASTER_TUTOR = "masterTutor";
    String FEATURE_IS_UPGRADE_BUTTON_ENABLED = "isUpgradeButtonEnabled";
    String FEATURE_MOBILE_UPDATE_VERSION = "mobileUpdateVersion";
    String FEATURE_IS_TUTORING_ENABLED = "isTutoringEnabled";
    String FEATURE_LT_SCHEDULER_TEXT = "ltSchedulerText";
    String FEATURE_IS_PARTNER_FREE_LESSON_DISABLED = "isPartnerFreeLessonDisabled";
    String FEATURE_SHOW_GOAL_HAMBURGER_MENU = "showGoalHamburgerMenu";
    String FEATURE_SHOW_SKIP_IN_ENGLISH_LEVEL_SELECTOR = "showSkipInEnglishLevelSelector";
    String FEATURE_IS_PHONE_NUMBER_ENABLED = "isPhoneNumberEnabled";
    String FEATURE_SCHEDULER_VISIBILITY= "schedulerVisibility";

    Long getId();

    void setId( Long id);

    Long getAccountId();

    void setAccountId( Long accountId);

    String getAccountFeatureKey();

    void setAccountFeatureKey( String accountFeatureKey);

    String getFeatureJsonType();

    void setFeatureJsonType( String featureJsonType);

    /**
     * The value is held as a String whatever its kind, with the JSON type field beside it. Numbers
     * such as the option values above have to be parsed by whoever reads them.
     */
    String getFeatureValue();

    void setFeatureValue( String featureValue);

    String getFeatureDescription();

    void setFeatureDescription( String featureDescription);

    Long getFeatureId();

    void setFeatureId( Long featureId);

    Long getFeatureVersionId();

    void setFeatureVersionId( Long featureVersionId);


}
