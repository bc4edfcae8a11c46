package com.galteren.android.core.util;

import android.content.Context;

import com.galteren.android.core.data.EcException;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;

/**
 * Codes and names shared by the processors, the database and the screens. Int values follow
 * the ones the server and the newarchitecture constants use.
 */
public class EcConstants {

    private static final String DIALOG_METADATA_FIELDS = "dialogID,title,description,difficulty,"
            + "difficultyLevelDescription,seriesID,seriesSequence,goalID,duration,dateModified,"
            + "dateFirstPublished,viewCountsMonthly,viewCountsTotal,popularityWeight,slowSpeakAudioURL,"
            + "dialogURL,thumbnailURL,featurePictureURL,demoPictureURL,videoDetailsURL,"
            + "seriesThumbnailURL,adaptiveVideoURL,isPromotionalDialog";

    /**
     * The dialog fields asked for with every dialog metadata request.
     */
    public static String getDialogMetadataFieldValues(Context context) {
        return DIALOG_METADATA_FIELDS;
    }

    /**
     * Query and form parameter names; getValue() is the name on the wire (DIALOG_IDS is
     * "dialogIDs", the same spelling as the JSON keys).
     */
    public enum QueryParamKey {
        ACCOUNT_ID, ACCOUNT_IDS, ACTIVE, ACTIVITY_ID, ACTIVITY_TYPE_IDS, APPLICATION_BUILD_DATE,
        APPLICATION_NAME, APPLY_EXCLUSION_TO, ASSET_SIZE, CAMPAIGN_HISTORY_ID, CHAT_ID, CHINA, CLASS_ID,
        COMPLETE, COMPLETED, COMPLETION_CRITERIA, CONTACT_INFORMATION_ID, CONTACT_TYPE, CONTACT_VALUE,
        CONTENT_TYPE, COUNTRY_CODE, COURSE_ID, COURSE_IDS, COURSE_PAGE, COURSE_PAGE_SIZE, DATES,
        DATE_OCCURED, DATE_RANGES, DAYS, DEVICE_ID, DIALOG_ID, DIALOG_IDS, DIALOG_LINE_IDS, DIFFICULTY,
        DIFFICULTY_LEVEL, DISPLAY_PRICE, EMAIL, END_DATE, EVENT_TYPE_ID, EXCLUDE,
        EXCLUDE_IN_PROGRESS_ACTIVITY, EXCLUDE_TUTOR_ACCOUNT_IDS, FACEBOOK_ACCESS_TOKEN, FACEBOOK_ID,
        FIELDS, FILTER, FILTERS, FROM, FROM_CREATE_DATE, FROM_DATE, GOAL_ID, GOAL_IDS,
        GOOGLE_ACCESS_TOKEN, GROUP_ID, HASH, IDENTITY_ID, INCLUDE_EMPTY, INCLUDE_MASTERED_DORMANT,
        INCLUDE_MY_WORDS_COURSES, INCLUDE_RECOMMENDATIONS, INTRO_VIDEO_TYPE, IS_PRIVATE,
        IS_STUDENT_INITIATED, IS_SUBSTITUTION, IS_TEACHER, LANDING_URI, LANGUAGE, MAX_DISTRACTORS,
        MAX_EXAMPLES, MESSAGE_TEMPLATE_ID, MESSAGE_TRANSACTION_ID, MOBILE, MOBILE_APP_VERSION,
        MOBILE_STORE_APP_ID, MOBILE_STORE_APP_VERSION, NAME, NATIVE_LANGUAGE, OFFER_TYPE,
        OFFER_TYPE_TO_BOOK, ONLY_MY_WORDS_COURSES, PACKAGE_NAME, PAGE, PAGE_SIZE, PARTNER_ID, PASSWORD,
        PERSONALIZE, PHONE, PHONE_NUMBER, PROGRESS, RATING, RATING_REASON_IDS, RATING_REMARKS,
        REFERRING_URI, REPORT_ID, REPORT_TYPES, REQUESTED_URI, SCHEDULE, SCRIPT, SERVICE_API, SESSION_ID,
        SESSION_TYPE, SITE_LANGUAGE, SITE_LANGUAGE_DISPLAY, SKYPE_ID, SORT, SORT_BY, SORT_DESC,
        STAFF_ID, STAFF_TYPE, START_DATE, STATUS, STUDENT_ACCOUNT_ID, TEACHER_ID, TIMEZONE, TOPIC_ID,
        TO_CREATE_DATE, TO_DATE, TRANSITION_REASON_ID, TUTOR_ACCOUNT_ID, TUTOR_FIELDS, TYPES,
        UNIQUE_PER_SESSION, UNIT_ID, USER_AGENT, USE_LARGE_ASSET, VIDEO_SIZE, WORD_EXAMPLE_LANGUAGE,
        WORD_HEAD_IDS;

        private final String value;

        QueryParamKey() {
            StringBuilder sb = new StringBuilder();
            for (String part : name().toLowerCase(Locale.US).split("_")) {
                if (sb.length() == 0) {
                    sb.append(part);
                } else if (part.equals("id") || part.equals("ids")) {
                    sb.append("ID").append(part.substring(2));
                } else {
                    sb.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
                }
            }
            value = sb.toString();
        }

        public String getValue() {
            return value;
        }
    }

    public enum ResponseCode {
        HTTP_200(200), HTTP_304(304), HTTP_401(401), HTTP_404(404);

        private final int value;

        ResponseCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ProgressStatus {
        NOT_STARTED(-1), STARTED(0), COMPLETED(1);

        private final int value;

        ProgressStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Null for a value that is no status.
         */
        public static ProgressStatus toEnum(int value) {
            for (ProgressStatus status : values()) {
                if (status.value == value) {
                    return status;
                }
            }
            return null;
        }
    }

    /**
     * Activity type ids as the server sends them in activityTypeID. Watch, learn and speak hold
     * three consecutive values.
     */
    public enum ActivityType {
        DIALOG_WATCH(9), DIALOG_LEARN(10), DIALOG_SPEAK(11),
        CLIPLIST_NAMED_WATCH(12), CLIPLIST_NAMED_LEARN(13), CLIPLIST_NAMED_SPEAK(14),
        CLIPLIST_PRONUNCIATION_WATCH(15), CLIPLIST_PRONUNCIATION_SPEAK(16),
        WORDQUIZ_COURSE(17),
        CLIPLIST_VOCABULARY_WATCH(18), CLIPLIST_VOCABULARY_LEARN(19), CLIPLIST_VOCABULARY_SPEAK(20),
        CURATED_QUIZ(21), COMPOSITE(22), SIMPLE_PRONUNCIATION_ANIMATION(23),
        SIMPLE_PRONUNCIATION_PROGRESS(24), SIMPLE_VIDEO(25);

        private final int value;

        ActivityType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Points a completed dialog mode earns (the legacy post-roll's coin points); 0 for other types.
         */
        public Integer getPoints() {
            switch (this) {
                case DIALOG_WATCH: return 10;
                case DIALOG_LEARN: return 20;
                case DIALOG_SPEAK: return 30;
                default: return 0;
            }
        }

        /**
         * Null for an id that is no activity type.
         */
        public static ActivityType fromInt(int value) {
            for (ActivityType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }

        public static List<ActivityType> getDialogActivityTypes() {
            List<ActivityType> types = new ArrayList<ActivityType>();
            types.add(DIALOG_WATCH);
            types.add(DIALOG_LEARN);
            types.add(DIALOG_SPEAK);
            return types;
        }

        public static String getDialogActivityTypesValueCsv() {
            return toCsv(getDialogActivityTypes());
        }

        public static String getAllActivityTypesValueCsv() {
            List<ActivityType> types = new ArrayList<ActivityType>();
            for (ActivityType type : values()) {
                types.add(type);
            }
            return toCsv(types);
        }

        private static String toCsv(List<ActivityType> types) {
            StringBuilder sb = new StringBuilder();
            for (ActivityType type : types) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(type.value);
            }
            return sb.toString();
        }
    }

    public enum LoginType {
        ANONYMOUS(0), EMAIL(1), FACEBOOK(2), GOOGLE(3), PARTNER(4);

        private final int value;

        LoginType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Tutor lesson types; the name is the value the server and the database hold.
     */
    public enum SessionType {
        GL, LT, OT, LUT;

        public String getMachineName() {
            return name();
        }

        /**
         * Null for a name that is no session type.
         */
        public static SessionType parseSessionType(String machineName) {
            for (SessionType type : values()) {
                if (type.name().equalsIgnoreCase(machineName)) {
                    return type;
                }
            }
            return null;
        }

        public static EnumSet<SessionType> parseSessionTypes(List<String> machineNames) {
            EnumSet<SessionType> types = EnumSet.noneOf(SessionType.class);
            if (machineNames != null) {
                for (String machineName : machineNames) {
                    SessionType type = parseSessionType(machineName);
                    if (type != null) {
                        types.add(type);
                    }
                }
            }
            return types;
        }
    }

    public enum SessionStatus {
        SCHEDULED(0), MISSED(1), RESCHEDULED(2), CANCELLED(3), COMPLETED(4), REPORT_PENDING(5),
        FAILED(6), UNSCHEDULED(7), REQUESTED(8);

        private final int value;

        SessionStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Null for a value that is no status.
         */
        public static SessionStatus fromInt(int value) {
            for (SessionStatus status : values()) {
                if (status.value == value) {
                    return status;
                }
            }
            return null;
        }

        /**
         * Reads the server's status name ("Completed", "REPORT_PENDING", "ReportPending"); null for
         * a name that is no status.
         */
        public static SessionStatus fromString(String name) {
            if (name != null) {
                String key = name.replace("_", "").replace(" ", "");
                for (SessionStatus status : values()) {
                    if (status.name().replace("_", "").equalsIgnoreCase(key)) {
                        return status;
                    }
                }
            }
            return null;
        }

        /**
         * The statuses of the sessions the lesson lists show.
         */
        public static EnumSet<SessionStatus> getStatusSetForUiDisplay() {
            return EnumSet.of(SCHEDULED, MISSED, CANCELLED, COMPLETED, REPORT_PENDING, FAILED);
        }
    }

    public enum CancelledSessionType {
        STUDENT_INITIATED(1);

        private final int value;

        CancelledSessionType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Contact kinds: an int code in the database, a name (getStrValue) on the wire.
     */
    public enum ContactType {
        SKYPE(1, "skype"), PHONE(2, "phone"), GCM(3, "android");

        private final int value;
        private final String strValue;

        ContactType(int value, String strValue) {
            this.value = value;
            this.strValue = strValue;
        }

        public int getValue() {
            return value;
        }

        public String getStrValue() {
            return strValue;
        }

        /**
         * The name for an int code; null for a code that is no contact type.
         */
        public static String fromInt(int value) {
            for (ContactType type : values()) {
                if (type.value == value) {
                    return type.strValue;
                }
            }
            return null;
        }

        /**
         * Null for a name that is no contact type.
         */
        public static ContactType fromString(String strValue) {
            for (ContactType type : values()) {
                if (type.strValue.equalsIgnoreCase(strValue)) {
                    return type;
                }
            }
            return null;
        }
    }

    public enum PurchaseType {
        SUBSCRIPTION(1);

        private final int value;

        PurchaseType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static PurchaseType toEnum(Integer value) {
            for (PurchaseType type : values()) {
                if (value != null && type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }

    public enum ValidationStatus {
        PASSED(1), FAILED(2);

        private final int value;

        ValidationStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static ValidationStatus toEnum(Integer value) {
            for (ValidationStatus status : values()) {
                if (value != null && status.value == value) {
                    return status;
                }
            }
            return null;
        }
    }

    public enum LearnedWordState {
        CORRECT(0), INCORRECT(1), SELECTED(2);

        private final int value;

        LearnedWordState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum EventStatus {
        PENDING(0), ERROR(1);

        private final int value;

        EventStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum RecommendationType {
        HOBBY(0), PET(1), VIDEO(2), GOAL(3), COURSE(4);

        private final int value;

        RecommendationType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum SortBy {
        ALL(-1), MOST_RECENT(2), TRENDING(4);

        private final int value;

        SortBy(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * ALL for a value that is no sort order.
         */
        public static SortBy parseSortBy(int value) {
            for (SortBy sortBy : values()) {
                if (sortBy.value == value) {
                    return sortBy;
                }
            }
            return ALL;
        }
    }

    public enum Topic {
        ALL(-1), PRONUNCIATION(8), GRAMMAR(65), COMMUNICATION(66);

        private final int value;

        Topic(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * ALL for an id that is none of these topics.
         */
        public static Topic parseTopic(int value) {
            for (Topic topic : values()) {
                if (topic.value == value) {
                    return topic;
                }
            }
            return ALL;
        }
    }

    public enum SpokenLineStatus {
        GOOD(0), BAD(1), REJECTED(2), FAILED(3);

        private final int value;

        SpokenLineStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum SpokenWordStatus {
        GOOD(0), BAD(1);

        private final int value;

        SpokenWordStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum SpokenWordEvaluation {
        MATCH(0), DELETION(1), INSERTION(2), SUBSTITUTION(3), PAUSE(4);

        private final int value;

        SpokenWordEvaluation(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum SpokenPhonemeStatus {
        GOOD(0), BAD(1);

        private final int value;

        SpokenPhonemeStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static SpokenPhonemeStatus fromString(String name) throws EcException {
            for (SpokenPhonemeStatus status : values()) {
                if (status.name().equals(name)) {
                    return status;
                }
            }
            throw new EcException(EcException.Code.ASSERT, "Unknown phoneme status: " + name);
        }
    }

    public enum SpokenPhonemeEvaluation {
        MATCH(0), DELETION(1), INSERTION(2), SUBSTITUTION(3);

        private final int value;

        SpokenPhonemeEvaluation(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static SpokenPhonemeEvaluation fromString(String name) throws EcException {
            for (SpokenPhonemeEvaluation evaluation : values()) {
                if (evaluation.name().equals(name)) {
                    return evaluation;
                }
            }
            throw new EcException(EcException.Code.ASSERT, "Unknown phoneme evaluation: " + name);
        }
    }

    public enum SkypeStaffType {
        CSR("CSR"), TUTOR("TUTOR");

        private final String value;

        SkypeStaffType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum StaffContactStatus {
        SENT("SENT");

        private final String value;

        StaffContactStatus(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum RoleType {
        PREMIUM_USER(2), TRIAL(12), PREMIUM_SEAT(13), PREMIUM_STUDENT(20), PLATINUM(21),
        ENROLLED_IN_CLASS(27), MOBILE_PREMIUM(28);

        private final int value;

        RoleType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum TutorPerformanceGroupType {
        COMMUNICATION(0), COMPREHENSION(1), FLUENCY(2), GRAMMAR(3), PRONUNCIATION(4);

        private final int value;

        TutorPerformanceGroupType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum NotificationEventType {
        ;

        private int value;

        public int getValue() {
            return value;
        }
    }

    public enum UtmParamKey {
        SOURCE("utm_source"), MEDIUM("utm_medium"), CONTENT("utm_content");

        private final String value;

        UtmParamKey(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum SupportedLanguage {
        EN, JA, KO, PT, ES, RU, TR, VI, ZH;

        /**
         * Reads a language code such as "ja" or "zh-CN"; null for an unsupported language.
         */
        public static SupportedLanguage fromString(String code) {
            if (code != null) {
                String lang = code.split("[-_]")[0];
                for (SupportedLanguage language : values()) {
                    if (language.name().equalsIgnoreCase(lang)) {
                        return language;
                    }
                }
            }
            return null;
        }

        public static boolean isSupported(String code) {
            return fromString(code) != null;
        }
    }

    public enum PartsOfSpeech {
        NOUN, VERB, PRONOUN, ADJECTIVE, ADVERB, CONJUNCTION, INTERJECTION, PREPOSITION, ARTICLE;

        public static PartsOfSpeech getByValue(String value) throws EcException {
            for (PartsOfSpeech partOfSpeech : values()) {
                if (partOfSpeech.name().equalsIgnoreCase(value)) {
                    return partOfSpeech;
                }
            }
            throw new EcException(EcException.Code.ASSERT, "Unknown part of speech: " + value);
        }
    }

    public enum ServiceMessage {
        REGISTER_CLIENT, UNREGISTER_CLIENT, START_SYNC, START_SYNC_DIALOG_PROGRESS,
        START_SYNC_COURSE_PROGRESS, PULL_DIALOG_MICRO_PROGRESS, SEND_EVENTS, START_SEND_EVENTS_TIME_OUTS,
        UPDATE_ROLE_TYPE, UPDATE_PURCHASE_LIST, PRE_LOAD_USER_CONTENT_METADATA,
        UPDATE_ACCOUNT_INFO_AND_PURCHASE, PREPARE_FOR_TERMINATION, TOKEN_EXPIRED, FINISHED_CLEAN_UP,
        FINISHED_SYNCING_COURSE_MACRO_PROGRESS, FINISHED_SYNCING_DIALOG_MACRO_PROGRESS,
        DIALOG_PROGRESS_MACRO_LIST_UPDATED;

        /**
         * The Message.what code; starts at 1 so that an empty message is none of these.
         */
        public int getValue() {
            return ordinal() + 1;
        }

        /**
         * Null for a code that is no service message.
         */
        public static ServiceMessage fromInteger(int value) {
            for (ServiceMessage message : values()) {
                if (message.getValue() == value) {
                    return message;
                }
            }
            return null;
        }
    }
}
