/*
 * Holds a fixed set of string names in three groups: attribute keys, activity categories and
 * metric names, all as public static final fields with no methods or other state. Each field is a
 * compile-time constant, so Java copies its value into any class that reads it when that class is
 * compiled. A changed value therefore reaches callers only once they are rebuilt as well. The
 * literal text, including spaces and letter case, is the data; the field names are only Java
 * handles for it.
 */
package com.galteren.android.core.newrelic.util;

public class EcNewRelicConstants {

    // Attributes
    public static final String ACCOUNT_ID_ATTRIBUTE = "ecAccountId";
    /**
     * Unlike the account key, this value is just the camel-case form of its field name, with no
     * prefix.
     */
    public static final String PARTNER_ID_ATTRIBUTE = "partnerId";

    // Activity Categories
    public static final String ACCOUNT_AUTH_CATEGORY = "AccountAuthenticationPerformance";
    public static final String APPLICATION_CATEGORY = "ApplicationPerformance";
    public static final String CHAT_CATEGORY = "ChatPerformance";
    public static final String GO_LIVE_CATEGORY = "GoLivePerformance";
    public static final String LESSON_CATEGORY = "LessonPerformance";
    public static final String MYLESSONS_CATEGORY = "MyLessonsPerformance";
    public static final String NOTIFICATION_CATEGORY = "NotificationPerformance";
    public static final String PLAYER_CATEGORY = "PlayerPerformance";
    public static final String QUIZ_CATEGORY = "QuizPerformance";
    public static final String USER_INTERFACE_CATEGORY = "UserInterfacePerformance";
    /**
     * "Video" and "Video Detail" share a first word but are two distinct strings. "Video Detail"
     * is the only category value here that contains a space.
     */
    public static final String VIDEO_CATEGORY = "Video";
    public static final String VIDEO_DETAIL_CATEGORY = "Video Detail";
    public static final String HOME_CATEGORY = "Home";
    public static final String HOME_BROWSE_CATEGORY = "HomeBrowse";
    public static final String PAYWALL_CATEGORY = "Paywall";
    public static final String MYCLASSES_CATEGORY = "MyClasses";
    public static final String LEARN_START_SCREEN_CATEGORY = "LearnStartScreen";
    public static final String SPEAK_START_SCREEN_CATEGORY = "SpeakStartScreen";
    public static final String TIMESLOT_SECTION_CATEGORY = "TimeSlotSection";
    public static final String TOPIC_SECTION_CATEGORY = "TopicSection";
    public static final String TUTOR_SECTION_CATEGORY = "TutorSection";
    public static final String LEVEL_SELECTOR_CATEGORY = "LevelSelector";
    /**
     * This is the one later category value that ends in "Performance" again, even though its field
     * name leaves that suffix out.
     */
    public static final String LEVEL_TEST_CAROUSEL_CATEGORY = "LevelTestCarouselPerformance";
    public static final String MY_WORDS_CATEGORY = "MyWordsScreen";

    // Metrics
    public static final String POST_OFFICE_METRIC = "Postoffice";
    /**
     * The value spells out a user step that the field name shortens to one word. Several metrics
     * further down use the same "Selecting ..." form.
     */
    public static final String BROWSE_METRIC = "Selecting See All Till Browse";
    public static final String COURSE_METRIC = "Selecting Course";
    public static final String BRIDGE_METRIC = "Bridge";
    public static final String BRIDGE_OPEN_METRIC = "Bridgeopen";
    public static final String CAROUSEL_METRIC = "Carousel";
    /**
     * Seven carousel statuses follow, each "Carousel LT " plus a status word. "ReportPending" is
     * one word with no space, and it is spelled that way in every MyLessons and VD family below.
     */
    public static final String CAROUSEL_LT_CANCELLED_METRIC = "Carousel LT Cancelled";
    public static final String CAROUSEL_LT_COMPLETED_METRIC = "Carousel LT Completed";
    public static final String CAROUSEL_LT_FAILED_METRIC = "Carousel LT Failed";
    public static final String CAROUSEL_LT_MISSED_METRIC = "Carousel LT Missed";
    public static final String CAROUSEL_LT_REPORT_PENDING_METRIC = "Carousel LT ReportPending";
    public static final String CAROUSEL_LT_SCHEDULED_METRIC = "Carousel LT Scheduled";
    public static final String CAROUSEL_LT_UNSCHEDULED_METRIC = "Carousel LT Unscheduled";
    public static final String HARMONY_METRIC = "Harmony";
    public static final String LAUNCH_METRIC = "Launch";
    public static final String RECOGNIZER_METRIC = "Recognizer";
    public static final String REGISTRATION_METRIC = "Registration";
    public static final String REGISTRATION_FB_METRIC = "Facebook Registration";
    public static final String REQUEST_METRIC = "Request";
    public static final String SUCCESS_METRIC = "Success";
    public static final String FAILED_METRIC = "Failed";
    public static final String TUTOR_METRIC = "Tutor";
    public static final String RECORDING_METRIC = "User Stops Recording Till Results Displayed";
    /**
     * "Load" and "Buffer" are bare words despite the CUSTOM_VIDEO prefix in their field names.
     * "Load" is not equal to "Video load" or "Page load" further down, because equality compares
     * whole values.
     */
    public static final String CUSTOM_VIDEO_LOAD_METRIC = "Load";
    public static final String CUSTOM_VIDEO_BUFFER_METRIC = "Buffer";
    public static final String REPORT_METRIC = "Report";
    public static final String LOGIN_EMAIL_METRIC = "Email Login";
    public static final String LOGIN_EMAIL_AUTHONLY_METRIC = "Email Login AuthOnly";
    public static final String LOGIN_FB_METRIC = "Facebook Login";
    public static final String LOGIN_FB_AUTHONLY_METRIC = "Facebook Login AuthOnly";
    public static final String PAGE_LOAD_METRIC = "Page load";
    public static final String EXCEPTION_METRIC = "Exception";
    public static final String MYLESSONS_METRIC = "MyLessons";
    /**
     * Four MyLessons families follow: GL, LT, LUT and OT. Each has the six statuses Scheduled,
     * Completed, Cancelled, Missed, Failed and ReportPending, in that order.
     */
    public static final String MYLESSONS_GL_SCHEDULED_METRIC = "MyLessons GL Scheduled";
    public static final String MYLESSONS_GL_COMPLETED_METRIC = "MyLessons GL Completed";
    public static final String MYLESSONS_GL_CANCELLED_METRIC = "MyLessons GL Cancelled";
    public static final String MYLESSONS_GL_MISSED_METRIC = "MyLessons GL Missed";
    public static final String MYLESSONS_GL_FAILED_METRIC = "MyLessons GL Failed";
    public static final String MYLESSONS_GL_REPORT_PENDING_METRIC = "MyLessons GL ReportPending";
    public static final String MYLESSONS_LT_SCHEDULED_METRIC = "MyLessons LT Scheduled";
    public static final String MYLESSONS_LT_COMPLETED_METRIC = "MyLessons LT Completed";
    public static final String MYLESSONS_LT_CANCELLED_METRIC = "MyLessons LT Cancelled";
    public static final String MYLESSONS_LT_MISSED_METRIC = "MyLessons LT Missed";
    public static final String MYLESSONS_LT_FAILED_METRIC = "MyLessons LT Failed";
    public static final String MYLESSONS_LT_REPORT_PENDING_METRIC = "MyLessons LT ReportPending";
    public static final String MYLESSONS_LUT_SCHEDULED_METRIC = "MyLessons LUT Scheduled";
    public static final String MYLESSONS_LUT_COMPLETED_METRIC = "MyLessons LUT Completed";
    public static final String MYLESSONS_LUT_CANCELLED_METRIC = "MyLessons LUT Cancelled";
    public static final String MYLESSONS_LUT_MISSED_METRIC = "MyLessons LUT Missed";
    public static final String MYLESSONS_LUT_FAILED_METRIC = "MyLessons LUT Failed";
    public static final String MYLESSONS_LUT_REPORT_PENDING_METRIC = "MyLessons LUT ReportPending";
    public static final String MYLESSONS_OT_SCHEDULED_METRIC = "MyLessons OT Scheduled";
    public static final String MYLESSONS_OT_COMPLETED_METRIC = "MyLessons OT Completed";
    public static final String MYLESSONS_OT_CANCELLED_METRIC = "MyLessons OT Cancelled";
    public static final String MYLESSONS_OT_MISSED_METRIC = "MyLessons OT Missed";
    public static final String MYLESSONS_OT_FAILED_METRIC = "MyLessons OT Failed";
    public static final String MYLESSONS_OT_REPORT_PENDING_METRIC = "MyLessons OT ReportPending";
    /**
     * The VD GL family has seven statuses, adding Unscheduled to the six used for MyLessons and
     * placing it second rather than last.
     */
    public static final String VD_GL_SCHEDULED_METRIC = "VD GL Scheduled";
    public static final String VD_GL_UNSCHEDULED_METRIC = "VD GL Unscheduled";
    public static final String VD_GL_COMPLETED_METRIC = "VD GL Completed";
    public static final String VD_GL_CANCELLED_METRIC = "VD GL Cancelled";
    public static final String VD_GL_MISSED_METRIC = "VD GL Missed";
    public static final String VD_GL_FAILED_METRIC = "VD GL Failed";
    public static final String VD_GL_REPORT_PENDING_METRIC = "VD GL ReportPending";

    /**
     * This seventh LT status is kept apart from its family above. It gives MyLessons LT the same
     * seven statuses as the carousel family, while GL, LUT and OT there stay at six.
     */
    public static final String MYLESSONS_LT_UNSCHEDULED_METRIC = "MyLessons LT Unscheduled";
    public static final String SELECTING_MY_LESSONS_METRIC = "Selecting MyLessons From MyEnglish";
    public static final String SCHEDULE_LESSON_METRIC = "Schedule Lesson";
    /**
     * These three timeout names differ only by the _PROD, _DEV or _QA suffix, and each value is
     * spelled exactly like its field name. Nothing in this class picks one of them.
     */
    public static final String NETWORK_TIMEOUT_PROD = "NetworkTimedOut_PROD";
    public static final String NETWORK_TIMEOUT_DEV = "NetworkTimedOut_DEV";
    public static final String NETWORK_TIMEOUT_QA = "NetworkTimedOut_QA";
    /**
     * The Google values follow the same "Login", "Login AuthOnly" and "Registration" pattern as
     * the Facebook values above. The AuthOnly form is a string of its own, not a suffix added at
     * run time.
     */
    public static final String LOGIN_GOOGLE_AUTHONLY_METRIC = "Google Login AuthOnly";
    public static final String LOGIN_GOOGLE_METRIC = "Google Login";
    public static final String REGISTRATION_GOOGLE_METRIC = "Google Registration";
    public static final String RESCHEDULE_LESSON_METRIC = "Reschedule Lesson";

    /**
     * Values in this group start with "Selecting" and write "MyCourses", "MyClass" and "MyVideos"
     * without spaces. The class page-load values further down use separate lowercase words
     * instead.
     */
    public static final String MYCOURSES_METRIC = "Selecting MyCourses";
    public static final String MYCLASS_VIDEOS_METRIC = "Selecting MyClass Videos";
    public static final String MYCLASS_COURSES_METRIC = "Selecting MyClass Courses";
    public static final String MYVIDEOS_METRIC = "Selecting MyVideos";
    public static final String VIDEO_THUMBNAIL_METRIC = "Selecting Video Thumbnail";

    /**
     * The Home without Recommended Video metric name.
     */
    public static final String HOME_WITHOUT_RECOMMENDED_METRIC = "Home Without Recommended Videos";

    /**
     * The Home with Recommended Video metric name.
     */
    public static final String HOME_WITH_RECOMMENDED_METRIC = "Home With Recommended Videos";
    /**
     * "Video load" has a lowercase second word, as do "Page load", "Section load" and the class
     * page-load values. A capitalised "Video Load" would not equal it.
     */
    public static final String VIDEO_LOAD_METRIC = "Video load";
    /**
     * The seven chat values each begin with "Chat ", so they share one text prefix.
     */
    public static final String CHAT_USER_SENDS_MESSAGE_METRIC = "Chat User Sends Message";
    public static final String CHAT_CS_SENDS_MESSAGE_METRIC = "Chat CS Sends Message";
    public static final String CHAT_CS_SENDS_BOOK_MESSAGE_METRIC = "Chat CS Sends Book Message";
    public static final String CHAT_USER_BOOKING_FROM_SCHEDULER_BUTTON_METRIC = "Chat User Books From Scheduler Button";
    public static final String CHAT_USER_BOOKING_FROM_BANNER_METRIC = "Chat User Books From Banner";
    public static final String CHAT_DISPLAY_MESSAGE_HISTORY_METRIC = "Chat Display Message History";
    public static final String CHAT_INITIAL_MESSAGE_METRIC = "Chat Initial Message";
    public static final String PROMO_VIDEO_METRIC = "Promo Video";
    public static final String WATCH_MODE_METRIC = "Watch Mode Video";
    public static final String SPEAK_MODE_METRIC = "Speak Mode Video";
    public static final String LEARN_MODE_METRIC = "Learn Mode Video";
    public static final String TIME_SLOT_PICKER_METRIC = "Time Slot Picker";
    public static final String SCHEDULER_SECTION_LOAD_METRIC = "Section load";
    public static final String PHONE_NUMBER_VERIFICATION_METRIC = "Phone Number Verification";
    public static final String SKYPE_ID_VERIFICATION_METRIC = "Skype ID Verification";
    /**
     * "Reportcard" is one word with a lowercase c. "Report", "Report Audio" and "Show Report" are
     * whole values, so "Report" matches none of the longer strings under equality.
     */
    public static final String REPORT_CARD_METRIC = "Reportcard";
    public static final String REPORT_AUDIO_METRIC = "Report Audio";
    public static final String SHOW_REPORT_METRIC = "Show Report";
    public static final String LESSON_DETAILS_METRIC = "Lesson Details";
    /**
     * These two field names lack the _METRIC suffix used around them, yet their values sit in the
     * same metric group.
     */
    public static final String LESSON_RATING_STARS = "Lesson Rating Stars";
    public static final String LESSON_RATING_SCREEN = "Lesson Rating Screen";
    public static final String CLASS_HOME_PAGE_LOAD_METRIC = "Class home page load";
    public static final String CLASS_VIDEOS_PAGE_LOAD_METRIC = "Class videos page load";
    public static final String CLASS_COURSES_PAGE_LOAD_METRIC = "Class courses page load";
    public static final String CLASS_SELECTION_PAGE_LOAD_METRIC = "Class selection page load";
    public static final String SHOW_DIALOG_OF_THE_DAY_METRIC = "Show Dialog Of The Day";
    public static final String SHOW_RECOMMENDED_WIDGET_METRIC = "Show Recommended Widget";
    public static final String SHOW_SCHEDULER_METRIC = "Show Scheduler";
    public static final String SUBSCRIBE_BUTTON_METRIC = "Selected Subscribe Button";
    public static final String CONTINUE_TO_WATCH_METRIC = "Selected Continue To Watch For Free";
    public static final String HIT_PAYWALL_METRIC = "Hit Paywall Screen";
    public static final String HIDE_COMPLETED_VIDEO_METRIC = "Hide Completed Video";
    /**
     * "Level selector skip" and "Level selector continue" are lowercase after the first word,
     * unlike the "LevelSelector" category value.
     */
    public static final String LEVEL_SELECTOR_SKIP_LOAD_METRIC = "Level selector skip";
    public static final String LEVEL_SELECTOR_CONTINUE_LOAD_METRIC = "Level selector continue";
    /**
     * The five My Words filter values are joined camel-case words ending in "LoadingTime", with no
     * spaces. Their text therefore does not follow the field names, which end in
     * FILTER_LOAD_METRIC.
     */
    public static final String MY_WORDS_MASTERED_FILTER_LOAD_METRIC = "MasteredLoadingTime";
    public static final String MY_WORDS_READY_FILTER_LOAD_METRIC = "ReadyToQuizLoadingTime";
    public static final String MY_WORDS_INCORRECT_FILTER_LOAD_METRIC = "IncorrectLoadingTime";
    public static final String MY_WORDS_FAVORITES_FILTER_LOAD_METRIC = "FavoritesLoadingTime";
    public static final String MY_WORDS_REMOVED_FILTER_LOAD_METRIC = "RemovedLoadingTime";
    /**
     * "Load Quiz" puts the verb first, the reverse of the word order in the field name.
     */
    public static final String QUIZ_LOADED_METRIC = "Load Quiz";
}
