/*
 * Holds string constants for analytics reporting, plus static entry points that take screen names,
 * categories, event names, details and timings. Category constants carry a "1:Android." prefix and
 * are paired with shorter action constants grouped beneath them, such as EVENT_RECORD with
 * RecordStart and the Result-prefixed actions. Beyond the constants, the helpers with code here
 * are alignLevelByTab, which builds an indent from the size of a list of measurements, the
 * MeasurementMetric holder for a named start time, and getLocalTimestamp, which formats the
 * current local clock reading.
 */
package com.galteren.android.core.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class GA {

	private static final String TAG = "GoogleAnalyticsService";

	/**
	 * Category strings share the "1:Android." prefix. Constants whose names end in _ACTION hold
	 * unprefixed action names, used under the category declared just above them.
	 */
	public static final String EVENT_LOGIN_SUCCESS						= "1:Android.Login.SUCCESS";
	public static final String EVENT_LOGIN_ERROR						= "1:Android.Login.ERROR";

	public static final String EVENT_REMOTESERVICE_SUCCESS				= "1:Android.RemoteService.SUCCESS";
	public static final String EVENT_REMOTESERVICE_ERROR				= "1:Android.RemoteService.ERROR";
	public static final String EVENT_REMOTESERVICE_ACTIVITIES_ACTION	= "RemoteActivities";
	public static final String EVENT_REMOTESERVICE_COURSE_ACTION		= "RemoteCourse";
	public static final String EVENT_REMOTESERVICE_DIALOG_ACTION		= "RemoteDialog";
	
	public static final String EVENT_PLAYER_INIT_START					= "1:Android.PlayerInit.START";
	public static final String EVENT_PLAYER_INIT_SUCCESS				= "1:Android.PlayerInit.SUCCESS";
	public static final String EVENT_PLAYER_INIT_ERROR					= "1:Android.PlayerInit.ERROR";

	/**
	 * Categories without a SUCCESS or ERROR suffix, like this one, take their outcome from an
	 * action constant, for example VideoLoadReady or VideoLoadError.
	 */
	public static final String EVENT_VIDEO								= "1:Android.Player.VideoLoad";
	public static final String EVENT_VIDEO_READY_ACTION					= "VideoLoadReady";
	public static final String EVENT_VIDEO_ERROR_ACTION					= "VideoLoadError";
	
	public static final String EVENT_WATCH								= "1:Android.Watch";
	public static final String EVENT_WATCH_LINEWATCH_ACTION				= "WatchLline";

	public static final String EVENT_PLAYERMODE_START					= "1:Android.PlayerMode.START";
	
	/**
	 * Each player-session action combines a mode (Watch, Learn, Speak) with an outcome (Revisited,
	 * Partial, Complete, None), which gives twelve actions.
	 */
	public static final String EVENT_PLAYERSESSION						= "1:Android.PlayerSession";
	public static final String EVENT_PLAYERSESSION_WATCH_REVISIT_ACTION	= "WatchRevisited";
	public static final String EVENT_PLAYERSESSION_WATCH_PARTIAL_ACTION	= "WatchPartial";
	public static final String EVENT_PLAYERSESSION_WATCH_COMPLETE_ACTION = "WatchComplete";
	public static final String EVENT_PLAYERSESSION_WATCH_NONE_ACTION	= "WatchNone";
	public static final String EVENT_PLAYERSESSION_LEARN_REVISIT_ACTION	= "LearnRevisited";
	public static final String EVENT_PLAYERSESSION_LEARN_PARTIAL_ACTION	= "LearnPartial";
	public static final String EVENT_PLAYERSESSION_LEARN_COMPLETE_ACTION= "LearnComplete";
	public static final String EVENT_PLAYERSESSION_LEARN_NONE_ACTION	= "LearnNone";
	public static final String EVENT_PLAYERSESSION_SPEAK_REVISIT_ACTION	= "SpeakRevisited";
	public static final String EVENT_PLAYERSESSION_SPEAK_PARTIAL_ACTION	= "SpeakPartial";
	public static final String EVENT_PLAYERSESSION_SPEAK_COMPLETE_ACTION= "SpeakComplete";
	public static final String EVENT_PLAYERSESSION_SPEAK_NONE_ACTION	= "SpeakNone";
	
	public static final String EVENT_LEARN								= "1:Android.Learn";
	public static final String EVENT_LEARN_CORRECT_ACTION				= "LearnCorrect";
	public static final String EVENT_LEARN_INCORRECT_ACTION				= "LearnIncorrect";
	
	/**
	 * Besides RecordStart, RecordMaxSpeechTimeout and RecordFailed, the Result-prefixed actions
	 * below name nine distinct outcomes.
	 */
	public static final String EVENT_RECORD								= "1:Android.Record";
	public static final String EVENT_RECORD_START_ACTION				= "RecordStart";
	public static final String EVENT_RECORD_MAXSPEECHTIMEOUT_ACTION		= "RecordMaxSpeechTimeout";
	public static final String EVENT_RECORD_RESULT_GOOD_ACTION			= "ResultGood";
	public static final String EVENT_RECORD_RESULT_FAILED_ACTION		= "ResultFailed";
	public static final String EVENT_RECORD_RESULT_EMPTY_ACTION			= "ResultEmpty";
	public static final String EVENT_RECORD_RESULT_JUNK_ACTION			= "ResultJunk";
	public static final String EVENT_RECORD_RESULT_TOOLOUD_ACTION		= "ResultTooLoud";
	public static final String EVENT_RECORD_RESULT_TOOQUIET_ACTION		= "ResultTooQuiet";
	public static final String EVENT_RECORD_RESULT_MISMATCH_ACTION		= "ResultMismatch";
	public static final String EVENT_RECORD_RESULT_REJECTED_ACTION		= "ResultRejected";
	public static final String EVENT_RECORD_RESULT_POORSNR_ACTION		= "ResultPoorSNR";
	public static final String EVENT_RECORD_FAILED_ACTION				= "RecordFailed";

	public static final String EVENT_RECSERVICE_ERROR					= "1:Android.RecognizerService.ERROR";
	public static final String EVENT_RECSERVICE_RECREQUEST_ACTION		= "recognitionRequest";

	public static final String EVENT_DATA								= "1:Android.Data";
	public static final String EVENT_DATA_NODEFINITION_ACTION			= "NoDefinition";
	public static final String EVENT_DATA_NOPHONEME_ACTION				= "NoPhoneme";
	public static final String EVENT_DATA_NOPARTOFSPEECH_ACTION			= "NoPartOfSpeech";
	public static final String EVENT_DATA_NOAUDIOURL_ACTION				= "NoAudioURL";

	public static final String EVENT_DOWNLOAD_ERROR						= "1:Android.Download.ERROR";
	public static final String EVENT_DOWNLOADFAILED_ASSET_ACTION 		= "AssetDownloadFailed";

	public static final String EVENT_MEMORY								= "1:Android.Memory";
	public static final String EVENT_MEMORY_LOW_ACTION					= "Low";

	public static final String EVENT_EVENT_SERVICE										= "1:Android.EventService";
	public static final String EVENT_EVENT_SERVICE_SENDFAILEDJSON_ACTION				= "SendFailedJSONException";
	public static final String EVENT_EVENT_SERVICE_SENDFAILEDAUTH_ACTION				= "SendFailedAuthenticationException";
	
	private static boolean isSessionStarted = false;

	public static void init(Context context, String tid){
	}
	
	private static boolean isInitialized(){
		return true;
	}
	
	private static void trackStartSession(boolean isSilent) {
	}
	
	/**
	 * Returns one tab fewer than the number of entries in currentTask: 1 entry gives an empty
	 * string, and 3 entries give 2 tabs. Once the list is longer than TABS, the whole TABS string
	 * is returned. The list must hold at least one entry, because substring needs a non-negative
	 * end index.
	 */
	private static String alignLevelByTab(ArrayList<MeasurementMetric> currentTask){
		final String TABS = "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t";
		
		String tabs = TABS;
		
		if(TABS.length()>=currentTask.size()){
			tabs = TABS.substring(0, currentTask.size()-1);
		}
		
		return tabs;
	}
	
	/**
	 * START Measurement metrics
	 */
	private static class MeasurementMetric {
		public String speedMeasurementName;
		public long timeStarted;
		
		/**
		 * Pairs a measurement name with the moment it started; alignLevelByTab reads only the size
		 * of a list of these entries.
		 */
		public MeasurementMetric(String speedMeasurementName, long timeStarted){
			this.speedMeasurementName=speedMeasurementName;
			this.timeStarted=timeStarted;
		}
	}
	
	public static void startSpeedTracking(String name){
	}
	
	public static synchronized void stopSpeedTracking(String measurementCategory, String name, String details){
	}
	
	public static synchronized void cancelSpeedTracking(String name){
	}
	
	public static void trackTiming(String screenName, String category, String name,
			String details) {
	}
	
	
	public static void trackTiming(String screenName, String category, long elapsedTime, String name,
			String details) {
	}

	public static void trackEvent(String screenName, String category, String event, String details, Long elapsedTimeLong){
	}
	
	public static void trackException(String screenName, String details, Throwable throwable, boolean isTrue) {
	}

	public static void close(boolean isSilent){
	}

	/**
	 * Builds a new SimpleDateFormat on each call, because that class keeps mutable state and is
	 * not thread-safe. The pattern gives the date, 24-hour time and milliseconds in the device's
	 * default time zone.
	 */
	private static String getLocalTimestamp(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
		return sdf.format(new Date());
	}
	
	private static void LogD(String tag, String message) {
		
	}
	
	private static void LogE(String tag, String message) {
		
	}
}
