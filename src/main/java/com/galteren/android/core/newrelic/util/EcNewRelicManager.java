/*
 * Times app operations and sends the results, plus plain counters, one custom event and session
 * attributes, to the New Relic agent through one lazily created instance. A timing starts when
 * startRecord or a batch starter stores the current wall-clock time for a metric in a static map.
 * The matching endRecord turns the elapsed milliseconds into seconds, caps them at 60, sends them
 * and drops the entry. Starting a metric first clears other pending starts in its category, with
 * exceptions chosen in isRemovable. Most timing and attribute calls do nothing when the Context is
 * null or Config reports New Relic as disabled.
 */
package com.galteren.android.core.newrelic.util;

import android.content.Context;
import android.util.Log;

import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.EcConstants;
import com.newrelic.agent.android.NewRelic;
import com.newrelic.agent.android.metric.MetricUnit;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EcNewRelicManager {

    /**
     * Created on first use by getInstance and kept for the process; the constructor is private, so
     * getInstance is the only way to get an object.
     */
    private static EcNewRelicManager instance;
    /**
     * Pending start times in epoch milliseconds, keyed by metric. There is at most one entry per
     * metric, so a new start for the same metric replaces the old one. It is static, so entries
     * outlive any particular caller, and they stay until endRecord, removeRecord or a category
     * clean removes them.
     */
    private static Map<EcNewRelicMetric, Long> eventsMap = new ConcurrentHashMap<>();
    /**
     * Public mutable flag that callers can read and set directly; the methods shown here never
     * read it.
     */
    public static boolean sendStartVideoCountEvent = false;

    private EcNewRelicManager() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static EcNewRelicManager getInstance() {
        if (instance == null) {
            instance = new EcNewRelicManager();
        }
        return instance;
    }

    /**
     * Keys for session-wide attributes set through setAttribute; each constant carries the
     * attribute name that is sent to New Relic.
     */
    public enum EcNewRelicAttribute {
        ACCOUNT_ID("ecAccountId"),
        PARTNER_ID("partnerId");

        private String attributeName;

        EcNewRelicAttribute(String attributeName) {
            this.attributeName = attributeName;
        }

        /**
         * Returns the exact key string passed to NewRelic.setAttribute.
         */
        public String getAttributeName() {
            return attributeName;
        }
    }

    /**
     * Enum contains list of metrics sending to NewRelic
     */
    public enum EcNewRelicMetric {
        /**
         * Each constant holds a category and a metric name, and sendRecord and recordCount pass
         * both to NewRelic.recordMetric. The units are optional. A constant with a count unit,
         * such as LAUNCH here, is the only kind that recordCount will send.
         */
        LAUNCH("ApplicationPerformance", "Launch", MetricUnit.SECONDS, MetricUnit.OPERATIONS),
        REGISTRATION("AccountAuthenticationPerformance", "Registration", MetricUnit.SECONDS),
        LOGIN_EMAIL("AccountAuthenticationPerformance", "Email Login", MetricUnit.SECONDS),
        LOGIN_FB("AccountAuthenticationPerformance", "Facebook Login", MetricUnit.SECONDS),
        LOGIN_GOOGLE("AccountAuthenticationPerformance", "Google Login", MetricUnit.SECONDS),
        REGISTRATION_FB("AccountAuthenticationPerformance", "Facebook Registration", MetricUnit.SECONDS),
        REGISTRATION_GOOGLE("AccountAuthenticationPerformance", "Google Registration", MetricUnit.SECONDS),

        LOGIN_EMAIL_AUTHONLY("AccountAuthenticationPerformance", "Email Login AuthOnly", MetricUnit.SECONDS),
        LOGIN_FB_AUTHONLY("AccountAuthenticationPerformance", "Facebook Login AuthOnly", MetricUnit.SECONDS),
        LOGIN_GOOGLE_AUTHONLY("AccountAuthenticationPerformance", "Google Login AuthOnly", MetricUnit.SECONDS),
        /**
         * Categories group the constants for cleaning: starting any metric without the keep flag
         * set to false removes pending starts of every other metric with the same category string.
         */
        HOME_WITH_RECOMMENDED("HomeBrowse", "Home With Recommended Videos", MetricUnit.SECONDS),
        HOME_WITHOUT_RECOMMENDED("HomeBrowse", "Home Without Recommended Videos", MetricUnit.SECONDS),
        BROWSE("UserInterfacePerformance", "Selecting See All Till Browse", MetricUnit.SECONDS, MetricUnit.OPERATIONS),
        MYVIDEOS("UserInterfacePerformance", "Selecting MyVideos", MetricUnit.SECONDS, MetricUnit.OPERATIONS),
        MYCOURSES("UserInterfacePerformance", "Selecting MyCourses", MetricUnit.SECONDS, MetricUnit.OPERATIONS),
        MYCLASS_COURSES("UserInterfacePerformance", "Selecting MyClass Courses", MetricUnit.SECONDS, MetricUnit.OPERATIONS),
        MYCLASS_VIDEOS("UserInterfacePerformance", "Selecting MyClass Videos", MetricUnit.SECONDS, MetricUnit.OPERATIONS),
        COURSE("UserInterfacePerformance", "Selecting Course", MetricUnit.SECONDS, MetricUnit.OPERATIONS),
        VIDEO_THUMBNAIL("UserInterfacePerformance", "Selecting Video Thumbnail", MetricUnit.SECONDS, MetricUnit.OPERATIONS),

        WATCH_MODE("PlayerPerformance", "Watch Mode Video", MetricUnit.SECONDS, MetricUnit.OPERATIONS),
        LEARN_MODE("PlayerPerformance", "Learn Mode Video", MetricUnit.SECONDS, MetricUnit.OPERATIONS),
        SPEAK_MODE("PlayerPerformance", "Speak Mode Video", MetricUnit.SECONDS, MetricUnit.OPERATIONS),
        RECORDING("PlayerPerformance", "User Stops Recording Till Results Displayed", MetricUnit.SECONDS),

        SCHEDULE_LESSON("LessonPerformance", "Schedule Lesson", MetricUnit.SECONDS),
        RESCHEDULE_LESSON("LessonPerformance", "Reschedule Lesson", MetricUnit.SECONDS),
        TIME_SLOT_PICKER("LessonPerformance", "Time Slot Picker", MetricUnit.SECONDS),
        REPORT("LessonPerformance", "Report", MetricUnit.SECONDS),
        LESSON_DETAILS("LessonPerformance", "Lesson Details", MetricUnit.SECONDS),
        PROMO_VIDEO("LessonPerformance", "Promo Video", MetricUnit.SECONDS),
        REPORT_AUDIO("LessonPerformance", "Report Audio", MetricUnit.SECONDS),
        PHONE_NUMBER_VERIFICATION("LessonPerformance", "Phone Number Verification", MetricUnit.SECONDS),
        SKYPE_ID_VERIFICATION("LessonPerformance", "Skype ID Verification", MetricUnit.SECONDS),
        LESSON_RATING_SCREEN("LessonPerformance", "Lesson Rating Screen", MetricUnit.SECONDS),
        LESSON_RATING_STARS("LessonPerformance", "Lesson Rating Stars", MetricUnit.SECONDS),
        MYLESSONS_LT_UNSCHEDULED("MyLessonsPerformance", "MyLessons LT Unscheduled", MetricUnit.SECONDS),
        MYLESSONS_LT_SCHEDULED("MyLessonsPerformance", "MyLessons LT Scheduled", MetricUnit.SECONDS),
        MYLESSONS_LT_MISSED("MyLessonsPerformance", "MyLessons LT Missed", MetricUnit.SECONDS),
        MYLESSONS_LT_REPORT_PENDING("MyLessonsPerformance", "MyLessons LT ReportPending", MetricUnit.SECONDS),
        MYLESSONS_LT_CANCELLED("MyLessonsPerformance", "MyLessons LT Cancelled", MetricUnit.SECONDS),
        MYLESSONS_LT_COMPLETED("MyLessonsPerformance", "MyLessons LT Completed", MetricUnit.SECONDS),
        MYLESSONS_LT_FAILED("MyLessonsPerformance", "MyLessons LT Failed", MetricUnit.SECONDS),
        SELECTING_MYLESSONS("MyLessonsPerformance", "Selecting MyLessons From MyEnglish", MetricUnit.SECONDS),
        MYLESSONS_GL_SCHEDULED("MyLessonsPerformance", "MyLessons GL Scheduled", MetricUnit.SECONDS),
        MYLESSONS_GL_MISSED("MyLessonsPerformance", "MyLessons GL Missed", MetricUnit.SECONDS),
        MYLESSONS_GL_REPORT_PENDING("MyLessonsPerformance", "MyLessons GL ReportPending", MetricUnit.SECONDS),
        MYLESSONS_GL_CANCELLED("MyLessonsPerformance", "MyLessons GL Cancelled", MetricUnit.SECONDS),
        MYLESSONS_GL_COMPLETED("MyLessonsPerformance", "MyLessons GL Completed", MetricUnit.SECONDS),
        MYLESSONS_GL_FAILED("MyLessonsPerformance", "MyLessons GL Failed", MetricUnit.SECONDS),
        MYLESSONS_OT_SCHEDULED("MyLessonsPerformance", "MyLessons OT Scheduled", MetricUnit.SECONDS),
        MYLESSONS_OT_MISSED("MyLessonsPerformance", "MyLessons OT Missed", MetricUnit.SECONDS),
        MYLESSONS_OT_REPORT_PENDING("MyLessonsPerformance", "MyLessons OT ReportPending", MetricUnit.SECONDS),
        MYLESSONS_OT_CANCELLED("MyLessonsPerformance", "MyLessons OT Cancelled", MetricUnit.SECONDS),
        MYLESSONS_OT_COMPLETED("MyLessonsPerformance", "MyLessons OT Completed", MetricUnit.SECONDS),
        MYLESSONS_OT_FAILED("MyLessonsPerformance", "MyLessons OT Failed", MetricUnit.SECONDS),
        MYLESSONS_LUT_SCHEDULED("MyLessonsPerformance", "MyLessons LUT Scheduled", MetricUnit.SECONDS),
        MYLESSONS_LUT_MISSED("MyLessonsPerformance", "MyLessons LUT Missed", MetricUnit.SECONDS),
        MYLESSONS_LUT_REPORT_PENDING("MyLessonsPerformance", "MyLessons LUT ReportPending", MetricUnit.SECONDS),
        MYLESSONS_LUT_CANCELLED("MyLessonsPerformance", "MyLessons LUT Cancelled", MetricUnit.SECONDS),
        MYLESSONS_LUT_COMPLETED("MyLessonsPerformance", "MyLessons LUT Completed", MetricUnit.SECONDS),
        MYLESSONS_LUT_FAILED("MyLessonsPerformance", "MyLessons LUT Failed", MetricUnit.SECONDS),
        CAROUSEL_LT_UNSCHEDULED("LevelTestCarouselPerformance", "Carousel LT Unscheduled", MetricUnit.SECONDS),
        CAROUSEL_LT_SCHEDULED("LevelTestCarouselPerformance", "Carousel LT Scheduled", MetricUnit.SECONDS),
        CAROUSEL_LT_MISSED("LevelTestCarouselPerformance", "Carousel LT Missed", MetricUnit.SECONDS),
        CAROUSEL_LT_REPORT_PENDING("LevelTestCarouselPerformance", "Carousel LT ReportPending", MetricUnit.SECONDS),
        CAROUSEL_LT_CANCELLED("LevelTestCarouselPerformance", "Carousel LT Cancelled", MetricUnit.SECONDS),
        CAROUSEL_LT_COMPLETED("LevelTestCarouselPerformance", "Carousel LT Completed", MetricUnit.SECONDS),
        CAROUSEL_LT_FAILED("LevelTestCarouselPerformance", "Carousel LT Failed", MetricUnit.SECONDS),
        SHOW_REPORT("NotificationPerformance", "Show Report", MetricUnit.SECONDS),
        SHOW_SCHEDULER("NotificationPerformance", "Show Scheduler", MetricUnit.SECONDS),
        SHOW_DIALOG_OF_THE_DAY("NotificationPerformance", "Show Dialog Of The Day", MetricUnit.SECONDS),
        VD_GL_UNSCHEDULED("GoLivePerformance", "VD GL Unscheduled", MetricUnit.SECONDS),
        VD_GL_SCHEDULED("GoLivePerformance", "VD GL Scheduled", MetricUnit.SECONDS),
        VD_GL_MISSED("GoLivePerformance", "VD GL Missed", MetricUnit.SECONDS),
        VD_GL_REPORT_PENDING("GoLivePerformance", "VD GL ReportPending", MetricUnit.SECONDS),
        VD_GL_CANCELLED("GoLivePerformance", "VD GL Cancelled", MetricUnit.SECONDS),
        VD_GL_COMPLETED("GoLivePerformance", "VD GL Completed", MetricUnit.SECONDS),
        VD_GL_FAILED("GoLivePerformance", "VD GL Failed", MetricUnit.SECONDS),
        QUIZ_LOADED("QuizPerformance", "Load Quiz", MetricUnit.SECONDS),
        /**
         * Constants from here on are built with the two-argument constructor, so both units stay
         * null and recordCount ignores them; timing through startRecord and endRecord still works.
         */
        CHAT_INITIAL_MESSAGE_LOADED("ChatPerformance", "Chat Initial Message"),
        CHAT_MESSAGE_HISTORY_LOADED("ChatPerformance", "Chat Display Message History"),
        CHAT_USER_SENDS_MESSAGE("ChatPerformance", "Chat User Sends Message"),
        CHAT_CS_SENDS_MESSAGE("ChatPerformance", "Chat CS Sends Message"),
        CHAT_CS_SENDS_BOOK_MESSAGE("ChatPerformance", "Chat CS Sends Book Message"),
        CHAT_USER_BOOKING_FROM_BANNER("ChatPerformance", "Chat User Books From Banner"),
        CHAT_USER_BOOKING_FROM_SCHEDULER_BUTTON("ChatPerformance", "Chat User Books From Scheduler Button"),

        SHOW_RECOMMENDED_WIDGET("Home", "Show Recommended Widget"),
        HIDE_COMPLETED_VIDEO("Home", "Hide Completed Video"),

        CLASS_HOME_PAGE_LOAD("MyClasses", "Class home page load"),
        CLASS_VIDEOS_PAGE_LOAD("MyClasses", "Class videos page load"),
        CLASS_COURSES_PAGE_LOAD("MyClasses", "Class courses page load"),
        CLASS_SELECTION_PAGE_LOAD("MyClasses", "Class selection page load"),

        /**
         * One group per environment, each group covering the same seven services. getTimeOutMetric
         * picks a constant from the current environment and a substring of the URL.
         */
        NETWORK_TIMEOUT_PROD_BRIDGE("NetworkTimedOut_PROD", "Bridge"),
        NETWORK_TIMEOUT_PROD_BRIDGE_OPEN("NetworkTimedOut_PROD", "Bridgeopen"),
        NETWORK_TIMEOUT_PROD_TUTOR("NetworkTimedOut_PROD", "Tutor"),
        NETWORK_TIMEOUT_PROD_OFFICE("NetworkTimedOut_PROD", "Postoffice"),
        NETWORK_TIMEOUT_PROD_REPORT("NetworkTimedOut_PROD", "Reportcard"),
        NETWORK_TIMEOUT_PROD_RECOGNIZER("NetworkTimedOut_PROD", "Recognizer"),
        NETWORK_TIMEOUT_PROD_HARMONY("NetworkTimedOut_PROD", "Harmony"),


        NETWORK_TIMEOUT_DEV_BRIDGE("NetworkTimedOut_DEV", "Bridge"),
        NETWORK_TIMEOUT_DEV_BRIDGE_OPEN("NetworkTimedOut_DEV", "Bridgeopen"),
        NETWORK_TIMEOUT_DEV_TUTOR("NetworkTimedOut_DEV", "Tutor"),
        NETWORK_TIMEOUT_DEV_OFFICE("NetworkTimedOut_DEV", "Postoffice"),
        NETWORK_TIMEOUT_DEV_REPORT("NetworkTimedOut_DEV", "Reportcard"),
        NETWORK_TIMEOUT_DEV_RECOGNIZER("NetworkTimedOut_DEV", "Recognizer"),
        NETWORK_TIMEOUT_DEV_HARMONY("NetworkTimedOut_DEV", "Harmony"),

        NETWORK_TIMEOUT_QA_BRIDGE("NetworkTimedOut_QA", "Bridge"),
        NETWORK_TIMEOUT_QA_BRIDGE_OPEN("NetworkTimedOut_QA", "Bridgeopen"),
        NETWORK_TIMEOUT_QA_TUTOR("NetworkTimedOut_QA", "Tutor"),
        NETWORK_TIMEOUT_QA_OFFICE("NetworkTimedOut_QA", "Postoffice"),
        NETWORK_TIMEOUT_QA_REPORT("NetworkTimedOut_QA", "Reportcard"),
        NETWORK_TIMEOUT_QA_RECOGNIZER("NetworkTimedOut_QA", "Recognizer"),

        NETWORK_TIMEOUT_QA_HARMONY("NetworkTimedOut_QA", "Harmony"),

        LEARN_START_SCREEN_PAGE_LOAD("LearnStartScreen", "Page load"),
        SPEAK_START_SCREEN_PAGE_LOAD("SpeakStartScreen", "Page load"),
        LEARN_START_SCREEN_VIDEO_LOAD("LearnStartScreen", "Video load"),
        SPEAK_START_SCREEN_VIDEO_LOAD("SpeakStartScreen", "Video load"),

        TOPIC_SECTION_LOAD("TopicSection", "Section load"),
        TUTOR_SECTION_LOAD("TutorSection", "Section load"),
        TIMESLOT_SECTION_LOAD("TimeSlotSection", "Section load"),

        MY_WORDS_READY_FILTER_LOAD("MyWordsScreen", "ReadyToQuizLoadingTime"),
        MY_WORDS_INCORRECT_FILTER_LOAD("MyWordsScreen", "IncorrectLoadingTime"),
        MY_WORDS_MASTERED_FILTER_LOAD("MyWordsScreen", "MasteredLoadingTime"),
        MY_WORDS_FAVORITES_FILTER_LOAD("MyWordsScreen", "FavoritesLoadingTime"),
        MY_WORDS_REMOVED_FILTER_LOAD("MyWordsScreen", "RemovedLoadingTime"),

        LEVEL_SELECTOR_SKIP_LOAD("LevelSelector", "Level selector skip"),
        LEVEL_SELECTOR_CONTINUE_LOAD("LevelSelector", "Level selector continue");


        /**
         * Only countUnit is read in this class, and only as a null check in recordCount; valueUnit
         * is exposed through its getter.
         */
        private MetricUnit valueUnit;
        private MetricUnit countUnit;
        private String categoryName;
        private String metricName;

        /**
         * Used by constants that have no units; both unit fields stay null.
         */
        EcNewRelicMetric(String categoryName, String metricName) {
            this.categoryName = categoryName;
            this.metricName = metricName;
        }

        /**
         * Sets a value unit but no count unit, so recordCount skips these metrics.
         */
        EcNewRelicMetric(String categoryName, String metricName, MetricUnit valueUnit) {
            this.categoryName = categoryName;
            this.metricName = metricName;
            this.valueUnit = valueUnit;
        }

        /**
         * The only constructor that sets countUnit, which makes the metric eligible for
         * recordCount.
         */
        EcNewRelicMetric(String categoryName, String metricName, MetricUnit valueUnit, MetricUnit countUnit) {
            this.categoryName = categoryName;
            this.metricName = metricName;
            this.valueUnit = valueUnit;
            this.countUnit = countUnit;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getMetricName() {
            return metricName;
        }

        public MetricUnit getValueUnit() {
            return valueUnit;
        }

        /**
         * Null for every constant not built with the four-argument constructor.
         */
        public MetricUnit getCountUnit() {
            return countUnit;
        }
    }

    /**
     * Starts a timing and clears other pending starts in the same category first, which is the
     * behaviour most callers get.
     */
    public synchronized void startRecord(Context context, EcNewRelicMetric ecNewRelicMetric) {
        startRecord(context, ecNewRelicMetric, true);
    }

    /**
     * When isCleanPreviousRecords is false, only this metric's own start is replaced and other
     * pending timings in its category keep running.
     */
    public synchronized void startRecord(Context context, EcNewRelicMetric ecNewRelicMetric, boolean isCleanPreviousRecords) {
        // The time is read before the checks, so the cost of Config lookups does not count towards
        // the measured duration.
        Long start = System.currentTimeMillis();
        // With no Context, the disable flag set, or a null metric, nothing is stored, and a later
        // endRecord for the metric then finds no start and sends nothing.
        if (context != null && !Config.getDisableNewRelic(context) && ecNewRelicMetric != null) {
            // The clean runs over the metric's own category, so the metric's own old entry is
            // removed as well. Example: SCHEDULE_LESSON is pending and REPORT starts; the
            // LessonPerformance clean drops SCHEDULE_LESSON. If PHONE_NUMBER_VERIFICATION starts
            // instead, isRemovable keeps SCHEDULE_LESSON running.
            if (isCleanPreviousRecords) {
                cleanRecords(ecNewRelicMetric);
            }
            // put overwrites, so calling startRecord twice before endRecord measures from the
            // second call.
            eventsMap.put(ecNewRelicMetric, start);
        }
    }

    /**
     * Records a single custom event with fixed source and player-mode attributes. It is sent only
     * for release builds with New Relic enabled; otherwise the method returns false without
     * calling the agent.
     */
    public synchronized boolean sendVideoStartCountEvent(Context context) {
        boolean isSuccess = false;
        if (context != null && !Config.getDisableNewRelic(context) && Config.isRelease(context)) {
            Map<String, Object> map = new HashMap<>();
            map.put("sourcePlatform", "Android");
            map.put("playerMode", "Watch");
            // Returns whatever the agent reports for recording the event.
            isSuccess = NewRelic.recordEvent("VideoStartCount", map);
        }
        return isSuccess;
    }

    /**
     * Removes every pending start whose category equals the given string, ignoring case, with no
     * exceptions. An unknown category matches nothing and removes nothing.
     */
    public void cleanRecords(String metricCategory) {
        for (EcNewRelicMetric metric : EcNewRelicMetric.values()) {
            if (metric.getCategoryName().equalsIgnoreCase(metricCategory)) {
                removeRecord(metric);
            }
        }
    }

    /**
     * Category clean used by startRecord. It differs from the String version only in that
     * isRemovable can spare some entries depending on which metric is being started.
     */
    private void cleanRecords(EcNewRelicMetric record) {
        for (EcNewRelicMetric metric : EcNewRelicMetric.values()) {
            // The record's own entry always passes isRemovable, because no case spares the metric
            // that is being started.
            if (metric.getCategoryName().equalsIgnoreCase(record.getCategoryName()) && isRemovable(record, metric)) {
                removeRecord(metric);
            }
        }
    }

    /**
     * Returns whether the pending entry for metric may be dropped when record starts. Only the two
     * verification records spare the schedule and reschedule timings, so those timings can span a
     * verification step; every other pair returns true.
     */
    private boolean isRemovable(EcNewRelicMetric record, EcNewRelicMetric metric) {
        boolean isRemovable = true;
        switch (record){
            case PHONE_NUMBER_VERIFICATION: {
                // Pending Schedule/Reschedule Lesson records are kept
                if (metric == EcNewRelicMetric.SCHEDULE_LESSON
                        || metric == EcNewRelicMetric.RESCHEDULE_LESSON) {
                    isRemovable = false;
                }
                break;
            }
            case SKYPE_ID_VERIFICATION:
                // Pending Schedule/Reschedule Lesson records are kept
                if (metric == EcNewRelicMetric.SCHEDULE_LESSON
                        || metric == EcNewRelicMetric.RESCHEDULE_LESSON) {
                    isRemovable = false;
                }
                break;
            default:
                isRemovable = true;
                break;
        }
        return isRemovable;
    }

    /**
     * Ends a timing and sends it once. A second endRecord, or one without a stored start, finds
     * nothing and sends nothing.
     */
    public synchronized void endRecord(Context context, EcNewRelicMetric ecNewRelicMetric) {
        // The end time is read before the checks, mirroring startRecord, so the configuration
        // lookups stay outside the measured span.
        Long end = System.currentTimeMillis();
        if (context != null && !Config.getDisableNewRelic(context) && ecNewRelicMetric != null) {
            // The Context and disable checks come before the lookup, so turning New Relic off
            // between start and end leaves the entry in the map unsent.
            Long start = eventsMap.get(ecNewRelicMetric);
            if (start != null) {
                // Dividing by 1000.0 keeps the fraction: a start of 1,000,000 and an end of
                // 1,002,500 give 2.5 seconds.
                double time = (end - start) / 1000.0;
                // Long waits are clamped: 75,000 ms gives 75.0, which is sent as 60.0. A clock
                // moved backwards would give a negative value, which the cap does not change.
                double caped = Math.min(time, 60);
                sendRecord(ecNewRelicMetric, caped);
                // Clean record after finish timing
                removeRecord(ecNewRelicMetric);
            }
        }
    }

    /**
     * Only the three dialog modes map to a metric; any other activity type is ignored.
     */
    public synchronized void startRecord(Context context, EcConstants.ActivityType activityType) {
        if (activityType != null) {
            EcNewRelicMetric ecNewRelicMetric = getNewRelicMetric(activityType);
            if (ecNewRelicMetric != null) {
                startRecord(context, ecNewRelicMetric);
            }
        }
    }

    /**
     * Uses the same mapping as the start overload, so a start and end pair with the same activity
     * type resolves to the same metric.
     */
    public synchronized void endRecord(Context context, EcConstants.ActivityType activityType) {
        if (activityType != null) {
            EcNewRelicMetric ecNewRelicMetric = getNewRelicMetric(activityType);
            if (ecNewRelicMetric != null) {
                endRecord(context, ecNewRelicMetric);
            }
        }
    }

    /**
     * Maps watch, learn and speak dialogs to the player metrics; every other value falls to
     * default and returns null.
     */
    private EcNewRelicMetric getNewRelicMetric(EcConstants.ActivityType activityType) {
        EcNewRelicMetric ecNewRelicMetric = null;
        switch (activityType) {
            case DIALOG_WATCH:
                ecNewRelicMetric = EcNewRelicMetric.WATCH_MODE;
                break;
            case DIALOG_LEARN:
                ecNewRelicMetric = EcNewRelicMetric.LEARN_MODE;
                break;
            case DIALOG_SPEAK:
                ecNewRelicMetric = EcNewRelicMetric.SPEAK_MODE;
                break;
            default:
                break;
        }
        return ecNewRelicMetric;
    }

    /**
     * Constant holder for video load error codes. Fields declared in an annotation type are
     * implicitly public static final, so callers read these as plain int constants; the annotation
     * itself is never applied here.
     */
    public @interface VIDEO_LOAD_ERROR {
        /**
         * The two small positive codes sit apart from the negative codes that follow.
         */
        int ERROR_LOADING_VIDEO_DATA = 1;
        int ERROR_BUFFER_TIME_OUT = 2;
        int AV_ERROR_APPLICATION_IS_NOT_AUTHORIZED = -11836;
        int AV_ERROR_APPLICATION_IS_NOT_AUTHORIZED_TO_USE_DEVICE = -11852;
        int AV_ERROR_COMPOSITION_TRACK_SEMENTS_NOT_CONTIGUOUS = -11824;
        int AV_ERROR_CONTENT_IS_NOT_AUTHORIZED = -11835;
        int AV_ERROR_CONTENT_IS_PROTECTED = -11831;
        int AV_ERROR_DECODER_NOT_FOUND = -11833;
        int AV_ERROR_DECODER_TEMPORARILY_UNAVAILABLE = -11839;
        int AV_ERROR_DECODE_FAILED = -11821;
        int AV_ERROR_DEVICE_ALREADY_USED_BY_ANOTHER_SESSION = -11804;
        int AV_ERROR_DEVICE_IN_USE_BY_ANOTHER_APPLICATION = -11815;
        int AV_ERROR_DEVICE_IS_NOT_AVAILABLE_IN_BACKGROUND = -11837;
        int AV_ERROR_DEVICE_LOCKED_FOR_CONFIGURATION_BY_ANOTHER_PROCESS = -11817;
        int AV_ERROR_DEVICE_NOT_CONNECTED = -11814;
        int AV_ERROR_DEVICE_WAS_DISCONNECTED = -11808;
        int AV_ERROR_DISK_FULL = -11807;
        int AV_ERROR_DISPLAY_WAS_DISABLED = -11845;
        int AV_ERROR_ENCODER_NOT_FOUND = -11834;
        int AV_ERROR_ENCODER_TEMPORARILY_UNAVAILABLE = -11840;
        int AV_ERROR_EXPORT_FAILED = -11820;
        int AV_ERROR_FAILED_TO_LOAD_MEDIA_DATA = -11849;
        int AV_ERROR_FILE_ALREADY_EXISTS = -11823;
        int AV_ERROR_FILE_FAILED_TO_PARSE = -11829;
        int AV_ERROR_FILE_FORMAT_NOT_RECOGNIZED = -11828;
        int AV_ERROR_INCOMPATIBLE_ASSET = -11848;
        int AV_ERROR_INVALID_COMPOSITION_TRACK_SEGMENT_DURATION = -11825;
        int AV_ERROR_INVALID_COMPOSITION_TRACK_SEGMENT_SOURCE_DURATION = -11827;
        int AV_ERROR_INVALID_COMPOSITION_TRACK_SEGMENT_SOURCE_START_TIME = -11826;
        int AV_ERROR_INVALID_OUTPUT_URL_PATH_EXTENSION = -11843;
        int AV_ERROR_INVALID_SOURCE_MEDIA = -11822;
        int AV_ERROR_INVALID_VIDEO_COMPOSITION = -11841;
        int AV_ERROR_MAXIMUM_DURATION_REACHED = -11810;
        int AV_ERROR_MAXIMUM_FILE_SIZE_REACHED = -11811;
        int AV_ERROR_MAXIMUM_NUMBER_OF_SAMPLES_FOR_FILE_FORMAT_REACHED = -11813;
        int AV_ERROR_MAXIMUM_STILL_IMAGE_CAPTURE_REQUESTS_EXCEEDED = -11830;
        int AV_ERROR_MEDIA_CHANGED = -11809;
        int AV_ERROR_MEDIA_DISCONTINUITY = -11812;
        int AV_ERROR_MEDIA_SERVICES_WERE_RESET = -11819;
        int AV_ERROR_NO_DATA_CAPTURED = -11805;
        int AV_ERROR_NO_IMAGE_AT_TIME = -11832;
        int AV_ERROR_OPERATION_INTERRUPTED = -11847;
        int AV_ERROR_OPERATION_NOT_SUPPORTED_FOR_ASSET = -11838;
        int AV_ERROR_OUT_OF_MEMORY = -11801;
        int AV_ERROR_REFERENCE_FORBIDDEN_BY_REFERENCE_POLICY = -11842;
        int AV_ERROR_SCREEN_CAPTURE_FAILED = -11844;
        int AV_ERROR_SERVER_INCORRECTLY_CONFIGURATION = -11850;
        int AV_ERROR_SESSION_CONFIGURATION_CHANGED = -11806;
        int AV_ERROR_SESSION_NOT_RUNNING = -11803;
        int AV_ERROR_SESSION_WAS_INTERRUPTED = -11818;
        int AV_ERROR_TORCH_LEVEL_UNAVAILABLE = -11846;
        int AV_ERROR_UNKNOWN = -11800;
    }

    /**
     * Constant holder for video detail load failures, numbered 1 to 5; recordVideoDetailFailed
     * takes the status as a String, so callers convert these values themselves.
     */
    public @interface VIDEO_DETAIL_LOAD_ERROR {
        int INCOMPLETE_DIALOG_DATA = 1;
        int CONNECTION_FAILED = 2;
        int AUTHENTICATION_REQUIRED = 3;
        int SERVER_ERROR = 4;
        int INTERNAL_EXCEPTION = 5;
    }

    /**
     * Drops a pending start without sending anything. It is not synchronized, and it relies on the
     * concurrent map for calls made outside the synchronized methods.
     */
    public void removeRecord(EcNewRelicMetric ecNewRelicMetric) {
        eventsMap.remove(ecNewRelicMetric);
    }

    /**
     * Logs the category, metric name and value at debug level, then sends the value. The caller
     * has already done any capping.
     */
    private void sendRecord(EcNewRelicMetric ecNewRelicMetric, double time) {
        Log.d("NewRelicMetric", ecNewRelicMetric.getCategoryName() + " / " + ecNewRelicMetric.getMetricName() + " " + time);
        // The agent call takes the metric name first and the category second, which is the reverse
        // of the log line's order.
        NewRelic.recordMetric(ecNewRelicMetric.getMetricName(), ecNewRelicMetric.getCategoryName(), time);
    }

    /**
     * Sends a count-only metric with no value, and only for metrics that have a count unit. No
     * Context or disable check runs here.
     */
    public void recordCount(EcNewRelicMetric ecNewRelicMetric) {
        // Example: recordCount(BROWSE) sends, while recordCount(REPORT) does nothing, because
        // REPORT was built without a count unit.
        if (ecNewRelicMetric.getCountUnit() != null) {
            NewRelic.recordMetric(ecNewRelicMetric.getMetricName(), ecNewRelicMetric.getCategoryName());
        }
    }

    /**
     * Returns the agent's result, or false when the Context is missing, New Relic is disabled, or
     * the attribute is null.
     */
    public boolean setAttribute(Context context, EcNewRelicAttribute ecNewRelicAttribute, String value) {
        boolean success = false;
        if (context != null && !Config.getDisableNewRelic(context) && ecNewRelicAttribute != null) {
            success = NewRelic.setAttribute(ecNewRelicAttribute.getAttributeName(), value);
        }
        return success;
    }

    /**
     * The caller's name goes in as the category and the metric name is fixed, so every recognizer
     * shares "Request", "Success" and the Exception names, grouped under its own category.
     */
    public void recordRecognizerRequestCount(String name) {
        NewRelic.recordMetric("Request", name);
    }

    public void recordRecognizerSuccessCount(String name) {
        NewRelic.recordMetric("Success", name);
    }

    public void recordRecognizerExceptionCount(String name) {
        NewRelic.recordMetric("Exception", name);
    }

    /**
     * The status code is appended with no separator: name "asr" with status 503 records metric
     * "Exception503" under category "asr".
     */
    public void recordRecognizerExceptionCount(String name, int statusCode) {
        NewRelic.recordMetric("Exception" + statusCode, name);
    }

    /**
     * The load, success and failed counters share the "Video" category. The debug log spells out
     * the Custom path that the agent reports them under.
     */
    public void recordVideoLoadStart() {
        NewRelic.recordMetric("Load", "Video");
        Log.d("NewRelic", "Metric: Custom/Video/Load");
    }

    public void recordVideoLoadSuccess() {
        NewRelic.recordMetric("Load success", "Video");
        Log.d("NewRelic", "Metric: Custom/Video/Load Success");
    }

    /**
     * The status is part of the metric name, so each distinct status becomes its own counter: "3"
     * gives "Load failed 3".
     */
    public void recordVideoLoadFailed(String errorStatus) {
        NewRelic.recordMetric("Load failed " + errorStatus, "Video");
        Log.d("NewRelic", "Metric: Custom/Video/Load Failed " + errorStatus);
    }

    /**
     * All three inputs are folded into one metric name, for example "Buffer failed 2 Network Type
     * WIFI Has Connection true", so each combination becomes a separate counter in the "Video"
     * category.
     */
    public void recordVideoBufferError(String errorStatus, String networkType, boolean hasConnection) {
        NewRelic.recordMetric("Buffer failed " + errorStatus + " Network Type " + networkType + " Has Connection " + hasConnection, "Video");
        Log.d("NewRelic", "Metric: Custom/Video/Buffer Failed [errorCode] Network Type [networkType] Has Connection [hasConnection]");
    }

    /**
     * Video detail counters use their own "Video Detail" category, kept apart from the "Video"
     * load counters.
     */
    public void recordVideoDetailSuccess() {
        NewRelic.recordMetric("Success", "Video Detail");
        Log.d("NewRelic", "Metric: Custom/Video Detail/Success");
    }

    /**
     * As with video loads, each status string becomes a separate metric name under "Video Detail".
     */
    public void recordVideoDetailFailed(String errorStatus) {
        NewRelic.recordMetric("Failed " + errorStatus, "Video Detail");
        Log.d("NewRelic", "Metric: Custom/Video Detail/Failed " + errorStatus);
    }

    /**
     * Resolves which timeout metric a URL belongs to for the current environment. It returns null
     * when no service substring matches or when the environment is none of QA, DEV or PROD.
     */
    public EcNewRelicMetric getTimeOutMetric(Context context, String url) {
        EcNewRelicMetric ecNewRelicMetric = null;
        // The matching is case-sensitive contains(), tried in a fixed order where the first hit
        // wins. "bridgeopen" must be tested before "bridge" because every bridgeopen URL also
        // contains "bridge"; swapping them would send such URLs to the BRIDGE metric.
        switch (Config.getEnvironment(context)) {
            case QA:
                // A URL that contains "recognizer" and also another service word resolves to the
                // recognizer metric, because that check comes first.
                if (url.contains("recognizer")) {
                    ecNewRelicMetric = EcNewRelicMetric.NETWORK_TIMEOUT_QA_RECOGNIZER;
                } else if (url.contains("bridgeopen")) {
                    ecNewRelicMetric = EcNewRelicMetric.NETWORK_TIMEOUT_QA_BRIDGE_OPEN;
                } else if (url.contains("bridge")) {
                    ecNewRelicMetric = EcNewRelicMetric.NETWORK_TIMEOUT_QA_BRIDGE;
                } else if (url.contains("reportcard")) {
                    ecNewRelicMetric = EcNewRelicMetric.NETWORK_TIMEOUT_QA_REPORT;
                } else if (url.contains("tutor")) {
                    ecNewRelicMetric = EcNewRelicMetric.NETWORK_TIMEOUT_QA_TUTOR;
                } else if (url.contains("postoffice")) {
                    ecNewRelicMetric = EcNewRelicMetric.NETWORK_TIMEOUT_QA_OFFICE;
                } else if (url.contains("harmony")) {
                    ecNewRelicMetric = EcNewRelicMetric.NETWORK_TIMEOUT_QA_HARMONY;
                }

                break;

            // Same order and substrings as the QA branch, mapped to the DEV constants.
            case DEV:
                if (url.contains("recognizer")) {
                    ecNewRelicMetric = EcNewRelicMetric.NETWORK_TIMEOUT_DEV_RECOGNIZER;
                } else if (url.contains("bridgeopen")) {
                    ecNewRelicMetric = EcNewRelicMetric.NETWORK_TIMEOUT_DEV_BRIDGE_OPEN;
                } else if (url.contains("bridge")) {
                    ecNewRelicMetric = EcNewRelicMetric.NETWORK_TIMEOUT_DEV_BRIDGE;
                } else if (url.contains("reportcard")) {
                    ecNewRelicMetric = EcNewRelicMetric.NETWORK_TIMEOUT_DEV_REPORT;
                } else if (url.contains("tutor")) {
                    ecNewRelicMetric = EcNewRelicMetric.NETWORK_TIMEOUT_DEV_TUTOR;
                } else if (url.contains("postoffice")) {
                    ecNewRelicMetric = EcNewRelicMetric.NETWORK_TIMEOUT_DEV_OFFICE;
                } else if (url.contains("harmony")) {
                    ecNewRelicMetric = EcNewRelicMetric.NETWORK_TIMEOUT_DEV_HARMONY;
                }

                break;

            // Same order and substrings again, mapped to the PROD constants.
            case PROD:
                if (url.contains("recognizer")) {
                    ecNewRelicMetric = EcNewRelicMetric.NETWORK_TIMEOUT_PROD_RECOGNIZER;
                } else if (url.contains("bridgeopen")) {
                    ecNewRelicMetric = EcNewRelicMetric.NETWORK_TIMEOUT_PROD_BRIDGE_OPEN;
                } else if (url.contains("bridge")) {
                    ecNewRelicMetric = EcNewRelicMetric.NETWORK_TIMEOUT_PROD_BRIDGE;
                } else if (url.contains("reportcard")) {
                    ecNewRelicMetric = EcNewRelicMetric.NETWORK_TIMEOUT_PROD_REPORT;
                } else if (url.contains("tutor")) {
                    ecNewRelicMetric = EcNewRelicMetric.NETWORK_TIMEOUT_PROD_TUTOR;
                } else if (url.contains("postoffice")) {
                    ecNewRelicMetric = EcNewRelicMetric.NETWORK_TIMEOUT_PROD_OFFICE;
                } else if (url.contains("harmony")) {
                    ecNewRelicMetric = EcNewRelicMetric.NETWORK_TIMEOUT_PROD_HARMONY;
                }

                break;
        }
        return ecNewRelicMetric;
    }

    /**
     * Starts all seven LT MyLessons timings at once, using one shared start time, because the
     * lesson status that decides which metric ends is only known when endMyLessonsRecord is
     * called.
     */
    public synchronized void startMyLessonRecord(Context context) {
        Long start = System.currentTimeMillis();
        if (context != null && !Config.getDisableNewRelic(context)) {
            // Clears the whole MyLessonsPerformance category first, including the GL, OT and LUT
            // entries, so leftovers from an earlier visit cannot be ended by mistake.
            cleanRecords("MyLessonsPerformance");
            // All seven entries get the identical timestamp, so whichever status
            // endMyLessonsRecord later picks measures the same span.
            eventsMap.put(EcNewRelicMetric.MYLESSONS_LT_UNSCHEDULED, start);
            eventsMap.put(EcNewRelicMetric.MYLESSONS_LT_SCHEDULED, start);
            eventsMap.put(EcNewRelicMetric.MYLESSONS_LT_MISSED, start);
            eventsMap.put(EcNewRelicMetric.MYLESSONS_LT_REPORT_PENDING, start);
            eventsMap.put(EcNewRelicMetric.MYLESSONS_LT_CANCELLED, start);
            eventsMap.put(EcNewRelicMetric.MYLESSONS_LT_COMPLETED, start);
            eventsMap.put(EcNewRelicMetric.MYLESSONS_LT_FAILED, start);
        }
    }

    /**
     * Carousel counterpart of startMyLessonRecord: it clears its own category and seeds every LT
     * carousel status with one shared start time.
     */
    public synchronized void startCarouselRecord(Context context) {
        Long start = System.currentTimeMillis();
        if (context != null && !Config.getDisableNewRelic(context)) {
            cleanRecords("LevelTestCarouselPerformance");
            eventsMap.put(EcNewRelicMetric.CAROUSEL_LT_UNSCHEDULED, start);
            eventsMap.put(EcNewRelicMetric.CAROUSEL_LT_SCHEDULED, start);
            eventsMap.put(EcNewRelicMetric.CAROUSEL_LT_MISSED, start);
            eventsMap.put(EcNewRelicMetric.CAROUSEL_LT_REPORT_PENDING, start);
            eventsMap.put(EcNewRelicMetric.CAROUSEL_LT_CANCELLED, start);
            eventsMap.put(EcNewRelicMetric.CAROUSEL_LT_COMPLETED, start);
            eventsMap.put(EcNewRelicMetric.CAROUSEL_LT_FAILED, start);
        }
    }

    /**
     * Unlike the batch starters, this picks one metric from the status up front, and startRecord's
     * category clean drops any other pending GoLivePerformance timings.
     */
    public synchronized void startGoLiveButtonRecord(Context context, EcConstants.SessionStatus sessionStatus) {
        // A null status maps to VD_GL_UNSCHEDULED. A status with no matching case gives null, and
        // startRecord then stores nothing.
        EcNewRelicMetric record = getNewRelicMetric(EcConstants.SessionType.GL, sessionStatus, "goLiveButton");
        startRecord(context, record);
    }

    /**
     * Ends the one LT status that applies, then clears its category so the other six seeded starts
     * do not stay in the map.
     */
    public synchronized void endMyLessonsRecord(Context context, EcConstants.SessionStatus sessionStatus) {
        EcNewRelicMetric record = getNewRelicMetric(EcConstants.SessionType.LT, sessionStatus, "myLessons");
        if (record != null) {
            endRecord(context, record);
            // The clean runs after endRecord has already sent and removed the chosen metric, so it
            // only removes the unused entries. It also drops any other pending
            // MyLessonsPerformance timing, such as the GL or OT ones.
            cleanRecords(record.getCategoryName());
        }
    }

    /**
     * Same pattern for the carousel: end the matching status, then drop the remaining carousel
     * entries.
     */
    public synchronized void endCarouselRecord(Context context, EcConstants.SessionStatus sessionStatus) {
        EcNewRelicMetric record = getNewRelicMetric(EcConstants.SessionType.LT, sessionStatus, "carousel");
        if (record != null) {
            endRecord(context, record);
            cleanRecords(record.getCategoryName());
        }
    }

    /**
     * Chooses a metric from session type, status and a view key that is compared ignoring case. LT
     * works with "myLessons" and "carousel", GL only with "goLiveButton"; any other combination
     * returns null.
     */
    private EcNewRelicMetric getNewRelicMetric(EcConstants.SessionType sessionType, EcConstants.SessionStatus sessionStatus, String viewName) {
        EcNewRelicMetric result = null;
        if (sessionType.equals(EcConstants.SessionType.LT)) {
            if ("myLessons".equalsIgnoreCase(viewName)) {
                // A missing status is treated as unscheduled, so a null status still ends or
                // starts a real timing.
                if (sessionStatus == null) {
                    result = EcNewRelicMetric.MYLESSONS_LT_UNSCHEDULED;
                } else {
                    switch (sessionStatus) {
                        case UNSCHEDULED:
                            result = EcNewRelicMetric.MYLESSONS_LT_UNSCHEDULED;
                            break;
                        case SCHEDULED:
                            result = EcNewRelicMetric.MYLESSONS_LT_SCHEDULED;
                            break;
                        case MISSED:
                            result = EcNewRelicMetric.MYLESSONS_LT_MISSED;
                            break;
                        case REPORT_PENDING:
                            result = EcNewRelicMetric.MYLESSONS_LT_REPORT_PENDING;
                            break;
                        case CANCELLED:
                            result = EcNewRelicMetric.MYLESSONS_LT_CANCELLED;
                            break;
                        case COMPLETED:
                            result = EcNewRelicMetric.MYLESSONS_LT_COMPLETED;
                            break;
                        case FAILED:
                            result = EcNewRelicMetric.MYLESSONS_LT_FAILED;
                            break;
                    }
                }
            } else if ("carousel".equalsIgnoreCase(viewName)) {
                if (sessionStatus == null) {
                    result = EcNewRelicMetric.CAROUSEL_LT_UNSCHEDULED;
                } else {
                    switch (sessionStatus) {
                        case UNSCHEDULED:
                            result = EcNewRelicMetric.CAROUSEL_LT_UNSCHEDULED;
                            break;
                        case SCHEDULED:
                            result = EcNewRelicMetric.CAROUSEL_LT_SCHEDULED;
                            break;
                        case MISSED:
                            result = EcNewRelicMetric.CAROUSEL_LT_MISSED;
                            break;
                        case REPORT_PENDING:
                            result = EcNewRelicMetric.CAROUSEL_LT_REPORT_PENDING;
                            break;
                        case CANCELLED:
                            result = EcNewRelicMetric.CAROUSEL_LT_CANCELLED;
                            break;
                        case COMPLETED:
                            result = EcNewRelicMetric.CAROUSEL_LT_COMPLETED;
                            break;
                        case FAILED:
                            result = EcNewRelicMetric.CAROUSEL_LT_FAILED;
                            break;
                    }
                }
            }
        } else if (sessionType.equals(EcConstants.SessionType.GL)) {
            // GL has a single supported view; any other view name with GL returns null.
            if ("goLiveButton".equalsIgnoreCase(viewName)) {
                if (sessionStatus == null) {
                    result = EcNewRelicMetric.VD_GL_UNSCHEDULED;
                } else {
                    switch (sessionStatus) {
                        case UNSCHEDULED:
                            result = EcNewRelicMetric.VD_GL_UNSCHEDULED;
                            break;
                        case SCHEDULED:
                            result = EcNewRelicMetric.VD_GL_SCHEDULED;
                            break;
                        case MISSED:
                            result = EcNewRelicMetric.VD_GL_MISSED;
                            break;
                        case REPORT_PENDING:
                            result = EcNewRelicMetric.VD_GL_REPORT_PENDING;
                            break;
                        case CANCELLED:
                            result = EcNewRelicMetric.VD_GL_CANCELLED;
                            break;
                        case COMPLETED:
                            result = EcNewRelicMetric.VD_GL_COMPLETED;
                            break;
                        case FAILED:
                            result = EcNewRelicMetric.VD_GL_FAILED;
                            break;
                    }
                }
            }
        }
        // Any status value without a case leaves result null, and every caller treats null as "do
        // nothing".
        return result;
    }

    /**
     * Sends a duration that the caller measured itself, in seconds, and does not touch the
     * pending-start map. Like endRecord it caps at 60: 90.0 is sent as 60.0. No Context or disable
     * check runs here.
     */
    public void createRecord(EcNewRelicMetric metric, double durationTime) {
        double capped = Math.min(durationTime, 60);
        sendRecord(metric, capped);
    }
}
