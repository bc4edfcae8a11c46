/*
 * Builds the label strings that go with analytics events, plus two helpers for an event timestamp
 * in seconds and a player-version tag. Most public methods create a new EcGaEventsLabelKey, add
 * named key/value pairs in a fixed order, and return its toString() result. The class keeps no
 * state of its own. A few builders read the current orientation, network type or dialog id from
 * the EcGaManager singleton, or ask NetworkHelper for connectivity through a Context, so their
 * output depends on what those hold at call time. Two private helpers turn ActivityType and
 * ProgressStatus enum values into the fixed words written into labels.
 */
package com.galteren.android.core.ga.util;

import android.content.Context;

import com.galteren.android.core.R;
import com.galteren.android.core.constants.EcGaEventConstants;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.util.ECStringUtils;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.NetworkHelper;

import java.util.List;

public class EcGaEventsUtil {

	/**
	 * Returns the current wall-clock time in whole seconds. Integer division drops the
	 * milliseconds, so 12,999 ms becomes 12 and not 13.
	 */
	public static long getGaEventTimeStamp(){
		long value = System.currentTimeMillis() / 1000;
		return  value;
	}

	/**
	 * Reads the core_version_name string resource on each call, so a non-null Context with
	 * resources is required. If the resource holds X, the result is "Android-Player-vX", with the
	 * "v" added here and not taken from the resource.
	 */
	public static String getPlayerVersion(Context context) {
		String versionName = "v" + context.getResources().getString(R.string.core_version_name);
		String playerVersion = "Android-Player-" + versionName;
		return playerVersion;
	}

	/**
	 * Maps the three dialog activity types to "watch", "learn" and "speak". Any other constant
	 * falls through to the empty default and yields "". Because this is a switch on an enum, a
	 * null argument throws NullPointerException, so callers must pass a non-null value.
	 */
	private static String getActivityType(EcConstants.ActivityType activityType) {
		String activityTypeString = "";
		switch (activityType) {
			case DIALOG_WATCH:
				activityTypeString = "watch";
				break;
			case DIALOG_LEARN:
				activityTypeString = "learn";
				break;
			case DIALOG_SPEAK:
				activityTypeString = "speak";
				break;
			default:
		}
		return activityTypeString;
	}


	/**
	 * The null check runs before the switch because switching on a null enum would throw. A null
	 * status and NOT_STARTED both produce "None", so the label cannot tell them apart; STARTED
	 * gives "Partial" and COMPLETED gives "Complete".
	 */
	private static String getProgress(EcConstants.ProgressStatus progressStatus ) {
		String progress ="None";
		if(progressStatus!=null){
			switch (progressStatus) {
				case NOT_STARTED:
					progress = "None";
					break;
				case STARTED:
					progress = "Partial";
					break;
				case COMPLETED:
					progress = "Complete";
					break;
				default:
			}
		}
			return progress;
	}

	/**
	 * Fixes the access mode, context and code, and appends whatever orientation the EcGaManager
	 * singleton holds at call time, so the label reflects orientation only as of the call.
	 */
	public static String getGaClickRegisterButton() {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("AccessMode", "Email");
		eventLabelKey.addLabelAndKey("Context", "Settings");
		eventLabelKey.addLabelAndKey("Code", "Start");
		eventLabelKey.addLabelAndKey("Orientation", EcGaManager.getInstance().getEcGaOrientation());
		return eventLabelKey.toString();
	}

	/**
	 * The validation value passes through unchanged, so the caller decides its wording; this
	 * method adds only the fixed Registration context.
	 */
	public static String getRegisterInputFieldsEvent(String valid) {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("Context", "Registration");
		eventLabelKey.addLabelAndKey("Validation", valid);
		return eventLabelKey.toString();
	}

	/**
	 * Same shape as the settings variant below and differs only in the Context value, which lets
	 * reports split language changes made during registration from those made in settings.
	 */
	public static String getRegisterNativeLanguageEvent(String selectedNativeLanguage) {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("Context", "Registration");
		eventLabelKey.addLabelAndKey("Changed", selectedNativeLanguage);
		return eventLabelKey.toString();
	}

	public static String getSettingsNativeLanguageEvent(String selectedNativeLanguage) {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("Context", "Settings");
		eventLabelKey.addLabelAndKey("Changed", selectedNativeLanguage);
		return eventLabelKey.toString();
	}

	/**
	 * Takes the level as a ready-made string. getSelectedLevelEvent builds the same key from an
	 * int.
	 */
	public static String getEnglishLevelEvent(String level) {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("EnglishLevel", level);
		return eventLabelKey.toString();
	}

	/**
	 * Like the register button label, this pulls orientation from the EcGaManager singleton at the
	 * moment of the call.
	 */
	public static String getGaTutorialStartButtonEventLabel() {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("Context", "Tutorial");
		eventLabelKey.addLabelAndKey("Code", "Start");
		eventLabelKey.addLabelAndKey("Orientation", EcGaManager.getInstance().getEcGaOrientation());
		return eventLabelKey.toString();
	}

	/**
	 * The connection type comes from the caller and is not looked up here, so the caller must
	 * resolve it first.
	 */
	public static String getGaRegisterStartScreenEventLabel(String connectionType) {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("AccessMode", "Email");
		eventLabelKey.addLabelAndKey("Context", "Register");
		eventLabelKey.addLabelAndKey("Code", "Start");
		eventLabelKey.addLabelAndKey("Connection", connectionType);
		return eventLabelKey.toString();
	}

	public static String getGaForgotPasswordEventLabel() {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("AccessMode", "Email");
		eventLabelKey.addLabelAndKey("Context", "ForgotPassword");
		eventLabelKey.addLabelAndKey("Code", "Start");
		return eventLabelKey.toString();
	}

	/**
	 * The caller's result label goes into the Code key, and a fixed "Start" code is added after
	 * it.
	 */
	public static String getGaRegisterSubmitButtonClickEventLabel(String submitResultLabel) {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("AccessMode", "Email");
		eventLabelKey.addLabelAndKey("Context", "Register");
		eventLabelKey.addLabelAndKey("Code", submitResultLabel);
		eventLabelKey.addLabelAndKey("Code", "Start");
		return eventLabelKey.toString();
	}

	/**
	 * Unlike most register labels, the access mode is a parameter here, so one method serves any
	 * sign-in provider the caller names.
	 */
	public static String getGaRegisterTermsAndPolicyClickEventLabel(String accessModeValue) {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("AccessMode", accessModeValue);
		eventLabelKey.addLabelAndKey("Context", "Register");
		eventLabelKey.addLabelAndKey("Code", "Start");
		return eventLabelKey.toString();
	}

	public static String getGaClickSignInButton() {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("AccessMode", "Email");
		eventLabelKey.addLabelAndKey("Context", "Settings");
		eventLabelKey.addLabelAndKey("Code", "Start");
		eventLabelKey.addLabelAndKey("Code", "Start");
		return eventLabelKey.toString();
	}

	public static String getGaLoginStartScreenEventLabel() {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("AccessMode", "Email");
		eventLabelKey.addLabelAndKey("Context", "Login");
		eventLabelKey.addLabelAndKey("Code", "Start");
		return eventLabelKey.toString();
	}

	/**
	 * Same shape as the register submit label but with a Login context; the caller's result label
	 * is added under Code before the fixed "Start".
	 */
	public static String getGaLoginSubmitButtonClickEventLabel(String loginResultLabel) {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("AccessMode", "Email");
		eventLabelKey.addLabelAndKey("Context", "Login");
		eventLabelKey.addLabelAndKey("Code", loginResultLabel);
		eventLabelKey.addLabelAndKey("Code", "Start");
		return eventLabelKey.toString();
	}

	public static String getGaForgotPasswordStartScreenEventLabel() {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("AccessMode", "Email");
		eventLabelKey.addLabelAndKey("Context", "ForgotPassword");
		eventLabelKey.addLabelAndKey("Code", "Start");
		eventLabelKey.addLabelAndKey("Code", "Start");
		return eventLabelKey.toString();
	}

	/**
	 * Only this forgot-password submit variant stops after the caller's result code; the next
	 * method adds a fixed "Start" code as well.
	 */
	public static String getGaForgotPasswordEmailSubmitButtonClickEventLabel(String forgotPasswordEmailResultLabel) {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("AccessMode", "Email");
		eventLabelKey.addLabelAndKey("Context", "ForgotPassword");
		eventLabelKey.addLabelAndKey("Code", forgotPasswordEmailResultLabel);
		return eventLabelKey.toString();
	}

	public static String getGaForgotPasswordSubmitButtonClickEventLabel(String forgotPasswordResultLabel) {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("AccessMode", "Email");
		eventLabelKey.addLabelAndKey("Context", "ForgotPassword");
		eventLabelKey.addLabelAndKey("Code", forgotPasswordResultLabel);
		eventLabelKey.addLabelAndKey("Code", "Start");
		return eventLabelKey.toString();
	}

	/**
	 * Marks a Google button press with only access mode and context, with no Code entry. The
	 * result is reported separately by getGaGoogleLoginEventLabel.
	 */
	public static String getGaGoogleLoginButtonClickEventLabel() {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("AccessMode", "Google");
		eventLabelKey.addLabelAndKey("Context", "Register");
		return eventLabelKey.toString();
	}

	public static String getGaGoogleLoginEventLabel(String googleLoginResultLabel) {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("AccessMode", "Google");
		eventLabelKey.addLabelAndKey("Context", "Login");
		eventLabelKey.addLabelAndKey("Code", googleLoginResultLabel);
		return eventLabelKey.toString();
	}

	/**
	 * The Facebook button label carries a Settings context and a Start code, while the Google one
	 * carries Register and no code.
	 */
	public static String getGaFacebookLoginButtonClickEventLabel() {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("AccessMode", "Facebook");
		eventLabelKey.addLabelAndKey("Context", "Settings");
		eventLabelKey.addLabelAndKey("Code", "Start");
		return eventLabelKey.toString();
	}

	public static String getGaFacebookLoginEventLabel(String facebookLoginResultLabel) {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("AccessMode", "Facebook");
		eventLabelKey.addLabelAndKey("Context", "Login");
		eventLabelKey.addLabelAndKey("Code", facebookLoginResultLabel);
		eventLabelKey.addLabelAndKey("Code", "Start");
		return eventLabelKey.toString();
	}

	/**
	 * The dialog id arrives already as a string, unlike most builders below that take a long and
	 * convert it. Content type, context, action and code are fixed.
	 */
	public static String getGaCarouselSelectEventlabel(String currentDialogId, String connectivityType) {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("DialogID", currentDialogId);
		eventLabelKey.addLabelAndKey("ContentType", "Videos");
		eventLabelKey.addLabelAndKey("Context", "Carousel");
		eventLabelKey.addLabelAndKey("Action", "Select");
		eventLabelKey.addLabelAndKey("Connection", connectivityType);
		eventLabelKey.addLabelAndKey("Code", "Start");
		return eventLabelKey.toString();
	}

	public static String getGaSettingsStartScreenEventLabel(String connectionType) {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("AccessMode", "Email");
		eventLabelKey.addLabelAndKey("Context", "Settings");
		eventLabelKey.addLabelAndKey("Code", "Start");
		eventLabelKey.addLabelAndKey("Connection", connectionType);
		eventLabelKey.addLabelAndKey("Code", "Start");
		return eventLabelKey.toString();
	}

	/**
	 * The caller's label value goes under Code and the caller's connection type under Connection;
	 * a fixed "Start" code is then added.
	 */
	public static String getGaSettingsWatchPauseEventLabel(String labelValue, String connectionType){
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("Code", labelValue);
		eventLabelKey.addLabelAndKey("Connection", connectionType);
		eventLabelKey.addLabelAndKey("Code", "Start");
		return eventLabelKey.toString();
	}

	/**
	 * Writes only the caller's value under Code, with no connection or context.
	 */
	public static String getGaSettingsShowCompetedVideosEventLabel(String labelValue){
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("Code", labelValue);
		return eventLabelKey.toString();
	}

	public static String getGaSettingsSpeakFeaturedLinesEventLabel(String labelValue, String connectionType){
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("Code", labelValue);
		eventLabelKey.addLabelAndKey("Connection", connectionType);
		eventLabelKey.addLabelAndKey("Code", "Start");
		return eventLabelKey.toString();
	}

	/**
	 * Carries only the access mode, so one label format serves logout from any provider.
	 */
	public static String getGaSettingsLogoutButtonClickEventLabel(String accessModeValue) {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("AccessMode", accessModeValue);
		return eventLabelKey.toString();
	}

	/**
	 * The int topic id is turned into text by concatenation with an empty string, so 42 becomes
	 * "42". The topic names arrive as one prepared string and are not joined here.
	 */
	public static String getGaBrowseTopicShowEvent(String topicTabLabel, String topicNameList, int selectedTopicId) {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("Filter", topicTabLabel);
		eventLabelKey.addLabelAndKey("TopicID", "" + selectedTopicId);
		eventLabelKey.addLabelAndKey("TopicName", topicNameList);
		eventLabelKey.addLabelAndKey("Code", "Start");
		return eventLabelKey.toString();
	}

	/**
	 * Concatenation with "" turns the long id into decimal text, so 1234 becomes "1234".
	 */
	public static String getGaVideoDetailShowEvent(long currentDialogId) {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("DialogID", "" + currentDialogId);
		eventLabelKey.addLabelAndKey("Code", "Start");
		return eventLabelKey.toString();
	}

	/**
	 * The activity type goes through getActivityType, so a type outside watch, learn and speak is
	 * written as an empty value, and a null type throws.
	 */
	public static String getGaVideoPlayerShowEvent(EcConstants.ActivityType activityType, long currentDialogId) {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("DialogID", "" + currentDialogId);
		eventLabelKey.addLabelAndKey("ActivityType", getActivityType(activityType));
		eventLabelKey.addLabelAndKey("Code", "Start");
		return eventLabelKey.toString();
	}

	/**
	 * Only the connection type and a Start code are recorded; the caller supplies the connection
	 * string.
	 */
	public static String getGaOnLowMemoryEvent(String connectionType) {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("Connection", connectionType);
		eventLabelKey.addLabelAndKey("Code", "Start");
		return eventLabelKey.toString();
	}

	/**
	 * The caller's type string becomes the key itself, and the dialog id is the value, so the
	 * output key varies from call to call.
	 */
	public static String gaThumbnailClickEvent(String type, long dialogID){
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey(type, ""+dialogID);
		return eventLabelKey.toString();
	}

	/**
	 * The alias is stored as the Context value, so the same thumbnail click is told apart by where
	 * it appeared.
	 */
	public static String getGaThumbnailClickEvent (long dialogId, String alias,String connectivityType) {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("DialogID", "" + dialogId);
		eventLabelKey.addLabelAndKey("Connection", connectivityType);
		eventLabelKey.addLabelAndKey("Context", alias);
		eventLabelKey.addLabelAndKey("ContentType", "Videos");
		eventLabelKey.addLabelAndKey("Code", "Start");
		return eventLabelKey.toString();
	}

	/**
	 * Combines both enum helpers. For example, DIALOG_SPEAK with STARTED writes ActivityType
	 * "speak" and Progress "Partial", and a null progress writes "None". A null activity type
	 * throws inside getActivityType.
	 */
	public static String getGaModeButtonsClickEvent(long dialogID, String player_version, EcConstants.ActivityType activityType, String connectivityType, EcConstants.ProgressStatus progress) {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("DialogID", ""+dialogID);
		eventLabelKey.addLabelAndKey("PlayerVersion", player_version);
		eventLabelKey.addLabelAndKey("ActivityType", getActivityType(activityType));
		eventLabelKey.addLabelAndKey("Connection", connectivityType);
		eventLabelKey.addLabelAndKey("Context", "PlayerMode");
		eventLabelKey.addLabelAndKey("Progress", getProgress(progress));
		eventLabelKey.addLabelAndKey("Code", "Start");
		return eventLabelKey.toString();
	}

	/**
	 * Three numeric ids (dialog, line and word head) are each turned to text by concatenation. The
	 * version and connection come from the caller, unlike the next method, which derives them from
	 * a Context.
	 */
	public static String getGaShowWordDetailEvent(long currentDialogId, long currentDialogLineId, long wordHeadId, String playerVersion, EcConstants.ActivityType activityType, String connectivityType) {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("DialogID", "" + currentDialogId);
		eventLabelKey.addLabelAndKey("DialogLineID", "" + currentDialogLineId);
		eventLabelKey.addLabelAndKey("WordHeadID", "" + wordHeadId);
		eventLabelKey.addLabelAndKey("PlayerVersion", playerVersion);
		eventLabelKey.addLabelAndKey("ActivityType", getActivityType(activityType));
		eventLabelKey.addLabelAndKey("Connection", connectivityType);
		eventLabelKey.addLabelAndKey("Context", "TranscriptWord");
		eventLabelKey.addLabelAndKey("Code", "Start");
		return eventLabelKey.toString();
	}

	/**
	 * Player version and connectivity are resolved here from the Context, so the Context must be
	 * non-null. The activity type is always "learn" because the argument to getActivityType is
	 * fixed.
	 */
	public static String getGaEnterAnswerWordDetailEvent(Context context, long currentDialogId, long currentDialogLineId, long wordHeadId, int correctAnswerFlag) {
		String status;
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("DialogID", "" + currentDialogId);
		eventLabelKey.addLabelAndKey("DialogLineID", "" + currentDialogLineId);
		eventLabelKey.addLabelAndKey("WordHeadID", "" + wordHeadId);
		eventLabelKey.addLabelAndKey("PlayerVersion", getPlayerVersion(context));
		eventLabelKey.addLabelAndKey("ActivityType", getActivityType(EcConstants.ActivityType.DIALOG_LEARN));
		eventLabelKey.addLabelAndKey("Connection", NetworkHelper.getConnectivityType(context));
		// Only a flag of exactly 0 counts as wrong. Any other value, such as 1, 2 or -1, is
		// written as Correct.
		if(correctAnswerFlag==0)
			status = "InCorrect";
		else
			status = "Correct";
		eventLabelKey.addLabelAndKey("STATUS", status);
		eventLabelKey.addLabelAndKey("Code", "Start");
		return eventLabelKey.toString();
	}

	/**
	 * The caller's value is written under Code. Player version and connection are resolved from
	 * the Context, as in the answer event above.
	 */
	public static String getGaRecordLineEvent(Context context, long currentDialogId, long currentDialogLineId,String value) {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("DialogID", "" + currentDialogId);
		eventLabelKey.addLabelAndKey("DialogLineID", "" + currentDialogLineId);
		eventLabelKey.addLabelAndKey("Code", value);
		eventLabelKey.addLabelAndKey("PlayerVersion", getPlayerVersion(context));
		eventLabelKey.addLabelAndKey("Connection", NetworkHelper.getConnectivityType(context));
		return eventLabelKey.toString();
	}

	/**
	 * The activity type is fixed to "speak", and version and connectivity come from the Context,
	 * so a compare event never carries any other mode.
	 */
	public static String getGaCompareButtonClickEvent(Context context, long currentDialogId, long currentDialogLineId, String speechComparison){
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("DialogID", ""+currentDialogId);
		eventLabelKey.addLabelAndKey("DialogLineID", ""+currentDialogLineId);
		eventLabelKey.addLabelAndKey("SpeechComparison", speechComparison);
		eventLabelKey.addLabelAndKey("PlayerVersion", getPlayerVersion(context));
		eventLabelKey.addLabelAndKey("ActivityType", getActivityType(EcConstants.ActivityType.DIALOG_SPEAK));
		eventLabelKey.addLabelAndKey("Connection", NetworkHelper.getConnectivityType(context));
		eventLabelKey.addLabelAndKey("Code", "Start");
		return eventLabelKey.toString();
	}

	/**
	 * Dereferences ecDialog for both the id and the title, so ecDialog must not be null. The title
	 * is copied into the label as returned.
	 */
	public static String getGaVideoLoadEvent(EcDialog ecDialog, String player_version, String networkType, String value) {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("DialogID", "" + ecDialog.getDialogId());
		eventLabelKey.addLabelAndKey("DialogTitle", ecDialog.getTitle());
		eventLabelKey.addLabelAndKey("PlayerVersion", player_version);
		eventLabelKey.addLabelAndKey("Connection", networkType);
		eventLabelKey.addLabelAndKey("Code", value);
		return eventLabelKey.toString();
	}

	/**
	 * The same label as getGaVideoLoadEvent without the title, for callers that hold only the
	 * numeric dialog id.
	 */
	public static String getGaVideoLoadFromServiceEvent(long dialogID, String player_version, String networkType, String value){
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("DialogID", "" + dialogID);
		eventLabelKey.addLabelAndKey("PlayerVersion", player_version);
		eventLabelKey.addLabelAndKey("Connection", networkType);
		eventLabelKey.addLabelAndKey("Code", value);
		return eventLabelKey.toString();
	}

	/**
	 * Takes no arguments. The connection and dialog id are whatever the EcGaManager singleton
	 * holds at call time, so the values must be stored there before this is called or the label
	 * will carry stale or unset data.
	 */
	public static String getGaDialogRequestEvent(){

		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("Connection",EcGaManager.getInstance().getNetworkType() );
		eventLabelKey.addLabelAndKey("DialogID", EcGaManager.getInstance().getEcGaDialogId());
		eventLabelKey.addLabelAndKey("Code", "Start");
		return eventLabelKey.toString();
	}

	/**
	 * The network type is read from the EcGaManager singleton, while the access mode comes from
	 * the caller.
	 */
	public static String getGaLoginRequestEvent(String accessMode){

		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("Connection",EcGaManager.getInstance().getNetworkType() );
		eventLabelKey.addLabelAndKey("AccessMode", accessMode);
		return eventLabelKey.toString();
	}

	public static String getGaRegistrationToHomeScreenEvent(String accessMode){

		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("AccessMode", accessMode);
		return eventLabelKey.toString();
	}

	/**
	 * The caller's value becomes the Context, and the connection comes from the singleton at call
	 * time.
	 */
	public static String getGaMyEnglishItemStartEvent(String value){

		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("Connection",EcGaManager.getInstance().getNetworkType() );
		eventLabelKey.addLabelAndKey("Context", value);
		return eventLabelKey.toString();
	}

	public static String getGaCoursesOrVideosShowEvent(String filterType){
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("Filter", filterType);
		eventLabelKey.addLabelAndKey("Code", "Start");
		return eventLabelKey.toString();
	}

	/**
	 * The course id is taken as a string and written as is. The connection is read from the
	 * EcGaManager singleton.
	 */
	public static String getGaCourseRequestEvent(String currentCourseId){
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("Connection",EcGaManager.getInstance().getNetworkType() );
		eventLabelKey.addLabelAndKey("CourseID",currentCourseId);
		eventLabelKey.addLabelAndKey("Code", "Start");
		return eventLabelKey.toString();
	}

	/**
	 * Long.toString turns the dialog id to decimal text. The activity type here is a plain string
	 * and does not pass through the enum mapping.
	 */
	public static String getGaPaywallEvent(String activityType,long dialogId) {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("DialogID", Long.toString(dialogId));
		eventLabelKey.addLabelAndKey("ActivityType", activityType);
		return eventLabelKey.toString();
	}

	public static String getSharewallEvent(long dialogId){
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("DialogID", Long.toString(dialogId));
		return eventLabelKey.toString();
	}

	public static String getSocialShareEvent(String context, long dialogId){
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("Context",context);
		eventLabelKey.addLabelAndKey("DialogID", Long.toString(dialogId));
		return  eventLabelKey.toString();
	}

	/**
	 * Records where the share started, which platform was picked, and the dialog, in that order.
	 */
	public static String getSocialSharePlatformEvent(String shareContext, String sharedPlatform, long dialogId){
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("Context", shareContext);
		eventLabelKey.addLabelAndKey("Platform", sharedPlatform);
		eventLabelKey.addLabelAndKey("DialogID", Long.toString(dialogId));
		return  eventLabelKey.toString();
	}

	/**
	 * Fixes the context to Sharewall, so only the dialog id varies.
	 */
	public static String getSocialDisplaySharawallEvent(long dialogId){
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("Context", "Sharewall");
		eventLabelKey.addLabelAndKey("DialogID", Long.toString(dialogId));
		return  eventLabelKey.toString();
	}


	/**
	 * One overload takes a context and a dialog id. The next takes any key and value and writes
	 * exactly one pair.
	 */
	public static String getSubscriptionEvent(String context, long dialogId) {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("Context", context);
		eventLabelKey.addLabelAndKey("DialogID", Long.toString(dialogId));
		return eventLabelKey.toString();
	}

	public static String getSubscriptionEvent(String key, String value){
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey(key, value);
		return eventLabelKey.toString();
	}

	/**
	 * Context is fixed to MyEnglish, and the caller's action goes under Code.
	 */
	public static String getAvatarEvent(String action) {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("Context", "MyEnglish");
		eventLabelKey.addLabelAndKey("Code", action);
		return eventLabelKey.toString();
	}

	public static  String getSharewallSeeMoreEvent(String context, long dialogId){
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("Context", context);
		eventLabelKey.addLabelAndKey("DialogID",Long.toString(dialogId));
		return eventLabelKey.toString();
	}

	/**
	 * The Date value is formatted from the current time with the pattern yyyy-MM-dd, so it is the
	 * date the label was built and not the date of the notification.
	 */
	public static String getPushNotificationEvent(long dialogId){
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("NotificationType","DailyTrendingVideo");
		eventLabelKey.addLabelAndKey("DialogID", Long.toString(dialogId));
		eventLabelKey.addLabelAndKey("Date", ECStringUtils.formatLongToDate(System.currentTimeMillis(), "yyyy-MM-dd"));
		return eventLabelKey.toString();
	}

	/**
	 * The boxed dialog id is optional. When it is null the DialogID key is left out entirely, and
	 * the campaign, template and date keys are still written.
	 */
	public static String getPushNotificationEvent(long campaignHistoryId, long messageTemplateId, Long dialogId) {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		if(dialogId != null){
			// The null check above makes the unboxing for Long.toString safe here.
			eventLabelKey.addLabelAndKey("DialogID", Long.toString(dialogId));
		}
		eventLabelKey.addLabelAndKey("CampaignHistoryID", Long.toString(campaignHistoryId));
		eventLabelKey.addLabelAndKey("MessageTemplateID", Long.toString(messageTemplateId));
		eventLabelKey.addLabelAndKey("Date", ECStringUtils.formatLongToDate(System.currentTimeMillis(), "yyyy-MM-dd"));
		return eventLabelKey.toString();

	}

	/**
	 * Writes session type, context and status, all as strings supplied by the caller.
	 */
	public static String getTutorSessionEvent(String sessionType, String value , String status) {
		EcGaEventsLabelKey labelKey = new EcGaEventsLabelKey();
		labelKey.addLabelAndKey("SessionType", sessionType);
		labelKey.addLabelAndKey("Context", value);
		labelKey.addLabelAndKey("Status", status);
		return labelKey.toString();
	}

	public static String getShowTutorWallEvent(String sessionType,long dialogId) {
		EcGaEventsLabelKey labelKey = new EcGaEventsLabelKey();
		labelKey.addLabelAndKey("SessionType", sessionType);
		labelKey.addLabelAndKey("DialogID", String.valueOf(dialogId));
		return labelKey.toString();
	}

	public static String getTutorWallEvent(String sessionType, String value) {
		EcGaEventsLabelKey labelKey = new EcGaEventsLabelKey();
		labelKey.addLabelAndKey("SessionType", sessionType);
		labelKey.addLabelAndKey("Context", value);
		return labelKey.toString();
	}

	/**
	 * Despite the parameter names, the first value goes under SessionType and the second under
	 * Context.
	 */
	public static String getLtWelcomeScreenEvent(String ltWelcomeScreen, String skip) {
		EcGaEventsLabelKey labelKey = new EcGaEventsLabelKey();
		labelKey.addLabelAndKey("SessionType", ltWelcomeScreen);
		labelKey.addLabelAndKey("Context", skip);
		return labelKey.toString();
	}

	public static String getLtScheduleButtonEvent(String action) {
		EcGaEventsLabelKey labelKey = new EcGaEventsLabelKey();
		labelKey.addLabelAndKey("SessionType", action);
		return labelKey.toString();
	}

	public static String getNoSkypeEvent(String sessionType, String msg) {
		EcGaEventsLabelKey labelKey = new EcGaEventsLabelKey();
		labelKey.addLabelAndKey("SessionType", sessionType);
		labelKey.addLabelAndKey("Code", msg);
		return labelKey.toString();
	}


	public static String getLtScheduledEvent(String sessionType, String sessionState) {
		EcGaEventsLabelKey labelKey = new EcGaEventsLabelKey();
		labelKey.addLabelAndKey("SessionType", sessionType);
		labelKey.addLabelAndKey("Status", sessionState);
		return labelKey.toString();
	}

	public static String getLtSchedulerFormEvent(String sessionType) {
		EcGaEventsLabelKey labelKey = new EcGaEventsLabelKey();
		labelKey.addLabelAndKey("SessionType", sessionType);
		return  labelKey.toString();
	}

	/**
	 * This overload adds the caller's action under a Modal key; the one-argument form above writes
	 * the session type alone.
	 */
	public static String getLtSchedulerFormEvent(String sessionType, String action) {
		EcGaEventsLabelKey labelKey = new EcGaEventsLabelKey();
		labelKey.addLabelAndKey("SessionType", sessionType);
		labelKey.addLabelAndKey("Modal", action);
		return  labelKey.toString();
	}

	/**
	 * Delegates with a null reservation flag, so labels built through this overload never contain
	 * a Reserved key.
	 */
	public static String getLtScheduleSubmitEvent(String sessionType, String trueOrFalse, String errorMsg) {
		return getLtScheduleSubmitEvent(sessionType, trueOrFalse, errorMsg, null);
	}

	public static String getLtScheduleSubmitEvent(String sessionType, String trueOrFalse, String errorMsg, Boolean isReserved) {
		EcGaEventsLabelKey labelKey = new EcGaEventsLabelKey();
		labelKey.addLabelAndKey("SessionType", sessionType);
		labelKey.addLabelAndKey("Code", trueOrFalse);
		// The Error key is added only when the message is non-null and non-empty, so "" and null
		// both leave it out.
		if(errorMsg != null && !errorMsg.isEmpty()){
			labelKey.addLabelAndKey("Error", errorMsg);
		}
		// A boxed flag lets the reservation state be omitted. True writes "YES", false writes
		// "NO", and null writes nothing.
		if(isReserved != null){
			labelKey.addLabelAndKey("Reserved", isReserved?"YES":"NO");
		}
		return  labelKey.toString();
	}

	/**
	 * The time slot string is stored under Value without any parsing or formatting.
	 */
	public static String getLtScheduleTimeSlotEvent(String sessionType, String bookSessionTimeSlot) {
		EcGaEventsLabelKey labelKey = new EcGaEventsLabelKey();
		labelKey.addLabelAndKey("SessionType", sessionType);
		labelKey.addLabelAndKey("Value", bookSessionTimeSlot);
		return labelKey.toString();
	}

	public static String getLtReportEvent(String sessionType) {
		EcGaEventsLabelKey labelKey = new EcGaEventsLabelKey();
		labelKey.addLabelAndKey("SessionType", sessionType);
		return labelKey.toString();
	}

	/**
	 * Records the report section name as Context alongside the session type.
	 */
	public static String getLtReportTestDetailsEvent(String sessionType, String sectionName) {
		EcGaEventsLabelKey labelKey = new EcGaEventsLabelKey();
		labelKey.addLabelAndKey("Context", sectionName);
		labelKey.addLabelAndKey("SessionType", sessionType);
		return labelKey.toString();
	}

	public static String getLtReportDialogEvent(String sessionType, long dialogId) {
		EcGaEventsLabelKey labelKey = new EcGaEventsLabelKey();
		labelKey.addLabelAndKey("SessionType", sessionType);
		labelKey.addLabelAndKey("DialogID", Long.toString(dialogId));
		return labelKey.toString();
	}

	/**
	 * The course id is converted with Long.toString, so 7 becomes "7".
	 */
	public static String getLtReportCourseEvent(String sessionType, long courseId) {
		EcGaEventsLabelKey labelKey = new EcGaEventsLabelKey();
		labelKey.addLabelAndKey("SessionType", sessionType);
		labelKey.addLabelAndKey("CourseID", Long.toString(courseId));
		return labelKey.toString();
	}

	public static String getAppRatingShowDialogEvent(String gaAlias) {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("Content", gaAlias);
		return eventLabelKey.toString();
	}

	/**
	 * Pairs the alias under Content with the user's response, so show and response events share
	 * the Content key.
	 */
	public static String getAppRatingResponseEvent(String gaAlias, String response) {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("Content", gaAlias);
		eventLabelKey.addLabelAndKey("Response", response);
		return eventLabelKey.toString();
	}

	/**
	 * The no-argument form fixes the context to TutorWall; the overload below keeps ActivityType
	 * "LT" but takes the context from the caller.
	 */
	public static String getLtWallPlayVideo() {
		EcGaEventsLabelKey labelKey = new EcGaEventsLabelKey();
		labelKey.addLabelAndKey("ActivityType", "LT");
		labelKey.addLabelAndKey("Context", "TutorWall");
		return labelKey.toString();
	}
	public static String getLtWallPlayVideo(String msg) {
		EcGaEventsLabelKey labelKey = new EcGaEventsLabelKey();
		labelKey.addLabelAndKey("ActivityType", "LT");
		labelKey.addLabelAndKey("Context", msg);
		return labelKey.toString();
	}

	/**
	 * Writes one caller-chosen key and value; the next method adds a Context pair after it.
	 */
	public static String getGenericLabel(String key, String value) {
		EcGaEventsLabelKey labelKey = new EcGaEventsLabelKey();
		labelKey.addLabelAndKey(key, value);
		return labelKey.toString();
	}

	public static String getGenericLabelWithContext(String key, String value, String context) {
		EcGaEventsLabelKey labelKey = new EcGaEventsLabelKey();
		labelKey.addLabelAndKey(key, value);
		labelKey.addLabelAndKey("Context", context);
		return labelKey.toString();
	}

	/**
	 * The int count of free places is converted with Integer.toString, so 3 becomes "3"; the date
	 * is a caller string and is not reformatted.
	 */
	public static String getTimeSlot(String date, int spaceAvailable) {
		EcGaEventsLabelKey labelKey = new EcGaEventsLabelKey();
		labelKey.addLabelAndKey("Date", date);
		labelKey.addLabelAndKey("Available", Integer.toString(spaceAvailable));
		return  labelKey.toString();
	}

	/**
	 * The first pair is caller-chosen; the course id is always added under CourseID.
	 */
	public static String getCourseDetail(String key, String value, long courseId) {
		EcGaEventsLabelKey labelKey = new EcGaEventsLabelKey();
		labelKey.addLabelAndKey(key, value);
		labelKey.addLabelAndKey("CourseID",  Long.toString(courseId));
		return  labelKey.toString();
	}

	/**
	 * The context argument is used as a key and not as a Context value, so the second pair's key
	 * varies with the caller.
	 */
	public static String getNewSchedulerScreenEvent(String sessionType, String context, String value){
		EcGaEventsLabelKey labelKey = new EcGaEventsLabelKey();
		labelKey.addLabelAndKey("SessionType", sessionType);
		labelKey.addLabelAndKey(context, value);
		return  labelKey.toString();
	}


	/**
	 * Verdict goes under Code and the reservation state under Reserved; both are caller strings,
	 * unlike the Boolean form in getLtScheduleSubmitEvent.
	 */
	public static String getBookingConfirmationEvent(String sessionType, String verdict, String reserved){
		EcGaEventsLabelKey labelKey = new EcGaEventsLabelKey();
		labelKey.addLabelAndKey("SessionType", sessionType);
		labelKey.addLabelAndKey("Code",  verdict);
		labelKey.addLabelAndKey("Reserved",  reserved);

		return  labelKey.toString();
	}

	public static String getLtDetailEvent(String sessionType, String context) {
		EcGaEventsLabelKey labelKey = new EcGaEventsLabelKey();
		labelKey.addLabelAndKey("SessionType", sessionType);
		labelKey.addLabelAndKey("Context",  context);
		return  labelKey.toString();
	}

	/**
	 * The hasSkypeId argument becomes a key, and value is written under it, so the last pair's
	 * name is chosen by the caller.
	 */
	public static String getSkypeEvents(String sessionType, String reserved, String context, String hasSkypeId, String value) {
		EcGaEventsLabelKey labelKey = new EcGaEventsLabelKey();
		labelKey.addLabelAndKey("SessionType", sessionType);
		labelKey.addLabelAndKey("Reserved",	 reserved);
		labelKey.addLabelAndKey("Context", context);
		labelKey.addLabelAndKey(hasSkypeId, value);
		return  labelKey.toString();
	}

	/**
	 * SkypeID is always "0" and Context is always "Home"; only session type and reservation vary.
	 */
	public static String getPopInScreenEvent(String sessionType, String reserved) {
		EcGaEventsLabelKey labelKey = new EcGaEventsLabelKey();
		labelKey.addLabelAndKey("SessionType", sessionType);
		labelKey.addLabelAndKey("Reserved",	 reserved);
		labelKey.addLabelAndKey("SkypeID" ,  "0");
		labelKey.addLabelAndKey("Context", "Home");
		return  labelKey.toString();
	}

	/**
	 * Unlike getSkypeEvents, this writes the Skype flag under a fixed HasSkypeID key.
	 */
	public static String getLtDetailAfterBookingEvent(String sessionType, String reserved, String hasSkypeId, String context) {
		EcGaEventsLabelKey labelKey = new EcGaEventsLabelKey();
		labelKey.addLabelAndKey("SessionType", sessionType);
		labelKey.addLabelAndKey("Reserved",	 reserved);
		labelKey.addLabelAndKey("HasSkypeID" ,  hasSkypeId);
		labelKey.addLabelAndKey("Context", context);
		return  labelKey.toString();
	}

	/**
	 * DialogID is left out when the boxed id is null, while lesson state and session type are
	 * always written.
	 */
	public static String getGlButtonDisplayEvent(Long dialogId, String lessonState, String sessionType) {
		EcGaEventsLabelKey labelKey = new EcGaEventsLabelKey();
		if(dialogId != null){
			labelKey.addLabelAndKey("DialogID", Long.toString(dialogId));
		}
		labelKey.addLabelAndKey("LessonState" ,  lessonState);
		labelKey.addLabelAndKey("SessionType", sessionType);
		return  labelKey.toString();
	}

	public static String getGlButtonClickEvent(Long dialogId, String activityType, String context, String lessonState, String sessionType) {
		EcGaEventsLabelKey labelKey = new EcGaEventsLabelKey();
		if(dialogId != null){
			labelKey.addLabelAndKey("DialogID", Long.toString(dialogId));
		}
		labelKey.addLabelAndKey("ActivityType",  activityType);
		labelKey.addLabelAndKey("Context",  context);
		labelKey.addLabelAndKey("LessonState" ,  lessonState);
		labelKey.addLabelAndKey("SessionType", sessionType);
		return  labelKey.toString();
	}

	/**
	 * Rated and DialogID are each added only when non-null, so the label can carry two, three or
	 * four pairs.
	 */
	public static String getLessonCardClickedEvent(String sessionType, String sessionStatus, String rated, Long dialogId) {
		EcGaEventsLabelKey labelKey = new EcGaEventsLabelKey();
		labelKey.addLabelAndKey("SessionType", sessionType);
		labelKey.addLabelAndKey("SessionStatus", sessionStatus);
		if(rated != null){
			labelKey.addLabelAndKey("Rated", rated);
		}

		if(dialogId != null){
			labelKey.addLabelAndKey("DialogID", Long.toString(dialogId));
		}
		return  labelKey.toString();
	}

	public static String getLTStateEvent(String compactMode) {
		EcGaEventsLabelKey labelKey = new EcGaEventsLabelKey();
		labelKey.addLabelAndKey("LTState", compactMode);
		return  labelKey.toString();
	}

	public static String getReportPendingEvent(String sessionType) {
		EcGaEventsLabelKey labelKey = new EcGaEventsLabelKey();
		labelKey.addLabelAndKey("SessionType", sessionType);
		return  labelKey.toString();
	}

	/**
	 * Unlike the optional id in the methods above, DialogID is always present here: a null id is
	 * written as the text "NA".
	 */
	public static String getLessonDetailEvent(String sessionType, Long lastDialogId) {
		EcGaEventsLabelKey labelKey = new EcGaEventsLabelKey();
		labelKey.addLabelAndKey("SessionType", sessionType);
		if(lastDialogId != null){
			labelKey.addLabelAndKey("DialogID", Long.toString(lastDialogId));
		}else{
			labelKey.addLabelAndKey("DialogID", "NA");
		}
		return  labelKey.toString();
	}

	/**
	 * The label key for eligibility comes from EcGaEventConstants, so it matches the key used by
	 * getXpAlertEvent.
	 */
	public static String getXpAlertStartEvent(String context, String glEligible) {
		EcGaEventsLabelKey eventsLabelKey = new EcGaEventsLabelKey();
		eventsLabelKey.addLabelAndKey("Context", context);
		eventsLabelKey.addLabelAndKey(EcGaEventConstants.EVENT_XP_ALERT_GL_ELIGIBLE_LABEL_KEY, glEligible);
		return eventsLabelKey.toString();
	}

	/**
	 * Adds the response between context and eligibility, using constant keys shared with the start
	 * event.
	 */
	public static String getXpAlertEvent(String context, String response, String glEligible) {
		EcGaEventsLabelKey eventsLabelKey = new EcGaEventsLabelKey();
		eventsLabelKey.addLabelAndKey("Context", context);
		eventsLabelKey.addLabelAndKey(EcGaEventConstants.EVENT_XP_ALERT_RESPONSE_LABEL_KEY, response);
		eventsLabelKey.addLabelAndKey(EcGaEventConstants.EVENT_XP_ALERT_GL_ELIGIBLE_LABEL_KEY, glEligible);
		return eventsLabelKey.toString();
	}

	/**
	 * The Stars key is added only when a rating value is given, so a null rating yields a label
	 * with the session type alone.
	 */
	public static String getLessonRatingEvent(String sessionType, String ratingValue) {
		EcGaEventsLabelKey eventsLabelKey = new EcGaEventsLabelKey();
		eventsLabelKey.addLabelAndKey("SessionType", sessionType);
		if(ratingValue != null){
			eventsLabelKey.addLabelAndKey("Stars", ratingValue);
		}
		return eventsLabelKey.toString();
	}

	public static String getSessionTypeEvent(String sessionType) {
		EcGaEventsLabelKey eventsLabelKey = new EcGaEventsLabelKey();
		eventsLabelKey.addLabelAndKey("SessionType", sessionType);
		return eventsLabelKey.toString();
	}

	/**
	 * The caller's label goes under a fixed Contact key, and the installed flag under a constant
	 * key from EcGaEventConstants.
	 */
	public static String getAddToSkypeLessonReminderEvent(String sessionType, String context, String label, String value) {
		EcGaEventsLabelKey eventsLabelKey = new EcGaEventsLabelKey();
		eventsLabelKey.addLabelAndKey("SessionType", sessionType);
		eventsLabelKey.addLabelAndKey("Context", context);
		eventsLabelKey.addLabelAndKey("Contact", label);
		eventsLabelKey.addLabelAndKey(EcGaEventConstants.EVENT_SKYPE_INSTALLED_LABEL_KEY, value);
		return eventsLabelKey.toString();
	}

	public static String getAddToCalendarLessonReminderEvent(String sessionType, String context) {
		EcGaEventsLabelKey eventsLabelKey = new EcGaEventsLabelKey();
		eventsLabelKey.addLabelAndKey("SessionType", sessionType);
		eventsLabelKey.addLabelAndKey("Context", context);
		return eventsLabelKey.toString();
	}

	/**
	 * The dialog id is turned to text by concatenation with "", and the activity type is a caller
	 * string, not the enum mapping.
	 */
	public static String getGaStartPlayerEvent(long dialogID, String activityType) {
		EcGaEventsLabelKey eventsLabelKey = new EcGaEventsLabelKey();
		eventsLabelKey.addLabelAndKey("DialogID", ""+dialogID);
		eventsLabelKey.addLabelAndKey("ActivityType", activityType);
		return eventsLabelKey.toString();
	}

	/**
	 * Adds the caller's result string after dialog and activity type.
	 */
	public static String getGaLearnWordPlayerEvent(long dialogId, String activityType, String result) {
		EcGaEventsLabelKey eventsLabelKey = new EcGaEventsLabelKey();
		eventsLabelKey.addLabelAndKey("DialogID", ""+dialogId);
		eventsLabelKey.addLabelAndKey("ActivityType", activityType);
		eventsLabelKey.addLabelAndKey("Result", result);
		return eventsLabelKey.toString();
	}

	public static String getGaRecorderEvent(long dialogId, String activityType) {
		EcGaEventsLabelKey eventsLabelKey = new EcGaEventsLabelKey();
		eventsLabelKey.addLabelAndKey("DialogID", ""+dialogId);
		eventsLabelKey.addLabelAndKey("ActivityType", activityType);
		return eventsLabelKey.toString();
	}

	public static String getGaCompareSpeechEvent(String activityType) {
		EcGaEventsLabelKey eventsLabelKey = new EcGaEventsLabelKey();
		eventsLabelKey.addLabelAndKey("ActivityType", activityType);
		return eventsLabelKey.toString();
	}

	/**
	 * Long.toString turns the word head id to decimal text, paired with the caller's activity
	 * type.
	 */
	public static String getGaDictionaryPlayerEvent(long wordHeadId, String activityType) {
		EcGaEventsLabelKey eventsLabelKey = new EcGaEventsLabelKey();
		eventsLabelKey.addLabelAndKey("WordHeadID", Long.toString(wordHeadId));
		eventsLabelKey.addLabelAndKey("ActivityType", activityType);
		return eventsLabelKey.toString();
	}

	/**
	 * The first argument is written under Goal and the second under Context.
	 */
	public static String getGaTopicEvent(String learn, String context) {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("Goal", learn);
		eventLabelKey.addLabelAndKey("Context", context);
		return  eventLabelKey.toString();
	}

	/**
	 * The survey id is fixed to LessonScheduler under a constant key, and is shared by the
	 * display, submit and cancel events.
	 */
	public static String getSurveyDisplayedEvent() {
		EcGaEventsLabelKey eventsLabelKey = new EcGaEventsLabelKey();
		eventsLabelKey.addLabelAndKey(EcGaEventConstants.EVENT_SURVEY_ID, "LessonScheduler");
		return eventsLabelKey.toString();
	}

	/**
	 * Folds the chosen option numbers and an optional free-text message into one comma-separated
	 * answer value.
	 */
	public static String getSurveySubmitEvent(List<Integer> optionSelected, String msg) {
		EcGaEventsLabelKey eventsLabelKey = new EcGaEventsLabelKey();
		eventsLabelKey.addLabelAndKey(EcGaEventConstants.EVENT_SURVEY_ID, "LessonScheduler");

		StringBuilder sb = new StringBuilder();

		// Each option is followed by a comma. A null element in the list is appended as the text
		// "null" by StringBuilder.
		if(optionSelected != null && !optionSelected.isEmpty()){
			for(int i =0, size = optionSelected.size();i<size;i++){
				sb.append(optionSelected.get(i)).append(",");
			}
		}

		// The message is added only when non-empty, and it gets its own comma so the
		// trailing-comma removal below works the same whether or not it is present.
		if(msg != null && !msg.isEmpty()){
			sb.append(msg).append(",");
		}

		// drop the trailing separator
		if(sb.length() > 0){
			// For options [2, 5] and message "late", the builder holds "2,5,late," and becomes
			// "2,5,late".
			sb.deleteCharAt(sb.length() - 1);
		}

		// With no options and no message the builder stays empty, so the answer key is still
		// written with an empty value.
		eventsLabelKey.addLabelAndKey(EcGaEventConstants.EVENT_SURVEY_ANSWER, sb.toString());
		return eventsLabelKey.toString();
	}

	public static String getSurveyCancelEvent() {
		EcGaEventsLabelKey eventsLabelKey = new EcGaEventsLabelKey();
		eventsLabelKey.addLabelAndKey(EcGaEventConstants.EVENT_SURVEY_ID, "LessonScheduler");
		return eventsLabelKey.toString();
	}

	/**
	 * Both numeric ids are converted with Long.toString.
	 */
	public static String getClickedQuizEvent(long courseId, long unitId) {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("CourseID", Long.toString(courseId));
		eventLabelKey.addLabelAndKey("UnitID", Long.toString(unitId));
		return eventLabelKey.toString();
	}

	public static String getNativeLangSelectorEvent(String displayedOn) {
		EcGaEventsLabelKey eventsLabelKey = new EcGaEventsLabelKey();
		eventsLabelKey.addLabelAndKey("Context", displayedOn);
		return eventsLabelKey.toString();
	}

	/**
	 * The selected-language key comes from EcGaEventConstants, and the screen it was picked on
	 * goes under Context.
	 */
	public static String getNativeLangSelectedEvent(String nativeLanguage, String displayedOn) {
		EcGaEventsLabelKey eventsLabelKey = new EcGaEventsLabelKey();
		eventsLabelKey.addLabelAndKey("Context", displayedOn);
		eventsLabelKey.addLabelAndKey(EcGaEventConstants.EVENT_SELECTED_LANG_LABEL, nativeLanguage);
		return eventsLabelKey.toString();
	}

	/**
	 * Both version numbers are ints converted with Integer.toString under constant keys, so 12 and
	 * 14 become "12" and "14".
	 */
	public static String getUpdateWallEvent(int localVerison, int nextVersion) {
		EcGaEventsLabelKey eventsLabelKey = new EcGaEventsLabelKey();
		eventsLabelKey.addLabelAndKey(EcGaEventConstants.EVENT_UPDATE_WALL_CURRENT_VERSION_LABEL_KEY, Integer.toString(localVerison));
		eventsLabelKey.addLabelAndKey(EcGaEventConstants.EVENT_UPDATE_WALL_LATEST_VERSION_LABEL_KEY,  Integer.toString(nextVersion));
		return eventsLabelKey.toString();
	}

	/**
	 * The boolean becomes "Valid" or "Invalid" under Code; the overload below adds the session
	 * type after it.
	 */
	public static String getPhoneNumberEvent(boolean isValid) {
		EcGaEventsLabelKey eventsLabelKey = new EcGaEventsLabelKey();
		if(isValid){
			eventsLabelKey.addLabelAndKey("Code", "Valid");
		}else{
			eventsLabelKey.addLabelAndKey("Code", "Invalid");
		}
		return eventsLabelKey.toString();
	}

	public static String getPhoneNumberEvent(boolean isValid, String sessionType) {
		EcGaEventsLabelKey eventsLabelKey = new EcGaEventsLabelKey();
		if(isValid){
			eventsLabelKey.addLabelAndKey("Code", "Valid");
		}else{
			eventsLabelKey.addLabelAndKey("Code", "Invalid");
		}
		eventsLabelKey.addLabelAndKey("SessionType", sessionType);
		return eventsLabelKey.toString();
	}

	/**
	 * The country code string is written as is; the two-argument overload adds the session type.
	 */
	public static String getSelectedCountryCodeEvent(String countryCode) {
		EcGaEventsLabelKey eventsLabelKey = new EcGaEventsLabelKey();
		eventsLabelKey.addLabelAndKey("CountryCode", countryCode);
		return eventsLabelKey.toString();
	}

	public static String getSelectedCountryCodeEvent(String countryCode, String sessionType) {
		EcGaEventsLabelKey eventsLabelKey = new EcGaEventsLabelKey();
		eventsLabelKey.addLabelAndKey("CountryCode", countryCode);
		eventsLabelKey.addLabelAndKey("SessionType", sessionType);
		return eventsLabelKey.toString();
	}

	public static String getMenuButtonSelectedEvent(String context, String connectivityType) {
		EcGaEventsLabelKey eventsLabelKey = new EcGaEventsLabelKey();
		eventsLabelKey.addLabelAndKey("Context", context);
		eventsLabelKey.addLabelAndKey("Connection", connectivityType);
		return eventsLabelKey.toString();
	}

	/**
	 * The int level is converted with Integer.toString, so level 3 becomes "3" under the same key
	 * that getEnglishLevelEvent fills with a string.
	 */
	public static String getSelectedLevelEvent(int level) {
		EcGaEventsLabelKey eventsLabelKey = new EcGaEventsLabelKey();
		eventsLabelKey.addLabelAndKey("EnglishLevel", Integer.toString(level));
		return eventsLabelKey.toString();
	}

	/**
	 * The browse tab string is written under EnglishLevel, and the int category id is converted to
	 * text under TopicID.
	 */
	public static String getBrowseTabFromLevel(String browseTab, int categoryId, String categoryName) {
		EcGaEventsLabelKey eventsLabelKey = new EcGaEventsLabelKey();
		eventsLabelKey.addLabelAndKey("EnglishLevel", browseTab);
		eventsLabelKey.addLabelAndKey("TopicID", Integer.toString(categoryId));
		eventsLabelKey.addLabelAndKey("TopicName", categoryName);
		return eventsLabelKey.toString();
	}

	/**
	 * The value is the inverse of the flag: remindMeLater true writes "Off", and false writes
	 * "On".
	 */
	public static String getShowAgainToggleEvent(String sessionType, boolean remindMeLater) {
		EcGaEventsLabelKey eventsLabelKey = new EcGaEventsLabelKey();
		eventsLabelKey.addLabelAndKey("SessionType", sessionType);
		String value = "Off";
		if(!remindMeLater){
			value ="On";
		}
		eventsLabelKey.addLabelAndKey("ShowAgainToggle", value);
		return eventsLabelKey.toString();
	}

	/**
	 * The Status value is always NoContactInfo; context and session type come from the caller.
	 */
	public static String getNoContactDetailCarouselSlideEvent(String context, String sessionType) {
		EcGaEventsLabelKey eventsLabelKey = new EcGaEventsLabelKey();
		eventsLabelKey.addLabelAndKey("Context", context);
		eventsLabelKey.addLabelAndKey("SessionType", sessionType);
		eventsLabelKey.addLabelAndKey("Status", "NoContactInfo");
		return eventsLabelKey.toString();
	}

	public static String getModePostRollScreensEvent(String context, String progressType) {
		EcGaEventsLabelKey eventsLabelKey = new EcGaEventsLabelKey();
		eventsLabelKey.addLabelAndKey("Context", context);
		eventsLabelKey.addLabelAndKey("Progress", progressType);
		return eventsLabelKey.toString();
	}

	/**
	 * Context Video and Progress Completed are fixed, so this label never varies.
	 */
	public static String getCompletedAllPostRollScreenEvent() {
		EcGaEventsLabelKey eventsLabelKey = new EcGaEventsLabelKey();
		eventsLabelKey.addLabelAndKey("Context", "Video");
		eventsLabelKey.addLabelAndKey("Progress", "Completed");
		return eventsLabelKey.toString();
	}

	/**
	 * Fixes the context to PostRoll and records the caller's session status under Status.
	 */
	public static String getPostRollScheduleNowEvent(String sessionType, String sessionStatus) {
		EcGaEventsLabelKey eventsLabelKey = new EcGaEventsLabelKey();
		eventsLabelKey.addLabelAndKey("SessionType", sessionType);
		eventsLabelKey.addLabelAndKey("Context", "PostRoll");
		eventsLabelKey.addLabelAndKey("Status", sessionStatus);
		return eventsLabelKey.toString();
	}

	public static String getPostRollCancelEvent(String sessionType) {
		EcGaEventsLabelKey eventsLabelKey = new EcGaEventsLabelKey();
		eventsLabelKey.addLabelAndKey("SessionType", sessionType);
		return eventsLabelKey.toString();
	}

	/**
	 * String.valueOf on a boxed Long writes the text "null" when the id is null, so the DialogID
	 * key is always present.
	 */
	public static String getPostRollNextVideoEvent(Long dialogId) {
		EcGaEventsLabelKey eventsLabelKey = new EcGaEventsLabelKey();
		eventsLabelKey.addLabelAndKey("DialogID", String.valueOf(dialogId));
		return eventsLabelKey.toString();
	}

	/**
	 * The primitive flag becomes "YES" or "NO".
	 */
	public static String getChatEventLabels(String context, boolean csAvailable) {
		EcGaEventsLabelKey eventsLabelKey = new EcGaEventsLabelKey();
		eventsLabelKey.addLabelAndKey("Context", context);
		eventsLabelKey.addLabelAndKey("CSAvailable", csAvailable? "YES" : "NO");
		return eventsLabelKey.toString();
	}

	/**
	 * The flag is a boxed Boolean that is unboxed for the ternary, so a null value throws
	 * NullPointerException; callers must pass true or false.
	 */
	public static String getChatBookingEventLabels(String context, Boolean csAvailable, String eventContext) {
		EcGaEventsLabelKey eventsLabelKey = new EcGaEventsLabelKey();
		eventsLabelKey.addLabelAndKey("Context", context);
		eventsLabelKey.addLabelAndKey("CSAvailable", csAvailable? "YES" : "NO");
		eventsLabelKey.addLabelAndKey("BookingContext", eventContext);
		return eventsLabelKey.toString();
	}

	/**
	 * The goal id is taken as a string and written as is under GoalID.
	 */
	public static String getGoalSelectedEvent(String goalId, String context) {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("GoalID", goalId);
		eventLabelKey.addLabelAndKey("Context", context);
		return eventLabelKey.toString();
	}

	/**
	 * The content id is written under GoalID, the same key the goal event uses. Position is added
	 * only when non-null.
	 */
	public static String getVideoSelectedEvent(String contentId, String context, String position) {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("GoalID", contentId);
		eventLabelKey.addLabelAndKey("Context", context);
		if(position != null){
			eventLabelKey.addLabelAndKey("Position", position);
		}
		return eventLabelKey.toString();
	}

	/**
	 * Maps the landing tab index to a name: 0 is Home, 1 is ClassVideos, 2 is ClassCourses. Any
	 * other value, such as 5 or -1, also falls back to Home.
	 */
	public static String getClassDashboardSeenEvent(String orgName, long classId, int landingTab) {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("OrgName", orgName);
		eventLabelKey.addLabelAndKey("ClassID", String.valueOf(classId));
		String tabName;
		switch (landingTab){
			case 0:
				tabName = "Home";
				break;
			case 1:
				tabName = "ClassVideos";
				break;
			case 2:
				tabName = "ClassCourses";
				break;
			default:
				tabName = "Home";
		}
		eventLabelKey.addLabelAndKey("Tab",tabName);
		return eventLabelKey.toString();
	}

	/**
	 * The class id is converted with String.valueOf, so 88 becomes "88".
	 */
	public static String getMyClassesClickEvent(String orgName, long classId) {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("OrgName", orgName);
		eventLabelKey.addLabelAndKey("ClassID", String.valueOf(classId));
		return eventLabelKey.toString();
	}

	public static String getClassProgressTabSelectedEvent(String orgName, long classId) {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("OrgName", orgName);
		eventLabelKey.addLabelAndKey("ClassID", String.valueOf(classId));
		return eventLabelKey.toString();
	}

	/**
	 * The date is a caller-formatted string and is not parsed here.
	 */
	public static String getClassProgressDateSelectedEvent(String orgName, long classId, String date) {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("OrgName", orgName);
		eventLabelKey.addLabelAndKey("ClassID", String.valueOf(classId));
		eventLabelKey.addLabelAndKey("Date", date);
		return eventLabelKey.toString();
	}

	/**
	 * Takes no arguments and always yields a single Context pair set to Start.
	 */
	public static String getStartScreenEvent() {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("Context", "Start");
		return eventLabelKey.toString();
	}

	/**
	 * The line id argument is written under the DialogID key, next to the speak start-screen
	 * filter.
	 */
	public static String getLineSelectionEvent(long lineId, String filter) {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("DialogID",  Long.toString(lineId));
		eventLabelKey.addLabelAndKey("SpeakStartScreenFilter", filter);

		return eventLabelKey.toString();
	}

	/**
	 * The word head id goes under WordHeadID with the learn start-screen filter;
	 * getStartLearnEvent below writes the filter alone.
	 */
	public static String getWordSelectionEvent(long wordHeadId, String filter) {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("WordHeadID",  Long.toString(wordHeadId));
		eventLabelKey.addLabelAndKey("LearnStartScreenFilter", filter);

		return eventLabelKey.toString();
	}

	public static String getStartSpeakEvent(String filter) {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("SpeakStartScreenFilter", filter);
		return eventLabelKey.toString();
	}

	public static String getStartLearnEvent(String filter) {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("LearnStartScreenFilter", filter);
		return eventLabelKey.toString();
	}

	/**
	 * String.valueOf on the primitive long gives the same text as Long.toString, used elsewhere in
	 * this class.
	 */
	public static String getMyWordSelectionEvent(long wordHeadId, String label) {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("WordHeadID",  String.valueOf(wordHeadId));
		eventLabelKey.addLabelAndKey("MyWordsFilter", label);
		return eventLabelKey.toString();
	}

	public static String getMyWordsStartQuizEvent(String label) {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("MyWordsFilter", label);
		return eventLabelKey.toString();
	}

	/**
	 * Uses the plain Filter key, unlike the MyWordsFilter key in the two methods above.
	 */
	public static String getStartWordDetailEvent(long wordHeadId, String label) {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("WordHeadID",  String.valueOf(wordHeadId));
		eventLabelKey.addLabelAndKey("Filter", label);
		return eventLabelKey.toString();
	}

	/**
	 * The tutor id is converted with String.valueOf and written under TutorAccountID.
	 */
	public static String getTutorSelectEvent(long tutorId) {
		EcGaEventsLabelKey eventLabelKey = new EcGaEventsLabelKey();
		eventLabelKey.addLabelAndKey("TutorAccountID", String.valueOf(tutorId));
		return eventLabelKey.toString();
	}
}
