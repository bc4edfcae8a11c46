/*
 * Holds the string values used to name screens, event categories, actions, label keys and label
 * values, plus a set of timer names and one enum of report section titles. The class has no
 * methods and keeps no state other than its static fields, so calling code reads the fields
 * directly and there is no call order to keep. The existing comments group the fields only
 * loosely. Many differently named fields carry the identical string, and others differ only by
 * case or spacing. The field chosen, not the text it holds, decides which value is sent, and
 * comparing values cannot tell such fields apart.
 */
package com.galteren.android.core.constants;

/**
 * Contains Google Analytics constants for events.
 *
 */
public class EcGaEventConstants {

    /**
     * Screen names and labels
     */
    public static final String LT_WELCOME_SCREEN = "LevelTestWelcome Screen";
    /**
     * Most screen names here are a camel-case word, a space, then "Screen", e.g. "LevelTestWall
     * Screen". MY_WORDS_SCREEN ("MyWordsStartScreen") and CAROUSEL_SCREEN ("Carousel") do not
     * follow that form, so a screen name cannot be built by appending " Screen" to another
     * constant.
     */
    public static final String LT_WALL_SCREEN = "LevelTestWall Screen";

    /**
     * These two labels contain a space between words, unlike most later label values, which are
     * single camel-case tokens. String matching is exact, so "LT Confirmation" and
     * "LTConfirmation" would count as different labels.
     */
    public static final String LT_CONFIRMATION_EVENT_LABEL = "LT Confirmation";

    public static final String GL_CONFIRMATION_EVENT_LABEL = "GL Confirmation";

    public static final String LESSON_SCHEDULED_SCREEN = "LessonScheduled Screen";

    public static final String VIDEO_PLAYER_SCREEN = "VideoPlayer Screen";

    public static final String MY_ENGLISH_SCREEN = "MyEnglish Screen";

    public static final String MY_COURSES_SCREEN = "MyCourses Screen";

    public static final String MY_VIDEOS_SCREEN = "MyVideos Screen";

    public static final String SETTINGS_SCREEN = "Settings Screen";

    public static final String SIGNIN_SCREEN = "SignIn Screen";
    public static final String FORGOT_PASSWORD_SCREEN = "Forgotpassword Screen";
    
    public static final String WELCOME_SCREEN = "Welcome Screen";
    public static final String HOME_SCREEN = "Home Screen";
    /**
     * SPLASH_SCREEN ("Splash Screen"), EVENT_SPLASH_CATEGORY ("SplashScreen") and
     * EVENT_SPLASH_ACTION ("Splash") are three distinct strings. Which one is passed depends on
     * whether a screen name, a category or an action is wanted.
     */
    public static final String SPLASH_SCREEN = "Splash Screen";

    /**
     * The text "My Videos" with a space is distinct from EVENT_MY_VIDEOS_ACTION and
     * EVENT_MY_VIDEOS_CATEGORY ("MyVideos") and from MY_VIDEOS_SCREEN ("MyVideos Screen"). Reuse
     * the matching constant instead of retyping the text.
     */
    public static final String MY_VIDEOS_EVENT_LABEL = "My Videos";
    public static final String COURSE_DETAIL_EVENT_LABEL = "Course Detail";

    public static final String OFFER_PAGE_SCREEN = "OfferPage Screen";
    public static final String LESSON_NO_SKYPE_SCREEN = "LessonNoSkype Screen";
    public static final String LESSON_TIME_SLOT_SCREEN = "LessonTimeSlot Screen";
    public static final String LESSON_SCHEDULER_SCREEN = "LessonScheduler Screen";
    public static final String LESSON_REPORT_SCREEN = "LessonReport Screen";

    public static final String TUTORIAL_SCREEN = "Tutorial Screen";
    public static final String REGISTER_SCREEN = "Register Screen";
    public static final String SHAREWALL_SCREEN = "Sharewall Screen";

    public static final String NAVIGATION_SCREEN = "Navigation Screen";
    public static final String COURSE_DETAIL_SCREEN = "CourseDetail Screen";
    /**
     * Unlike its neighbours, this value has no " Screen" suffix. It is the same string as
     * EVENT_MY_WORDS_CATEGORY and MY_WORDS_START_SCREEN_ACTION, so an equality check cannot tell
     * whether the screen, the category or the action was meant.
     */
    public static final String MY_WORDS_SCREEN = "MyWordsStartScreen";
    public static final String BROWSE_SCREEN = "Browse Screen";
    /**
     * "Carousel" is also the value of EVENT_CAROUSEL_LABEL_VALUE, so this screen name and that
     * label are equal strings.
     */
    public static final String CAROUSEL_SCREEN = "Carousel";
    /**
     * This screen name differs from COMPLETED_VIDEO_POST_ROLL_EVENT_LABEL ("Completed Video
     * PostRoll"), which has spaces and no "Screen" suffix. The two cannot be swapped for each
     * other.
     */
    public static final String COMPLETED_DIALOG_POSTROLL = "CompletedVideoPostRoll Screen";
    public static final String DIALOG_DETAIL_SCREEN = "DialogDetail Screen";

    /**
     * Event labels.
     */
    public static final String EVENT_LABEL_VALUE_COMPLETED = "Completed";

    public static final String EVENT_LABEL_VALUE_VIDEO = "Video";

    public static final String EVENT_LABEL_VALUE_POSTROLL = "PostRoll";

    /**
     * These three post-roll names are plain camel-case tokens with no spaces.
     * EVENT_LABEL_VALUE_POSTROLL above is the shorter "PostRoll", and it is a separate value.
     */
    public static final String EVENT_LESSON_POST_ROLL = "LessonPostRoll";
    public static final String EVENT_NEXT_VIDEO_POST_ROLL = "NextVideoPostRoll";
    public static final String EVENT_MODE_POST_ROLL = "ModePostRoll";

    /**
     * Boolean outcomes are carried here as the one-character strings "0" and "1", e.g. a true flag
     * is sent as "1". Other fields use "YES"/"NO" or "Yes"/"No" instead, so the encoding depends
     * on which constant the caller picks.
     */
    public static final String EVENT_FALSE_LABEL_VALUE = "0";
    public static final String EVENT_TRUE_LABEL_VALUE = "1";

    /**
     * This is the counterpart of EVENT_LABEL_VALUE_COMPLETED. Because "Completed" is also held by
     * EVENT_MY_ENGLISH_COMPLETED_ACTION and GL_LESSON_COMPLETED, only "Uncompleted" is unique to
     * this pair.
     */
    public static final String EVENT_LABEL_VALUE_UNCOMPLETED = "Uncompleted";

    /**
     * Maps each section constant to a human-readable title that can differ from the constant's
     * name. GRAMMAR_VOCAB carries "Grammar & Vocabulary" and OVERALL_COMMENTS carries "Overall
     * Comments". The enum has nine constants and no lookup from title back to constant.
     * Enum.valueOf matches the constant name, so valueOf("GRAMMAR_VOCAB") works, while
     * valueOf("Grammar & Vocabulary") throws IllegalArgumentException.
     */
    public enum TutorReportSections {
        COMMUNICATION("Communication"),
        COMPREHENSION("Comprehension"),
        FLUENCY("Fluency"),
        GRAMMAR_VOCAB("Grammar & Vocabulary"),
        PRONUNCIATION("Pronunciation"),
        GENERAL("General"),
        VIDEOS("Videos"),
        COURSES("Courses"),
        OVERALL_COMMENTS("Overall Comments");

        /**
         * Assigned only by the constructor, and the enum offers no setter. Each constant therefore
         * keeps the title given in its declaration.
         */
        private String value;

        /**
         * Runs once per constant when the enum is initialised, storing the string from that
         * constant's declaration, e.g. "Pronunciation" for PRONUNCIATION.
         */
        TutorReportSections(String value) {
            this.value = value;
        }

        /**
         * Returns the stored title rather than name(). For COMPREHENSION both happen to spell the
         * same word, but name() gives "COMPREHENSION" in upper case while this returns
         * "Comprehension".
         */
        public String getValue() {
            return value;
        }
    }

    public static final String EVENT_EMAIL_LABEL_VALUE = "Email";
    
    /**
     * The key "Validation" appears with the two values "Valid" and "Invalid", which differ only by
     * the "In" prefix. Matching is case-sensitive, so "valid" equals neither.
     */
    public static final String EVENT_VALIDATION_LABEL_KEY = "Validation";
    public static final String EVENT_VALID_LABEL_VALUE = "Valid";
    public static final String EVENT_INVALID_LABEL_VALUE = "Invalid";

    public static final String EVENT_ENGLISH_LEVEL_LABEL_KEY = "EnglishLevel";

    public static final String EVENT_USERNAME_LABEL_VALUE = "Username";
    public static final String EVENT_PASSWORD_LABEL_VALUE = "Password";

    public static final String EVENT_LOGIN_LABEL_VALUE = "Login";
    public static final String EVENT_REGISTER_LABEL_VALUE = "Register";

    public static final String EVENT_SUBMIT_LABEL_VALUE = "Submit";

    /**
     * Upper-case "YES"/"NO" are distinct from EVENT_APP_RATING_YES_RESPONSE and
     * EVENT_APP_RATING_NO_RESPONSE ("Yes"/"No"). Mixing the two families gives different strings
     * for the same answer.
     */
    public static final String EVENT_YES_LABEL_VALUE = "YES";
    public static final String EVENT_NO_LABEL_VALUE = "NO";

    public static final String EVENT_LESSON_STATUS_LABEL_KEY = "LessonStatus";

    public static final String EVENT_CSAVAILABLE_LABEL_KEY = "CSAvailable";

    public static final String EVENT_BOOKING_CONTEXT_LABEL_KEY = "BookingContext";
    public static final String EVENT_LESSON_STATE_LABEL_KEY = "LessonState";
    public static final String EVENT_SESSION_STATUS_LABEL_KEY = "SessionStatus";
    public static final String EVENT_SESSION_RATED_LABEL_KEY = "Rated";
    public static final String EVENT_ACTIVITY_TYPE_LABEL_KEY = "ActivityType";
    /**
     * LABEL_ACTION further down holds the same "Action" string, so either field yields identical
     * output.
     */
    public static final String EVENT_ACTION_LABEL_KEY = "Action";
    public static final String EVENT_CONTEXT_LABEL_KEY = "Context";
    public static final String EVENT_RESULT_LABEL_KEY = "Result";
    public static final String EVENT_CHANGE_LABEL_KEY = "Changed";
    public static final String EVENT_UNIT_ID_LABEL_KEY = "UnitID";
    public static final String EVENT_SHOW_AGAIN_TOGGLE_LABEL_KEY = "ShowAgainToggle";
    public static final String LABEL_ACTION = "Action";

    /**
     * Several action and label-key fields here share text: EVENT_DATE_ACTION and
     * EVENT_DATE_LABEL_KEY are both "Date", and EVENT_TIME_ACTION and EVENT_TIME_LABEL_KEY are
     * both "Time". The field name is the only thing that marks which role is meant.
     */
    public static final String EVENT_TIME_ZONE_ACTION = "TimeZone";
    public static final String EVENT_DATE_ACTION = "Date";
    public static final String EVENT_DATE_LABEL_KEY = "Date";
    public static final String EVENT_TIME_ACTION = "Time";
    public static final String EVENT_TIME_LABEL_KEY = "Time";
    public static final String EVENT_POSITION_KEY = "Position";
    public static final String EVENT_ORIENTATION_LABEL_KEY = "Orientation";
    public static final String EVENT_CALENDAR_CATEGORY = "Calendar";

    /**
     * Upper-case "STATUS" is a different string from EVENT_STATUS_LABEL_KEY ("Status").
     */
    public static final String EVENT_STATUS_VALUE = "STATUS";

    public static final String EVENT_SUBSCRIPTION_PRODUCT_ID_LABEL_KEY = "ProductID";

    public static final String EVENT_DIALOG_ID_LABEL_KEY = "DialogID";
    public static final String EVENT_DIALOG_LINE_ID_LABEL_KEY = "DialogLineID";
    public static final String EVENT_INIT_PLAYER_LABEL_KEY = "VideoLoad";
    public static final String EVENT_LESSON_SCHEDULE_DETAIL_ACTION = "Detail";
    public static final String EVENT_WORD_AUDIO_ACTION = "WordAudio";
    public static final String EVENT_MY_WORD_FILTER_LABEL_KEY = "MyWordsFilter";
    public static final String EVENT_SOCIAL_PLATFORM_LABEL_KEY = "Platform";
    public static final String EVENT_WORDHEAD_ID_LABEL_KEY = "WordHeadID";
    public static final String EVENT_FILTER_LABEL_KEY = "Filter";
    public static final String EVENT_PLAYER_MODE_LABEL_KEY = "PlayerMode";
    public static final String EVENT_PLAYER_VERSION_LABEL_KEY = "PlayerVersion";
    /**
     * The same text as EVENT_NOTIFICATION_OPEN_ACTION.
     */
    public static final String EVENT_OPEN_LABEL_VALUE = "Open";
    public static final String EVENT_VALUE_LABEL_KEY = "Value";
    public static final String EVENT_TRANSCRIPT_WORD_VALUE = "TranscriptWord";
    public static final String EVENT_LT_STATE_LABEL_KEY = "LTState";
    public static final String EVENT_COUNTRY_CODE_ACTION = "CountryCode";
    public static final String EVENT_COUNTRY_CODE_LABEL = "CountryCode";
    public static final String EVENT_PHONE_NUMBER_ACTION = "PhoneNumber";
    public static final String EVENT_RESERVED_LABEL_KEY = "Reserved";
    public static final String EVENT_SKIP_ACTION = "Skip";
    public static final String EVENT_CONFIRM_ACTION = "Confirm";
    public static final String EVENT_CONTENT_TYPE_LABEL_KEY = "ContentType";
    public static final String EVENT_TOPIC_ID_LABEL_KEY = "TopicID";
    public static final String EVENT_TOPIC_NAME_LABEL_KEY = "TopicName";
    public static final String EVENT_WORD_DETAIL_CATEGORY = "MyWords";
    public static final String EVENT_DIALOG_TITLE_LABEL_VALUE = "DialogTitle";
    public static final String EVENT_MY_WORDS_CATEGORY = "MyWordsStartScreen";
    /**
     * EVENT_TUTOR_INSTALL_SKYPE_ACTION holds the same "InstallSkype" string, so the two are equal
     * by value.
     */
    public static final String EVENT_INSTALL_SKYPE_ACTION = "InstallSkype";
    public static final String EVENT_SKYPE_HELP_ACTION = "SkypeHelp";
    public static final String EVENT_NO_CONTACT_INFO_LABEL_VALUE = "NoContactInfo";
    public static final String EVENT_FORGOT_PASSWORD_LABEL_VALUE = "ForgotPassword";
    public static final String EVENT_FORGOTPASSWORD_ACTION = "ForgotPassword";
    public static final String EVENT_FORGOT_PASSWORD_EMAIL_ADDRESS_ACTION = "EmailAddress";
    /**
     * "Submit" is also held by EVENT_SUBMIT_LABEL_VALUE, EVENT_SUBMIT_ACTION and
     * EVENT_LOGIN_SUBMIT_ACTION. EVENT_REGISTER_SUBMIT_ACTION instead holds upper-case "SUBMIT",
     * which does not equal these.
     */
    public static final String EVENT_FORGOT_PASSWORD_SUBMIT_ACTION = "Submit";
    public static final String EVENT_NO_CANCEL_ACTION = "NoCancel";
    public static final String EVENT_START_CANCEL_ACTION = "StartCancel";
    public static final String EVENT_TOPIC_DRAWER_LABEL_VALUE = "TopicDrawer";
    public static final String EVENT_GO_LIVE_LABEL_VALUE = "GoLive";
    public static final String EVENT_SEND_ACTION = "Send";
    public static final String EVENT_FACEBOOK_LABEL_VALUE = "Facebook";
    public static final String EVENT_GOOGLE_LABEL_VALUE = "Google";
    /**
     * "Start" is shared with EVENT_PLAYER_START_ACTION, EVENT_START_ACTION and
     * EVENT_PLAYER_RECORD_LINE_START, so four fields produce one identical value.
     */
    public static final String EVENT_START_LABEL_VALUE = "Start";
    public static final String EVENT_COURSE_DETAIL_ACTION = "CourseDetail";
    public static final String EVENT_COURSE_ID_LABEL_KEY = "CourseID";
    public static final String EVENT_SELECT_LABEL_VALUE = "Select";
    public static final String EVENT_SELECT_LABEL_ACTION = "Select";
    public static final String EVENT_SETTINGS_LABEL_VALUE = "Settings";
    public static final String EVENT_AVATAR_ACTION = "Avatar";
    public static final String EVENT_DISPLAY_ACTION = "Display";
    public static final String EVENT_FAIL_LABEL_VALUE = "Fail";
    public static final String EVENT_SUCCESS_LABEL_VALUE = "Success";
    public static final String EVENT_ENGLISH_LEVEL_ACTION = "EnglishLevel";
    public static final String EVENT_SUBSCRIPTION_CATEGORY = "Subscription";
    public static final String EVENT_ACCOUNT_ID_LABEL_VALUE = "AccountID";
    /**
     * "FB" and EVENT_FACEBOOK_LABEL_VALUE ("Facebook") are two unrelated strings even though the
     * names suggest the same platform. A comparison against one will not match the other.
     */
    public static final String EVENT_FB_LABEL_VALUE = "FB";
    public static final String EVENT_HAS_SKYPE_ID_LABEL_KEY = "HasSkypeID";
    public static final String EVENT_SOCIAL_CATEGORY = "Social";
    public static final String EVENT_SOCIAL_VIDEO_COMPLETION_LABEL_VALUE = "VideoCompletion";
    public static final String EVENT_SOCIAL_VIDEO_DETAIL_LABEL_VALUE = "VideoDetail";
    public static final String EVENT_SOCIAL_SHARE_WALL_LABEL_VALUE = "Sharewall";
    public static final String EVENT_SOCIAL_SHARE_ACTION = "Share";
    public static final String EVENT_LT_RESCHEDULE_ACTION = "Reschedule";
    public static final String EVENT_NO_CAROUSEL_VALUE = "NoCarousel";
    public static final String EVENT_PLAYER_START_ACTION = "Start";

    public static final String EVENT_CAROUSEL_LABEL_VALUE = "Carousel";

    public static final String EVENT_NAVIGATE_LABEL_VALUE = "Navigate";

    public static final String LABEL_SELECT = "Select";
    public static final String EVENT_SCREEN_VALUE = "Screen";
    public static final String EVENT_STATUS_LABEL_KEY = "Status";
    public static final String EVENT_CODE_LABEL_KEY = "Code";
    public static final String EVENT_ACCESSMODE_LABEL_KEY = "AccessMode";
    public static final String EVENT_CONTACT_LABEL = "Contact";
    public static final String EVENT_VIDEOS_LABEL_VALUE = "Videos";
    public static final String EVENT_MY_COURSES_LABEL_VALUE = "MyCourses";
    public static final String EVENT_CLASS_COURSES_LABEL_VALUE = "MyClassCourses";
    public static final String EVENT_CONFIRM_CANCEL_ACTION = "ConfirmCancel";
    public static final String EVENT_CONTINUE_ACTION = "Continue";
    public static final String EVENT_TUTOR_INSTALL_SKYPE_ACTION = "InstallSkype";
    /**
     * EVENT_TUTOR_SKYPE_ID_ACTION below holds the same "SkypeID" string.
     */
    public static final String EVENT_TUTOR_SKYPE_FORGOT_ID_ACTION = "SkypeID";
    public static final String EVENT_MORE_ACTION = "More";
    /**
     * These request names share the "Request" suffix, as do the login and registration request
     * names later on. The timer names that measure similar work are separate lower-camel-case
     * strings.
     */
    public static final String EVENT_DIALOG_REQUEST = "DialogRequest";
    public static final String EVENT_COURSE_REQUEST = "CourseRequest";
    public static final String EVENT_COURSE_PROGRESS_REQUEST = "CourseProgressRequest";
    public static final String EVENT_RECENT_COURSE_PROGRESS_REQUEST = "RecentCourseProgressRequest";
    public static final String EVENT_RECOGNITION_REQUEST = "RecognitionRequest";
    public static final String COMPLETED_VIDEO_POST_ROLL_EVENT_LABEL = "Completed Video PostRoll";
    
    public static final String EVENT_TUTOR_SKYPE_ID_ACTION = "SkypeID";
    public static final String EVENT_TUTOR_ACCOUNT_ID_KEY = "TutorAccountID";
    public static final String EVENT_TUTOR_THUMBNAIL_ACTION = "Thumbnail";
    public static final String TUTOR_SELECT_ACTION = "TutorSelect";
    public static final String EVENT_TUTOR_WALL_CATEGORY = "TutorWall";
    public static final String EVENT_TUTOR_WALL_LABEL_VALUE = "TutorWall";

    public static final String EVENT_GOAL_LABEL_KEY = "Goal";
    public static final String EVENT_GOAL_ID_LABEL_KEY = "GoalID";
    public static final String EVENT_GOAL_SELECTOR_ACTION = "GoalSelector";
    public static final String EVENT_TOPIC_ACTION = "Topic";

    public static final String EVENT_TUTOR_MODAL_LABEL_KEY = "Modal";

    public static final String EVENT_CATEGORY_TUTOR_POST_ROLL = "TutorPostRoll";
    public static final String EVENT_CATEGORY_NEXT_VIDEO = "NextVideo";

    public static final String EVENT_BOOK_ACTION = "Book";

    /**
     * Events for My English
     */
    public static final String EVENT_MY_ENGLISH_INPROGRESS_ACTION = "InProgess";
    /**
     * "Completed" here equals EVENT_LABEL_VALUE_COMPLETED and GL_LESSON_COMPLETED, so the three
     * are interchangeable by value.
     */
    public static final String EVENT_MY_ENGLISH_COMPLETED_ACTION = "Completed";
    /**
     * Contains both a hyphen and a space, so it must be reproduced exactly, e.g. "Drilled-Down
     * Browse" and not "DrilledDown Browse".
     */
    public static final String BROWSE_DRILL_DOWN_EVENT_LABEL = "Drilled-Down Browse";
    public static final String EVENT_CONTACT_US = "ContactUs";
    public static final String EVENT_SETTINGS_CATEGORY = "Settings";
    public static final String EVENT_SETTINGS_WATCH_AUTO_PAUSE_ACTION = "WatchModeAutoPause";
    public static final String EVENT_SETTINGS_SPEAK_FEATURED_ONLY_ACTION = "SpeakModeFeaturedLines";
    public static final String EVENT_SETTINGS_SHOW_COMPLETED_VIDEOS_ACTION = "ShowCompletedVideos";

    /**
     * Each category here shares its text with the matching action field, e.g.
     * EVENT_CLASS_VIDEOS_ACTION and EVENT_CLASS_VIDEOS_CATEGORY are both "ClassVideos". The
     * lower-case-first "classVideos" under the My English fields is a different string.
     */
    public static final String EVENT_CLASS_VIDEOS_ACTION = "ClassVideos";
    public static final String EVENT_CLASS_VIDEOS_CATEGORY = "ClassVideos";
    public static final String EVENT_MY_COURSES_ACTION = "MyCourses";
    public static final String EVENT_MY_COURSES_CATEGORY = "MyCourses";
    public static final String EVENT_CLASS_COURSES_ACTION = "ClassCourses";
    public static final String EVENT_CLASS_COURSES_CATEGORY = "ClassCourses";

    public static final String ACTION_VIDEOS = "Videos";
    public static final String ACTION_COURSES = "Courses";
    public static final String ACTION_CLASS_MENU = "ClassMenu";
    public static final String ACTION_END_DATE = "EndDate";
    public static final String ACTION_START_DATE = "StartDate";
    /**
     * The KEY_ fields hold label or context names in the same camel-case form as the event
     * strings. The two *_SCREEN fields that follow use the usual " Screen" suffix.
     */
    public static final String KEY_MY_CLASSES = "MyClasses";
    public static final String KEY_CLASS_DASHBOARD = "ClassDashboard";
    public static final String KEY_ORG_NAME = "OrgName";
    public static final String KEY_CLASS_ID = "ClassID";
    public static final String CLASS_COURSES_SCREEN = "ClassCourses Screen";
    public static final String CLASS_VIDEOS_SCREEN = "ClassVideos Screen";

    // Chat
    public static final String EVENT_TUTOR_SESSION_CATEGORY = "TutorSession";
    /**
     * EVENT_CHAT_ACTION, EVENT_CHAT_CATEGORY and CHAT_CONTEXT all hold "Chat". The banner and
     * message values are the only chat strings distinguishable by content.
     */
    public static final String EVENT_CHAT_ACTION = "Chat";
    public static final String EVENT_CHAT_CATEGORY = "Chat";
    public static final String CHAT_CONTEXT = "Chat";
    public static final String CHAT_BANNER_LABEL_VALUE = "ChatBanner";
    public static final String CHAT_MESSAGE_LABEL_VALUE = "ChatMessage";
    public static final String EVENT_TUTOR_SESSION_TYPE_LABEL_KEY = "SessionType";

    public static final String EVENT_CONNECTION_LABEL_KEY = "Connection";

    // Timer events
    public static final String TIME_WHEN_VIDEO_STARTS = "timeWhenVideoStarts";
    /**
     * Timer names start with a lower-case "time", unlike the event strings. Their text does not
     * always follow the field name: TIME_FOR_LOGIN_AND_HOME_SCREEN_REQUEST holds
     * "timeLoginAndHomeRequest", so searching by value must use the string itself.
     */
    public static final String TIME_TO_FETCH_CONTENT_ACCESS_CONTENT = "timeToFetchContentAccessContent";
    public static final String TIME_FOR_LOGIN_REQUEST = "timeForLoginRequest";
    public static final String TIME_FOR_FACEBOOK_LOGIN_REQUEST = "timeForFacebookLoginRequest";
    public static final String TIME_FOR_LOGIN_AND_HOME_SCREEN_REQUEST = "timeLoginAndHomeRequest";
    public static final String TIME_FOR_REGISTRATION_AND_HOME_SCREEN_REQUEST = "timeRegistrationAndHomeRequest";
    public static final String TIME_FOR_GOOGLE_LOGIN_REQUEST = "timeForGoogleLoginRequest";
    public static final String TIME_TO_GET_SPEECH_FEEDBACK = "timeToGetSpeechFeedBack";
    public static final String TIME_TO_FETCH_COURSES_METADATA = "timeFetchCoursesMetadata";
    public static final String TIME_TO_FETCH_COURSE_PROGRESS = "timeFetchCourseProgress";
    public static final String TIME_TO_FETCH_RECENT_COURSE_PROGRESS = "timeFetchRecentCourseProgress";
    public static final String TIME_TO_FETCH_COURSE_CONTENT = "timeFetchCourseContent";
    public static final String TIME_TO_FETCH_DIALOG_CONTENT = "timeToFetchDialogContent";

    /**
     * The category and the label value are both "MyEnglish". The four lower-case-first values
     * below, e.g. "myCourses", do not equal EVENT_MY_COURSES_ACTION ("MyCourses").
     */
    public static final String EVENT_MY_ENGLISH_CATEGORY = "MyEnglish";
    public static final String EVENT_MY_ENGLISH_LABEL_VALUE = "MyEnglish";
    public static final String EVENT_MY_ENGLISH_CLASS_VIDEOS = "classVideos";
    public static final String EVENT_MY_ENGLISH_CLASS_COURSES = "classCourses";
    public static final String EVENT_MY_ENGLISH_MY_COURSES = "myCourses";
    public static final String EVENT_MY_ENGLISH_MY_VIODES = "myVideos";

    /**
     * Equal to EVENT_SCREEN_VALUE ("Screen").
     */
    public static final String EVENT_SCREEN_CATEGORY = "Screen";

    public static final String EVENT_CLICK_ACTION = "Click";
    public static final String EVENT_CLOSE_ACTION = "Close";
    public static final String EVENT_FILTER_ACTION = "Filter";
    public static final String EVENT_PROGRESS_LABEL_KEY = "Progress";

    public static final String EVENT_INTRO_ACTION = "Intro";
    public static final String EVENT_LESSON_INFO_ACTION = "LessonInfo";
    public static final String EVENT_QUIZ_ACTION = "Quiz";

    public static final String EVENT_POP_IN_ACTION = "Popin";
    public static final String EVENT_POP_IN_LABEL_VALUE = "Popin";
    public static final String EVENT_RESCHEDULE_ACTION = "Reschedule";

    public static final String EVENT_LESSON_INFO_LABEL_VALUE = "LessonInfo";
    public static final String EVENT_RECORD_LINE_LABEL_VALUE = "RecordLine";
    public static final String EVENT_SPEECH_COMPARE_LABEL_VALUE = "SpeechComparison";
    public static final String EVENT_DICTIONARY_ACTION = "Dictionary";
    public static final String EVENT_RECOMMENDED_COURSE_ACTION = "RecommendedCourse";
    public static final String EVENT_RECOMMENDED_DIALOG_ACTION = "RecommendedDialog";
    public static final String EVENT_PHONEME_TILES_ACTION = "PhonemeTiles";
    public static final String EVENT_PLAYER_COMPARE_SPEECH_ACTION = "CompareSpeech";

    public static final String EVENT_LESSON_DETAIL_LABEL_VALUE = "LessonDetail";
    public static final String EVENT_LEARN_WORD_LABEL_VALUE = "LearnWord";
    public static final String EVENT_LT_RESCHEDULE_LABEL_VALUE = "Reschedule";

    public static final String EVENT_LESSON_DETAIL_ACTION = "LessonDetail";
    public static final String EVENT_PLAYER_LEARN_WORD_ACTION = "LearnWord";

    /**
     * Declared without final, so it is not a constant expression: it cannot serve as a switch case
     * label, and any code with access may assign it.
     */
    public static String EVENT_NAVIGATION_LABEL_VALUE = "Navigation";

    /**
     * "Speak", "Learn" and "Watch" are separate label values from the player actions below, such
     * as "LearnCorrect" or "WatchComplete". A prefix match on "Learn" would catch both kinds.
     */
    public static final String EVENT_LEVEL_CONFIRMATION_CATEGORY = "LevelConfirmation";
    public static final String EVENT_SUBMIT_ACTION = "Submit";
    public static final String EVENT_SPEAK_LABEL_VALUE = "Speak";
    public static final String EVENT_LEARN_LABEL_VALUE = "Learn";
    public static final String EVENT_WATCH_LABEL_VALUE = "Watch";

    // Player
    public static final String EVENT_PLAYER_CATEGORY = "Player";
    public static final String EVENT_PLAYER_INIT_ACTION = "Init";
    public static final String EVENT_START_ACTION = "Start";
    public static final String EVENT_PLAYER_WATCH_NONE_ACTION = "WatchNone";
    public static final String EVENT_PLAYER_WATCH_COMPLETE_ACTION = "WatchComplete";
    public static final String EVENT_PLAYER_WATCH_REVISIT_ACTION = "WatchRevisited";
    /**
     * These two begin with a lower-case letter, unlike the other player actions. The record-line
     * pair further down uses the plain "Start"/"Stop", which differ from
     * "recordStart"/"recordStop".
     */
    public static final String EVENT_PLAYER_RECORD_START_ACTION = "recordStart";
    public static final String EVENT_PLAYER_RECORD_STOP_ACTION = "recordStop";
    public static final String EVENT_PLAYER_LEARN_CORRECT_ACTION = "LearnCorrect";
    public static final String EVENT_PLAYER_LEARN_INCORRECT_ACTION = "LearnIncorrect";
    public static final String EVENT_PLAYER_RECORD_LINE_START = "Start";
    public static final String EVENT_PLAYER_RECORD_LINE_STOP = "Stop";

    // Learn and Speak start screens
    public static final String LEARN_START_SCREEN_FILTER_LABEL = "LearnStartScreenFilter";
    /**
     * Each filter label ends in "Filter" while the matching action does not, e.g.
     * "SpeakStartScreenFilter" versus "SpeakStartScreen".
     */
    public static final String SPEAK_START_SCREEN_FILTER_LABEL = "SpeakStartScreenFilter";
    public static final String SPEAK_START_SCREEN_ACTION = "SpeakStartScreen";
    public static final String LEARN_START_SCREEN_ACTION = "LearnStartScreen";

    public static final String START_LEARN_ACTION = "StartLearn";
    public static final String START_SPEAK_ACTION = "StartSpeak";

    public static final String EVENT_RECOMMENDED_COURSES_LABEL_VALUE = "RecommendedCourses";
    public static final String EVENT_MY_LESSONS_LABEL_VALUE = "MyLessons";
    public static final String EVENT_MY_LESSONS_ACTION = "MyLessons";
    public static final String EVENT_MY_VIDEOS_ACTION = "MyVideos";
    public static final String EVENT_MY_VIDEOS_CATEGORY = "MyVideos";

    /**
     * The word "Recommended" alone, distinct from EVENT_RECOMMENDED_COURSES_LABEL_VALUE and the
     * "RecommendedCourse"/"RecommendedDialog" actions.
     */
    public static final String RECOMMENDED_ID = "Recommended";

    public static final String EVENT_REDIRECTION_LABEL_VALUE = "Redirection";

    public static final String EVENT_LT_OPENING_ACTION = "LTOpening";
    public static final String EVENT_LT_WALL_ACTION = "LTWall";
    public static final String EVENT_LT_WALL_LABEL_VALUE = "LTWall";
    public static final String EVENT_LT_CAROUSEL_VALUE = "LTCarousel";
    public static final String EVENT_VIDEO_CAROUSEL_VALUE = "VideoCarousel";
    public static final String EVENT_OFFER_PAGE_ACTION = "OfferPage";
    public static final String EVENT_SCHEDULER_ACTION = "Scheduler";
    public static final String EVENT_SCHEDULER_LABEL_VALUE = "Scheduler";
    /**
     * EVENT_OFFER_PAGE_ACTION, this field and EVENT_SUBSCRIPTION_OFFER_PAGE_LABEL_VALUE all hold
     * "OfferPage". OFFER_PAGE_SCREEN is "OfferPage Screen".
     */
    public static final String EVENT_SUBSCRIPTION_OFFER_PAGE_ACTION = "OfferPage";
    public static final String EVENT_TAB_CATEGORY = "Tab";
    public static final String EVENT_TAB_CLICK_ACTION = "Click";
    public static final String EVENT_SEE_ALL_LABEL_VALUE = "SeeAll";
    public static final String EVENT_SUBSCRIPTION_OFFER_PAGE_LABEL_VALUE = "OfferPage";

    public static final String EVENT_ERROR_LABEL_VALUE = "Error";

    // App rating dialog
    public static final String EVENT_APP_RATING_SURE_RESPONSE = "Sure";
    /**
     * Response texts here include spaces and mixed case, e.g. "Remind me later". Any comparison
     * must use exactly this spelling.
     */
    public static final String EVENT_APP_RATING_NO_THANKS_RESPONSE = "No Thanks";
    public static final String EVENT_APP_RATING_REMIND_LATER_RESPONSE = "Remind me later";
    public static final String EVENT_APP_RATING_YES_RESPONSE = "Yes";
    public static final String EVENT_APP_RATING_NO_RESPONSE = "No";
    public static final String EVENT_APP_RATING_CATEGORY = "AppRating";
    /**
     * The numbered screen values are plain text with a space before the digit, e.g. "Screen 2".
     */
    public static final String EVENT_APP_RATING_SCREEN_1 = "Screen 1";
    public static final String EVENT_APP_RATING_SCREEN_2 = "Screen 2";
    public static final String EVENT_APP_RATING_SCREEN_3 = "Screen 3";
    public static final String EVENT_APP_RATING_CONTENT_LABEL_KEY = "Content";
    public static final String EVENT_APP_RATING_RESPONSE_LABEL_KEY = "Response";

    /**
     * A fixed "NA" marker for label values that do not apply.
     */
    public static final String EVENT_NOT_APPLICABLE_LABEL_VALUE = "NA";

    // Lesson states
    public static final String GL_LESSON_COMPLETED = "Completed";
    /**
     * Lesson state strings. "Completed" is shared with other fields, while the two "Scheduled…"
     * variants and "UncompletedWLS" are longer strings and do not equal the plain "Scheduled" or
     * "Uncompleted".
     */
    public static final String GL_LESSON_SCHEDULED = "Scheduled";
    public static final String GL_LESSON_CANCELLED = "Cancelled";
    public static final String GL_LESSON_MISSED = "Missed";
    public static final String GL_LESSON_REPORT_PENDING = "ReportPending";
    public static final String GL_LESSON_CONFLICT = "Conflict";
    public static final String GL_LESSON_INELIGIBLE = "Ineligible";
    public static final String GL_LESSON_UNSCHEDULED = "Unscheduled";
    public static final String GL_LESSON_SCHEDULED_SAME = "ScheduledSame";
    public static final String GL_LESSON_SCHEDULED_DIFF = "ScheduledDifferent";
    public static final String GL_LESSON_UNCOMPLETED_WLS = "UncompletedWLS";

    public static final String EVENT_CONTENT_ACCESS_REQUEST = "ContentAccessRequest";

    /**
     * The fields from here through the update-wall group, apart from the few marked final, are
     * declared without final. They are not constant expressions, cannot be switch case labels, and
     * can be reassigned by any code.
     */
    public static String EVENT_TUTOR_REMINDER_CATEGORY = "TutorReminder";
    public static String EVENT_TUTOR_REMINDER_SCREEN_NAME = "ModularLessonReminder Screen";
    public static String EVENT_LESSON_REMINDER_ACTION = "LessonReminder";
    public static String EVENT_ADD_TO_SKYPE_ACTION = "AddToSkype";
    public static String EVENT_ADD_TO_CALENDAR_ACTION = "AddToCalendar";
    public static String EVENT_SKYPE_INSTALLED_LABEL_KEY = "SkypeInstalled";
    public static String EVENT_XP_ALERT_CATEGORY = "XPAlert";
    /**
     * The same "Response" text as EVENT_APP_RATING_RESPONSE_LABEL_KEY.
     */
    public static String EVENT_XP_ALERT_RESPONSE_LABEL_KEY = "Response";
    public static String EVENT_XP_ALERT_GL_ELIGIBLE_LABEL_KEY = "GLEligible";
    public static String EVENT_XP_ALERT_BOOK_LABEL_VALUE = "Book";
    /**
     * "LessonDetails" with a trailing s differs from EVENT_LESSON_DETAIL_LABEL_VALUE and
     * EVENT_LESSON_DETAIL_ACTION ("LessonDetail"). EVENT_LESSON_DETAILS_LABEL_VALUE below holds
     * the plural form.
     */
    public static String EVENT_XP_ALERT_LESSON_DETAILS_LABEL_VALUE = "LessonDetails";
    public static String EVENT_XP_ALERT_UPGRADE_PREMIUM_LABEL_VALUE = "UpgradeToPremium";
    public static String EVENT_XP_ALERT_FINISH_VIDEO_LABEL_VALUE = "FinishVideo";
    public static String EVENT_XP_ALERT_NOT_NOW_LABEL_VALUE = "NotNow";

    public static String EVENT_MODULAR_LABEL_VALUE = "Modular";
    public static String EVENT_LESSON_DETAILS_LABEL_VALUE = "LessonDetails";

    /**
     * Avatar choice values, kept apart from EVENT_AVATAR_ACTION ("Avatar").
     */
    public static String EVENT_AVATAR_REMOVE = "Remove";
    public static String EVENT_AVATAR_TAKE_PHOTO = "TakePhoto";
    public static String EVENT_AVATAR_LIBRARY = "Library";
    public static String EVENT_AVATAR_SYNC = "Sync";

    // Survey
    public static String EVENT_SURVEY_ID = "SurveyID";
    /**
     * EVENT_SURVEY_CATEGORY and EVENT_SURVEY_ACTION both hold "Survey". SURVEY_SCREEN uses the "
     * Screen" suffix.
     */
    public static String EVENT_SURVEY_ANSWER = "Answer";
    public static String EVENT_SURVEY_CATEGORY = "Survey";
    public static String EVENT_SURVEY_ACTION = "Survey";
    public static String SURVEY_SCREEN = "Survey Screen";

    // Native language selector
    public static String EVENT_NATIVE_LANGUAGE_SELECTOR_ACTION = "NativeLanguageSelector";
    public static String EVENT_NATIVE_LANG_CATEGORY = "NativeLang";
    public static String EVENT_SELECTED_LANG_LABEL = "Language";
    /**
     * Unlike the three fields just above it, this one is final. The action name differs from them
     * too: "NativeLanguage" versus "NativeLanguageSelector".
     */
    public static final String EVENT_NATIVE_LANGUAGE_ACTION = "NativeLanguage";

    public static final String EVENT_INTERSTITIAL = "Interstitial";
    public static final String EVENT_LESSON_REPORT_ACTION = "LessonReport";
    public static final String EVENT_REPORT_PENDING_ACTION = "ReportPending";

    public static String EVENT_UPDATE_WALL_CATEGORY = "UpdateWall";
    /**
     * These are label keys naming the current and latest app version. The version values
     * themselves are not defined here.
     */
    public static String EVENT_UPDATE_WALL_CURRENT_VERSION_LABEL_KEY = "CurrentAppVersion";
    public static String EVENT_UPDATE_WALL_LATEST_VERSION_LABEL_KEY = "LatestAppVersion";
    public static String EVENT_NOT_NOW_VALUE = "NotNow";
    public static String EVENT_UPDATE_VALUE = "Update";

    public static String EVENT_LEVEL_SELECTOR_CATEGORY = "LevelSelector";
    public static final String EVENT_BROWSE_GOAL_ACTION = "BrowseGoal";

    /**
     * The value and the category are the same "TutorReportEntity" string.
     */
    public static final String EVENT_TUTOR_REPORT_VALUE = "TutorReportEntity";
    public static final String EVENT_TUTOR_REPORT_CATEGORY = "TutorReportEntity";
    public static final String EVENT_LESSON_CARD_CATEGORY = "LessonCard";
    public static final String EVENT_TUTOR_COURSE_CATEGORY = "Course";
    public static final String EVENT_BROWSE_TOPIC_CATEGORY = "BrowseTopic";
    public static final String EVENT_BROWSE_THUMBNAIL_ACTION = "Thumbnail";
    /**
     * "Stars" is a label string, separate from the tutor report rate and lesson rating actions
     * that follow.
     */
    public static final String EVENT_TUTOR_REPORT_STARS = "Stars";
    public static final String EVENT_TUTOR_REPORT_COMMENT_ACTION = "Comment";

    public static final String EVENT_TUTOR_REPORT_EXPAND_ACTION = "Expand";
    public static final String EVENT_TUTOR_REPORT_COLLAPSE_ACTION = "Collapse";
    public static final String EVENT_TUTOR_REPORT_LISTEN_ACTION = "Listen";
    public static final String EVENT_TUTOR_REPORT_COMPLAINT_ACTION = "Complaint";
    public static final String EVENT_TUTOR_REPORT_RATE_ACTION = "Rate";

    /**
     * Both the action and the category hold "LessonRating".
     */
    public static final String EVENT_TUTOR_REPORT_LESSON_RATING_ACTION = "LessonRating";
    public static final String EVENT_TUTOR_REPORT_LESSON_RATING_CATEGORY = "LessonRating";

    public static final String EVENT_TUTOR_CANCEL_CATEGORY = "TutorCancel";
    public static final String EVENT_TUTOR_DIALOG_CATEGORY = "Dialog";
    public static final String EVENT_TUTOR_SCHEDULE_ACTION = "Schedule";
    public static final String EVENT_TUTOR_SEE_MORE_ACTION = "SeeMore";
    public static final String EVENT_TUTOR_COMPLETE_ACTION = "Complete";

    /**
     * The category and NEW_LESSON_SCHEDULER_TUTOR_ACTION carry the same "NewLessonSchedulerTutor"
     * text.
     */
    public static final String EVENT_NEW_LESSON_SCHEDULER_CATEGORY = "NewLessonSchedulerTutor";
    public static final String NEW_LESSON_SCHEDULER_TUTOR_ACTION = "NewLessonSchedulerTutor";
    public static final String NEW_LESSON_SCHEDULER_TOPIC_ACTION = "NewLessonSchedulerTopic";
    public static final String NEW_LESSON_SCHEDULER_DATE_AND_TIME_ACTION = "NewLessonSchedulerDateAndTime";
    public static final String EVENT_TUTOR_LESSON_PLAN_CATEGORY = "LessonPlan";
    public static final String EVENT_TUTOR_LESSON_PLAN_ACION = "LessonPlan";

    public static final String EVENT_BROWSE_CATEGORY = "Browse";
    public static final String EVENT_VIDEO_ACTIVITY_ACTION = "Activity";
    public static final String REMOTE_DIALOG_FETCH_DATA = "FetchDialogData";

    public static final String EVENT_HOME_LABEL_VALUE = "Home";
    /**
     * These four labels contain spaces, e.g. "Selected Words", unlike the camel-case select and
     * deselect actions beside them.
     */
    public static final String SELECTED_WORDS_LABEL = "Selected Words";
    public static final String ALL_WORDS_LABEL = "All Words";
    public static final String ALL_LINES_LABEL = "All Lines";
    public static final String SELECTED_LINES_LABEL = "Selected Lines";
	/**
	 * WORD_SELECT_ACTION and WORD_DESELECT_ACTION equal MY_WORDS_WORD_SELECT_ACTION and
	 * MY_WORDS_WORD_DESELECT_ACTION at the end of the class.
	 */
	public static final String WORD_SELECT_ACTION = "WordSelect";
    public static final String WORD_DESELECT_ACTION = "WordDeselect";
    public static final String LINE_SELECT_ACTION = "LineSelect";
    public static final String LINE_DESELECT_ACTION = "LineDeselect";
    public static final String EVENT_REMOTE_CALL_ACTION = "Remote";

    /**
     * "Close" here equals EVENT_CLOSE_ACTION, so paywall and general close actions are the same
     * string.
     */
    public static final String EVENT_PAYWALL_CATEGORY = "Paywall";
    public static final String EVENT_PAYWALL_SUBSCRIBE_ACTION = "Subscribe";
    public static final String EVENT_PAYWALL_CLOSE_ACTION = "Close";
    public static final String EVENT_SUBSCRIPTION_OFFER_PROFILE_LABEL_VALUE = "Profile";
    public static final String EVENT_SUBSCRIPTION_OFFER_CONFIRM_ACTION = "Confirm";
    public static final String EVENT_SUBSCRIPTION_OFFER_UPGRADE_ACTION = "Upgrade";
    public static final String EVENT_SHARE_WALL_ACTION = "Sharewall";
    public static final String EVENT_SHAREWALL_UNLOCK_ACTION = "Unlock";
    public static final String EVENT_SHAREWALL_CATEGORY = "Sharewall";

    /**
     * "Timeslot" with a lower-case s does not match the spelling inside LESSON_TIME_SLOT_SCREEN
     * ("LessonTimeSlot Screen").
     */
    public static final String EVENT_TIME_SLOT_ACTION = "Timeslot";
    public static final String EVENT_TIME_SLOT_AVAILABLE_LABEL_KEY = "Available";
    public static final String EVENT_FORGOT_PASSWORD_CATEGORY = "ForgotPassword";
    public static final String EVENT_FORGOT_PASSWORD_BACK_ACTION = "Back";
    /**
     * The login, forgot-password and registration actions reuse the same texts, e.g.
     * "EmailAddress" and "Back". Only the category tells the flows apart.
     */
    public static final String EVENT_LOGIN_CATEGORY = "Login";
    public static final String EVENT_LOGIN_EMAIL_ACTION = "EmailAddress";
    public static final String EVENT_LOGIN_PASSWORD_ACTION = "Password";
    public static final String EVENT_LOGIN_SUBMIT_ACTION = "Submit";
    public static final String EVENT_LOGIN_BACK_ACTION = "Back";
    public static final String EVENT_LOGIN_FORGOT_PASSWORD_ACTION = "ForgotPassword";
    public static final String EVENT_REGISTER_CATEGORY = "Registration";
    public static final String EVENT_REGISTER_EMAIL_ADDRESS_ACTION = "EmailAddress";
    public static final String EVENT_REGISTER_NAME_ACTION = "Name";
    public static final String EVENT_REGISTER_PASSWORD_ACTION = "Password";
    /**
     * Upper case "SUBMIT", unlike the "Submit" used by the login and forgot-password submit
     * actions.
     */
    public static final String EVENT_REGISTER_SUBMIT_ACTION = "SUBMIT";
    public static final String EVENT_REGISTER_BACK_ACTION = "Back";
    public static final String EVENT_REGISTER_TERMS_ACTION = "TermsOfService";
    public static final String EVENT_REGISTER_POLICY_ACTION = "PrivacyPolicy";
    public static final String EVENT_SIGNIN_ACTION = "SignIn";
    public static final String EVENT_WELCOME_SCREEN_ACTION = "WelcomeScreen";
    /**
     * "Home" equals EVENT_HOME_LABEL_VALUE, while HOME_SCREEN is "Home Screen".
     */
    public static final String EVENT_HOME_SCREEN_ACTION = "Home";
    public static final String EVENT_VIDEO_DETAIL_ACTION = "VideoDetail";
    public static final String EVENT_VIDEO_DETAIL_LABEL_VALUE = "VideoDetail";
    public static final String EVENT_SPLASH_ACTION = "Splash";
    public static final String EVENT_SPLASH_CATEGORY = "SplashScreen";
    public static final String EVENT_TUTORIAL_LABEL_VALUE = "Tutorial";
    public static final String EVENT_TUTORIAL_CATEGORY = "Tutorial";
    public static final String EVENT_TUTORIAL_ACTION = "Tutorial";
    public static final String EVENT_TUTORIAL_NAVIGATE_ACTION = "Navigate";
    public static final String EVENT_TUTORIAL_GET_STARTED_ACTION = "GetStarted";
    /**
     * These category names contain a hyphen, e.g. "LoginStart-HomeScreen". The hyphen is part of
     * the string.
     */
    public static final String EVENT_LOGIN_TO_HOME_CATEGORY = "LoginStart-HomeScreen";
    public static final String EVENT_REGISTER_HOME_CATEGORY = "RegistrationStart-HomeScreen";
    /**
     * Memory, data and config actions all sit under the single "Application" category string.
     */
    public static final String EVENT_APPLICATION_CATEGORY = "Application";
    public static final String EVENT_APPLICATION_MEMORY_ACTION = "Memory";
    public static final String EVENT_APPLICATION_DATA_ACTION = "Data";
    public static final String EVENT_APPLICATION_CONFIG_ACTION = "Config";
    public static final String MY_WORDS_START_SCREEN_ACTION = "MyWordsStartScreen";
    public static final String EVENT_CAROUSEL_STATE_EVENT_KEY = "CarouselState";

    public static final String EVENT_REGISTRATION_ACTION = "Registration";
    public static final String EVENT_REGISTRATION_LABEL_VALUE = "Registration";
    /**
     * These request names sit beside EVENT_REGISTRATION_ACTION and EVENT_REGISTRATION_LABEL_VALUE,
     * which are both plain "Registration".
     */
    public static final String EVENT_REGISTRATION_REQUEST = "RegistrationRequest";
    public static final String EVENT_LOGIN_FACEBOOK_REQUEST = "LoginFacebookRequest";
    public static final String EVENT_LOGIN_GOOGLE_REQUEST = "LoginGoogleRequest";
    public static final String EVENT_LOGIN_REQUEST = "LoginRequest";
    public static final String EVENT_CANCEL_ACTION = "Cancel";

    // Push notifications
    public static final String EVENT_NOTIFICATION_CATEGORY = "Notification";
    /**
     * "Open" here equals EVENT_OPEN_LABEL_VALUE.
     */
    public static final String EVENT_NOTIFICATION_RECEIVE_ACTION = "Receive";
    public static final String EVENT_NOTIFICATION_OPEN_ACTION = "Open";
    public static final String EVENT_NOTIFICATION_IGNORE_ACTION = "Ignore";
    public static final String EVENT_NOTIFICATION_TYPE_LABEL = "NotificationType";
    /**
     * These are label keys for identifiers. The two *_VALUE fields below are notification type
     * values.
     */
    public static final String EVENT_NOTIFICATION_CAMPAIGN_HISTORY_ID_LABEL = "CampaignHistoryID";
    public static final String EVENT_NOTIFICATION_MESSAGE_TEMPLATE_ID_LABEL = "MessageTemplateID";
    public static final String EVENT_NOTIFICATION_CONTENT_UPDATE_VALUE = "ContentUpdate";
    public static final String EVENT_NOTIFICATION_DAILY_TRENDING_VALUE = "DailyTrendingVideo";

    /**
     * The category and the action both hold "Logout".
     */
    public static final String EVENT_LOGOUT_CATEGORY = "Logout";
    public static final String EVENT_LOGOUT_ACTION = "Logout";

    public static final String MY_WORDS_WORD_SELECT_ACTION = "WordSelect";
    public static final String MY_WORDS_WORD_DESELECT_ACTION = "WordDeselect";
	/**
	 * "StartQuiz" is distinct from EVENT_QUIZ_ACTION ("Quiz").
	 */
	public static final String MY_WORDS_WORD_START_QUIZ_ACTION = "StartQuiz";
    public static final String MY_WORDS_WORD_WORD_DETAIL_ACTION = "WordDetail";
}
