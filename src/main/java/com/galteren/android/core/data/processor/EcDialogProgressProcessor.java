/*
 * Fetches a learner's dialog progress from the report card service, merges it into the local
 * progress database and hands the result to EcProgressManager, with plain cache lookups alongside.
 * A network load first reads the stored progress and sends its hash so the server can answer that
 * nothing changed. It then downloads every speak-result XML named in the response on a worker
 * pool. Only after that does it run one database transaction that upserts the dialog progress, its
 * watch, learn and speak activity progresses, and their lines, words and phonemes. Inside the
 * transaction, incoming JSON is matched against stored rows by ids, each row is updated or
 * created, and the dialog status is derived last. The codes HTTP_200_BUT_EMPTY and
 * HTTP_304_NOT_MODIFIED keep the stored progress, 500 and 503 reload it from the cache, and any
 * other EcException propagates.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcException.Code;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.progress.EcActivityProgress;
import com.galteren.android.core.data.db.progress.EcDialogActivityProgressMatch;
import com.galteren.android.core.data.db.progress.EcDialogProgress;
import com.galteren.android.core.data.db.progress.EcLearnedLine;
import com.galteren.android.core.data.db.progress.EcLearnedWord;
import com.galteren.android.core.data.db.progress.EcSpokenLine;
import com.galteren.android.core.data.db.progress.EcSpokenPhoneme;
import com.galteren.android.core.data.db.progress.EcSpokenWord;
import com.galteren.android.core.data.db.progress.EcWatchedLine;
import com.galteren.android.core.speakresult.SpeakResult;
import com.galteren.android.core.speakresult.SpeakResultPhoneme;
import com.galteren.android.core.speakresult.SpeakResultWord;
import com.galteren.android.core.speakresult.SpeakResultXmlProcessor;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.EcConstants.ActivityType;
import com.galteren.android.core.util.EcConstants.ProgressStatus;
import com.galteren.android.core.util.EcConstants.QueryParamKey;
import com.galteren.android.core.util.JsonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog progress processor. Any progress data retrieved from the network or 
 * locally is processed through this class. The progress is properly calculated, 
 * persisted in the local database, and returned.
 * 
 */
public class EcDialogProgressProcessor extends EcProgressProcessor {
	
	/**
	 * Passes both arguments to EcProgressProcessor. The fields ecProgressDb, ecReportCardService
	 * and context used throughout are not declared in this class and come from there.
	 */
	public EcDialogProgressProcessor(Context context, EcBaseManager ecBaseManager) {
		super(context, ecBaseManager);
	}
	
	/**
	 * Answered from the local database only; no request is made.
	 */
	public long countCompletedDialogs(long accountId){
		return ecProgressDb.countCompletedDialogs(accountId);
	}
	
	/**
	 * Local database count only, like countCompletedDialogs.
	 */
	public long getStarteAndCompletedActivityCount(long accountId){
		return ecProgressDb.countCompletedAndStartedActivity(accountId);
	}
	
	/**
	 * Loads and returns the stored progress for the dialog's id and the account, the same lookup
	 * loadDialogProgressFromCache makes.
	 */
	public EcDialogProgress clearDialogProgress(EcDialog ecDialog, long accountId) throws EcException {
		
		EcDialogProgress ecDialogProgress = ecProgressDb.loadDialogProgress(ecDialog.getDialogId(), accountId);
		
		return ecDialogProgress;
	}
	
	public EcDialogProgress loadDialogProgressFromCache(EcDialog ecDialog, long accountId) throws EcException {
		return loadDialogProgressFromCache(ecDialog.getDialogId(), accountId);
	}
	
	/**
	 * Cache-only lookup by ids; the network loaders also use it as their fallback when the server
	 * answers 500 or 503.
	 */
	public EcDialogProgress loadDialogProgressFromCache(long dialogId, long accountId) throws EcException {
		EcDialogProgress ecDialogProgress = ecProgressDb.loadDialogProgress(dialogId, accountId);
		return ecDialogProgress;
	}
	
	/**
	 * The stored progress is read first because it supplies the hash for the request and is the
	 * value returned when the server reports no change. An account id of 0 skips the network and
	 * returns the stored progress as read.
	 */
	public EcDialogProgress loadDialogProgress(EcDialog ecDialog, long accountId, Long courseUnitId) throws EcException {
		EcDialogProgress ecDialogProgress = ecProgressDb.loadDialogProgress(ecDialog.getDialogId(), accountId);
		if (accountId != 0) {
			ecDialogProgress = loadDialogProgressFromNetwork(ecDialogProgress, ecDialog, accountId, courseUnitId);
		}
		return ecDialogProgress;
	}
	
	/**
	 * Same flow as loadDialogProgress, except the network step also fetches the account's learned
	 * words for the learn activity and merges them into the learned lines.
	 */
	public EcDialogProgress loadCompleteDialogProgress(EcDialog ecDialog, long accountId, Long courseUnitId) throws EcException {
		EcDialogProgress ecDialogProgress = ecProgressDb.loadDialogProgress(ecDialog.getDialogId(), accountId);
		if (accountId != 0) {
			ecDialogProgress = loadDialogProgressCompleteFromNetwork(ecDialogProgress, ecDialog, accountId, courseUnitId);
		}
		return ecDialogProgress;
	}
	
	/**
	 * Loads the dialog progress that is carried out remotely in EC.com. 
	 * Returns the local dialog progress in case the dialog progress hash
	 * matches with the remote progress.
	 * 
	 * @param ecDialogProgress -- locally persisted dialog progress -- there's no logging in involved
	 * @param ecDialog -- dialog object of which progress is retrieved
	 * @return (un)modified dialog progress
	 * @throws EcException
	 */
	private EcDialogProgress loadDialogProgressFromNetwork(EcDialogProgress ecDialogProgress, EcDialog ecDialog, long accountId, Long courseUnitId) throws EcException {

        checkNonAnonymousAccountRequired();
		
		// Sends the stored hash when there is one, so the server can reply HTTP_304_NOT_MODIFIED
		// or an empty 200 instead of a full payload.
		Map<QueryParamKey, String> dialogProgressParameters = createDialogProgressParameters(ecDialogProgress, ecDialog, accountId, ActivityType.getDialogActivityTypesValueCsv(), courseUnitId);
		
		try {
			JSONObject dialogProgressJson = getDialogProgressJsonFromNetwork(dialogProgressParameters);
			// A null response becomes an ASSERT EcException, and the catch below rethrows it
			// because ASSERT is not one of the codes it absorbs.
			if (dialogProgressJson == null) {
				throw new EcException(Code.ASSERT, "Unable to retrieve dialog progress from network.");
			}

			// The speak-result XMLs are downloaded before the transaction starts, so the
			// transaction only reads this prepared map. The map is keyed by
			// recognitionResultXmlURL.
			Map<String, SpeakResult> speakResults = getSpeakResultXml(dialogProgressJson);
			
			// The learned-words array is null here, so learned lines are merged only from the
			// activity JSON.
			EcDialogProgressPersistTx ecDialogProgressPersistTx = 
				new EcDialogProgressPersistTx(ecDialogProgress, dialogProgressJson, null, accountId, speakResults); 
			
			// Everything the JSON describes is written in one transaction, and the progress it
			// returns replaces the local reference.
			ecDialogProgress = ecProgressDb.callInTx(ecDialogProgressPersistTx);
			
			// A deep computation is requested only when the dialog has lines loaded.
			boolean deep = (ecDialog != null && !ecDialog.getLines().isEmpty()); 
			
			EcProgressManager.getInstance().computeDialogProgress(context, ecDialogProgress, ecDialog, deep, true);
			
		} catch (EcException e) {
			// When the request itself failed, ecDialogProgress still holds the stored progress
			// passed in, so these two codes return it unchanged.
			if (    e.getCode() == Code.HTTP_200_BUT_EMPTY || 
					e.getCode() == Code.HTTP_304_NOT_MODIFIED) {
				// do nothing and return the original saved dialog progress
			} else if (e.getCode() == Code.HTTP_500_SERVER_ERROR || e.getCode() == Code.HTTP_503_SERVICE_UNAVAILABLE) {
				// fall back to the cached dialog progress
				ecDialogProgress = loadDialogProgressFromCache(ecDialog, accountId);
			} else {
				/*
				 * for any other exceptions, rethrow the exception here
				 */
				throw e;
			}
		}

		return ecDialogProgress;
	}
	
	/**
	 * Twin of loadDialogProgressFromNetwork that also passes the account's learned words for the
	 * learn activity into the transaction. Its error handling is the same.
	 */
	private EcDialogProgress loadDialogProgressCompleteFromNetwork(EcDialogProgress ecDialogProgress, EcDialog ecDialog, long accountId, Long courseUnitId) throws EcException {

        checkNonAnonymousAccountRequired();
		
		Map<QueryParamKey, String> dialogProgressParameters = createDialogProgressParameters(ecDialogProgress, ecDialog, accountId, ActivityType.getDialogActivityTypesValueCsv(), courseUnitId);
		
		try {
			JSONObject dialogProgressJson = getDialogProgressJsonFromNetwork(dialogProgressParameters);
			if (dialogProgressJson == null) {
				throw new EcException(Code.ASSERT, "Unable to retrieve dialog progress from network.");
			}
			JSONArray dialogLearnProgress = null;
			// Only the first activity of the learn type in the response is used.
			Long learnActivityId =  getLearnActivityId(dialogProgressJson);
			if(learnActivityId != null){
				try{
					// A failure here is only printed. dialogLearnProgress stays null and the load
					// continues with the activity JSON alone.
					dialogLearnProgress = ecReportCardService.getAccountLearnedWords(accountId, learnActivityId);
				}catch(EcException e){				
					e.printStackTrace();
				}
			}

			Map<String, SpeakResult> speakResults = getSpeakResultXml(dialogProgressJson);
			
			EcDialogProgressPersistTx ecDialogProgressPersistTx = 
				new EcDialogProgressPersistTx(ecDialogProgress, dialogProgressJson, dialogLearnProgress, accountId, speakResults); 
			
			ecDialogProgress = ecProgressDb.callInTx(ecDialogProgressPersistTx);

			boolean deep = (ecDialog != null && !ecDialog.getLines().isEmpty());

			EcProgressManager.getInstance().computeDialogProgress(context, ecDialogProgress, ecDialog, deep, true);
			
		} catch (EcException e) {
			if (    e.getCode() == Code.HTTP_200_BUT_EMPTY || 
					e.getCode() == Code.HTTP_304_NOT_MODIFIED) {
				// do nothing and return the original saved dialog progress
			} else if (e.getCode() == Code.HTTP_500_SERVER_ERROR || e.getCode() == Code.HTTP_503_SERVICE_UNAVAILABLE) {
				// fall back to the cached dialog progress
				ecDialogProgress = loadDialogProgressFromCache(ecDialog, accountId);
			} else {
				/*
				 * for any other exceptions, rethrow the exception here
				 */
				throw e;
			}
		}

		return ecDialogProgress;
	}
	
	/**
	 * Scans "activities" for the first entry whose activityTypeID equals DIALOG_LEARN and returns
	 * its activityID. It returns null when the key is absent, nothing matches, or a JSON error
	 * occurs, which is printed.
	 */
	private Long getLearnActivityId(JSONObject dialogProgressJson){
		Long res = null;
		try { 
    		if (dialogProgressJson.has("activities")) {
        		JSONArray activitiesJson = dialogProgressJson.getJSONArray("activities");
        		for (int i=0; i<activitiesJson.length(); i++) {      
        			JSONObject activityJson = activitiesJson.getJSONObject(i);
        			if (activityJson.has("activityTypeID") && activityJson.getInt("activityTypeID") == ActivityType.DIALOG_LEARN.getValue()) {
    					res = activityJson.getLong("activityID");
    					break;
    				}
        		}
    		}
		} catch(JSONException e){
			e.printStackTrace();
		}
		return res;
	}
	
	/**
	 * Body of the transaction run through ecProgressDb.callInTx. It holds the inputs for a single
	 * load and writes every progress row the response describes.
	 */
	private class EcDialogProgressPersistTx extends ProgressPersistTx<EcDialogProgress> {

		private EcDialogProgress ecDialogProgress;
		private JSONObject dialogProgressJson;
		private JSONArray dialogLearnProgress;
		private long accountId;
		private Map<String, SpeakResult> speakResults;
		/**
		 * A single updater instance is re-targeted through setEcActivityProgress for each activity
		 * in turn, so it carries no per-activity state between calls.
		 */
		private EcActivityProgressUpdater ecActivityProgressUpdater;
		
		EcDialogProgressPersistTx(	EcDialogProgress ecDialogProgress, JSONObject dialogProgressJson, 
									JSONArray dialogLearnProgress, long accountId, Map<String, SpeakResult> speakResults) {
			this.ecDialogProgress = ecDialogProgress;
			this.dialogProgressJson = dialogProgressJson;
			this.dialogLearnProgress = dialogLearnProgress;
			this.accountId = accountId;
			this.speakResults = speakResults;
			this.ecActivityProgressUpdater = new EcActivityProgressUpdaterByPercentage();
		}

		public EcDialogProgress call() throws Exception {
			EcDialogProgress ecDialogProgress = createAndPersistDialogProgress();
			return ecDialogProgress;
		}
		
		private EcDialogProgress createAndPersistDialogProgress() throws JSONException, EcException {
			// The progress passed to the constructor is replaced by the one EcProgressRestToDao
			// builds from the JSON. Every later step mutates this replacement.
			ecDialogProgress = EcProgressRestToDao.getUpdatedDialogProgressFromJson(ecProgressDb, dialogProgressJson, accountId);
			// Activities are written before the status strategy runs, because the status is
			// computed from the updated progress.
			ecDialogProgress = createAndPersistDialogActivityProgresses();
			
			EcDialogProgressStatusStrategy computeStrategy = new EcDialogProgressStatusStrategy(ecDialogProgress);
			ecDialogProgress = computeStrategy.computeProgressStatus();
			
			return ecDialogProgress;
		}
		
	private EcDialogProgress createAndPersistDialogActivityProgresses() throws JSONException, EcException {
			
    		// Without an "activities" key, the dialog progress keeps only what was set from the
    		// JSON and gets no activity rows.
    		if (dialogProgressJson.has("activities")) {
        		JSONArray activityProgressesJson = dialogProgressJson.getJSONArray("activities");
        		for (int counter=0; counter<activityProgressesJson.length(); counter++) {
        			JSONObject activityProgressJson = activityProgressesJson.getJSONObject(counter);
        			createOrUpdateActivityProgress(ecDialogProgress, activityProgressJson);
        		}
    		}
			
			return ecDialogProgress;
		}
		
		private void createOrUpdateActivityProgress(EcDialogProgress ecDialogProgress, JSONObject activityProgressJson) throws JSONException, EcException {
			
			EcActivityProgress ecActivityProgress = null;
			
			// getInt throws JSONException when activityTypeID is missing, and that exception
			// propagates out of call().
			int activityTypeId = activityProgressJson.getInt("activityTypeID");
			
			// The existing child progress for the type is picked as the base to update. Any type
			// other than watch, learn or speak leaves it null for createActivityProgress.
			if (activityTypeId == ActivityType.DIALOG_WATCH.getValue()) {
				ecActivityProgress = ecDialogProgress.getWatchActivityProgress();
			} 
			
			if (activityTypeId == ActivityType.DIALOG_LEARN.getValue()) {
				ecActivityProgress = ecDialogProgress.getLearnActivityProgress();
			} 
			
			if (activityTypeId == ActivityType.DIALOG_SPEAK.getValue()) {
				ecActivityProgress = ecDialogProgress.getSpeakActivityProgress();
			}

			ecActivityProgress = createActivityProgress(ecActivityProgress, activityProgressJson, accountId);
			// Persisting comes before the lines because lines store this activity progress's id.
			ecActivityProgress = persistActivityProgress(ecActivityProgress);
			
			// The branches test the type of the persisted object, not the JSON value read above.
			if (ecActivityProgress.getTypeId() == ActivityType.DIALOG_WATCH.getValue()) {
				createAndPersistWatchedLines(ecActivityProgress, activityProgressJson);
			}
			
			if (ecActivityProgress.getTypeId() == ActivityType.DIALOG_LEARN.getValue()) {
				createAndPersistLearnedLines(ecActivityProgress, activityProgressJson, dialogLearnProgress);
			}

			if (ecActivityProgress.getTypeId() == ActivityType.DIALOG_SPEAK.getValue()) {
				createAndPersistSpokenLines(ecActivityProgress, activityProgressJson);
			}
			
			// The link between dialog progress and activity progress is made last, once both have
			// ids.
			createAndPersistDialogActivityProgressMatch(ecDialogProgress, ecActivityProgress);
		}
		
		private List<EcWatchedLine> createAndPersistWatchedLines(EcActivityProgress ecWatchActivityProgress, JSONObject watchActivityProgressJson) throws JSONException, EcException {
			
			// resetWatchedLines is called before the list is read and again after it has been
			// merged into. Incoming lines are matched against the list read here.
			ecWatchActivityProgress.resetWatchedLines();
			List<EcWatchedLine> ecWatchedLines = ecWatchActivityProgress.getWatchedLines();
			List<EcWatchedLine> ecWatchedLinesNew = new ArrayList<EcWatchedLine>();
			
			if (watchActivityProgressJson.has("activityProgress")) {
				double progress = watchActivityProgressJson.getDouble("activityProgress");
				// The JSON value goes through the percentage updater rather than being copied onto
				// the activity progress.
				ecActivityProgressUpdater.setEcActivityProgress(ecWatchActivityProgress).computeAndSetProgress(progress);
			}
			
			// progress of the watched lines is set at this time
			// no update function is called here explicitly
			
    		if (watchActivityProgressJson.has("watchedDialogLines")) {
    			JSONArray watchedLinesJson = watchActivityProgressJson.getJSONArray("watchedDialogLines");
    
    			// The merge runs only when the server lists at least as many lines as are stored.
    			// For example, with 3 stored lines and 2 in the JSON, nothing is updated or
    			// created.
    			if (watchedLinesJson.length() >= ecWatchedLines.size()) {
    				for (int counter = 0; counter < watchedLinesJson.length(); counter++) {
    					boolean found = false;
    					JSONObject watchedLineJson = watchedLinesJson.getJSONObject(counter);
    					for (EcWatchedLine ecWatchedLine : ecWatchedLines) {
    						long lineId = watchedLineJson.getLong("dialogLineID");
    						if (ecWatchedLine.getLineId() == lineId) {
    							ecWatchedLine = createWatchedLine(ecWatchedLine, watchedLineJson, ecWatchActivityProgress.getActivityProgressId());
    							// Every line the server reports as watched is marked COMPLETED,
    							// whatever else its JSON holds.
    							ecWatchedLine.setProgressStatus(ProgressStatus.COMPLETED.getValue());
    							persistWatchedLine(ecWatchedLine);
    							found = true;
    							break;
    						}
    					}
					
    					if (!found) {
    						// No stored line has this dialogLineID, so a new one is created from a
    						// null base. It is collected separately so the list scanned above is
    						// not changed while iterating.
    						EcWatchedLine ecWatchedLine = createWatchedLine(null, watchedLineJson, ecWatchActivityProgress.getActivityProgressId());
    						ecWatchedLine.setProgressStatus(ProgressStatus.COMPLETED.getValue());
    						ecWatchedLine = persistWatchedLine(ecWatchedLine);
    						ecWatchedLinesNew.add(ecWatchedLine);
    					}
    				}
    			}
    		}
			
    		if (!ecWatchedLinesNew.isEmpty()) {
    			// New lines are appended after all JSON entries are processed, so two JSON entries
    			// with the same dialogLineID both create rows.
    			ecWatchedLines.addAll(ecWatchedLinesNew);
    		}
    		ecWatchActivityProgress.resetWatchedLines();
    		
    		return ecWatchedLines;
		}
		
		/**
		 * Merges learned lines first from the activity's "learnedDialogLines" and then from the
		 * account's learned-words array, both through parseLearnedLinesJson.
		 */
		private List<EcLearnedLine> createAndPersistLearnedLines(EcActivityProgress ecLearnActivityProgress, JSONObject learnActivityProgressJson, JSONArray accountLearnedLines) throws JSONException, EcException {
			
			ecLearnActivityProgress.resetLearnedLines();
			List<EcLearnedLine> ecLearnedLines = ecLearnActivityProgress.getLearnedLines();
			
			if (learnActivityProgressJson.has("activityProgress")) {
				double progress = learnActivityProgressJson.getDouble("activityProgress");
				ecActivityProgressUpdater.setEcActivityProgress(ecLearnActivityProgress).computeAndSetProgress(progress);
			}

			// progress of the learned lines is set at this time
			// no update function is called here explicitly
			
    		if (learnActivityProgressJson.has("learnedDialogLines")) {
    			
    			JSONArray learnedLinesJson = learnActivityProgressJson.getJSONArray("learnedDialogLines");
    			// First pass, over the activity's own array, against the stored list.
    			List<EcLearnedLine> ecLearnedLinesNew = parseLearnedLinesJson(ecLearnActivityProgress, learnedLinesJson, ecLearnedLines);
    			if (!ecLearnedLinesNew.isEmpty()) {
        			ecLearnedLines.addAll(ecLearnedLinesNew);
    			}
    			
    	    	
    			// Second pass, run only when the activity JSON had "learnedDialogLines". It
    			// compares against the list already grown by the first pass, so a line present in
    			// both arrays is updated rather than duplicated.
    			if (accountLearnedLines != null && accountLearnedLines.length() > 0) {
    				
    				List<EcLearnedLine> lines = parseLearnedLinesJson(ecLearnActivityProgress, accountLearnedLines, ecLearnedLines);
        			if (!lines.isEmpty()) {
        				ecLearnedLines.addAll(lines);
        			}
    	    	}
    			
    		}
    		
    		return ecLearnedLines;
		}
		
		private List<EcLearnedLine> parseLearnedLinesJson(EcActivityProgress ecLearnActivityProgress, JSONArray learnedLinesJson, List<EcLearnedLine> ecLearnedLines) throws JSONException, EcException{
				List<EcLearnedLine> ecLearnedLinesNew = new ArrayList<EcLearnedLine>();
				
    			// Same count guard as for watched lines, applied to the current list. For example,
    			// if the first pass left 4 lines and the account array has 3 entries, the second
    			// pass changes nothing.
    			if (learnedLinesJson.length() >= ecLearnedLines.size()) {
    				for (int counter = 0; counter < learnedLinesJson.length(); counter++) {
    					boolean found = false;
    					JSONObject learnedLineJson = learnedLinesJson.getJSONObject(counter);
    					for (EcLearnedLine ecLearnedLine : ecLearnedLines) {
    						long lineId = learnedLineJson.getLong("dialogLineID");
    						if (ecLearnedLine.getLineId() == lineId) {
    							ecLearnedLine = createLearnedLine(ecLearnedLine, learnedLineJson, ecLearnActivityProgress.getActivityProgressId());
    							// Unlike watched lines, the status comes from the line's own
    							// learnedDialogLineProgress through computeProgressStatus.
    							ecLearnedLine.setProgressStatus(computeProgressStatus(learnedLineJson.getDouble("learnedDialogLineProgress")));
    							ecLearnedLine = persistLearnedLine(ecLearnedLine);

	    						found = true;
				
    							// Words are written after their line is persisted, because they
    							// are attached by learnedLineId.
    							createAndPersistLearnedWords(ecLearnedLine, learnedLineJson);
    							break;
    						}
    					}
					
    					if (!found) {
    						EcLearnedLine ecLearnedLine = createLearnedLine(null, learnedLineJson, ecLearnActivityProgress.getActivityProgressId());
    						ecLearnedLine.setProgressStatus(computeProgressStatus(learnedLineJson.getDouble("learnedDialogLineProgress")));
    						ecLearnedLine = persistLearnedLine(ecLearnedLine);
    						
    						createAndPersistLearnedWords(ecLearnedLine, learnedLineJson);
    						ecLearnedLinesNew.add(ecLearnedLine);
    					}
    				}
    			}
    			return ecLearnedLinesNew;
		}
		
		/**
		 * Exact comparisons: 1.0 gives COMPLETED, 0.0 gives NOT_STARTED, and every other value
		 * gives STARTED, for example 0.5, 0.999 or 1.2. Double.compare treats -0.0 as different
		 * from 0.0, so -0.0 and NaN both give STARTED.
		 */
		private int computeProgressStatus(double progress) {
			int progressStatus = ProgressStatus.NOT_STARTED.getValue();
			
			if (Double.compare(1.0, progress) == 0) {
				progressStatus  = ProgressStatus.COMPLETED.getValue();
			} else if (Double.compare(0.0, progress) != 0) {
				progressStatus = ProgressStatus.STARTED.getValue();
			}
			
			return progressStatus;
		}
		
		private List<EcSpokenLine> createAndPersistSpokenLines(EcActivityProgress ecSpeakActivityProgress, JSONObject speakActivityProgressJson) throws JSONException, EcException {
			
			ecSpeakActivityProgress.resetSpokenLines();
			List<EcSpokenLine> ecSpokenLines = ecSpeakActivityProgress.getSpokenLines();
			
			if (speakActivityProgressJson.has("activityProgress")) {
				double progress = speakActivityProgressJson.getDouble("activityProgress");
				ecActivityProgressUpdater.setEcActivityProgress(ecSpeakActivityProgress).computeAndSetProgress(progress);
			}

			// progress of the spoken lines is set at this time
			// no update function is called here explicitly
			
    		if (speakActivityProgressJson.has("spokenDialogLines")) {
        		JSONArray spokenLinesJson = speakActivityProgressJson.getJSONArray("spokenDialogLines");
        		
        		// Same count guard as for watched and learned lines.
        		if (spokenLinesJson.length() >= ecSpokenLines.size()) {
        			for (int counter = 0; counter < spokenLinesJson.length(); counter++) {
        				
        				
        				JSONObject spokenLineJson = spokenLinesJson.getJSONObject(counter);
        				
        				// The try covers one line at a time. An EcException, such as a missing
        				// speak result, is logged and the loop moves on, while a JSONException
        				// still propagates and ends the transaction.
        				try{
	        				boolean found = false;
	        				long jsonLineId = spokenLineJson.getLong("dialogLineID");
	        				
	        				for (EcSpokenLine ecSpokenLine : ecSpokenLines) {
	        					if (ecSpokenLine.getLineId() == jsonLineId) {
	        						// The stored line is passed as the base, and the called method
	        						// appends to the list only when it creates a line.
	        						createOrUpdateSpokenLineFromJson(ecSpeakActivityProgress, ecSpokenLines, ecSpokenLine, spokenLineJson);
	        						found = true;
	        						break;
	        					}
	        				}
					
	        				if (!found) {
	        					createOrUpdateSpokenLineFromJson(ecSpeakActivityProgress, ecSpokenLines, null, spokenLineJson);
	        				}
        				} catch (EcException e){
        					Crashlytics.logException(e);
        					e.printStackTrace();
        				}	        				        				
        			}
        		}
    		}
    		
    		return ecSpokenLines;
		}

		private void createOrUpdateSpokenLineFromJson(EcActivityProgress ecSpeakActivityProgress, List<EcSpokenLine> ecSpokenLines, EcSpokenLine ecSpokenLine, JSONObject spokenLineJson) throws JSONException, EcException{
			String noSessionTimeKey = null;
			String resultXmlUrl = spokenLineJson.getString("recognitionResultXmlURL");
			// The result is looked up in the map getSpeakResultXml filled. It is absent when that
			// URL's download or parse failed.
			SpeakResult speakResult = speakResults.get(resultXmlUrl);
			if (speakResult == null) {
				// This ASSERT is caught per line in createAndPersistSpokenLines, so only this line
				// is skipped.
				throw new EcException(Code.ASSERT, "Unable to retrieve speak result for " + resultXmlUrl);
			}
		
			boolean newlyCreatedSpokenLine = false;
			
			if (ecSpokenLine == null) {
				newlyCreatedSpokenLine = true;
			}
			
			ecSpokenLine = createSpokenLine(ecSpokenLine, spokenLineJson, speakResult, ecSpeakActivityProgress.getActivityProgressId());
			// A spoken line is always marked COMPLETED. Its status, score, points and max points
			// are then copied from the speak result's score.
			ecSpokenLine.setProgressStatus(ProgressStatus.COMPLETED.getValue());
			ecSpokenLine.setStatus(speakResult != null ? speakResult.getSpeakResultScore().getStatus().getValue() : null);
			ecSpokenLine.setScore(speakResult != null ? speakResult.getSpeakResultScore().getLineScore() : null);
			ecSpokenLine.setPoints(speakResult != null ? speakResult.getSpeakResultScore().getLinePoints() : null);
			ecSpokenLine.setMaxPoints(speakResult != null ? speakResult.getSpeakResultScore().getMaxPoints() : null);
			ecSpokenLine.setSessionTimeKey(speakResult != null ? speakResult.getSpeakResultRequest().getSessionLineTimeKey() : noSessionTimeKey);
		
			String audioUrl = null;
			String streamName = null;
			if (speakResult != null) {
				// The audio stream name is preferred, and the request's stream name is the
				// fallback when it is null.
				streamName = speakResult.getSpeakResultAudio().getStreamName();
				if (streamName == null) {
					streamName = speakResult.getSpeakResultRequest().getStreamName();
				}
				// The URL is the configured recording base, the file separator and the stream name
				// plus ".mp3". For a base B and stream s1 this gives B + separator + "s1.mp3".
				audioUrl = Config.getAudioRecordingUrl(context) + File.separator + streamName + ".mp3";
			}
			
			ecSpokenLine.setStreamName(streamName);
			ecSpokenLine.setAudioURL(audioUrl);
			// The line is persisted before its words because they are attached by spokenLineId.
			ecSpokenLine = persistSpokenLine(ecSpokenLine);

			createAndPersistSpokenWords(ecSpokenLine, speakResult);
			
			// Only newly created lines are appended; a stored line is already in the list.
			if (newlyCreatedSpokenLine) {
				ecSpokenLines.add(ecSpokenLine);
			}
		}
		
		/**
		 * Merges the JSON "learnedWords" of one line into its stored learned words. The array is
		 * required, and getJSONArray throws if it is missing.
		 */
		private List<EcLearnedWord> createAndPersistLearnedWords(EcLearnedLine ecLearnedLine, JSONObject learnedLineJson) throws JSONException, EcException {
			List<EcLearnedWord> ecLearnedWords = ecLearnedLine.getLearnedWords();
			List<EcLearnedWord> ecLearnedWordsNew = new ArrayList<EcLearnedWord>();
			
			JSONArray learnedWordsJson = learnedLineJson.getJSONArray("learnedWords");
			for (int counter = 0; counter < learnedWordsJson.length(); counter++) {
				boolean found = false;
				JSONObject learnedWordJson = learnedWordsJson.getJSONObject(counter);
				for (EcLearnedWord ecLearnedWord : ecLearnedWords) {
					
					long wordRootId = learnedWordJson.getLong("wordRootID");
					long wordHeadId = learnedWordJson.getLong("wordHeadID");
					Long wordInstanceId = JsonUtil.optLong(learnedWordJson, "wordInstanceID", null);
					
					// The root and head ids must be equal, and a null instance id on either side
					// matches any instance. A stored word (5, 8, null) matches JSON (5, 8, 3) and
					// is updated, while (5, 8, 2) does not match (5, 8, 3), so a new word is
					// created.
					if (ecLearnedWord.getWordRootId() == wordRootId && 
						ecLearnedWord.getWordHeadId() == wordHeadId && 
						(ecLearnedWord.getWordInstanceID() == null || wordInstanceId == null || 
						ecLearnedWord.getWordInstanceID().longValue() == wordInstanceId.longValue())) {
						
						ecLearnedWord = createLearnedWord(ecLearnedWord, learnedWordJson, null, ecLearnedLine.getLearnedLineId());
						persistLearnedWord(ecLearnedWord);
						found = true;
						break;
					}
				}
				
				if (!found) {
					EcLearnedWord ecLearnedWord = createLearnedWord(null, learnedWordJson, null, ecLearnedLine.getLearnedLineId());
					ecLearnedWord = persistLearnedWord(ecLearnedWord);
					ecLearnedWordsNew.add(ecLearnedWord);
				}
			}

			// New words are appended after the loop, so the list is not changed while it is
			// scanned and new words are not matched by later JSON entries.
			if (!ecLearnedWordsNew.isEmpty()) {
				ecLearnedWords.addAll(ecLearnedWordsNew);
			}
			
			return ecLearnedWords;
		}
		
		/**
		 * Builds spoken words and their phonemes from the parsed speak result rather than from
		 * JSON. speakResult must be non-null here, which the caller has already checked.
		 */
		private List<EcSpokenWord> createAndPersistSpokenWords(EcSpokenLine ecSpokenLine, SpeakResult speakResult) throws EcException {
			List<EcSpokenWord> ecSpokenWords = ecSpokenLine.getSpokenWords();
			List<EcSpokenWord> ecSpokenWordsNew = new ArrayList<EcSpokenWord>();

			List<SpeakResultWord> speakResultWords = speakResult.getSpeakResultWords();
			ecSpokenLine.setMaxPoints(speakResult.getSpeakResultScore().getMaxPoints());
			
			if (speakResultWords != null) {
				Map<String, Integer> wordsSequence = new HashMap<String, Integer>();  
				for (SpeakResultWord speakResultWord : speakResultWords) {

					// Words labelled "#SIL#" or "#JUNK#" get no row and do not advance any
					// sequence counter.
					if (speakResultWord.getLabel().equals("#SIL#") || speakResultWord.getLabel().equals("#JUNK#")){
						continue;
					}						
						
					// The sequence counts repeats of the same root and instance id string. Root 12
					// with instance 3 gives key "123": its first occurrence gets sequence 1 and
					// the second gets 2.
					int sequence = 1;
					String sequenceKey = "" + speakResultWord.getWordRootId() +
							  speakResultWord.getWordInstanceId();
		                
					if (wordsSequence.containsKey(sequenceKey)) {
						sequence = wordsSequence.get(sequenceKey) + 1;
					} 			

					wordsSequence.put(sequenceKey, sequence); 
					
					boolean found = false;
					EcSpokenWord ecSpokenWord = null;
					for (EcSpokenWord spokenWord : ecSpokenWords) {
						
						// Null entries in the stored list are skipped rather than compared.
						if (spokenWord == null)
							continue;
						
						long WordInstanceId=speakResultWord.getWordInstanceId().intValue();
						long WordRootId=speakResultWord.getWordRootId().intValue();
						
						// A stored word matches only when its instance id, root id and sequence
						// are all equal. This keeps repeated words in one line as separate rows.
						if (spokenWord.getWordInstanceId() == WordInstanceId &&
								spokenWord.getWordRootId() == WordRootId &&
								spokenWord.getSequence() == sequence) {
						
							spokenWord = createSpokenWord(spokenWord, speakResultWord, ecSpokenLine.getSpokenLineId(), sequence);
							spokenWord = persistSpokenWord(spokenWord);
							ecSpokenWord = spokenWord;
							found = true;
							break;
						}
					}
					
					if (!found) {
						ecSpokenWord = createSpokenWord(null, speakResultWord, ecSpokenLine.getSpokenLineId(), sequence);
						ecSpokenWord = persistSpokenWord(ecSpokenWord);
						ecSpokenWordsNew.add(ecSpokenWord);
					}
					
					// Phonemes are numbered from 0 in result order, and each is upserted under its
					// word's id and that index.
					int phonemeSequence = 0;
					for (SpeakResultPhoneme phoneme : speakResultWord.getPhonemes()) {
						createAndPersistSpokenPhonemes(ecSpokenWord, phoneme, phonemeSequence++);
					}
				}
				
				if (!ecSpokenWordsNew.isEmpty()) {
					ecSpokenWords.addAll(ecSpokenWordsNew);
				}
			}
			
			return ecSpokenWords;
		}
		
		private void createAndPersistSpokenPhonemes(EcSpokenWord ecSpokenWord, SpeakResultPhoneme phoneme, int phonemeSequence) throws EcException{
				

			// The stored phoneme at this word id and index is used as the base for
			// EcSpokenPhoneme.create, and the result is upserted, so reloading the same result
			// rewrites rows instead of adding them.
			EcSpokenPhoneme spokenPhoneme = ecProgressDb.loadSpokenPhoneme(ecSpokenWord.getSpokenWordId(), phonemeSequence);
			spokenPhoneme = EcSpokenPhoneme.create(spokenPhoneme, ecSpokenWord, phoneme, phonemeSequence);
			ecProgressDb.upsertSpokenPhoneme(spokenPhoneme);
		}
		
		/**
		 * Returns the existing link between this dialog progress and this activity progress by
		 * their ids. Otherwise it persists a new link and adds it to the dialog progress's list.
		 */
		private EcDialogActivityProgressMatch createAndPersistDialogActivityProgressMatch(EcDialogProgress ecDialogProgress, EcActivityProgress ecActivityProgress) {
			
			EcDialogActivityProgressMatch ecDialogActivityProgressMatchNew = null;
			boolean found = false;
			List<EcDialogActivityProgressMatch> ecDialogActivityProgressMatches = ecDialogProgress.getDialogActivityProgressMatches();

			for (EcDialogActivityProgressMatch ecDialogActivityProgressMatch : ecDialogActivityProgressMatches) {
				if (ecDialogActivityProgressMatch.getDialogProgressId() == ecDialogProgress.getDialogProgressId() &&
						ecDialogActivityProgressMatch.getActivityProgressId() == ecActivityProgress.getActivityProgressId()) {
					ecDialogActivityProgressMatchNew = ecDialogActivityProgressMatch;
					found = true;
					break;
				}
			}
			
			if (!found) {
				ecDialogActivityProgressMatchNew = createDialogActivityProgressMatch(null, ecDialogProgress, ecActivityProgress);
				ecDialogActivityProgressMatchNew = persistDialogActivityProgressMatch(ecDialogActivityProgressMatchNew);
				ecDialogActivityProgressMatches.add(ecDialogActivityProgressMatchNew);
			}
			
			// The cached match list is reset after every call, whether or not a link was added.
			ecDialogProgress.resetDialogActivityProgressMatches();
			
			return ecDialogActivityProgressMatchNew;
		}
	}


	/**
	 * One download task per speak-result URL, run on the pool in getSpeakResultXml. Each task
	 * writes into the shared map.
	 */
	private class XmlSpeakResultDownloader implements Runnable {
		
		private String xmlUrl;
		private Map<String, SpeakResult> speakResults;
		
		
		public XmlSpeakResultDownloader(String xmlUrl, Map<String, SpeakResult> speakResults) {
			this.xmlUrl = xmlUrl;
			this.speakResults = speakResults;
		}

		
		@Override
		public void run() {
			try{
				SpeakResultXmlProcessor speakResultXmlProcessor = new SpeakResultXmlProcessor();
				// The XML is parsed directly from the URL by SpeakResultXmlProcessor.
				SpeakResult speakResult = speakResultXmlProcessor.parseXml(Uri.parse(xmlUrl));
				if (speakResult != null) {
					// Up to five tasks write to the same HashMap, which is not synchronized, so
					// each put locks the outer processor instance.
					synchronized (EcDialogProgressProcessor.this) {
						speakResults.put(xmlUrl, speakResult);
					}
				} else {
					// A null result is only logged, and the URL stays out of the map. The matching
					// spoken line later fails its lookup and is skipped.
					Log.e(XmlSpeakResultDownloader.class.getSimpleName(), "Unable to retrieve speak result for " + xmlUrl);
				}
			} catch (IllegalArgumentException e){
				Crashlytics.logException(e);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Downloads and parses every recognition-result XML referenced by the response in parallel,
	 * and returns them keyed by URL for the persistence transaction.
	 */
	private Map<String, SpeakResult> getSpeakResultXml(JSONObject dialogProgressJson) throws EcException {
				
		final Map<String, SpeakResult> speakResults = new HashMap<String, SpeakResult>();
		
		try {
					
			// Create a thread pool with a fixed number of threads
			ExecutorService es = Executors.newFixedThreadPool(5);
			
			if (dialogProgressJson.has("activities")) {
				JSONArray dialogActivities = dialogProgressJson.getJSONArray("activities");
				for (int activityProgressIndex=0; activityProgressIndex<dialogActivities.length(); activityProgressIndex++) {
					JSONObject dialogActivity = dialogActivities.getJSONObject(activityProgressIndex);
					// Only activities with type id 11 that contain "spokenDialogLines" are
					// scanned, and each spoken line submits one task.
					if (dialogActivity.getLong("activityTypeID") == 11L && dialogActivity.has("spokenDialogLines")) {
						JSONArray spokenDialogLines = dialogActivity.getJSONArray("spokenDialogLines");
						for (int spokenLineIndex=0; spokenLineIndex<spokenDialogLines.length(); spokenLineIndex++) {
							JSONObject spokenDialogLine = spokenDialogLines.getJSONObject(spokenLineIndex);								
							es.submit(new XmlSpeakResultDownloader(spokenDialogLine.getString("recognitionResultXmlURL"), speakResults));
						}
					}
				}
			}
			
	        // All tasks have been submitted
	        es.shutdown();
	        
	        // Wait for all tasks to complete before continuing
	        if (!es.awaitTermination(300L, TimeUnit.SECONDS)) {
	        	// The pool is given up to 300 seconds in total. A timeout throws ASSERT, which the
	        	// catches here do not handle, so it reaches the network loader, which rethrows it.
	        	throw new EcException(Code.ASSERT, "Executor service timed out.");
	        }
			

		} catch (JSONException e) {
			// A malformed response is only printed, and the map is returned as filled so far.
			e.printStackTrace();
		} catch (InterruptedException e){
			// On interruption the map may be incomplete. Lines without a result are then skipped
			// one by one during persistence.
			Crashlytics.logException(e);
			e.printStackTrace();
		}

		
		// When awaitTermination succeeds, every task has finished, so all their writes to the map
		// are visible to the transaction.
		return speakResults;
	}

	/**
	 * DIALOG_ID and ACTIVITY_TYPE_IDS are always sent. HASH is sent only when stored progress with
	 * a non-null hash exists.
	 */
	private Map<QueryParamKey, String> createDialogProgressParameters(EcDialogProgress ecDialogProgress, EcDialog ecDialog, long accountId, String activityTypeCsv, Long courseUnitId) {
		Map<QueryParamKey, String> parameters = new HashMap<QueryParamKey, String>();
		parameters.put(QueryParamKey.DIALOG_ID, String.valueOf(ecDialog.getDialogId()));
		if (ecDialogProgress != null && ecDialogProgress.getHash() != null) {
			parameters.put(QueryParamKey.HASH, String.valueOf(ecDialogProgress.getHash()));
		}
		parameters.put(QueryParamKey.ACTIVITY_TYPE_IDS, activityTypeCsv);

		// Both null and -1 mean no unit, so UNIT_ID is omitted. A unit of 42 is sent as "42".
		if(courseUnitId != null && courseUnitId != -1L)
			parameters.put(QueryParamKey.UNIT_ID, Long.toString(courseUnitId));

		return parameters;
	}
	
	/**
	 * Retrieves the dialog progress data (JSON) from the network
	 * @param parameters -- parameters for network request to make
	 * @return dialog progress data (JSON): null if not successful for some reason
	 * @throws EcException
	 */
	private JSONObject getDialogProgressJsonFromNetwork(Map<QueryParamKey, String> parameters) throws EcException {
		// Returns the service result as is. The callers turn a null result into an ASSERT
		// EcException.
		JSONObject dialogProgressJson = ecReportCardService.getDialogProgress(context, parameters);
		return dialogProgressJson;
	}

	public List<EcDialogProgress> loadDialogProgresessFromCache(long accountId, List<Long> dialogIds) {
		// Page 0 with Integer.MAX_VALUE as the page size asks for every matching progress in one
		// page.
		return ecProgressDb.loadDialogProgressesOrderbySession(accountId, dialogIds, 0, Integer.MAX_VALUE);
	}

	public List<EcDialogProgress> loadDialogProgressMacroRecentFromCache(Context context, long accountId, int page, int pageSize) throws EcException {
		return ecProgressDb.loadDialogProgressMacroRecentFromCache(context, accountId, page, pageSize);
	}

	public List<EcDialogProgress> loadDialogProgressesOrderbySessionFromCache(long accountId, List<Long> dialogIds, int page, int pageSize) {
		return ecProgressDb.loadDialogProgressesOrderbySession(accountId, dialogIds, page, pageSize);
	}

	public List<EcDialogProgress> loadClassDialogProgressesOrderbySessionFromCache(long accountId, List<Long> dialogIds, int page, int pageSize, boolean excludeNoProgress) {
		return ecProgressDb.loadClassDialogProgressesOrderbySession(accountId, dialogIds, page, pageSize, excludeNoProgress);
	}

	public List<Long> loadDialogIdsWithoutProgress(long accountId,  List<Long> inputDialogIds) throws EcException {
		return ecProgressDb.loadDialogIdsWithoutProgress(accountId, inputDialogIds);
	}

	public EcDialogProgress loadOrCreateDialogProgressFromCache(final EcDialog ecDialog, long accountId) throws EcException {
		// Unlike the other cache loaders, this creates a progress for the dialog when none is
		// stored.
		return EcProgressDaoHelper.getOrCreateDialogProgress(ecProgressDb, ecDialog.getDialogId(), accountId);
	}

	public void updateDialogSessionTimeKeyInCache(final EcDialog ecDialog, long accountId) throws EcException {
		// Loading or creating first means the time stamp is written even for a dialog with no
		// stored progress. The key is set to the current time and written back.
		EcDialogProgress dialogProgress = loadOrCreateDialogProgressFromCache(ecDialog, accountId);
		dialogProgress.setSessionTimeKey(new Date());
		ecProgressDb.updateDialogProgress(dialogProgress);
	}
}
