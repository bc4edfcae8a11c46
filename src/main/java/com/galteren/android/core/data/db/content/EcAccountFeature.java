/*
 * Holds one account feature flag as a plain serializable record and fills it from a server JSON
 * object. create copies the JSON fields onto a new or reused instance and always overwrites the
 * account id. getFeatureSetType reads the stored jsonType to tell whether value holds a
 * boolean-style or a string-style setting. The public string constants name individual features,
 * and the int constants give the codes returned by getFeatureSetType and two pairs of scheduler
 * modes. equals and hashCode both cover all eight fields, so an instance works as a set or map key
 * only while none of those fields changes.
 */
package com.galteren.android.core.data.db.content;

import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;
import com.galteren.android.core.util.JsonUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class EcAccountFeature implements Serializable {
	/**
	 * Feature names. Several constant names differ from their strings, for example
	 * FEATURE_IS_SOCIAL_MEDIA_ENABLED is "isSocialMediaOn" and
	 * FEATURE_LINE_FEEDBACK_NEW_DESIGN_ENABLED is "mobileIsNewSpeakModeFeedbackEnabled", so search
	 * by the string when matching data.
	 */
	public static final String FEATURE_IS_PARTNER_FREE_LESSON_DISABLED = "isPartnerFreeLessonDisabled";

	public static final String FEATURE_IS_SHOW_CUSTOMER_ID_IN_SETTINGS = "showCustomerIdInSettings";

	public static final String FEATURE_IS_TUTORING_ENABLED = "isTutoringEnabled";

	public static final String FEATURE_IS_MOBILE_CUSTOMER_SURVEY_ENABLED = "isMobileCustomerSurveyEnabled";

	public static final String FEATURE_IS_PAYING_USER = "isPayingUser";

	public static final String FEATURE_IS_PREMIUM_OR_BETTER = "isPremiumOrBetter";

	public static final String FEATURE_MOBILE_CUSTOMER_SURVEY_HASH = "mobileCustomerSurveyHash";

	public static final String FEATURE_IS_MOBILE_PAY_WALL_ENABLED = "isMobilePaywallEnabled";

	public static final String FEATURE_IS_UPGRADE_BUTTON_ENABLED = "isUpgradeButtonEnabled";

	public static final String FEATURE_IS_PHONE_NUMBER_ENABLED = "isPhoneNumberEnabled";

	public static final String FEATURE_IS_LESSON_REPORT_COMMENT_REQUIRED = "isLessonReportCommentRequired";

	public static final String FEATURE_LINE_FEEDBACK_NEW_DESIGN_ENABLED = "mobileIsNewSpeakModeFeedbackEnabled";

	public static final String FEATURE_MOBILE_TUTOR_BOOKING_CONTACT_REQUIRED = "mobileTutorBookingForceContactTest";

	public static final String FEATURE_IS_GO_LIVE_ENABLED = "isGoLiveEnabled";

	public static final String FEATURE_LESSON_SCHEDULER_TEST = "lessonSchedulerTest";

	public static final String FEATURE_IS_LEVEL_TEST_ENABLED = "isLevelTestEnabled";

	public static final String FEATURE_IS_SOCIAL_MEDIA_ENABLED = "isSocialMediaOn";

	public static final String FEATURE_SCHEDULER_VISIBILITY = "schedulerVisibility";

	public static final String FEATURE_MASTER_TUTOR = "masterTutor";

	public static final String FEATURE_DAILY_LESSONS = "dailyLessons";

	public static final String FEATURE_LEVEL_UP_TEST = "levelUpTest";

	public static final String FEATURE_LESSON_BOOKINGS = "lessonBookings";

	public static final String FEATURE_COMPLETED_VIDEO_POST_ROLL_GO_LIVE_MESSAGE_TEST = "CompletedVideoPostRollGoLiveMessageTest";

	public static final String FEATURE_LESSON_XP = "lessonXP";

	public static final String FEATURE_ADD_SKYPE_CONTACT_STAFF_TYPE = "addSkypeContactStaffType";

	public static final String FEATURE_MOBILE_MARKETING_OPTION = "mobileLTMarketingOption";

	public static final String FEATURE_MOBILE_LEVEL_TEST_CHAT = "mobileLevelTestChat";

	public static final String FEATURE_MOBILE_LEVEL_TEST_SCHEDULER = "mobileLevelTestScheduler";

	public static final String FEATURE_PLAN_NAME = "planName";

	public static final String FEATURE_MOBILE_UPDATE_VERSION = "mobileUpdateVersion";

	public static final String FEATURE_IS_CUSTOM_FREE_LESSON = "isCustomFreeLesson";
	
	public final static String FEATURE_SHOW_XP_DIALOG_LEARN_MORE_BUTTON = "showXpDialogLearnMoreButton";
	
	public static final String FEATURE_IS_HARMONY_RECOGNIZER_ENABLED = "isHarmonyRecognizerEnabled";
	
	public static final String DYNAMIC_SELECTION_BEHAVIOR = "dynamicContentStartScreenBehavior";
	
	public static final String FEATURE_LEVEL_SELECTOR_TEST = "EnglishLevelSelectorTest";
	
	public static final String FEATURE_WLS = "WLS";

	public final static String FEATURE_LT_SCHEDULER_TEXT = "ltSchedulerText";
	
	public final static String FEATURE_SHOW_GOAL_HAMBURGER_MENU = "showGoalHamburgerMenu";

	/**
	 * Two scheduler modes. The optional value is 2 here and also in
	 * LESSON_SCHEDULER_OPTIONAL_SKYPE, but the required value is 1 here and 3 there, so the two
	 * pairs are not interchangeable.
	 */
	public final static int LT_SCHEDULER_REQUIRED_SKYPE = 1;
	public final static int LT_SCHEDULER_OPTIONAL_SKYPE = 2;

	/**
	 * Return codes of getFeatureSetType; -1 means jsonType matched neither tag.
	 */
	public final static int FEATURE_SET_NOT_SUPPORTED = -1;
	public final static int FEATURE_SET_BOOLEAN = 1;
	public final static int FEATURE_SET_STRING = 2;

	public final static int LESSON_SCHEDULER_OPTIONAL_SKYPE = 2;
	public final static int LESSON_SCHEDULER_REQUIRED_SKYPE = 3;

	/**
	 * Compared case-insensitively with jsonType, so "FeatureSetBoolean" from JSON also matches.
	 */
	private final static String FEATURE_SET_BOOLEAN_TAG = "featureSetBoolean";
	private final static String FEATURE_SET_STRING_TAG = "featureSetString";

	private Long id;

	private String key;

	private Long accountId;

	/**
	 * Type tag copied from JSON; it must be non-null before getFeatureSetType is called.
	 */
	private String jsonType;

	private Long featureId;

	private Long featureVersionId;

	private String description;

	/**
	 * Stored as text for every feature type; getFeatureSetType tells how it should be read.
	 */
	private String value;

	public EcAccountFeature() {
	}

	public EcAccountFeature(Long id) {
		this.id = id;
	}

	public EcAccountFeature(Long id, String key, Long accountId, String jsonType, Long featureId, Long featureVersionId,
							String description, String value) {
		this.id = id;
		this.key = key;
		this.accountId = accountId;
		this.jsonType = jsonType;
		this.featureId = featureId;
		this.featureVersionId = featureVersionId;
		this.description = description;
		this.value = value;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public Long getAccountId() {
		return accountId;
	}

	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	public String getJsonType() {
		return jsonType;
	}

	public void setJsonType(String jsonType) {
		this.jsonType = jsonType;
	}

	public Long getFeatureId() {
		return featureId;
	}

	public void setFeatureId(Long featureId) {
		this.featureId = featureId;
	}

	public Long getFeatureVersionId() {
		return featureVersionId;
	}

	public void setFeatureVersionId(Long featureVersionId) {
		this.featureVersionId = featureVersionId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Passing null builds a new instance, while passing an existing one updates it in place and
	 * returns it, leaving id untouched. featureId and featureVersionId get 0 as their fallback,
	 * and value and description get a constant fallback. key and jsonType instead fall back to the
	 * instance's own current values, so a reused object keeps its old key and type when the JSON
	 * omits them. accountId always comes from the argument, never from the JSON.
	 */
	public static EcAccountFeature create(EcAccountFeature ecAccountFeature, JSONObject feature,
										  long accountId) throws JSONException {
		if (ecAccountFeature == null) {
			ecAccountFeature = new EcAccountFeature();
		}

		ecAccountFeature.setAccountId(accountId);
		ecAccountFeature.setFeatureId(JsonUtil.optLong(feature, "featureId", 0L));
		ecAccountFeature.setFeatureVersionId(JsonUtil.optLong(feature, "featureVersionId", 0L));
		ecAccountFeature.setKey(JsonUtil.optString(feature, "key", ecAccountFeature.getKey()));
		ecAccountFeature.setJsonType(JsonUtil.optString(feature, "jsonType", ecAccountFeature.getJsonType()));
		ecAccountFeature.setValue(JsonUtil.optString(feature, "value", ""));
		ecAccountFeature.setDescription(JsonUtil.optString(feature, "description", ""));

		return ecAccountFeature;
	}

	/**
	 * Checks the string tag first, then the boolean tag. Example: jsonType "FEATURESETSTRING"
	 * gives FEATURE_SET_STRING (2), and "featureSetNumber" gives FEATURE_SET_NOT_SUPPORTED (-1). A
	 * null jsonType throws NullPointerException.
	 */
	public int getFeatureSetType() {
		return jsonType.equalsIgnoreCase(FEATURE_SET_STRING_TAG)
				? FEATURE_SET_STRING : jsonType.equalsIgnoreCase(FEATURE_SET_BOOLEAN_TAG)
				? FEATURE_SET_BOOLEAN : FEATURE_SET_NOT_SUPPORTED;
	}

	/**
	 * The getClass test makes an instance of a subclass unequal to this class even though
	 * instanceof passes. Because id is compared, a parsed copy with no id differs from a stored
	 * row holding the same data.
	 */
	@Override
	public boolean equals(Object obj) {
        return obj != null && (obj == this || obj instanceof EcAccountFeature && obj.getClass() == this.getClass() && new EqualsBuilder()
                .append(id, ((EcAccountFeature) obj).id)
                .append(key, ((EcAccountFeature) obj).key)
                .append(accountId, ((EcAccountFeature) obj).accountId)
                .append(jsonType, ((EcAccountFeature) obj).jsonType)
                .append(featureId, ((EcAccountFeature) obj).featureId)
                .append(featureVersionId, ((EcAccountFeature) obj).featureVersionId)
                .append(description, ((EcAccountFeature) obj).description)
                .append(value, ((EcAccountFeature) obj).value)
                .isEquals());
	}

	/**
	 * Uses the same eight fields as equals, so equal objects always get equal hashes, and changing
	 * any field changes the hash.
	 */
	@Override
	public int hashCode() {
        return new HashCodeBuilder()
                .append(id)
                .append(key)
                .append(accountId)
                .append(jsonType)
                .append(featureId)
                .append(featureVersionId)
                .append(description)
                .append(value)
                .toHashCode();
    }
}
